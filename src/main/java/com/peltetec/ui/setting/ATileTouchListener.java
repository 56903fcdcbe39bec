/*
 * Lets the user drag one tile with a finger and drop it into one of three choice slots held by the
 * activity, keeping the slot texts and per-tile lock counters in the activity in step. Every event
 * first re-reads the three slot bounds into shared activity fields. ACTION_DOWN also records the
 * three home rectangles that this listener and BTileTouchListener use to send tiles back.
 * ACTION_MOVE shifts the tile by the finger's travel, and ACTION_UP picks a slot by hit test,
 * sends back any tile named in that slot's text, then centres this tile there or returns it home.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag-and-drop handler for the tile whose slot label is "a3" and whose lock counter is
 * activity.lockA3. On touch-down it records the three home positions. On release it either
 * centres the tile in one of the three slots or sends it back home.
 */
final class ATileTouchListener implements View.OnTouchListener {
	/**
	 * The activity owns every button, slot bound, home rectangle and lock counter this listener
	 * reads or writes; the listener itself keeps only the grip offset, the hit code and scratch
	 * bounds.
	 */
	final SetFistActivity activity;
	/**
	 * Distance from the touch point to the tile's left and top edges, set on ACTION_DOWN and
	 * reused by each later MOVE and UP so the same spot of the tile stays under the finger.
	 */
	int[] touchOffset;
	/**
	 * Outcome of a release: 1 to 3 name the slot the tile landed in, and 4 means it landed outside
	 * all of them; the switch at the end of ACTION_UP turns 1 to 3 into a placement and any other
	 * value into a return home.
	 */
	int hitSlot;
	int lRight;
	int lTop;
	int lLeft;
	int lBottom;
	/**
	 * Bounds of quickButton3, copied to the homeC fields on ACTION_DOWN.
	 */
	int iRight;
	int iTop;
	int iLeft;
	int iBottom;
	/**
	 * Bounds of quickButton2, copied to the homeB fields on ACTION_DOWN.
	 */
	int hRight;
	int hTop;
	int hLeft;
	int hBottom;
	/**
	 * Bounds of quickButton1, copied to the homeA fields on ACTION_DOWN.
	 */
	int gRight;
	int gTop;
	int gLeft;
	int gBottom;

	/**
	 * All coordinates start at zero and only become meaningful once the first ACTION_DOWN has
	 * filled them.
	 */
	ATileTouchListener(SetFistActivity bmain) {
		this.activity = bmain;
		touchOffset = new int[2];
		hitSlot = 0;// 记录当前碰撞位置序号
		lRight = 0;
		lTop = 0;
		lLeft = 0;
		lBottom = 0;
		iRight = 0;
		iTop = 0;
		iLeft = 0;
		iBottom = 0;
		hRight = 0;
		hTop = 0;
		hLeft = 0;
		hBottom = 0;
		gRight = 0;
		gTop = 0;
		gLeft = 0;
		gBottom = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Slot bounds are re-read on every event, even while the tile is locked, so the hit test
		// and the centring below always use the slots' current layout; BTileTouchListener
		// overwrites the same activity fields in the same way.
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
		// The action is compared directly against DOWN, MOVE and UP, so any other value, such as
		// ACTION_CANCEL, matches no case and leaves the tile where the last MOVE put it.
		int action = event.getAction();
		// Raw coordinates are screen-relative while getLeft() and getTop() are parent-relative;
		// the drag only ever uses differences against the offset taken on ACTION_DOWN, so the mix
		// cancels out.
		int x = (int)event.getRawX();
		int y = (int)event.getRawY();
		// After a successful drop lockA3 is above 0, so further touches are ignored until some
		// later drop resets it to 0.
		if (activity.lockA3 == 0) {// 方块尚未放入格子时才可拖动
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// 获得当前触点相对当前布局的二维位置
				touchOffset[0] = x - v.getLeft();
				touchOffset[1] = y - v.getTop();
				// The home rectangles of all three groups are captured here and published as
				// homeA, homeB and homeC; the release branches below and BTileTouchListener lay
				// displaced tiles back at these rectangles.
				gLeft = activity.quickButton1.getLeft();// 记录原始位置
				gTop = activity.quickButton1.getTop();
				gRight = activity.quickButton1.getRight();
				gBottom = activity.quickButton1.getBottom();
				activity.homeALeft = gLeft;
				activity.homeATop = gTop;
				activity.homeARight = gRight;
				activity.homeABottom = gBottom;
				hLeft = activity.quickButton2.getLeft();// 记录原始位置
				hTop = activity.quickButton2.getTop();
				hRight = activity.quickButton2.getRight();
				hBottom = activity.quickButton2.getBottom();
				activity.homeBLeft = hLeft;
				activity.homeBTop = hTop;
				activity.homeBRight = hRight;
				activity.homeBBottom = hBottom;
				iLeft = activity.quickButton3.getLeft();// 记录原始位置
				iTop = activity.quickButton3.getTop();
				iRight = activity.quickButton3.getRight();
				iBottom = activity.quickButton3.getBottom();
				activity.homeCLeft = iLeft;
				activity.homeCTop = iTop;
				activity.homeCRight = iRight;
				activity.homeCBottom = iBottom;
				break;

			case MotionEvent.ACTION_MOVE: {
				// 移动过程中更新位置
				v.layout(x - touchOffset[0], y - touchOffset[1], x - touchOffset[0] + v.getWidth(), y - touchOffset[1] + v.getHeight());
				break;
			}

			case MotionEvent.ACTION_UP:

				// 是否碰到棋盘格子内？
				lLeft = activity.scissorsButton3.getLeft();
				lTop = activity.scissorsButton3.getTop();
				lRight = activity.scissorsButton3.getRight();
				lBottom = activity.scissorsButton3.getBottom();

				// 棋子内容判别，格子里已有的方块放回原位
				String a = activity.firstChoiceButton.getText().toString();
				String b = activity.secondChoiceButton.getText().toString();
				String c = activity.thirdChoiceButton.getText().toString();
				// Hit test on the tile's top-left corner, x - touchOffset[0] and y -
				// touchOffset[1], against the slot rectangle widened by 5 px on every side.
				// Example: with slot1Left 100 and slot1Right 300, a tile left of 96 passes since
				// 96 > 95, while 94 fails. Slots are tried in order 1, 2, 3, so where widened
				// rectangles overlap the lower number wins.
				if (x - touchOffset[0] > activity.slot1Left - 5 && y - touchOffset[1] > activity.slot1Top - 5 && x - touchOffset[0] < activity.slot1Right + 5
						&& y - touchOffset[1] < activity.slot1Bottom + 5) {
					//落在第一个格子
					if (a.equals("a1")) {
						// The tile named by the slot text is laid back at its group's home
						// rectangle and its lock cleared, so it can be dragged again; at most one
						// label can match because the slot holds a single text.
						activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA1 = 0;
                        hitSlot = 1;
					}
					if (a.equals("a2")) {
						activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA2 = 0;
                        hitSlot = 1;
					}
					if (a.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB1 = 0;
                        hitSlot = 1;
					}
					if (a.equals("b2")) {
						activity.stoneButton2.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB2 = 0;
                        hitSlot = 1;
					}
					if (a.equals("b3")) {
						activity.stoneButton3.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB3 = 0;
                        hitSlot = 1;
					}
					if (a.equals("c1")) {
						activity.clothButton1.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC1 = 0;
                        hitSlot = 1;
					}
					if (a.equals("c2")) {
						activity.clothButton2.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC2 = 0;
                        hitSlot = 1;
					}
					if (a.equals("c3")) {
						activity.clothButton3.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC3 = 0;
                        hitSlot = 1;
					}
					// An empty slot needs no eviction, so only the hit is recorded.
					if (a.equals("")) {
					    //格子为空
                        hitSlot = 1;
					}
				} else if (x - touchOffset[0] > activity.slot2Left - 5 && y - touchOffset[1] > activity.slot2Top - 5 && x - touchOffset[0] < activity.slot2Right + 5
						&& y - touchOffset[1] < activity.slot2Bottom + 5) {
                    //落在第二个格子
					if (b.equals("a1")) {
						activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA1 = 0;
                        hitSlot = 2;
					}
					if (b.equals("a2")) {
						activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA2 = 0;
                        hitSlot = 2;
					}
					if (b.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB1 = 0;
                        hitSlot = 2;
					}
					if (b.equals("b2")) {
						activity.stoneButton2.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB2 = 0;
                        hitSlot = 2;
					}
					if (b.equals("b3")) {
						activity.stoneButton3.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB3 = 0;
                        hitSlot = 2;
					}
					if (b.equals("c1")) {
						activity.clothButton1.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC1 = 0;
                        hitSlot = 2;
					}
					if (b.equals("c2")) {
						activity.clothButton2.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC2 = 0;
                        hitSlot = 2;
					}
					if (b.equals("c3")) {
						activity.clothButton3.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC3 = 0;
                        hitSlot = 2;
					}
					if (b.equals("")) {
                        //格子为空
                        hitSlot = 2;
					}
				} else if (x - touchOffset[0] > activity.slot3Left - 5 && y - touchOffset[1] > activity.slot3Top - 5 && x - touchOffset[0] < activity.slot3Right + 5
						&& y - touchOffset[1] < activity.slot3Bottom + 5) {
                    //落在第三个格子
					if (c.equals("a1")) {
						activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA1 = 0;
                        hitSlot = 3;
					}
					if (c.equals("a2")) {
						activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
						activity.lockA2 = 0;
                        hitSlot = 3;
					}
					if (c.equals("b1")) {
						activity.stoneButton1.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB1 = 0;
                        hitSlot = 3;
					}
					if (c.equals("b2")) {
						activity.stoneButton2.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB2 = 0;
                        hitSlot = 3;
					}
					if (c.equals("b3")) {
						activity.stoneButton3.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
                        activity.lockB3 = 0;
                        hitSlot = 3;
					}
					if (c.equals("c1")) {
						activity.clothButton1.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC1 = 0;
                        hitSlot = 3;
					}
					if (c.equals("c2")) {
						activity.clothButton2.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC2 = 0;
                        hitSlot = 3;
					}
					if (c.equals("c3")) {
						activity.clothButton3.layout(activity.homeCLeft, activity.homeCTop, activity.homeCRight, activity.homeCBottom);
                        activity.lockC3 = 0;
                        hitSlot = 3;
					}
					if (c.equals("")) {
                        hitSlot = 3;
					}
				} else {
                    //处于没有作用的区域
					hitSlot = 4;
				}

				// 碰到了棋盘格子或者有效区域，就移动到新格子，没有则重置位置
				switch (hitSlot) {
				case 1: {
					// Any count above 0 blocks further drags of this tile; incrementing has the
					// same effect as setting 1, since only a later assignment of 0 unlocks it.
					activity.lockA3++;
					// Centres an 85 by 85 box in the slot using integer division. Example:
					// slot1Left 100 and slot1Right 300 give left (400 - 85) / 2 = 157 and right
					// 242; top and bottom follow the same formula.
					v.layout((activity.slot1Left + activity.slot1Right - 85) / 2, (activity.slot1Bottom + activity.slot1Top - 85) / 2, (activity.slot1Left + activity.slot1Right - 85) / 2 + 85, (activity.slot1Bottom + activity.slot1Top - 85) / 2 + 85);
					// Writing "a3" into the slot is what lets a later drop into the same slot find
					// and send back this tile, as BTileTouchListener does when it reads "a3".
					activity.firstChoiceButton.setText("a3");
					break;
				}
				case 2: {
					activity.lockA3++;
					v.layout((activity.slot2Left + activity.slot2Right - 85) / 2, (activity.slot2Bottom + activity.slot2Top - 85) / 2, (activity.slot2Left + activity.slot2Right - 85) / 2 + 85,
							(activity.slot2Bottom + activity.slot2Top - 85) / 2 + 85);
					activity.secondChoiceButton.setText("a3");
					break;
				}
				case 3: {
					activity.lockA3++;
					v.layout((activity.slot3Left + activity.slot3Right - 85) / 2, (activity.slot3Bottom + activity.slot3Top - 85) / 2, (activity.slot3Left + activity.slot3Right - 85) / 2 + 85,
							(activity.slot3Bottom + activity.slot3Top - 85) / 2 + 85);
					activity.thirdChoiceButton.setText("a3");
					break;
				}
				default:
					// An outside release stores the lock as 0, which it already was for this
					// branch to run, and returns the tile to the homeA rectangle recorded on
					// ACTION_DOWN.
					activity.lockA3 = 0;
					v.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
				}
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs; MOVE and UP keep arriving only if that handling claims the gesture on ACTION_DOWN,
		// as a clickable button does.
		return false;
	}
}
