/*
 * Handles dragging of the c2 piece and, on release, claims whichever of the three choice slots
 * holds the piece's corner, evicting that slot's current occupant to the occupant's home
 * rectangle. The slot labels record which piece sits where, and the lock fields lockA1 to lockC3
 * record which pieces are placed. Both live on SetFistActivity and are read and written by both
 * drag handlers shown. A gesture must run press, moves, release, because move and release
 * positions depend on the offset stored at press.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handler for the c2 piece, following the same rules as the c1 handler. Here lockC2 is
 * the lock, and the slot label written is c2. Both handlers share the slot bound fields in
 * SetFistActivity.
 */
final class SecondaryPieceTouchListener implements View.OnTouchListener {
        /**
         * dropSlot is 1, 2 or 3 for the slot hit on release and 4 for a miss. Branches that match
         * no label leave it unchanged, so it can carry a value from an earlier release. The piece
         * bounds are copied from clothButton2 at each release.
         */
        int dropSlot, pieceLeft, pieceTop, pieceRight, pieceBottom;
        /**
         * Grab offset taken at press: the x inside the view, and the raw y minus the view's top.
         * Later raw coordinates minus these give the view's new corner.
         */
        int[] touchOffset = new int[2];

        /**
         * 构造方法
         * @param act
         */
        SecondaryPieceTouchListener(SetFistActivity act){
        	// All state this listener changes, apart from its own fields, belongs to the activity
        	// passed here.
        	this.activity = act;
        	this.dropSlot = 0;
        	this.pieceLeft = this.pieceTop = this.pieceRight = this.pieceBottom =  0;
        }

        /**
         * 监听c2牌的拖动，松开时放入所在的位置
         */
		@Override
		public boolean onTouch(View paramView, MotionEvent motionEvent) {			
			// Refreshed from the choice buttons' current layout on every event and written to the
			// activity. The c1 handler writes the same fields, so these always hold the most
			// recent reading by either handler.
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
			
			// Raw screen coordinates, truncated to int.
			action = motionEvent.getAction();
			X = (int)motionEvent.getRawX();
			Y = (int)motionEvent.getRawY();
			
			// lockC2 is this piece's lock. It is 0 while the piece is free and non-zero
			// after it is placed, which blocks further drags. PrimaryPieceTouchListener clears it
			// when c2 is sent home from a slot.
			if(this.activity.lockC2 == 0)
			{
				// Press, move and release are handled; any other action value matches no case and
				// does nothing.
				switch (action)
				{
	                case MotionEvent.ACTION_DOWN:
	                    // Example: a press 30 pixels into the view, at raw Y 500, on a view whose
	                    // top is 420, stores {30, 80}.
	                    this.touchOffset[0] = (int)motionEvent.getX();
	                    this.touchOffset[1] = Y - paramView.getTop();
	                    break;
	                    
	                case MotionEvent.ACTION_UP:
	                	
	                	this.pieceLeft = this.activity.clothButton2.getLeft();
	                	this.pieceTop = this.activity.clothButton2.getTop();
	                	this.pieceRight = this.activity.clothButton2.getRight();
	                	this.pieceBottom = this.activity.clothButton2.getBottom();
	                	
	                	// Read before the switch below can overwrite a label, so each test sees
	                	// the slot's occupant from before this drop.
	                	String first = this.activity.firstChoiceButton.getText().toString();
	                	String second = this.activity.secondChoiceButton.getText().toString();
	                	String third = this.activity.thirdChoiceButton.getText().toString();

	                	// 第一个位置
	                	if(X - this.touchOffset[0] > this.activity.slot1Left-5
                			&& Y - this.touchOffset[1] > this.activity.slot1Top-5 
                			&& X - this.touchOffset[0] < this.activity.slot1Right+5 
                			&& Y - this.touchOffset[1] < this.activity.slot1Bottom+5){

	                		// Reached when the corner lies strictly inside slot 1 grown by 5
	                		// pixels per side. Each label match evicts that piece to its group
	                		// home, clears its lock and sets dropSlot to 1.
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
	                		// lockC1 is the lock checked by PrimaryPieceTouchListener, so
	                		// clearing it makes the displaced c1 draggable again.
	                		if(first.equals("c1")){
	                			// Sends c1 back to the same C home rectangle that c2 itself uses
	                			// on a miss.
	                			this.activity.clothButton1.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC1 = 0;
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
	                		// A free slot needs no eviction. There is no "c2" test, so a slot
	                		// still labelled c2, or any other unmatched text, leaves dropSlot
	                		// unchanged.
	                		if(first.equals("")){
	                			this.dropSlot = 1;
	                		}
	                	}
	                	else if(X - this.touchOffset[0] > this.activity.slot2Left-5
                			&& Y - this.touchOffset[1] > this.activity.slot2Top-5 
                			&& X - this.touchOffset[0] < this.activity.slot2Right+5 
                			&& Y - this.touchOffset[1] < this.activity.slot2Bottom+5){
	                		// Reached only if slot 1 missed. With slot 2 at left 250, right 350,
	                		// top 50 and bottom 150, the corner must have x 246 to 354 and y 46 to
	                		// 154.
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
	                		if(second.equals("c1")){
	                			this.activity.clothButton1.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC1 = 0;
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
	                		// Last slot tried, with the same eviction rules, writing 3.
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
	                		if(third.equals("c1")){
	                			this.activity.clothButton1.layout(this.activity.homeCLeft,
	                					this.activity.homeCTop,
	                					this.activity.homeCRight,
	                					this.activity.homeCBottom);
	                			this.activity.lockC1 = 0;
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
	                		// No widened slot contains the corner, so the default case below
	                		// returns c2 home.
	                		this.dropSlot = 4;
	                	}
	                	
	                	// 替换
	                	switch (dropSlot){
		        			case 1:
		        				// Moves lockC2 off 0, which makes the lock check above skip every
		        				// later touch on c2 until it is reset.
		        				this.activity.lockC2++;
		        				paramView.layout((this.activity.slot1Left+this.activity.slot1Right
		        						-85)/2, (this.activity.slot1Bottom+this.activity.slot1Top
		        						-85)/2,(this.activity.slot1Left
		        						+this.activity.slot1Right
		        						-85)/2+85,(this.activity.slot1Bottom
		        						+ this.activity.slot1Top
		        						-85)/2+85);
		        				// The new label marks c2 as this slot's occupant, so a later drop
		        				// here of another piece evicts c2 and clears lockC2.
		        				this.activity.firstChoiceButton.setText("c2");
		        				break;
		        			case 2:
		        				this.activity.lockC2++;
		        				// Centres an 85 by 85 square in slot 2. With left 250, right 350,
		        				// top 50 and bottom 150: left (250+350-85)/2 = 257, right 342, top
		        				// (50+150-85)/2 = 57, bottom 142.
		        				paramView.layout((this.activity.slot2Left+this.activity.slot2Right
		        						-85)/2, (this.activity.slot2Bottom+this.activity.slot2Top
		        						-85)/2,(this.activity.slot2Left
		        						+this.activity.slot2Right
		        						-85)/2+85,(this.activity.slot2Bottom
		        						+ this.activity.slot2Top
		        						-85)/2+85);
		        				this.activity.secondChoiceButton.setText("c2");
		        				break;
		        			case 3:
		        				this.activity.lockC2++;
		        				paramView.layout((this.activity.slot3Left+this.activity.slot3Right
		        						-85)/2, (this.activity.slot3Bottom+this.activity.slot3Top
		        						-85)/2,(this.activity.slot3Left
		        						+this.activity.slot3Right
		        						-85)/2+85,(this.activity.slot3Bottom
		        						+ this.activity.slot3Top
		        						-85)/2+85);
		        				this.activity.thirdChoiceButton.setText("c2");
		        				break;
		        			default:
		        				// Unlocks c2 and returns it to the C home rectangle, undoing the
		        				// position left by the move events.
		        				this.activity.lockC2 = 0;
		        				paramView.layout(this.activity.homeCLeft,
		        						this.activity.homeCTop,
		        						this.activity.homeCRight,
		        						this.activity.homeCBottom);
		        				break;
	                	}
	                	
	                    break;
	                case MotionEvent.ACTION_MOVE:            	
	                    // Keeps the view's size and sets its corner at the finger minus the grab
	                    // offset. Example: offset {30, 80} and finger at (300, 560) give a left of
	                    // 270 and a top of 480.
	                    paramView.layout(X - this.touchOffset[0], Y
	                    		- this.touchOffset[1], X + paramView.getWidth() 
	                    		- this.touchOffset[0],Y - this.touchOffset[1] 
	                    		+ paramView.getHeight());
	                    break;
	            }

			}
			
			// Not consuming the event lets the view's own touch handling run too. Moves and
			// release reach this listener only while that handling keeps the gesture.
			return false;
        }
		
        /**
         * Same activity instance as the c1 handler's, which is how the two see each other's locks
         * and labels.
         */
        final SetFistActivity activity;
}
