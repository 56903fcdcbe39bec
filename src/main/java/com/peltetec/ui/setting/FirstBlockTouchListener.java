package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handler for blockB2. It drags the block while it is free. On release it drops the block
 * into one of three slots, or sends it back to group B's start rectangle. blockB2State 0 means
 * free; any other value means it sits in a slot and will not move.
 */
final class FirstBlockTouchListener implements View.OnTouchListener {
	/**
	 * Index 0 is the finger's x inside the view. Index 1 is raw screen y minus the view's top.
	 * MOVE subtracts both so the grab point stays under the finger.
	 */
	int[] touchOffset;
	/**
	 * 1, 2 or 3 names the slot hit on release; 4 means none.
	 */
	int dropTarget;
	int blockRight;
	int blockTop;
	int blockLeft;
	int blockBottom;

	final SetFistActivity activity;

	FirstBlockTouchListener(SetFistActivity activity) {
		this.activity = activity;
		touchOffset = new int[2];
		dropTarget = 0;
		blockRight = 0;
		blockTop = 0;
		blockLeft = 0;
		blockBottom = 0;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Slot bounds are re-read on every event so the hit test below uses the slots' current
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

		// getAction() is not masked, so a second finger's pointer down or up carries index bits,
		// matches no case and is ignored.
		int action = event.getAction();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		// 方块已放入某个格子后不再响应拖动
		if (activity.blockB2State == 0) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchOffset[0] = (int) event.getX();
				touchOffset[1] = rawY - view.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// Width and height are kept; only the position follows the finger.
				view.layout(rawX - touchOffset[0], rawY - touchOffset[1], rawX
						+ view.getWidth() - touchOffset[0], rawY - touchOffset[1]
						+ view.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				blockLeft = activity.blockB2.getLeft();
				blockTop = activity.blockB2.getTop();
				blockRight = activity.blockB2.getRight();
				blockBottom = activity.blockB2.getBottom();

				String firstText = activity.firstSlot.getText().toString();
				String secondText = activity.secondSlot.getText().toString();
				String thirdText = activity.thirdSlot.getText().toString();

				// 落点在格子范围内（留5像素余量）时，把格子里原有的方块送回起始处
				if (rawX - touchOffset[0] > activity.firstSlotLeft - 5
						&& rawY - touchOffset[1] > activity.firstSlotTop - 5
						&& rawX - touchOffset[0] < activity.firstSlotRight + 5
						&& rawY - touchOffset[1] < activity.firstSlotBottom + 5) {
					// Reached when the block's top-left corner, not its centre, lies strictly
					// inside the slot grown by 5 pixels per side: for a slot spanning x 100 to
					// 200, the corner x must be 96 to 204. Slots are tested first, second, third,
					// so where they overlap the earlier one wins. b2 is not listed because while
					// it sits in a slot its state is nonzero and this branch never runs. Group
					// bounds come from the activity; this listener never sets them.
					if (firstText.equals("a1")) {
						activity.blockA1.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						// Resetting the evicted block's state lets it be dragged again from its
						// start rectangle.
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
					if (firstText.equals("b3")) {
						activity.blockB3.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB3State = 0;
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

					// An empty slot takes the block without evicting anything.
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
					if (secondText.equals("b3")) {
						activity.blockB3.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB3State = 0;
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
						activity.blockA1.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA1State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a2")) {
						activity.blockA2.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA2State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a3")) {
						activity.blockA3.layout(activity.groupALeft,
								activity.groupATop, activity.groupARight,
								activity.groupABottom);
						activity.blockA3State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("b1")) {
						activity.blockB1.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB1State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("b3")) {
						activity.blockB3.layout(activity.groupBLeft,
								activity.groupBTop, activity.groupBRight,
								activity.groupBBottom);
						activity.blockB3State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c1")) {
						activity.blockC1.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC1State = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("c2")) {
						activity.blockC2.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC2State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c3")) {
						activity.blockC3.layout(activity.groupCLeft,
								activity.groupCTop, activity.groupCRight,
								activity.groupCBottom);
						activity.blockC3State = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("")) {
						dropTarget = 3;
					}

				} else {
					// Released outside all three slots.
					dropTarget = 4;
				}

				// 放入格子时把85像素的方块居中到格子里
				switch (dropTarget) {
				case 1:
					// Nonzero state locks the block in place; only another block evicting it
					// resets it to 0.
					activity.blockB2State++;
					// Centres an 85-pixel square: slot left 100, right 300 gives (400 - 85) / 2 =
					// 157, so the block spans 157 to 242. Integer division rounds odd sums down.
					view.layout(
							(activity.firstSlotLeft + activity.firstSlotRight - 85) / 2,
							(activity.firstSlotBottom + activity.firstSlotTop - 85) / 2,
							(activity.firstSlotLeft + activity.firstSlotRight - 85) / 2 + 85,
							(activity.firstSlotBottom + activity.firstSlotTop - 85) / 2 + 85);
					// The slot text records which block occupies it; the eviction checks read it
					// on later drops.
					activity.firstSlot.setText("b2");
					break;
				case 2:
					activity.blockB2State++;
					view.layout(
							(activity.secondSlotLeft + activity.secondSlotRight - 85) / 2,
							(activity.secondSlotBottom + activity.secondSlotTop - 85) / 2,
							(activity.secondSlotLeft + activity.secondSlotRight - 85) / 2 + 85,
							(activity.secondSlotBottom + activity.secondSlotTop - 85) / 2 + 85);
					activity.secondSlot.setText("b2");
					break;
				case 3:
					activity.blockB2State++;
					view.layout(
							(activity.thirdSlotLeft + activity.thirdSlotRight - 85) / 2,
							(activity.thirdSlotBottom + activity.thirdSlotTop - 85) / 2,
							(activity.thirdSlotLeft + activity.thirdSlotRight - 85) / 2 + 85,
							(activity.thirdSlotBottom + activity.thirdSlotTop - 85) / 2 + 85);
					activity.thirdSlot.setText("b2");
					break;
				default:
					// 如果没有落入合适的区域，那么回到起始处
					activity.blockB2State = 0;
					// Uses group B's start rectangle, so the block takes that rectangle's size
					// rather than 85 pixels.
					view.layout(activity.groupBLeft, activity.groupBTop,
							activity.groupBRight, activity.groupBBottom);
					break;
				}

				break;
			default:
				break;
			}

		}

		// Returning false passes each event on to the view's own touch handling. MOVE and UP keep
		// arriving only if that handling consumes ACTION_DOWN.
		return false;
	}
}
