/*
 * Lets the user drag the c1 piece by finger and drop it into one of three choice slots, and keeps
 * the slot button labels up to date as the record of what each slot holds. Each touch first copies
 * the three slots' bounds into SetFistActivity fields. Press stores a grab offset, move lays the
 * view out under the finger, and release picks the first slot whose widened bounds contain the
 * piece's corner. Any other piece named in that slot goes back to its group's home rectangle and
 * is unlocked. c1 is then centred in the slot, locked, and named in the label, while a release
 * outside every slot sends c1 home unlocked.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

final class PrimaryPieceTouchListener implements View.OnTouchListener {
        /**
         * dropSlot is the result of a release: 1, 2 or 3 for the slot that was hit and 4 for none.
         * It is a field, so a value set on one release stays until the next assignment. The four
         * piece bounds are copied from clothButton1 on each release.
         */
        int dropSlot, pieceLeft, pieceTop, pieceRight, pieceBottom;
        /**
         * Index 0 is the finger's x inside the view at press. Index 1 is the raw y minus the
         * view's top at press. Subtracting them from later raw coordinates gives the corner used
         * for layout, so the piece keeps its grip point instead of jumping its corner under the
         * finger.
         */
        int[] touchOffset = new int[2];

        /**
         * 构造方法
         * @param act
         */
        PrimaryPieceTouchListener(SetFistActivity act){
        	// The activity is this listener's only link to the slot buttons, the pieces, the home
        	// rectangles and the lock counters, and it reads and writes all of them directly.
        	this.activity = act;
        	this.dropSlot = 0;
        	this.pieceLeft = this.pieceTop = this.pieceRight = this.pieceBottom =  0;
        }

        /**
         * 监听c1牌的拖动，松开时放入所在的位置
         */
		@Override
		public boolean onTouch(View paramView, MotionEvent motionEvent) {			
			// Slot bounds are re-read from the live layout on every event instead of being cached,
			// and are stored on the activity. The release branch tests against these values.
			this.activity.slot1Left = this.activity.firstChoiceButton.getLeft();
			this.activity.slot1Top = this.activity.firstChoiceButton.getTop();
			this.activity.slot1Right = this.activity.firstChoiceButton.getRight();
			this.activity.slot1Bottom = this.activity.firstChoiceButton.getBottom();

			this.activity.slot2Left = this.activity.secondChoiceButton.getLeft();
			this.activity.slot2Top = this.activity.secondChoiceButton.getTop();
			this.activity.slot2Right = this.activity.secondChoiceButton.getRight();
			this.activity.slot2Bottom = this.activity.secondChoiceButton.getBottom();

			this.activity.slot3Left = this.activity.thirdChoiceButton.getLeft();
			this.activity.slot3Top = this.activity.thirdChoiceButton.getTop();
			this.activity.slot3Right = this.activity.thirdChoiceButton.getRight();
			this.activity.slot3Bottom = this.activity.thirdChoiceButton.getBottom();
			
			int action;
			int X = 0;
			int Y = 0;
			
			// X and Y are raw screen coordinates truncated to int, and every branch below uses
			// them.
			action = motionEvent.getAction();
			X = (int)motionEvent.getRawX();
			Y = (int)motionEvent.getRawY();
			
			// lockC1 is this piece's lock. It is 0 while the piece is free and becomes
			// non-zero once the piece is placed in a slot, after which every touch on it is
			// ignored. SecondaryPieceTouchListener sets it back to 0 when it sends c1 home.
			if(this.activity.lockC1 == 0)
			{
				// getAction() is compared with plain constants, so only press, move and release do
				// anything, and any other action (such as a cancel) matches no case and changes
				// nothing.
				switch (action)
				{
	                case MotionEvent.ACTION_DOWN:
	                    // Example: a press 20 pixels from the view's left edge, at raw Y 400, on a
	                    // view whose top is 350, stores {20, 50}.
	                    this.touchOffset[0] = (int)motionEvent.getX();
	                    this.touchOffset[1] = Y - paramView.getTop();
	                    break;
	                    
	                case MotionEvent.ACTION_UP:
	                	
	                	this.pieceLeft = this.activity.clothButton1.getLeft();
	                	this.pieceTop = this.activity.clothButton1.getTop();
	                	this.pieceRight = this.activity.clothButton1.getRight();
	                	this.pieceBottom = this.activity.clothButton1.getBottom();
	                	
	                	// The labels are read once, before the switch below overwrites one of
	                	// them. A label set by an earlier drop is how this code knows which piece
	                	// to evict.
	                	String first = this.activity.firstChoiceButton.getText().toString();
	                	String second = this.activity.secondChoiceButton.getText().toString();
	                	String third = this.activity.thirdChoiceButton.getText().toString();

	                	// 第一个位置
	                	if(X - this.touchOffset[0] > this.activity.slot1Left-5
                			&& Y - this.touchOffset[1] > this.activity.slot1Top-5 
                			&& X - this.touchOffset[0] < this.activity.slot1Right+5 
                			&& Y - this.touchOffset[1] < this.activity.slot1Bottom+5){

	                		// Reached when the corner (X - touchOffset[0], Y - touchOffset[1])
	                		// lies strictly inside slot 1 grown by 5 pixels on each side. With
	                		// slot 1 at left 100 and right 200, the corner's x must be 96 to 204.
	                		// Each label test that matches sends that piece to its group's home
	                		// and clears its lock, so it can be dragged again.
	                		if(first.equals("a1")){
	                			this.activity.scissorsButton1.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA1 = 0;
	                			this.dropSlot = 1;
	                		}				
	                		if(first.equals("a2")){
	                			this.activity.scissorsButton2.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA2 = 0;
	                			this.dropSlot = 1;
	                		}	                		
	                		if(first.equals("a3")){
	                			this.activity.scissorsButton3.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA3 = 0;
	                			this.dropSlot = 1;
	                		}	                		
	                		// b pieces return to the B home rectangle, while a pieces use A and c
	                		// pieces use C.
	                		if(first.equals("b1")){
	                			this.activity.stoneButton1.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB1 = 0;
	                			this.dropSlot = 1;
	                		}		
	                		if(first.equals("b2")){
	                			this.activity.stoneButton2.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB2 = 0;
	                			this.dropSlot = 1;
	                		}	                		
	                		if(first.equals("b3")){
	                			this.activity.stoneButton3.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB3 = 0;
	                			this.dropSlot = 1;
	                		}	                		
	                		// lockC2 is the lock checked by SecondaryPieceTouchListener, so
	                		// clearing it lets the displaced c2 be dragged again.
	                		if(first.equals("c2")){
	                			this.activity.clothButton2.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC2 = 0;
	                			this.dropSlot = 1;
	                		}	                		
	                		if(first.equals("c3")){
	                			this.activity.clothButton3.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC3 = 0;
	                			this.dropSlot = 1;
	                		}	                		
	                		// An empty label means the slot is free, so c1 takes it without
	                		// evicting anything. A label that matches none of these tests leaves
	                		// dropSlot at whatever it held before this release.
	                		if(first.equals("")){
	                			this.dropSlot = 1;
	                		}
	                	}
	                	else if(X - this.touchOffset[0] > this.activity.slot2Left-5
                			&& Y - this.touchOffset[1] > this.activity.slot2Top-5 
                			&& X - this.touchOffset[0] < this.activity.slot2Right+5 
                			&& Y - this.touchOffset[1] < this.activity.slot2Bottom+5){
	                		// Slot 2 is tested only when slot 1 missed. If the widened bounds of
	                		// two slots overlap, the lower-numbered slot wins.
	                		if(second.equals("a1")){
	                			this.activity.scissorsButton1.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA1 = 0;
	                			this.dropSlot = 2;
	                		}				
	                		if(second.equals("a2")){
	                			this.activity.scissorsButton2.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA2 = 0;
	                			this.dropSlot = 2;
	                		}		                		
	                		if(second.equals("a3")){
	                			this.activity.scissorsButton3.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA3 = 0;
	                			this.dropSlot = 2;
	                		}	                		
	                		if(second.equals("b1")){
	                			this.activity.stoneButton1.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB1 = 0;
	                			this.dropSlot = 2;
	                		}		                		
	                		if(second.equals("b2")){
	                			this.activity.stoneButton2.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB2 = 0;
	                			this.dropSlot = 2;
	                		}	                		
	                		if(second.equals("b3")){
	                			this.activity.stoneButton3.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB3 = 0;
	                			this.dropSlot = 2;
	                		}		                		
	                		if(second.equals("c2")){
	                			this.activity.clothButton2.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC2 = 0;
	                			this.dropSlot = 2;
	                		}		
	                		if(second.equals("c3")){
	                			this.activity.clothButton3.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC3 = 0;
	                			this.dropSlot = 2;
	                		}	                		
	                		if(second.equals("")){
	                			this.dropSlot = 2;
	                		}
	                	}	                	
	                	else if(X - this.touchOffset[0] > this.activity.slot3Left-5
                			&& Y - this.touchOffset[1] > this.activity.slot3Top-5 
                			&& X - this.touchOffset[0] < this.activity.slot3Right+5 
                			&& Y - this.touchOffset[1] < this.activity.slot3Bottom+5){
	                		// Same eviction rules as slot 1, writing 3 into dropSlot.
	                		if(third.equals("a1")){
	                			this.activity.scissorsButton1.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA1 = 0;
	                			this.dropSlot = 3;
	                		}			                		
	                		if(third.equals("a2")){
	                			this.activity.scissorsButton2.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA2 = 0;
	                			this.dropSlot = 3;
	                		}		                		
	                		if(third.equals("a3")){
	                			this.activity.scissorsButton3.layout(this.activity.homeALeft,
	                					this.activity.homeATop,
	                					this.activity.homeARight,
	                					this.activity.homeABottom);
	                			this.activity.lockA3 = 0;
	                			this.dropSlot = 3;
	                		}	                		
	                		if(third.equals("b1")){
	                			this.activity.stoneButton1.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB1 = 0;
	                			this.dropSlot = 3;
	                		}		                		
	                		if(third.equals("b2")){
	                			this.activity.stoneButton2.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB2 = 0;
	                			this.dropSlot = 3;
	                		}		                		
	                		if(third.equals("b3")){
	                			this.activity.stoneButton3.layout(this.activity.homeBLeft,
	                					this.activity.homeBTop,
	                					this.activity.homeBRight,
	                					this.activity.homeBBottom);
	                			this.activity.lockB3 = 0;
	                			this.dropSlot = 3;
	                		}		               		
	                		if(third.equals("c2")){
	                			this.activity.clothButton2.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC2 = 0;
	                			this.dropSlot = 3;
	                		}			                		
	                		if(third.equals("c3")){
	                			this.activity.clothButton3.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC3 = 0;
	                			this.dropSlot = 3;
	                		}	                		
	                		if(third.equals("")){
	                			this.dropSlot = 3;
	                		}
	                	}
	                	else
	                	{
	                		// The corner is outside all three widened slots, and 4 leads to the
	                		// default case below.
	                		this.dropSlot = 4;
	                	}
	                	
	                	// 替换
	                	switch (dropSlot){
		        			case 1:
		        				// Incrementing takes lockC1 from 0 to 1, so the lock check above
		        				// ignores every later touch on c1 until lockC1 is reset.
		        				this.activity.lockC1++;
		        				// Lays c1 out as an 85 by 85 square centred in slot 1. With left
		        				// 100 and right 200, left is (100+200-85)/2 = 107 and right is
		        				// 107+85 = 192; integer division drops the half pixel. Top and
		        				// bottom use the same formula.
		        				paramView.layout((this.activity.slot1Left+this.activity.slot1Right
		        						-85)/2, (this.activity.slot1Bottom+this.activity.slot1Top
		        						-85)/2,(this.activity.slot1Left
		        						+this.activity.slot1Right
		        						-85)/2+85,(this.activity.slot1Bottom
		        						+ this.activity.slot1Top
		        						-85)/2+85);
		        				// Writing c1 into the label lets a later drop of another piece
		        				// into this slot find c1 here and send it home.
		        				this.activity.firstChoiceButton.setText("c1");
		        				break;
		        			case 2:
		        				this.activity.lockC1++;
		        				paramView.layout((this.activity.slot2Left+this.activity.slot2Right
		        						-85)/2, (this.activity.slot2Bottom+this.activity.slot2Top
		        						-85)/2,(this.activity.slot2Left
		        						+this.activity.slot2Right
		        						-85)/2+85,(this.activity.slot2Bottom
		        						+ this.activity.slot2Top
		        						-85)/2+85);
		        				this.activity.secondChoiceButton.setText("c1");
		        				break;
		        			case 3:
		        				this.activity.lockC1++;
		        				paramView.layout((this.activity.slot3Left+this.activity.slot3Right
		        						-85)/2, (this.activity.slot3Bottom+this.activity.slot3Top
		        						-85)/2,(this.activity.slot3Left
		        						+this.activity.slot3Right
		        						-85)/2+85,(this.activity.slot3Bottom
		        						+ this.activity.slot3Top
		        						-85)/2+85);
		        				this.activity.thirdChoiceButton.setText("c1");
		        				break;
		        			default:
		        				// A miss unlocks c1 and snaps it from wherever the move events
		        				// left it back to the C home rectangle.
		        				this.activity.lockC1 = 0;
		        				paramView.layout(this.activity.homeCLeft,
		        						this.activity.homeCTop,
		        						this.activity.homeCRight,
		        						this.activity.homeCBottom);
		        				break;
	                	}
	                	
	                    break;
	                case MotionEvent.ACTION_MOVE:            	
	                    // Keeps the view's current width and height and puts its corner at the
	                    // finger minus the grab offset. Example: offset {20, 50} and finger at
	                    // (300, 460) give a left of 280 and a top of 410.
	                    paramView.layout(X - this.touchOffset[0], Y
	                    		- this.touchOffset[1], X + paramView.getWidth() 
	                    		- this.touchOffset[0],Y - this.touchOffset[1] 
	                    		+ paramView.getHeight());
	                    break;
	            }

			}
			
			// Returning false leaves the event unconsumed, so the view's own onTouchEvent runs as
			// well. Later move and release events reach this listener only if that handling claims
			// the gesture.
			return false;

        }
		
        /**
         * Shared with the c2 drag handler, so lock and slot-bound writes made here are seen there
         * on its next event.
         */
        final SetFistActivity activity;
}
