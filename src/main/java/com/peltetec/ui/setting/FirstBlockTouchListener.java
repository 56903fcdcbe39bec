/*
 * Moves a block by finger on the shared SetFistActivity screen. On release it either seats the
 * block, centred, in one of three choice slots or returns it to group B's home rectangle. Every
 * touch event first re-reads the three slot rectangles from the choice buttons into activity
 * fields, so the release tests use the current layout. A press records where the finger gripped
 * the block, each move re-lays the block to keep that grip, and a release tests the block's
 * top-left corner against the slots. Each choice button's text names the block sitting in that
 * slot, and the activity's lock fields mark which blocks are seated, so a drop sends the block
 * named by the target slot back to its group's home rectangle and clears that block's lock.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handler for blockB2. It drags the block while it is free. On release it drops the block
 * into one of three slots, or sends it back to group B's start rectangle. lockB2 0 means
 * free; any other value means it sits in a slot and will not move.
 */
final class FirstBlockTouchListener implements View.OnTouchListener {
	/**
	 * Grip saved on ACTION_DOWN. Index 0 is the touch's x inside the block; index 1 is the raw
	 * screen y minus the block's top. Moves and the release subtract these from the raw touch to
	 * get the block's top-left corner.
	 */
	int[] touchOffset;
	/**
	 * Outcome of the release test: 1 to 3 name a slot and 4 means no slot. It is a field that is
	 * not reset per release, so a value can carry over from the previous release.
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
		// Slot bounds are refreshed on every event, even while the block is locked, so the release
		// tests below always compare against where the choice buttons are now.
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

		// getAction is not masked, so multi-touch pointer actions match none of the cases and fall
		// to default.
		int action = event.getAction();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		// 方块已放入某个格子后不再响应拖动
		if (activity.lockB2 == 0) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The two grip components are measured differently: x relative to the view, y as
				// raw minus the view's top.
				touchOffset[0] = (int) event.getX();
				touchOffset[1] = rawY - view.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// Keeps the grip under the finger. For example, a press at raw y 600 on a block
				// whose top is 350 stores 250; a move to raw (400, 650) with a stored x grip of 30
				// puts the top-left at (370, 400), keeping the block's width and height.
				view.layout(rawX - touchOffset[0], rawY - touchOffset[1], rawX
						+ view.getWidth() - touchOffset[0], rawY - touchOffset[1]
						+ view.getHeight());
				break;
			case MotionEvent.ACTION_UP:
				blockLeft = activity.stoneButton2.getLeft();
				blockTop = activity.stoneButton2.getTop();
				blockRight = activity.stoneButton2.getRight();
				blockBottom = activity.stoneButton2.getBottom();

				// Slot texts are read once here, so the tests below see who occupied each slot
				// before this drop.
				String firstText = activity.firstChoiceButton.getText().toString();
				String secondText = activity.secondChoiceButton.getText().toString();
				String thirdText = activity.thirdChoiceButton.getText().toString();

				// 落点在格子范围内（留5像素余量）时，把格子里原有的方块送回起始处
				if (rawX - touchOffset[0] > activity.slot1Left - 5
						&& rawY - touchOffset[1] > activity.slot1Top - 5
						&& rawX - touchOffset[0] < activity.slot1Right + 5
						&& rawY - touchOffset[1] < activity.slot1Bottom + 5) {
					// Each match lays the named block at its group's home rectangle and clears its
					// lock so it can be dragged again. A string equals at most one of these names,
					// so at most one block is moved. For example, with slot 1 spanning x 100 to
					// 300, the corner qualifies at x 96 to 304. b2 is not listed, since a seated
					// b2 has a nonzero lockB2 and never reaches here. Text matching nothing leaves
					// dropTarget unchanged.
					if (firstText.equals("a1")) {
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
					// Group B blocks return to homeB, which SecondBlockTouchListener copies from
					// quickButton2 when a press on blockB3 begins.
					if (firstText.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB1 = 0;
						dropTarget = 1;
					}
					if (firstText.equals("b3")) {
						activity.stoneButton3.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB3 = 0;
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

					// An empty text means the slot is free, so the drop claims it with nothing to
					// evict.
					if (firstText.equals("")) {
						dropTarget = 1;
					}

				} else if (rawX - touchOffset[0] > activity.slot2Left - 5
						&& rawY - touchOffset[1] > activity.slot2Top - 5
						&& rawX - touchOffset[0] < activity.slot2Right + 5
						&& rawY - touchOffset[1] < activity.slot2Bottom + 5) {

					// Slot 2 is tested only when slot 1 missed, so an overlap between the widened
					// slots goes to slot 1. The eviction rules are the same, with dropTarget 2.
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
					if (secondText.equals("b3")) {
						activity.stoneButton3.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB3 = 0;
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
					// Slot 3 is tested last, only after both other slots missed.
					if (thirdText.equals("a1")) {
						activity.scissorsButton1.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA1 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a2")) {
						activity.scissorsButton2.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA2 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("a3")) {
						activity.scissorsButton3.layout(activity.homeALeft,
								activity.homeATop, activity.homeARight,
								activity.homeABottom);
						activity.lockA3 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB1 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("b3")) {
						activity.stoneButton3.layout(activity.homeBLeft,
								activity.homeBTop, activity.homeBRight,
								activity.homeBBottom);
						activity.lockB3 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c1")) {
						activity.clothButton1.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC1 = 0;
						dropTarget = 3;
					}
					if (thirdText.equals("c2")) {
						activity.clothButton2.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC2 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("c3")) {
						activity.clothButton3.layout(activity.homeCLeft,
								activity.homeCTop, activity.homeCRight,
								activity.homeCBottom);
						activity.lockC3 = 0;
						dropTarget = 3;
					}

					if (thirdText.equals("")) {
						dropTarget = 3;
					}

				} else {
					// The corner missed all three widened slots, so the block goes home below.
					dropTarget = 4;
				}

				// 放入格子时把85像素的方块居中到格子里
				switch (dropTarget) {
				// Worked centring: slot left 100 and right 300 give (400 - 85) / 2 = 157, so the
				// block spans 157 to 242, the integer division dropping the half pixel. lockB2
				// goes from 0 to 1, which ignores later drags, and the slot text becomes b2 so a
				// later drop into this slot evicts this block.
				case 1:
					activity.lockB2++;
					view.layout(
							(activity.slot1Left + activity.slot1Right - 85) / 2,
							(activity.slot1Bottom + activity.slot1Top - 85) / 2,
							(activity.slot1Left + activity.slot1Right - 85) / 2 + 85,
							(activity.slot1Bottom + activity.slot1Top - 85) / 2 + 85);
					activity.firstChoiceButton.setText("b2");
					break;
				case 2:
					activity.lockB2++;
					view.layout(
							(activity.slot2Left + activity.slot2Right - 85) / 2,
							(activity.slot2Bottom + activity.slot2Top - 85) / 2,
							(activity.slot2Left + activity.slot2Right - 85) / 2 + 85,
							(activity.slot2Bottom + activity.slot2Top - 85) / 2 + 85);
					activity.secondChoiceButton.setText("b2");
					break;
				case 3:
					activity.lockB2++;
					view.layout(
							(activity.slot3Left + activity.slot3Right - 85) / 2,
							(activity.slot3Bottom + activity.slot3Top - 85) / 2,
							(activity.slot3Left + activity.slot3Right - 85) / 2 + 85,
							(activity.slot3Bottom + activity.slot3Top - 85) / 2 + 85);
					activity.thirdChoiceButton.setText("b2");
					break;
				// Also reached when dropTarget is still 0 because no earlier release set it.
				default:
					// 如果没有落入合适的区域，那么回到起始处
					activity.lockB2 = 0;
					view.layout(activity.homeBLeft, activity.homeBTop,
							activity.homeBRight, activity.homeBBottom);
					break;
				}

				break;
			default:
				break;
			}

		}

		// Returning false does not consume the event, so the view's own touch handling runs as
		// well.
		return false;
	}
}
