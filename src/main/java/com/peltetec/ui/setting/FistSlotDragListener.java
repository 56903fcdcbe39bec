package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handler for the button coded "a1". Dropping it on one of the three choice slots places it
 * there and writes "a1" into that slot. A drop anywhere else sends it home.
 */
final class FistSlotDragListener implements View.OnTouchListener {
	
	final SetFistActivity activity;
	// touch point relative to the dragged button, kept between events
	int[] offset;
	// slot the button was dropped on: 1-3, or 4 for none; kept between events
	int value;
	
	int P1_Right;
	int P1_Top;
	int P1_Left;
	int P1_Bottom;

	FistSlotDragListener(SetFistActivity activity) {
		this.activity = activity;
		offset = new int[2];
		value = 0;
		P1_Right = 0;
		P1_Top = 0;
		P1_Left = 0;
		P1_Bottom = 0;
	}

	/**
	 * Slot bounds are copied into shared activity fields on every event, before any use below, so
	 * drops are always tested against the slots' current positions.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//获取第一个按钮的坐标
		activity.winCount = activity.firstChoiceButton.getLeft();
		activity.loseCount = activity.firstChoiceButton.getTop();
		activity.drawCount = activity.firstChoiceButton.getRight();
		activity.roundIndex = activity.firstChoiceButton.getBottom();
		//获取第二个按钮的坐标
		activity.pendingCount = activity.secondChoiceButton.getLeft();
		activity.retryCount = activity.secondChoiceButton.getTop();
		activity.hintIndex = activity.secondChoiceButton.getRight();
		activity.stepIndex = activity.secondChoiceButton.getBottom();
		//获取第三个按钮的坐标
		activity.maxRounds = activity.thirdChoiceButton.getLeft();
		activity.lastChoice = activity.thirdChoiceButton.getTop();
		activity.firstChoice = activity.thirdChoiceButton.getRight();
		activity.secondChoice = activity.thirdChoiceButton.getBottom();
		
		// the button can only be dragged while it is not placed in a slot
		if(activity.cutCount == 0)
		{
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// Both offsets are later subtracted from raw screen coordinates, so the view's
				// top-left follows the finger minus this grab point.
				offset[0] = (int)event.getX();//管理按钮内容的基准点
				offset[1] = (int)event.getRawY() - v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves the view by its top-left corner and keeps its width and height. For
				// example, raw (400, 600) with offset (20, 30) gives left 380 and top 570.
				v.layout((int)event.getRawX() - offset[0], (int)event.getRawY() - offset[1], (int)event.getRawX() + v.getWidth() -offset[0],(int)event.getRawY() - offset[1] + v.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				P1_Left = activity.scissorsButton1.getLeft();
				P1_Top = activity.scissorsButton1.getTop();
				P1_Right = activity.scissorsButton1.getRight();
				P1_Bottom = activity.scissorsButton1.getBottom();
				String power1 = activity.firstChoiceButton.getText().toString();
				String power2 = activity.secondChoiceButton.getText().toString();
				String power3 = activity.thirdChoiceButton.getText().toString();
				// Only the view's top-left corner is tested, against each slot's bounds widened by
				// 5 px on every side. Slots are tried in order 1, 2, 3, and the first hit wins.
				if(((int)event.getRawX() - offset[0] > activity.winCount - 5) && ((int)event.getRawY() - offset[1] > activity.loseCount - 5)
						&& ((int)event.getRawX() - offset[0] < activity.drawCount + 5) && ((int)event.getRawY() - offset[1] < activity.roundIndex + 5))//如果移动至加载技能区域
				{
					// If the slot already holds another button's code, that button is laid back at
					// its home row. Its counter is zeroed so it can be dragged again. The "a", "b"
					// and "c" buttons each share one home rectangle per letter.
					if(power1.equals("a2"))
					{
						activity.scissorsButton2.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.stoneCount = 0;
						value = 1;
					}
					if(power1.equals("a3"))
					{
						activity.scissorsButton3.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.clothCount = 0;//可重新选择计数复原
						value = 1;
					}
					if(power1.equals("b1"))
					{
						activity.stoneButton1.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.rockWinCount = 0;
						value = 1;
					}
					if(power1.equals("b2"))
					{
						activity.stoneButton2.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.scissorsWinCount = 0;
						value = 1;
					}
					if(power1.equals("b3"))
					{
						activity.stoneButton3.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.stoneWinCount = 0;
						value = 1;
					}
					if(power1.equals("c1"))
					{
						activity.clothButton1.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.clothWinCount = 0;
						value = 1;
					}
					if(power1.equals("c2"))
					{
						activity.clothButton2.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.cutLoseCount = 0;
						value = 1;
					}
					if(power1.equals("c3"))
					{
						activity.clothButton3.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.cutDrawCount = 0;
						value = 1;
					}
					// An empty slot is accepted as is. Text matching none of these codes leaves
					// value as it was after an earlier drop; its initial 0 falls to the default
					// case.
					if(power1.equals(""))
					{
						value = 1;
					}
				}
				else if(((int)event.getRawX() - offset[0] > activity.pendingCount - 5) && ((int)event.getRawY() - offset[1] > activity.retryCount - 5)
						&& ((int)event.getRawX() - offset[0] < activity.hintIndex + 5) && ((int)event.getRawY() - offset[1] < activity.stepIndex + 5))//如果移动至加载技能区域
				{
					if(power2.equals("a2"))
					{
						activity.scissorsButton2.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.stoneCount = 0;
						value = 2;
					}
					if(power2.equals("a3"))
					{
						activity.scissorsButton3.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.clothCount = 0;//可重新选择计数复原
						value = 2;
					}
					if(power2.equals("b1"))
					{
						activity.stoneButton1.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.rockWinCount = 0;
						value = 2;
					}
					if(power2.equals("b2"))
					{
						activity.stoneButton2.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.scissorsWinCount = 0;
						value = 2;
					}
					if(power2.equals("b3"))
					{
						activity.stoneButton3.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.stoneWinCount = 0;
						value = 2;
					}
					if(power2.equals("c1"))
					{
						activity.clothButton1.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.clothWinCount = 0;
						value = 2;
					}
					if(power2.equals("c2"))
					{
						activity.clothButton2.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.cutLoseCount = 0;
						value = 2;
					}
					if(power2.equals("c3"))
					{
						activity.clothButton3.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.cutDrawCount = 0;
						value = 2;
					}
					if(power2.equals(""))
					{
						value = 2;
					}
				}
				else if(((int)event.getRawX() - offset[0] > activity.maxRounds - 5) && ((int)event.getRawY() - offset[1] > activity.lastChoice - 5)
						&& ((int)event.getRawX() - offset[0] < activity.firstChoice + 5) && ((int)event.getRawY() - offset[1] < activity.secondChoice + 5))//如果移动至加载技能区域
				{
					if(power3.equals("a2"))
					{
						activity.scissorsButton2.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.stoneCount = 0;
						value = 3;
					}
					if(power3.equals("a3"))
					{
						activity.scissorsButton3.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.clothCount = 0;//可重新选择计数复原
						value = 3;
					}
					if(power3.equals("b1"))
					{
						activity.stoneButton1.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.rockWinCount = 0;
						value = 3;
					}
					if(power3.equals("b2"))
					{
						activity.stoneButton2.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.scissorsWinCount = 0;
						value = 3;
					}
					if(power3.equals("b3"))
					{
						activity.stoneButton3.layout(activity.blockLeft, activity.streak, activity.tieCount, activity.betCount);
						activity.stoneWinCount = 0;
						value = 3;
					}
					if(power3.equals("c1"))
					{
						activity.clothButton1.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.clothWinCount = 0;
						value = 3;
					}
					if(power3.equals("c2"))
					{
						activity.clothButton2.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.cutLoseCount = 0;
						value = 3;
					}
					if(power3.equals("c3"))
					{
						activity.clothButton3.layout(activity.voteCount, activity.windowIndex, activity.xOffset, activity.yOffset);
						activity.cutDrawCount = 0;
						value = 3;
					}
					if(power3.equals(""))
					{
						value = 3;
					}
				}
				else
				{
					// 4 means no slot was hit and is handled by the default case below.
					value = 4;
				}
				
				// center the button in the chosen slot, or send it back to its start position
				switch(value)
				{
					case 1:
							// A nonzero cutCount stops dragging until a listener zeroes it again
							// when it displaces this button.
							activity.cutCount++;
							// Places an 85 x 85 box centered in the slot. For a slot with left 100
							// and right 300, left is (400 - 85) / 2 = 157 and right is 242.
							// Integer division rounds down.
							v.layout((activity.winCount + activity.drawCount - 85)/2, (activity.roundIndex + activity.loseCount - 85)/2, (activity.winCount + activity.drawCount - 85)/2 + 85, (activity.roundIndex + activity.loseCount - 85)/2 + 85);
						    // Writing "a1" marks the slot as holding this button, so a later drop
						    // there by another button sends this one home.
						    activity.firstChoiceButton.setText("a1");
							break;
					case 2:
							activity.cutCount++;
							v.layout((activity.pendingCount + activity.hintIndex - 85)/2, (activity.stepIndex + activity.retryCount - 85)/2, (activity.pendingCount + activity.hintIndex - 85)/2 + 85, (activity.stepIndex + activity.retryCount - 85)/2 + 85);
							activity.secondChoiceButton.setText("a1");
							break;
					case 3:
							activity.cutCount++;
							v.layout((activity.maxRounds + activity.firstChoice - 85)/2, (activity.secondChoice + activity.lastChoice - 85)/2, (activity.maxRounds + activity.firstChoice - 85)/2 + 85, (activity.secondChoice + activity.lastChoice - 85)/2 + 85);
							activity.thirdChoiceButton.setText("a1");
							break;
					default:
						// This home rectangle is the same one used above when an "a" button is
						// displaced.
						activity.cutCount = 0;
						v.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						break;
				}
				break;
			default:
				break;
			}
		}
		// Returning false lets the view's own onTouchEvent handle each event too. MOVE and UP
		// reach this listener only if the view accepts ACTION_DOWN.
		return false;
	}

}
