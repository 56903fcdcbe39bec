/*
 * Drags the touched view onto one of three slot buttons and snaps it into place there. On press,
 * the listener records where the finger sits inside the view and copies the three quick buttons'
 * bounds into the activity's home rectangles A, B and C. On move, it relayouts the view under the
 * finger. On release, it finds which slot the view's top-left corner landed in, sends that slot's
 * previous occupant back to its home rectangle, centres the view in the slot and tags the slot
 * "c3". The activity's lockC3 count records that the view is placed. The slot bounds are re-read
 * from the activity on every event.
 */
package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds per-gesture state between the press, move and release events of one drag. View bounds come
 * from getLeft/getTop/getRight/getBottom, so they are relative to each view's parent.
 */
final class FistTouchListener implements View.OnTouchListener {
    /**
     * The activity owns the slot and button views and the shared bound, home and lock fields that
     * this listener reads and writes.
     */
    final SetFistActivity activity;
    /**
     * Finger position minus the view's left/top at press time. Subtracting it from later raw
     * coordinates gives the view's new left/top, so the view does not jump to put its corner under
     * the finger. Example: a press at raw (300, 500) on a view at left 120, top 400 gives offset
     * (180, 100).
     */
    int[] touchOffset = new int[2];
    /**
     * Result of the last release hit test: 1, 2 or 3 for a slot, 4 for none. Because it is a
     * field, it keeps its value between gestures; the initial 0 falls into the same return-home
     * branch as 4.
     */
    int dropTarget = 0;
    /**
     * Bounds of clothButton3, captured again on each release.
     */
    int clothButton3Right = 0;
    int clothButton3Top = 0;
    int clothButton3Left = 0;
    int clothButton3Bottom = 0;
    /**
     * Bounds of the three quick buttons, captured on each press and copied into the activity's
     * home rectangles C, B and A.
     */
    int quickButton3Right = 0;
    int quickButton3Top = 0;
    int quickButton3Left = 0;
    int quickButton3Bottom = 0;
    int quickButton2Right = 0;
    int quickButton2Top = 0;
    int quickButton2Left = 0;
    int quickButton2Bottom = 0;
    int quickButton1Right = 0;
    int quickButton1Top = 0;
    int quickButton1Left = 0;
    int quickButton1Bottom = 0;

    FistTouchListener(SetFistActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false on every path, so the event is not reported as consumed and the view's own
     * onTouchEvent handling still runs after this listener.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Bounds of the three drop slots
        this.activity.slot1Left = this.activity.firstChoiceButton.getLeft();
        this.activity.slot1Top = this.activity.firstChoiceButton.getTop();
        this.activity.slot1Right = this.activity.firstChoiceButton.getRight();
        this.activity.slot1Bottom = this.activity.firstChoiceButton.getBottom();
        this.activity.slot2Left = this.activity.secondChoiceButton.getLeft();
        this.activity.slot2Top = this.activity.secondChoiceButton.getTop();
        this.activity.slot2Right = this.activity.secondChoiceButton.getRight();
        this.activity.slot2Bottom = this.activity.secondChoiceButton.getBottom();
        this.activity.slot3Left = this.activity.thirdChoiceButton.getLeft();
        this.activity.slot3Top = this.activity.thirdChoiceButton.getTop();
        this.activity.slot3Right = this.activity.thirdChoiceButton.getRight();
        this.activity.slot3Bottom = this.activity.thirdChoiceButton.getBottom();
        // The cases below compare against the MotionEvent values 0 (ACTION_DOWN), 1 (ACTION_UP)
        // and 2 (ACTION_MOVE). getAction is not masked, so secondary-pointer actions of a
        // multi-touch gesture carry other values and match no case.
        int action = event.getAction();
        // Raw coordinates are screen-relative and truncated to whole pixels. Only their change
        // since the press matters, because touchOffset cancels the fixed shift between screen and
        // parent coordinates.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Once a drop lands in a slot, lockC3 becomes nonzero. From then on this listener
        // ignores every touch until the count is reset to 0.
        if (this.activity.lockC3 == 0) {
            switch (action) {
                // Press: record the offset and snapshot the home rectangles. This must happen
                // before the release, because the release branch sends displaced buttons to the
                // activity's homeA/B/C rectangles.
                case 0:
                    this.touchOffset[0] = rawX - v.getLeft();
                    this.touchOffset[1] = rawY - v.getTop();
                    // Quick button 1's bounds become home rectangle A, which the release branch
                    // uses for the scissors buttons tagged a1 to a3.
                    this.quickButton1Left = this.activity.quickButton1.getLeft();
                    this.quickButton1Top = this.activity.quickButton1.getTop();
                    this.quickButton1Right = this.activity.quickButton1.getRight();
                    this.quickButton1Bottom = this.activity.quickButton1.getBottom();
                    this.activity.homeALeft = this.quickButton1Left;
                    this.activity.homeATop = this.quickButton1Top;
                    this.activity.homeARight = this.quickButton1Right;
                    this.activity.homeABottom = this.quickButton1Bottom;

                    // Quick button 2's bounds become home rectangle B, used for the stone buttons
                    // tagged b1 to b3.
                    this.quickButton2Left = this.activity.quickButton2.getLeft();
                    this.quickButton2Top = this.activity.quickButton2.getTop();
                    this.quickButton2Right = this.activity.quickButton2.getRight();
                    this.quickButton2Bottom = this.activity.quickButton2.getBottom();
                    this.activity.homeBLeft = this.quickButton2Left;
                    this.activity.homeBTop = this.quickButton2Top;
                    this.activity.homeBRight = this.quickButton2Right;
                    this.activity.homeBBottom = this.quickButton2Bottom;

                    // Quick button 3's bounds become home rectangle C. It is used for the cloth
                    // buttons tagged c1 and c2, and as the return spot for this view when it is
                    // dropped outside every slot.
                    this.quickButton3Left = this.activity.quickButton3.getLeft();
                    this.quickButton3Top = this.activity.quickButton3.getTop();
                    this.quickButton3Right = this.activity.quickButton3.getRight();
                    this.quickButton3Bottom = this.activity.quickButton3.getBottom();
                    this.activity.homeCLeft = this.quickButton3Left;
                    this.activity.homeCTop = this.quickButton3Top;
                    this.activity.homeCRight = this.quickButton3Right;
                    this.activity.homeCBottom = this.quickButton3Bottom;
                    break;
                // Release: pick the drop slot from the view's current top-left corner, evict that
                // slot's occupant, then place the view or send it home.
                case 1:
                    this.clothButton3Left = this.activity.clothButton3.getLeft();
                    this.clothButton3Top = this.activity.clothButton3.getTop();
                    this.clothButton3Right = this.activity.clothButton3.getRight();
                    this.clothButton3Bottom = this.activity.clothButton3.getBottom();
                    // The slot texts are compared with the tags a1 to a3, b1 to b3, c1, c2 and the
                    // empty string. They are read before any relayout, so the checks see the slots
                    // as they were before this drop.
                    String firstText = this.activity.firstChoiceButton.getText().toString();
                    String secondText = this.activity.secondChoiceButton.getText().toString();
                    String thirdText = this.activity.thirdChoiceButton.getText().toString();
                    // Find the slot the view was dropped on and send its previous occupant home
                    if (rawX - this.touchOffset[0] <= this.activity.slot1Left - 5 || rawY - this.touchOffset[1] <= this.activity.slot1Top - 5 || rawX - this.touchOffset[0] >= this.activity.slot1Right + 5 || rawY - this.touchOffset[1] >= this.activity.slot1Bottom + 5) {
                        if (rawX - this.touchOffset[0] <= this.activity.slot2Left - 5 || rawY - this.touchOffset[1] <= this.activity.slot2Top - 5 || rawX - this.touchOffset[0] >= this.activity.slot2Right + 5 || rawY - this.touchOffset[1] >= this.activity.slot2Bottom + 5) {
                            if (rawX - this.touchOffset[0] <= this.activity.slot3Left - 5 || rawY - this.touchOffset[1] <= this.activity.slot3Top - 5 || rawX - this.touchOffset[0] >= this.activity.slot3Right + 5 || rawY - this.touchOffset[1] >= this.activity.slot3Bottom + 5) {
                                // The corner lies outside all three enlarged slots.
                                this.dropTarget = 4;
                            } else if (thirdText.equals("a1")) {
                                // A scissors button held slot 3: lay it out again at home A and
                                // zero its lock count, then mark slot 3 as the target.
                                this.activity.scissorsButton1.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                                this.activity.lockA1 = 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("a2")) {
                                this.activity.scissorsButton2.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                                this.activity.lockA2 = 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("a3")) {
                                this.activity.scissorsButton3.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                                this.activity.lockA3= 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("b1")) {
                                // Stone occupants go back to home B, each with its own lock
                                // zeroed.
                                this.activity.stoneButton1.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                                this.activity.lockB1 = 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("b2")) {
                                this.activity.stoneButton2.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                                this.activity.lockB2 = 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("b3")) {
                                this.activity.stoneButton3.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                                this.activity.lockB3 = 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("c1")) {
                                // Cloth occupants c1 and c2 go back to home C.
                                this.activity.clothButton1.layout(this.activity.homeCLeft, this.activity.homeCTop, this.activity.homeCRight, this.activity.homeCBottom);
                                this.activity.lockC1 = 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("c2")) {
                                this.activity.clothButton2.layout(this.activity.homeCLeft, this.activity.homeCTop, this.activity.homeCRight, this.activity.homeCBottom);
                                this.activity.lockC2 = 0;
                                this.dropTarget = 3;
                            } else if (thirdText.equals("")) {
                                // An empty slot has nothing to evict. Slot text that matches none
                                // of the listed tags leaves dropTarget at its previous value.
                                this.dropTarget = 3;
                            }
                        } else if (secondText.equals("a1")) {
                            // Slot 2 uses the same tag-to-home mapping and lock reset as slot 3.
                            this.activity.scissorsButton1.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                            this.activity.lockA1 = 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("a2")) {
                            this.activity.scissorsButton2.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                            this.activity.lockA2 = 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("a3")) {
                            this.activity.scissorsButton3.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                            this.activity.lockA3= 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("b1")) {
                            this.activity.stoneButton1.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                            this.activity.lockB1 = 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("b2")) {
                            this.activity.stoneButton2.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                            this.activity.lockB2 = 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("b3")) {
                            this.activity.stoneButton3.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                            this.activity.lockB3 = 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("c1")) {
                            this.activity.clothButton1.layout(this.activity.homeCLeft, this.activity.homeCTop, this.activity.homeCRight, this.activity.homeCBottom);
                            this.activity.lockC1 = 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("c2")) {
                            this.activity.clothButton2.layout(this.activity.homeCLeft, this.activity.homeCTop, this.activity.homeCRight, this.activity.homeCBottom);
                            this.activity.lockC2 = 0;
                            this.dropTarget = 2;
                        } else if (secondText.equals("")) {
                            this.dropTarget = 2;
                        }
                    } else if (firstText.equals("a1")) {
                        // Slot 1 uses the same tag-to-home mapping and lock reset.
                        this.activity.scissorsButton1.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                        this.activity.lockA1 = 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("a2")) {
                        this.activity.scissorsButton2.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                        this.activity.lockA2 = 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("a3")) {
                        this.activity.scissorsButton3.layout(this.activity.homeALeft, this.activity.homeATop, this.activity.homeARight, this.activity.homeABottom);
                        this.activity.lockA3= 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("b1")) {
                        this.activity.stoneButton1.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                        this.activity.lockB1 = 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("b2")) {
                        this.activity.stoneButton2.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                        this.activity.lockB2 = 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("b3")) {
                        this.activity.stoneButton3.layout(this.activity.homeBLeft, this.activity.homeBTop, this.activity.homeBRight, this.activity.homeBBottom);
                        this.activity.lockB3 = 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("c1")) {
                        this.activity.clothButton1.layout(this.activity.homeCLeft, this.activity.homeCTop, this.activity.homeCRight, this.activity.homeCBottom);
                        this.activity.lockC1 = 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("c2")) {
                        this.activity.clothButton2.layout(this.activity.homeCLeft, this.activity.homeCTop, this.activity.homeCRight, this.activity.homeCBottom);
                        this.activity.lockC2 = 0;
                        this.dropTarget = 1;
                    } else if (firstText.equals("")) {
                        this.dropTarget = 1;
                    }
                    // Placement increments lockC3, centres the view as an 85×85 px box in the
                    // chosen slot and tags the slot with "c3". Example: a slot with left 100 and
                    // right 250 gives left (350 - 85) / 2 = 132 and right 217, centred on 175.
                    switch (this.dropTarget) {
                        case 1:
                            SetFistActivity setFistActivity = this.activity;
                            setFistActivity.lockC3++;
                            // Vertical centring uses the same formula. Example: top 200 and bottom
                            // 300 give top (500 - 85) / 2 = 207 and bottom 292.
                            v.layout((this.activity.slot1Left + this.activity.slot1Right - 85) / 2, (this.activity.slot1Bottom + this.activity.slot1Top - 85) / 2, ((this.activity.slot1Left + this.activity.slot1Right) - 85) / 2 + 85, ((this.activity.slot1Bottom + this.activity.slot1Top) - 85) / 2 + 85);
                            // Writing "c3" into the slot text records which view now sits in that
                            // slot.
                            this.activity.firstChoiceButton.setText("c3");
                            break;
                        case 2:
                            this.activity.lockC3++;
                            v.layout((this.activity.slot2Left + this.activity.slot2Right - 85) / 2, (this.activity.slot2Bottom + this.activity.slot2Top - 85) / 2, ((this.activity.slot2Left + this.activity.slot2Right) - 85) / 2 + 85, ((this.activity.slot2Bottom + this.activity.slot2Top) - 85) / 2 + 85);
                            this.activity.secondChoiceButton.setText("c3");
                            break;
                        case 3:
                            this.activity.lockC3++;
                            v.layout((this.activity.slot3Left + this.activity.slot3Right - 85) / 2, (this.activity.slot3Bottom + this.activity.slot3Top - 85) / 2, ((this.activity.slot3Left + this.activity.slot3Right) - 85) / 2 + 85, ((this.activity.slot3Bottom + this.activity.slot3Top) - 85) / 2 + 85);
                            this.activity.thirdChoiceButton.setText("c3");
                            break;
                        // Outside every slot, or no target recorded yet: reset lockC3 to 0 and
                        // snap the view back to home C, the quick button 3 bounds taken at press
                        // time.
                        default:
                            this.activity.lockC3 = 0;
                            v.layout(this.activity.homeCLeft, this.activity.homeCTop, this.activity.homeCRight, this.activity.homeCBottom);
                            break;
                    }
                    break;
                case 2:
                    // Move: place the view so the finger keeps its press-time offset, with width
                    // and height unchanged. Example: offset (180, 100) with the finger at (350,
                    // 520) gives left 170, top 420.
                    v.layout(rawX - this.touchOffset[0], rawY - this.touchOffset[1], (rawX + v.getWidth()) - this.touchOffset[0], (rawY - this.touchOffset[1]) + v.getHeight());
                    break;
            }
        }
        return false;
    }
}
