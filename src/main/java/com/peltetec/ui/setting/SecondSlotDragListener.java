package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handler for the button coded "a2". A drop on a choice slot places it and writes "a2" there;
 * a drop elsewhere returns it to the shared "a" home rectangle.
 */
final class SecondSlotDragListener implements View.OnTouchListener {
	
	final SetFistActivity activity;
	// touch point relative to the dragged button, kept between events
	int[] offset;
	// slot the button was dropped on: 1-3, or 4 for none; kept between events
	int value;
	
	int P2_Right;
	int P2_Top;
	int P2_Left;
	int P2_Bottom;

	SecondSlotDragListener(SetFistActivity activity) {
		this.activity = activity;
		offset = new int[2];
		value = 0;
		P2_Right = 0;
		P2_Top = 0;
		P2_Left = 0;
		P2_Bottom = 0;
	}

	/**
	 * All three slot bounds are refreshed into the activity fields on each event before the drop
	 * test reads them.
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
		if(activity.stoneCount == 0)
		{
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// The grab point is subtracted from raw coordinates on MOVE and UP, so the view
				// keeps the same spot under the finger.
				offset[0] = (int)event.getX();//管理按钮内容的基准点
				offset[1] = (int)event.getRawY() - v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// Shifts the view to follow the finger without resizing it. For example, raw (250,
				// 500) with offset (10, 40) gives left 240 and top 460.
				v.layout((int)event.getRawX() - offset[0], (int)event.getRawY() - offset[1], (int)event.getRawX() + v.getWidth() -offset[0],(int)event.getRawY() - offset[1] + v.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				P2_Left = activity.scissorsButton2.getLeft();
				P2_Top = activity.scissorsButton2.getTop();
				P2_Right = activity.scissorsButton2.getRight();
				P2_Bottom = activity.scissorsButton2.getBottom();
				String power1 = activity.firstChoiceButton.getText().toString();
				String power2 = activity.secondChoiceButton.getText().toString();
				String power3 = activity.thirdChoiceButton.getText().toString();
				// Only the top-left corner counts, tested against slot bounds with a 5 px margin
				// on each side. Slot 1 is checked first, then 2, then 3.
				if(((int)event.getRawX() - offset[0] > activity.winCount - 5) && ((int)event.getRawY() - offset[1] > activity.loseCount - 5)
						&& ((int)event.getRawX() - offset[0] < activity.drawCount + 5) && ((int)event.getRawY() - offset[1] < activity.roundIndex + 5))//如果移动至加载技能区域
				{
					// A slot holding another button's code sends that button back home and zeroes
					// its counter, which lets it be dragged again. Here "a1" maps to cutCount.
					if(power1.equals("a1"))
					{
						activity.scissorsButton1.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.cutCount = 0;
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
					// An empty slot is taken. Unknown text keeps value from an earlier drop; its
					// starting 0 leads to the default case.
					if(power1.equals(""))
					{
						value = 1;
					}
				}
				else if(((int)event.getRawX() - offset[0] > activity.pendingCount - 5) && ((int)event.getRawY() - offset[1] > activity.retryCount - 5)
						&& ((int)event.getRawX() - offset[0] < activity.hintIndex + 5) && ((int)event.getRawY() - offset[1] < activity.stepIndex + 5))//如果移动至加载技能区域
				{
					if(power2.equals("a1"))
					{
						activity.scissorsButton1.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.cutCount = 0;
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
					if(power3.equals("a1"))
					{
						activity.scissorsButton1.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						activity.cutCount = 0;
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
					// 4 means the drop missed every slot.
					value = 4;
				}
				
				// center the button in the chosen slot, or send it back to its start position
				switch(value)
				{
					case 1:
							// While stoneCount is nonzero this listener ignores touches. Another
							// listener must zero stoneCount, as it does when displacing "a2".
							activity.stoneCount++;
							// Centers an 85 x 85 box in the slot. For a slot with top 40 and
							// bottom 140, top is (180 - 85) / 2 = 47 and bottom is 132.
							v.layout((activity.winCount + activity.drawCount - 85)/2, (activity.roundIndex + activity.loseCount - 85)/2, (activity.winCount + activity.drawCount - 85)/2 + 85, (activity.roundIndex + activity.loseCount - 85)/2 + 85);
						    // The slot text "a2" lets a later drop by another button find and send
						    // this one home.
						    activity.firstChoiceButton.setText("a2");
							break;
					case 2:
							activity.stoneCount++;
							v.layout((activity.pendingCount + activity.hintIndex - 85)/2, (activity.stepIndex + activity.retryCount - 85)/2, (activity.pendingCount + activity.hintIndex - 85)/2 + 85, (activity.stepIndex + activity.retryCount - 85)/2 + 85);
							activity.secondChoiceButton.setText("a2");
							break;
					case 3:
							activity.stoneCount++;
							v.layout((activity.maxRounds + activity.firstChoice - 85)/2, (activity.secondChoice + activity.lastChoice - 85)/2, (activity.maxRounds + activity.firstChoice - 85)/2 + 85, (activity.secondChoice + activity.lastChoice - 85)/2 + 85);
							activity.thirdChoiceButton.setText("a2");
							break;
					default:
						// Zeroing the count here keeps the button draggable after a missed drop.
						activity.stoneCount = 0;
						v.layout(activity.choiceCount, activity.thirdChoice, activity.playerScore, activity.computerScore);
						break;
				}
				break;
			default:
				break;
			}
		}
		// Returning false also passes each event to the view's onTouchEvent. The later events
		// arrive only if the view takes ACTION_DOWN.
		return false;
	}
	
}
