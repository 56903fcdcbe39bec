/*
 * Lets the user drag the "b1" tile into one of three choice slots, sharing slot bounds, home
 * rectangles, slot texts and lock counters held by the activity with ATileTouchListener. Every
 * event first refreshes the slot bounds; ACTION_DOWN records the grip offset and ACTION_MOVE
 * translates the tile with the finger. ACTION_UP hit-tests the three slots, sends any tile named
 * in the chosen slot back to its home and clears its lock, then centres this tile there and writes
 * "b1", or returns it to the homeB rectangle. The home rectangles have to be filled first, in the
 * shown code by ATileTouchListener's ACTION_DOWN, for a return home to land anywhere meaningful.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag-and-drop handler for the "b1" tile, locked through activity.lockB1. It follows the
 * same slot rules as the "a3" tile's listener, but writes "b1" into the slot it lands in.
 */
final class BTileTouchListener implements View.OnTouchListener {
    /**
     * The activity owns every button, slot bound, home rectangle and lock counter this listener
     * reads or writes.
     */
    final SetFistActivity activity;
    /**
     * Distance from the touch point to the tile's left and top edges, set on ACTION_DOWN and
     * reused by each later MOVE and UP so the same spot of the tile stays under the finger.
     */
    int[] touchOffset;
    /**
     * Outcome of a release: 1 to 3 name the slot the tile landed in, and 4 means it landed outside
     * all of them; only 1 to 3 lead to a placement.
     */
    int hitSlot;
    /**
     * Bounds of stoneButton1, taken on ACTION_UP.
     */
    int mRight;
    int mTop;
    int mLeft;
    int mBottom;

    /**
     * Only the offset array and the hit code are set here; the bound fields keep Java's default of
     * 0 until the first release.
     */
    BTileTouchListener(SetFistActivity bmain) {
        this.activity = bmain;
        touchOffset = new int[2];
        hitSlot = 0;// 记录当前碰撞位置序号
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Slot bounds are re-read on every event, even while the tile is locked, so the hit test
        // and the centring use the slots' current layout; ATileTouchListener writes the same
        // activity fields the same way.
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
        // ACTION_CANCEL, matches no case and the tile stays where the last MOVE put it.
        int action = event.getAction();
        // Raw coordinates are screen-relative while getLeft() and getTop() are parent-relative;
        // only differences against the offset from ACTION_DOWN are used, so the mix cancels out.
        int x = (int)event.getRawX();
        int y = (int)event.getRawY();
        // After a successful drop lockB1 is above 0 and the tile stays put. It can move
        // again only once some drop sets the counter back to 0.
        if (activity.lockB1 == 0) {// 方块尚未放入格子时才可拖动
            switch (action) {
                // Unlike the "a3" listener, this one records no home positions. The bounds it
                // restores come from activity fields, such as homeBLeft, homeBTop, homeBRight and
                // homeBBottom, that it never writes itself.
                case MotionEvent.ACTION_DOWN:// 按下
                    // 获得当前触点相对当前布局的二维位置
                    touchOffset[0] = x - v.getLeft();
                    touchOffset[1] = y - v.getTop();
                    break;

                case MotionEvent.ACTION_MOVE:// 移动
                    // 移动过程中更新位置
                    v.layout(x - touchOffset[0], y - touchOffset[1], x - touchOffset[0] + v.getWidth(), y - touchOffset[1] + v.getHeight());
                    break;

                case MotionEvent.ACTION_UP:// 弹起
                    // 是否碰到棋盘格子内？
                    mLeft = activity.stoneButton1.getLeft();
                    mTop = activity.stoneButton1.getTop();
                    mRight = activity.stoneButton1.getRight();
                    mBottom = activity.stoneButton1.getBottom();
                    
                    // 棋子内容判别，格子里已有的方块放回原位
                    String a = activity.firstChoiceButton.getText().toString();
                    String b = activity.secondChoiceButton.getText().toString();
                    String c = activity.thirdChoiceButton.getText().toString();
                    
                    // Hit test on the tile's top-left corner against the slot rectangle widened by
                    // 5 px per side. Example: with slot1Top 400 and slot1Bottom 600, a tile top of
                    // 604 passes since 604 < 605. Only that corner is tested, so a tile can count
                    // as inside while most of it hangs past the slot's right or bottom edge. Slots
                    // are tried in order 1, 2, 3.
                    if (x - touchOffset[0] > activity.slot1Left - 5 && y - touchOffset[1] > activity.slot1Top - 5 && x - touchOffset[0] < activity.slot1Right + 5
                            && y - touchOffset[1] < activity.slot1Bottom + 5) {
                        //落在第一个格子
                        if (a.equals("a1")) {
                            activity.scissorsButton1.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
                            activity.lockA1 = 0;
                            hitSlot = 1;
                        }
                        if (a.equals("a2")) {
                            activity.scissorsButton2.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
                            activity.lockA2 = 0;
                            hitSlot = 1;
                        }
                        if (a.equals("a3")) {
                            // Clearing lockA3 here is what lets ATileTouchListener accept drags of
                            // its tile again after it has been pushed out of a slot.
                            activity.scissorsButton3.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
                            activity.lockA3 = 0;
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
                        if (b.equals("a3")) {
                            activity.scissorsButton3.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
                            activity.lockA3 = 0;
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
                        if (c.equals("a3")) {
                            activity.scissorsButton3.layout(activity.homeALeft, activity.homeATop, activity.homeARight, activity.homeABottom);
                            activity.lockA3 = 0;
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
                            // Any count above 0 blocks further drags of this tile; only an
                            // assignment of 0 unlocks it, such as ATileTouchListener's when it
                            // finds "b1" in the slot it drops into.
                            activity.lockB1++;
                            v.layout((activity.slot1Left + activity.slot1Right - 85) / 2, (activity.slot1Bottom + activity.slot1Top - 85) / 2, (activity.slot1Left + activity.slot1Right - 85) / 2 + 85, (activity.slot1Bottom + activity.slot1Top - 85) / 2 + 85);
                            // Writing "b1" into the slot lets a later drop into the same slot find
                            // this tile, send it to the homeB rectangle and clear lockB1.
                            activity.firstChoiceButton.setText("b1");
                            break;
                        }
                        case 2: {
                            activity.lockB1++;
                            // Centres an 85 by 85 box in the slot using integer division. Example:
                            // slot2Top 500 and slot2Bottom 600 give top (1100 - 85) / 2 = 507 and
                            // bottom 592; left and right follow the same formula.
                            v.layout((activity.slot2Left + activity.slot2Right - 85) / 2, (activity.slot2Bottom + activity.slot2Top - 85) / 2, (activity.slot2Left + activity.slot2Right - 85) / 2 + 85,
                                    (activity.slot2Bottom + activity.slot2Top - 85) / 2 + 85);
                            activity.secondChoiceButton.setText("b1");
                            break;
                        }
                        case 3: {
                            activity.lockB1++;
                            v.layout((activity.slot3Left + activity.slot3Right - 85) / 2, (activity.slot3Bottom + activity.slot3Top - 85) / 2, (activity.slot3Left + activity.slot3Right - 85) / 2 + 85,
                                    (activity.slot3Bottom + activity.slot3Top - 85) / 2 + 85);
                            activity.thirdChoiceButton.setText("b1");
                            break;
                        }
                        default:
                            // An outside release stores the lock as 0, which it already was for
                            // this branch to run, and lays the tile at the homeB rectangle last
                            // written to the activity.
                            activity.lockB1 = 0;
                            v.layout(activity.homeBLeft, activity.homeBTop, activity.homeBRight, activity.homeBBottom);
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
