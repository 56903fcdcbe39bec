/*
 * Drags the third group-B block with the same release rules as the blockB2 handler. A press on the
 * free block also copies the current bounds of quickButton1, quickButton2 and quickButton3 into
 * the activity's homeA, homeB and homeC fields. Those fields are the rectangles that both this
 * listener and FirstBlockTouchListener lay evicted or unplaced blocks into, so they hold the
 * values from the most recent press of blockB3. Moves keep the grip under the finger. A release
 * tests the block's top-left corner against the slots widened by 5 pixels, evicts whichever block
 * the target slot's text names, and then seats and locks this block or sends it to homeB. The slot
 * texts and the activity's lock fields are the state shared with the other listener.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handler for blockB3, the same drop logic as blockB2's. It also captures the three groups'
 * start rectangles when a drag begins. lockB3 0 means free; nonzero means it is placed in a
 * slot and ignores touches.
 */
final class SecondBlockTouchListener implements View.OnTouchListener {
	/**
	 * Grip from the last press: x inside the block, and raw y minus the block's top. Move and
	 * release both subtract it from the raw touch point.
	 */
	int[] touchOffset;
	/**
	 * Release outcome, with 1 to 3 for a slot and 4 for none. It persists between releases because
	 * nothing resets it before the tests.
	 */
	int dropTarget;
	int blockRight;
	int blockTop;
	int blockLeft;
	int blockBottom;
	/**
	 * Copies of the group home rectangles taken at the last press. The activity's home fields get
	 * the same values, and those are what the drop code reads.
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
		// Re-read on every event, locked or not, so the slot bounds match the current layout.
		activity.slot1Left = activity.firstChoiceButton.getLeft();
		activity.slot1Top = activity.firstChoiceButton.getTop();
		activity.slot1Right = activity.firstChoiceButton.getRight();
		activity.slot1Bottom = activity.firstChoiceButton.getBottom();

		activity.slot2Left = activity.secondChoiceButton.getLeft();
		activity.slot2Top = activity.secondChoiceButton.getTop();
		activity.slot2Right = activity.secondChoiceButton.getRight();
		activity.slot2Bottom = activity.secondChoiceButton.getBottom();

		activity.slot3Left = activity.thirdChoiceButton.getLeft();
		activity.slot3Top = activity.thirdChoiceButton.getTop();
		activity.slot3Right = activity.thirdChoiceButton.getRight();
		activity.slot3Bottom = activity.thirdChoiceButton.getBottom();

		// Unmasked action codes: a second finger's pointer events match no case and do nothing.
		int action = event.getAction();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		// 方块已放入某个格子后不再响应拖动
		if (activity.lockB3 == 0) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchOffset[0] = (int) event.getX();
				touchOffset[1] = rawY - view.getTop();
				
				// 记录三组方块的起始位置
				groupALeft = activity.quickButton1.getLeft();
				groupATop = activity.quickButton1.getTop();
				groupARight = activity.quickButton1.getRight();
				groupABottom = activity.quickButton1.getBottom();
				
				// Published to the activity so that evictions here and in FirstBlockTouchListener
				// use rectangles measured at this press. They refresh only while lockB3 is 0,
				// because this code sits inside the lock check.
				activity.homeALeft = groupALeft;
				activity.homeATop = groupATop;
				activity.homeARight = groupARight;
				activity.homeABottom = groupABottom;
				
				// quickButton2's bounds become homeB, the destination for this block and for
				// blockB2 when they miss every slot or are evicted.
				groupBLeft = activity.quickButton2.getLeft();
				groupBTop = activity.quickButton2.getTop();
				groupBRight = activity.quickButton2.getRight();
				groupBBottom = activity.quickButton2.getBottom();
				
				activity.homeBLeft = groupBLeft;
				activity.homeBTop = groupBTop;
				activity.homeBRight = groupBRight;
				activity.homeBBottom = groupBBottom;
				
				groupCLeft = activity.quickButton3.getLeft();
				groupCTop = activity.quickButton3.getTop();
				groupCRight = activity.quickButton3.getRight();
				groupCBottom = activity.quickButton3.getBottom();
				
				activity.homeCLeft = groupCLeft;
				activity.homeCTop = groupCTop;
				activity.homeCRight = groupCRight;
				activity.homeCBottom = groupCBottom;
				
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: a press at raw y 500 on a block whose top is 380 stores a y grip of
				// 120. A later move to raw (200, 560) with an x grip of 40 puts the top-left at
				// (160, 440).
				view.layout(rawX - touchOffset[0], rawY - touchOffset[1], rawX
						+ view.getWidth() - touchOffset[0], rawY - touchOffset[1]
						+ view.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				blockLeft = activity.stoneButton3.getLeft();
				blockTop = activity.stoneButton3.getTop();
				blockRight = activity.stoneButton3.getRight();
				blockBottom = activity.stoneButton3.getBottom();

				// Snapshot of slot occupancy before this drop changes it.
				String firstText = activity.firstChoiceButton.getText().toString();
				String secondText = activity.secondChoiceButton.getText().toString();
				String thirdText = activity.thirdChoiceButton.getText().toString();

				// 落点在格子范围内（留5像素余量）时，把格子里原有的方块送回起始处
				if (rawX - touchOffset[0] > activity.slot1Left - 5
						&& rawY - touchOffset[1] > activity.slot1Top - 5
						&& rawX - touchOffset[0] < activity.slot1Right + 5
						&& rawY - touchOffset[1] < activity.slot1Bottom + 5) {
					// Reached when the block's top-left corner falls strictly inside the slot
					// widened by 5 pixels per side: for a slot top 300 and bottom 400, corner y
					// must be 296 to 404. Earlier slots win where they overlap. b3 is absent
					// because while it occupies a slot lockB3 is nonzero and no drag reaches
					// here.
					if (firstText.equals("a1")) {
						// Only one name can equal the text, so at most one block is returned home,
						// and its lock is cleared. Text matching none of the names leaves
						// dropTarget as the last release set it.
						activity.scissorsButton1.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA1 = 0;
						dropTarget = 1;
					}
					if (firstText.equals("a2")) {
						activity.scissorsButton2.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA2 = 0;
						dropTarget = 1;
					}
					if (firstText.equals("a3")) {
						activity.scissorsButton3.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA3 = 0;
						dropTarget = 1;
					}
					if (firstText.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB1 = 0;
						dropTarget = 1;
					}
					// Evicting b2 frees this slot, sends blockB2 to homeB and clears lockB2, so
					// that block responds to drags again.
					if (firstText.equals("b2")) {
						activity.stoneButton2.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB2 = 0;
						dropTarget = 1;
					}

					if (firstText.equals("c1")) {
						activity.clothButton1.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC1 = 0;
						dropTarget = 1;
					}
					if (firstText.equals("c2")) {
						activity.clothButton2.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC2 = 0;
						dropTarget = 1;
					}

					if (firstText.equals("c3")) {
						activity.clothButton3.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC3 = 0;
						dropTarget = 1;
					}

					// A free slot is claimed with nothing to evict.
					if (firstText.equals("")) {
						dropTarget = 1;
					}

				} else if (rawX - touchOffset[0] > activity.slot2Left - 5
						&& rawY - touchOffset[1] > activity.slot2Top - 5
						&& rawX - touchOffset[0] < activity.slot2Right + 5
						&& rawY - touchOffset[1] < activity.slot2Bottom + 5) {

					// Reached only when slot 1 missed; slot 2 gets the same eviction rules, with
					// dropTarget 2.
					if (secondText.equals("a1")) {
						activity.scissorsButton1.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA1 = 0;
						dropTarget = 2;
					}
					if (secondText.equals("a2")) {
						activity.scissorsButton2.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA2 = 0;
						dropTarget = 2;
					}
					if (secondText.equals("a3")) {
						activity.scissorsButton3.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA3 = 0;
						dropTarget = 2;
					}

					if (secondText.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB1 = 0;
						dropTarget = 2;
					}
					if (secondText.equals("b2")) {
						activity.stoneButton2.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB2 = 0;
						dropTarget = 2;
					}

					if (secondText.equals("c1")) {
						activity.clothButton1.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC1 = 0;
						dropTarget = 2;
					}
					if (secondText.equals("c2")) {
						activity.clothButton2.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC2 = 0;
						dropTarget = 2;
					}

					if (secondText.equals("c3")) {
						activity.clothButton3.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC3 = 0;
						dropTarget = 2;
					}

					if (secondText.equals("")) {
						dropTarget = 2;
					}

				} else if (rawX - touchOffset[0] > activity.slot3Left - 5
						&& rawY - touchOffset[1] > activity.slot3Top - 5
						&& rawX - touchOffset[0] < activity.slot3Right + 5
						&& rawY - touchOffset[1] < activity.slot3Bottom + 5) {
					// Slot 3 is checked last. For example, with slot 3 spanning x 500 to 700, the
					// corner qualifies at x 496 to 704.
					if (thirdText.equals("a1")) {
						activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA1 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a2")) {
						activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA2 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a3")) {
						activity.scissorsButton3.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA3 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
						activity.lockB1 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("b2")) {
						activity.stoneButton2.layout(activity.homeBLeft, activity.homeBTop,
								activity.homeBRight, activity.homeBBottom);
						activity.lockB2 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c1")) {
						activity.clothButton1.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC1 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("c2")) {
						activity.clothButton2.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC2 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c3")) {
						activity.clothButton3.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
						activity.lockC3 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("")) {
						dropTarget = 3;
					}

				} else {
					// No widened slot contains the corner, so the block returns to homeB below.
					dropTarget = 4;
				}

				// 放入格子时把85像素的方块居中到格子里
				switch (dropTarget) {
				// Worked centring: slot top 300 and bottom 400 give (700 - 85) / 2 = 307, so the
				// block spans 307 to 392. lockB3 goes from 0 to 1, ignoring later touches, and the
				// slot text records b3 for future evictions.
				case 1:
					activity.lockB3++;
					view.layout((activity.slot1Left + activity.slot1Right - 85) / 2,
							(activity.slot1Bottom + activity.slot1Top - 85) / 2,
							(activity.slot1Left + activity.slot1Right - 85) / 2 + 85,
							(activity.slot1Bottom + activity.slot1Top - 85) / 2 + 85);
					activity.firstChoiceButton.setText("b3");
					break;
				case 2:
					activity.lockB3++;
					view.layout((activity.slot2Left + activity.slot2Right - 85) / 2,
							(activity.slot2Bottom + activity.slot2Top - 85) / 2,
							(activity.slot2Left + activity.slot2Right - 85) / 2 + 85,
							(activity.slot2Bottom + activity.slot2Top - 85) / 2 + 85);
					activity.secondChoiceButton.setText("b3");
					break;
				case 3:
					activity.lockB3++;
					view.layout((activity.slot3Left + activity.slot3Right - 85) / 2,
							(activity.slot3Bottom + activity.slot3Top - 85) / 2,
							(activity.slot3Left + activity.slot3Right - 85) / 2 + 85,
							(activity.slot3Bottom + activity.slot3Top - 85) / 2 + 85);
					activity.thirdChoiceButton.setText("b3");
					break;
				// Handles 4 and also a dropTarget still at its initial 0. The lock is cleared so
				// the block can be dragged again from homeB.
				default:
					// 如果没有落入合适的区域，那么回到起始处
					activity.lockB3 = 0;
					view.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
					break;
				}

				break;
			default:
				break;
			}

		}
		// Not consuming the event lets the view's own touch handling process it too.
		return false;

	}
}
