/*
 * Drag handling for the button that writes "a2" into a slot: it follows the finger and, on
 * release, lands in whichever of three choice slots contains its top-left corner. Slot bounds,
 * home rectangles and lock counters live on the activity and are shared with FistSlotDragListener,
 * which zeroes lockA2 when it displaces "a2". A slot already holding a listed code first sends
 * that button to its group home and zeroes its lock, then this view is centered there, the slot
 * text set to "a2" and lockA2 incremented. A drop outside every slot zeroes lockA2 and returns the
 * view to home A. Unlike FistSlotDragListener, the displaceable codes include "a1" instead of
 * "a2".
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * offset and value persist between calls, so one instance must see the whole DOWN, MOVE and UP
 * sequence for a drag.
 */
final class SecondSlotDragListener implements View.OnTouchListener {
	
	/**
	 * Owns every shared value used here: the three choice buttons, slot and home rectangles, the
	 * nine draggable buttons and their lock counters.
	 */
	final SetFistActivity activity;
	// touch point relative to the dragged button, kept between events
	int[] offset;
	// slot the button was dropped on: 1-3, or 4 for none; kept between events
	int value;
	
	/**
	 * Set from scissorsButton2's bounds on each ACTION_UP, ahead of any relayout; they stay zero
	 * until the first release.
	 */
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//获取第一个按钮的坐标
		activity.slot1Left = activity.firstChoiceButton.getLeft();
		// Refreshed on each event so the hit tests and centering use the slots' present positions;
		// the same activity fields are refreshed by the sibling listener too.
		activity.slot1Top = activity.firstChoiceButton.getTop();
		activity.slot1Right = activity.firstChoiceButton.getRight();
		activity.slot1Bottom = activity.firstChoiceButton.getBottom();
		//获取第二个按钮的坐标
		activity.slot2Left = activity.secondChoiceButton.getLeft();
		activity.slot2Top = activity.secondChoiceButton.getTop();
		activity.slot2Right = activity.secondChoiceButton.getRight();
		activity.slot2Bottom = activity.secondChoiceButton.getBottom();
		//获取第三个按钮的坐标
		activity.slot3Left = activity.thirdChoiceButton.getLeft();
		activity.slot3Top = activity.thirdChoiceButton.getTop();
		activity.slot3Right = activity.thirdChoiceButton.getRight();
		activity.slot3Bottom = activity.thirdChoiceButton.getBottom();
		
		// the button can only be dragged while it is not placed in a slot
		if(activity.lockA2 == 0)
		{
			// Only DOWN, MOVE and UP are acted on; a cancel or any other action leaves the view,
			// value and lockA2 as they were.
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// Horizontal grab point comes from the view-local x, the vertical one from raw y
				// less the view's top; both are subtracted from raw coordinates on MOVE and UP.
				offset[0] = (int)event.getX();//管理按钮内容的基准点
				offset[1] = (int)event.getRawY() - v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: rawX 250, rawY 400, offset {10, 30} on an 85x85 view lays it out at
				// 240, 370, 325, 455, keeping its width and height.
				v.layout((int)event.getRawX() - offset[0], (int)event.getRawY() - offset[1], (int)event.getRawX() + v.getWidth() -offset[0],(int)event.getRawY() - offset[1] + v.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				// Taken before the slot logic can move anything, so they reflect scissorsButton2
				// at the moment of release.
				P2_Left = activity.scissorsButton2.getLeft();
				P2_Top = activity.scissorsButton2.getTop();
				P2_Right = activity.scissorsButton2.getRight();
				P2_Bottom = activity.scissorsButton2.getBottom();
				// Captured before any setText below, so each slot check uses the text the slot had
				// at release.
				String firstText = activity.firstChoiceButton.getText().toString();
				String secondText = activity.secondChoiceButton.getText().toString();
				String thirdText = activity.thirdChoiceButton.getText().toString();
				// Hit test on the view's top-left point against the slot widened by 5 px each way,
				// strict on both sides. For slot top 300 and bottom 385, a top of 296 passes (296
				// > 295) and 390 fails (390 < 390 is false). Earlier slots win when more than one
				// would match.
				if(((int)event.getRawX() - offset[0] > activity.slot1Left - 5) && ((int)event.getRawY() - offset[1] > activity.slot1Top - 5)
						&& ((int)event.getRawX() - offset[0] < activity.slot1Right + 5) && ((int)event.getRawY() - offset[1] < activity.slot1Bottom + 5))//如果移动至加载技能区域
				{
					// A slot holding another button's code sends that button back home and zeroes
					// its counter, which lets it be dragged again. Here "a1" maps to lockA1.
					if(firstText.equals("a1"))
					{
						activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA1 = 0;
						value = 1;
					}
					if(firstText.equals("a3"))
					{
						activity.scissorsButton3.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA3 = 0;//可重新选择计数复原
						value = 1;
					}
					if(firstText.equals("b1"))
					{
						activity.stoneButton1.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB1 = 0;
						value = 1;
					}
					if(firstText.equals("b2"))
					{
						activity.stoneButton2.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB2 = 0;
						value = 1;
					}
					if(firstText.equals("b3"))
					{
						activity.stoneButton3.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB3 = 0;
						value = 1;
					}
					if(firstText.equals("c1"))
					{
						activity.clothButton1.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC1 = 0;
						value = 1;
					}
					if(firstText.equals("c2"))
					{
						activity.clothButton2.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC2 = 0;
						value = 1;
					}
					if(firstText.equals("c3"))
					{
						activity.clothButton3.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC3 = 0;
						value = 1;
					}
					// Empty text means the slot is free. Any unlisted text sets nothing here, so
					// value keeps what the last release stored.
					if(firstText.equals(""))
					{
						value = 1;
					}
				}
				else if(((int)event.getRawX() - offset[0] > activity.slot2Left - 5) && ((int)event.getRawY() - offset[1] > activity.slot2Top - 5)
						&& ((int)event.getRawX() - offset[0] < activity.slot2Right + 5) && ((int)event.getRawY() - offset[1] < activity.slot2Bottom + 5))//如果移动至加载技能区域
				{
					// Same code-to-button mapping as in slot 1; the displaced button always
					// returns to its group's shared home rectangle, not to a spot of its own.
					if(secondText.equals("a1"))
					{
						activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA1 = 0;
						value = 2;
					}
					if(secondText.equals("a3"))
					{
						activity.scissorsButton3.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA3 = 0;//可重新选择计数复原
						value = 2;
					}
					if(secondText.equals("b1"))
					{
						activity.stoneButton1.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB1 = 0;
						value = 2;
					}
					if(secondText.equals("b2"))
					{
						activity.stoneButton2.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB2 = 0;
						value = 2;
					}
					if(secondText.equals("b3"))
					{
						activity.stoneButton3.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB3 = 0;
						value = 2;
					}
					if(secondText.equals("c1"))
					{
						activity.clothButton1.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC1 = 0;
						value = 2;
					}
					if(secondText.equals("c2"))
					{
						activity.clothButton2.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC2 = 0;
						value = 2;
					}
					if(secondText.equals("c3"))
					{
						activity.clothButton3.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC3 = 0;
						value = 2;
					}
					if(secondText.equals(""))
					{
						value = 2;
					}
				}
				else if(((int)event.getRawX() - offset[0] > activity.slot3Left - 5) && ((int)event.getRawY() - offset[1] > activity.slot3Top - 5)
						&& ((int)event.getRawX() - offset[0] < activity.slot3Right + 5) && ((int)event.getRawY() - offset[1] < activity.slot3Bottom + 5))//如果移动至加载技能区域
				{
					if(thirdText.equals("a1"))
					{
						activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA1 = 0;
						value = 3;
					}
					if(thirdText.equals("a3"))
					{
						activity.scissorsButton3.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA3 = 0;//可重新选择计数复原
						value = 3;
					}
					if(thirdText.equals("b1"))
					{
						activity.stoneButton1.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB1 = 0;
						value = 3;
					}
					if(thirdText.equals("b2"))
					{
						activity.stoneButton2.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB2 = 0;
						value = 3;
					}
					if(thirdText.equals("b3"))
					{
						activity.stoneButton3.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB3 = 0;
						value = 3;
					}
					if(thirdText.equals("c1"))
					{
						activity.clothButton1.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC1 = 0;
						value = 3;
					}
					if(thirdText.equals("c2"))
					{
						activity.clothButton2.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC2 = 0;
						value = 3;
					}
					if(thirdText.equals("c3"))
					{
						activity.clothButton3.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC3 = 0;
						value = 3;
					}
					if(thirdText.equals(""))
					{
						value = 3;
					}
				}
				else
				{
					// No slot contains the corner; 4 matches no case and is handled by default.
					value = 4;
				}
				
				// center the button in the chosen slot, or send it back to its start position
				switch(value)
				{
					case 1:
							// While lockA2 is nonzero this listener ignores touches. Another
							// listener must zero lockA2, as it does when displacing "a2".
							activity.lockA2++;
							// The box is 85 px square around the slot's center: slot1Top 300 and
							// slot1Bottom 385 give top (685 - 85)/2 = 300 and bottom 385, with any
							// odd pixel dropped by integer division.
							v.layout((activity.slot1Left + activity.slot1Right - 85)/2, (activity.slot1Bottom + activity.slot1Top - 85)/2, (activity.slot1Left + activity.slot1Right - 85)/2 + 85, (activity.slot1Bottom + activity.slot1Top - 85)/2 + 85);
						    // Recording "a2" here is what FistSlotDragListener later matches to
						    // send this button home and zero lockA2.
						    activity.firstChoiceButton.setText("a2");
							break;
					case 2:
							activity.lockA2++;
							v.layout((activity.slot2Left + activity.slot2Right - 85)/2, (activity.slot2Bottom + activity.slot2Top - 85)/2, (activity.slot2Left + activity.slot2Right - 85)/2 + 85, (activity.slot2Bottom + activity.slot2Top - 85)/2 + 85);
							activity.secondChoiceButton.setText("a2");
							break;
					case 3:
							activity.lockA2++;
							v.layout((activity.slot3Left + activity.slot3Right - 85)/2, (activity.slot3Bottom + activity.slot3Top - 85)/2, (activity.slot3Left + activity.slot3Right - 85)/2 + 85, (activity.slot3Bottom + activity.slot3Top - 85)/2 + 85);
							activity.thirdChoiceButton.setText("a2");
							break;
					default:
						// Reset to zero so the button can be dragged again after a drop that
						// misses all slots.
						activity.lockA2 = 0;
						v.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						break;
				}
				break;
			default:
				break;
			}
		}
		// The event is reported as not consumed, letting the view's own touch handling run as
		// well.
		return false;
	}
	
}
