package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handler for blockB3, the same drop logic as blockB2's. It also captures the three groups'
 * start rectangles when a drag begins. blockB3State 0 means free; nonzero means it is placed in a
 * slot and ignores touches.
 */
final class SecondBlockTouchListener implements View.OnTouchListener {
	/**
	 * Index 0 is the finger's x inside the view. Index 1 is raw screen y minus the view's top.
	 * MOVE subtracts both to keep the grab point under the finger.
	 */
	int[] touchOffset;
	/**
	 * 1, 2 or 3 names the slot hit on release; 4 means outside all slots.
	 */
	int dropTarget;
	int blockRight;
	int blockTop;
	int blockLeft;
	int blockBottom;
	/**
	 * Local copies of the group anchors' bounds, refreshed on each ACTION_DOWN.
	 */
	int groupCRight;
	int groupCTop;
	int groupCLeft;
	int groupCBottom;
	int groupBRight;
	int groupBTop;
	int groupBLeft;
	int groupBBottom;
	int groupARight;
	int groupATop;
	int groupALeft;
	int groupABottom;
	final SetFistActivity activity;

	SecondBlockTouchListener(SetFistActivity activity) {
		this.activity = activity;
		touchOffset = new int[2];
		dropTarget = 0;
		blockRight = 0;
		blockTop = 0;
		blockLeft = 0;
		blockBottom = 0;
		groupCRight = 0;
		groupCTop = 0;
		groupCLeft = 0;
		groupCBottom = 0;
		groupBRight = 0;
		groupBTop = 0;
		groupBLeft = 0;
		groupBBottom = 0;
		groupARight = 0;
		groupATop = 0;
		groupALeft = 0;
		groupABottom = 0;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Slot bounds are read again on every event so the hit test uses the slots' present
		// layout.
		activity.firstSlotLeft = activity.firstSlot.getLeft();
		activity.firstSlotTop = activity.firstSlot.getTop();
		activity.firstSlotRight = activity.firstSlot.getRight();
		activity.firstSlotBottom = activity.firstSlot.getBottom();

		activity.secondSlotLeft = activity.secondSlot.getLeft();
		activity.secondSlotTop = activity.secondSlot.getTop();
		activity.secondSlotRight = activity.secondSlot.getRight();
		activity.secondSlotBottom = activity.secondSlot.getBottom();

		activity.thirdSlotLeft = activity.thirdSlot.getLeft();
		activity.thirdSlotTop = activity.thirdSlot.getTop();
		activity.thirdSlotRight = activity.thirdSlot.getRight();
		activity.thirdSlotBottom = activity.thirdSlot.getBottom();

		// Unmasked action: a second finger's pointer events carry index bits, fall to default and
		// do nothing.
		int action = event.getAction();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		// 方块已放入某个格子后不再响应拖动
		if (activity.blockB3State == 0) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchOffset[0] = (int) event.getX();
				touchOffset[1] = rawY - view.getTop();
				
				// 记录三组方块的起始位置
				groupALeft = activity.groupAAnchor.getLeft();
				// Eviction and return-home layouts read the activity copies set below. Capturing
				// them on DOWN means they are set before the UP of the same drag uses them.
				groupATop = activity.groupAAnchor.getTop();
				groupARight = activity.groupAAnchor.getRight();
				groupABottom = activity.groupAAnchor.getBottom();
				
				activity.groupALeft = groupALeft;
				activity.groupATop = groupATop;
				activity.groupARight = groupARight;
				activity.groupABottom = groupABottom;
				
				groupBLeft = activity.groupBAnchor.getLeft();
				groupBTop = activity.groupBAnchor.getTop();
				groupBRight = activity.groupBAnchor.getRight();
				groupBBottom = activity.groupBAnchor.getBottom();
				
				activity.groupBLeft = groupBLeft;
				activity.groupBTop = groupBTop;
				activity.groupBRight = groupBRight;
				activity.groupBBottom = groupBBottom;
				
				groupCLeft = activity.groupCAnchor.getLeft();
				groupCTop = activity.groupCAnchor.getTop();
				groupCRight = activity.groupCAnchor.getRight();
				groupCBottom = activity.groupCAnchor.getBottom();
				
				activity.groupCLeft = groupCLeft;
				activity.groupCTop = groupCTop;
				activity.groupCRight = groupCRight;
				activity.groupCBottom = groupCBottom;
				
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves the block without resizing it, keeping the grab offset from DOWN.
				view.layout(rawX - touchOffset[0], rawY - touchOffset[1], rawX
						+ view.getWidth() - touchOffset[0], rawY - touchOffset[1]
						+ view.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				blockLeft = activity.blockB3.getLeft();
				blockTop = activity.blockB3.getTop();
				blockRight = activity.blockB3.getRight();
				blockBottom = activity.blockB3.getBottom();

				String firstText = activity.firstSlot.getText().toString();
				String secondText = activity.secondSlot.getText().toString();
				String thirdText = activity.thirdSlot.getText().toString();

				// 落点在格子范围内（留5像素余量）时，把格子里原有的方块送回起始处
				if (rawX - touchOffset[0] > activity.firstSlotLeft - 5
						&& rawY - touchOffset[1] > activity.firstSlotTop - 5
						&& rawX - touchOffset[0] < activity.firstSlotRight + 5
						&& rawY - touchOffset[1] < activity.firstSlotBottom + 5) {
					// Reached when the block's top-left corner falls strictly inside the slot
					// widened by 5 pixels per side: for a slot top 300 and bottom 400, corner y
					// must be 296 to 404. Earlier slots win where they overlap. b3 is absent
					// because while it occupies a slot blockB3State is nonzero and no drag reaches
					// here.
					if (firstText.equals("a1")) {
						activity.blockA1.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						// The evicted block returns to its group's start rectangle with state 0,
						// so it can be dragged again.
						activity.blockA1State = 0;
						dropTarget = 1;
					}
					if (firstText.equals("a2")) {
						activity.blockA2.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA2State = 0;
						dropTarget = 1;
					}
					if (firstText.equals("a3")) {
						activity.blockA3.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA3State = 0;
						dropTarget = 1;
					}
					if (firstText.equals("b1")) {
						activity.blockB1.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB1State = 0;
						dropTarget = 1;
					}
					if (firstText.equals("b2")) {
						activity.blockB2.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB2State = 0;
						dropTarget = 1;
					}

					if (firstText.equals("c1")) {
						activity.blockC1.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC1State = 0;
						dropTarget = 1;
					}
					if (firstText.equals("c2")) {
						activity.blockC2.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC2State = 0;
						dropTarget = 1;
					}

					if (firstText.equals("c3")) {
						activity.blockC3.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC3State = 0;
						dropTarget = 1;
					}

					// Empty slot: the block goes in with nothing to evict.
					if (firstText.equals("")) {
						dropTarget = 1;
					}

				} else if (rawX - touchOffset[0] > activity.secondSlotLeft - 5
						&& rawY - touchOffset[1] > activity.secondSlotTop - 5
						&& rawX - touchOffset[0] < activity.secondSlotRight + 5
						&& rawY - touchOffset[1] < activity.secondSlotBottom + 5) {

					if (secondText.equals("a1")) {
						activity.blockA1.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA1State = 0;
						dropTarget = 2;
					}
					if (secondText.equals("a2")) {
						activity.blockA2.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA2State = 0;
						dropTarget = 2;
					}
					if (secondText.equals("a3")) {
						activity.blockA3.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA3State = 0;
						dropTarget = 2;
					}

					if (secondText.equals("b1")) {
						activity.blockB1.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB1State = 0;
						dropTarget = 2;
					}
					if (secondText.equals("b2")) {
						activity.blockB2.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB2State = 0;
						dropTarget = 2;
					}

					if (secondText.equals("c1")) {
						activity.blockC1.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC1State = 0;
						dropTarget = 2;
					}
					if (secondText.equals("c2")) {
						activity.blockC2.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC2State = 0;
						dropTarget = 2;
					}

					if (secondText.equals("c3")) {
						activity.blockC3.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC3State = 0;
						dropTarget = 2;
					}

					if (secondText.equals("")) {
						dropTarget = 2;
					}

				} else if (rawX - touchOffset[0] > activity.thirdSlotLeft - 5
						&& rawY - touchOffset[1] > activity.thirdSlotTop - 5
						&& rawX - touchOffset[0] < activity.thirdSlotRight + 5
						&& rawY - touchOffset[1] < activity.thirdSlotBottom + 5) {
					if (thirdText.equals("a1")) {
						activity.blockA1.layout(activity.groupALeft, activity.groupATop, activity.groupARight, activity.groupABottom);
						activity.blockA1State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a2")) {
						activity.blockA2.layout(activity.groupALeft, activity.groupATop, activity.groupARight, activity.groupABottom);
						activity.blockA2State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a3")) {
						activity.blockA3.layout(activity.groupALeft, activity.groupATop, activity.groupARight, activity.groupABottom);
						activity.blockA3State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("b1")) {
						activity.blockB1.layout(activity.groupBLeft, activity.groupBTop, activity.groupBRight, activity.groupBBottom);
						activity.blockB1State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("b2")) {
						activity.blockB2.layout(activity.groupBLeft, activity.groupBTop,
								activity.groupBRight, activity.groupBBottom);
						activity.blockB2State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c1")) {
						activity.blockC1.layout(activity.groupCLeft, activity.groupCTop, activity.groupCRight, activity.groupCBottom);
						activity.blockC1State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("c2")) {
						activity.blockC2.layout(activity.groupCLeft, activity.groupCTop, activity.groupCRight, activity.groupCBottom);
						activity.blockC2State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c3")) {
						activity.blockC3.layout(activity.groupCLeft, activity.groupCTop, activity.groupCRight, activity.groupCBottom);
						activity.blockC3State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("")) {
						dropTarget = 3;
					}

				} else {
					// Released away from every slot.
					dropTarget = 4;
				}

				// 放入格子时把85像素的方块居中到格子里
				switch (dropTarget) {
				case 1:
					// Nonzero state freezes the block; it is reset only when another block evicts
					// it or when it misses every slot.
					activity.blockB3State++;
					// Centres an 85-pixel square: slot top 50, bottom 251 gives (301 - 85) / 2 =
					// 108, spanning 108 to 193. Integer division rounds odd sums down.
					view.layout((activity.firstSlotLeft + activity.firstSlotRight - 85) / 2,
							(activity.firstSlotBottom + activity.firstSlotTop - 85) / 2,
							(activity.firstSlotLeft + activity.firstSlotRight - 85) / 2 + 85,
							(activity.firstSlotBottom + activity.firstSlotTop - 85) / 2 + 85);
					// Marks the slot as holding b3 so a later drop there can evict it.
					activity.firstSlot.setText("b3");
					break;
				case 2:
					activity.blockB3State++;
					view.layout((activity.secondSlotLeft + activity.secondSlotRight - 85) / 2,
							(activity.secondSlotBottom + activity.secondSlotTop - 85) / 2,
							(activity.secondSlotLeft + activity.secondSlotRight - 85) / 2 + 85,
							(activity.secondSlotBottom + activity.secondSlotTop - 85) / 2 + 85);
					activity.secondSlot.setText("b3");
					break;
				case 3:
					activity.blockB3State++;
					view.layout((activity.thirdSlotLeft + activity.thirdSlotRight - 85) / 2,
							(activity.thirdSlotBottom + activity.thirdSlotTop - 85) / 2,
							(activity.thirdSlotLeft + activity.thirdSlotRight - 85) / 2 + 85,
							(activity.thirdSlotBottom + activity.thirdSlotTop - 85) / 2 + 85);
					activity.thirdSlot.setText("b3");
					break;
				default:
					// 如果没有落入合适的区域，那么回到起始处
					activity.blockB3State = 0;
					// The block takes group B's start rectangle, so its size becomes that
					// rectangle's rather than 85 pixels.
					view.layout(activity.groupBLeft, activity.groupBTop, activity.groupBRight, activity.groupBBottom);
					break;
				}

				break;
			default:
				break;
			}

		}
		// False hands each event on to the view's own touch handling. Later MOVE and UP events
		// arrive only if that handling consumes ACTION_DOWN.
		return false;

	}
}
