/*
 * Drags one button into one of three choice slots, sharing slot bounds, group home rectangles and
 * per-button lock counters on the activity with the other drag listeners. Each touch first copies
 * the three slots' current bounds into the activity. While lockA1 is zero, DOWN records the grab
 * offset, MOVE relays the view, and UP picks a slot by hit test. A slot already holding another
 * listed code sends that button to its group's home and zeroes its lock. This button is then
 * centered in the slot, the slot text becomes "a1" and lockA1 rises; with no slot hit it returns
 * to home A.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * offset and value are fields, so a DOWN, MOVE and UP sequence relies on the same instance
 * receiving all three events.
 */
final class FistSlotDragListener implements View.OnTouchListener {
	
	/**
	 * Source of the choice buttons and their slot bounds, the draggable buttons, the A, B and C
	 * home rectangles and the lock counters this listener reads and writes.
	 */
	final SetFistActivity activity;
	// touch point relative to the dragged button, kept between events
	int[] offset;
	// slot the button was dropped on: 1-3, or 4 for none; kept between events
	int value;
	
	/**
	 * Filled with scissorsButton1's bounds at each ACTION_UP, before anything is relaid; zero
	 * until the first release.
	 */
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//获取第一个按钮的坐标
		activity.slot1Left = activity.firstChoiceButton.getLeft();
		// Re-read on every event rather than cached, so the UP hit tests and the centering math
		// use where the slots sit now; these activity fields are also rewritten by the other
		// listeners.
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
		if(activity.lockA1 == 0)
		{
			// ACTION_CANCEL and any other action fall to default, so a cancelled drag leaves the
			// view where the last MOVE put it, with value and lockA1 unchanged.
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// offset[0] is the touch x inside the view; offset[1] is screen y minus the view's
				// top in its parent. MOVE and UP both subtract them from the raw coordinates.
				offset[0] = (int)event.getX();//管理按钮内容的基准点
				offset[1] = (int)event.getRawY() - v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: rawX 300, rawY 500, offset {20, 40}, 85x85 view gives left 280, top
				// 460, right 365, bottom 545, so the size never changes.
				v.layout((int)event.getRawX() - offset[0], (int)event.getRawY() - offset[1], (int)event.getRawX() + v.getWidth() -offset[0],(int)event.getRawY() - offset[1] + v.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				P1_Left = activity.scissorsButton1.getLeft();
				P1_Top = activity.scissorsButton1.getTop();
				P1_Right = activity.scissorsButton1.getRight();
				P1_Bottom = activity.scissorsButton1.getBottom();
				// Read once, before any slot text is rewritten below, so every check sees the
				// slots as they stood at release.
				String firstText = activity.firstChoiceButton.getText().toString();
				String secondText = activity.secondChoiceButton.getText().toString();
				String thirdText = activity.thirdChoiceButton.getText().toString();
				// The test point is the view's top-left corner, which must lie strictly inside the
				// slot grown by 5 px per side. With slot edges 100 and 200, a left of 97 passes
				// (97 > 95) and 206 fails (206 < 205 is false). Slot 1 is tried before 2 and 3, so
				// overlapping slots resolve to the lowest.
				if(((int)event.getRawX() - offset[0] > activity.slot1Left - 5) && ((int)event.getRawY() - offset[1] > activity.slot1Top - 5)
						&& ((int)event.getRawX() - offset[0] < activity.slot1Right + 5) && ((int)event.getRawY() - offset[1] < activity.slot1Bottom + 5))//如果移动至加载技能区域
				{
					// Each code maps to one button, its lock counter and its group home: a for
					// scissors, b for stone, c for cloth. The codes differ, so at most one of
					// these ifs matches.
					if(firstText.equals("a2"))
					{
						activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA2 = 0;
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
					// An empty slot counts as free. Text matching none of these checks leaves
					// value as the previous release set it, and the switch below acts on that
					// value.
					if(firstText.equals(""))
					{
						value = 1;
					}
				}
				else if(((int)event.getRawX() - offset[0] > activity.slot2Left - 5) && ((int)event.getRawY() - offset[1] > activity.slot2Top - 5)
						&& ((int)event.getRawX() - offset[0] < activity.slot2Right + 5) && ((int)event.getRawY() - offset[1] < activity.slot2Bottom + 5))//如果移动至加载技能区域
				{
					if(secondText.equals("a2"))
					{
						activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA2 = 0;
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
					if(thirdText.equals("a2"))
					{
						activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA2 = 0;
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
					// 4 has no case below, so it reaches default.
					value = 4;
				}
				
				// center the button in the chosen slot, or send it back to its start position
				switch(value)
				{
					case 1:
							// A nonzero lockA1 stops dragging until a listener zeroes it again
							// when it displaces this button.
							activity.lockA1++;
							// Centers an 85x85 box: slot1Left 100 and slot1Right 200 give left
							// (300 - 85)/2 = 107 and right 192, integer division dropping the half
							// pixel; top and bottom use the same formula.
							v.layout((activity.slot1Left + activity.slot1Right - 85)/2, (activity.slot1Bottom + activity.slot1Top - 85)/2, (activity.slot1Left + activity.slot1Right - 85)/2 + 85, (activity.slot1Bottom + activity.slot1Top - 85)/2 + 85);
						    // The slot text records this button's code, which the other listeners
						    // match to send it home and zero lockA1.
						    activity.firstChoiceButton.setText("a1");
							break;
					case 2:
							activity.lockA1++;
							v.layout((activity.slot2Left + activity.slot2Right - 85)/2, (activity.slot2Bottom + activity.slot2Top - 85)/2, (activity.slot2Left + activity.slot2Right - 85)/2 + 85, (activity.slot2Bottom + activity.slot2Top - 85)/2 + 85);
							activity.secondChoiceButton.setText("a1");
							break;
					case 3:
							activity.lockA1++;
							v.layout((activity.slot3Left + activity.slot3Right - 85)/2, (activity.slot3Bottom + activity.slot3Top - 85)/2, (activity.slot3Left + activity.slot3Right - 85)/2 + 85, (activity.slot3Bottom + activity.slot3Top - 85)/2 + 85);
							activity.thirdChoiceButton.setText("a1");
							break;
					default:
						// Zeroing rather than decrementing keeps the button draggable after a drop
						// outside every slot.
						activity.lockA1 = 0;
						v.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						break;
				}
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs
		// after this listener.
		return false;
	}

}
