package com.peltetec.ui.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag-and-drop handler for a piece view. A piece can be dropped on one of three slots, or it goes
 * back to its home position.
 */
final class FistTouchListener implements View.OnTouchListener {
    final SetFistActivity activity;
    int[] touchOffset = new int[2];
    int dropTarget = 0;
    int clothButton3Right = 0;
    int clothButton3Top = 0;
    int clothButton3Left = 0;
    int clothButton3Bottom = 0;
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

    /**
     * Keeps the activity so every touch reads and writes the shared slot bounds, home positions
     * and counters there.
     */
    FistTouchListener(SetFistActivity activity) {
        this.activity = activity;
    }

    /**
     * Slot bounds are read again on every event, so a slot that is moved or resized between events
     * is still hit-tested correctly.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Bounds of the three drop slots
        this.activity.winCount = this.activity.firstChoiceButton.getLeft();
        this.activity.loseCount = this.activity.firstChoiceButton.getTop();
        this.activity.drawCount = this.activity.firstChoiceButton.getRight();
        this.activity.roundIndex = this.activity.firstChoiceButton.getBottom();
        this.activity.pendingCount = this.activity.secondChoiceButton.getLeft();
        this.activity.retryCount = this.activity.secondChoiceButton.getTop();
        this.activity.hintIndex = this.activity.secondChoiceButton.getRight();
        this.activity.stepIndex = this.activity.secondChoiceButton.getBottom();
        this.activity.maxRounds = this.activity.thirdChoiceButton.getLeft();
        this.activity.lastChoice = this.activity.thirdChoiceButton.getTop();
        this.activity.firstChoice = this.activity.thirdChoiceButton.getRight();
        this.activity.secondChoice = this.activity.thirdChoiceButton.getBottom();
        // MotionEvent action codes used below: 0 is ACTION_DOWN, 1 is ACTION_UP, 2 is ACTION_MOVE.
        // Other actions fall through with no effect.
        int action = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Once a drop lands in a slot, cutDrawCount becomes nonzero. From then on this listener
        // ignores every touch until the count is reset to 0.
        if (this.activity.cutDrawCount == 0) {
            switch (action) {
                case 0:
                    // Grip offset between the finger and the view's top-left corner. It is
                    // subtracted from raw coordinates later, so the view does not jump under the
                    // finger.
                    this.touchOffset[0] = rawX - v.getLeft();
                    this.touchOffset[1] = rawY - v.getTop();
                    // Home positions are captured at press time, before anything moves. Pieces
                    // sent back from a slot land on these bounds.
                    this.quickButton1Left = this.activity.quickButton1.getLeft();
                    this.quickButton1Top = this.activity.quickButton1.getTop();
                    this.quickButton1Right = this.activity.quickButton1.getRight();
                    this.quickButton1Bottom = this.activity.quickButton1.getBottom();
                    // Copies go to the activity so other code can return pieces to these same
                    // homes.
                    this.activity.choiceCount = this.quickButton1Left;
                    this.activity.thirdChoice = this.quickButton1Top;
                    this.activity.playerScore = this.quickButton1Right;
                    this.activity.computerScore = this.quickButton1Bottom;

                    this.quickButton2Left = this.activity.quickButton2.getLeft();
                    this.quickButton2Top = this.activity.quickButton2.getTop();
                    this.quickButton2Right = this.activity.quickButton2.getRight();
                    this.quickButton2Bottom = this.activity.quickButton2.getBottom();
                    this.activity.blockLeft = this.quickButton2Left;
                    this.activity.streak = this.quickButton2Top;
                    this.activity.tieCount = this.quickButton2Right;
                    this.activity.betCount = this.quickButton2Bottom;

                    this.quickButton3Left = this.activity.quickButton3.getLeft();
                    this.quickButton3Top = this.activity.quickButton3.getTop();
                    this.quickButton3Right = this.activity.quickButton3.getRight();
                    this.quickButton3Bottom = this.activity.quickButton3.getBottom();
                    this.activity.voteCount = this.quickButton3Left;
                    this.activity.windowIndex = this.quickButton3Top;
                    this.activity.xOffset = this.quickButton3Right;
                    this.activity.yOffset = this.quickButton3Bottom;
                    break;
                // Release: work out which slot, if any, received the view. Only the first matching
                // slot counts, tested in the order first, second, third.
                case 1:
                    this.clothButton3Left = this.activity.clothButton3.getLeft();
                    this.clothButton3Top = this.activity.clothButton3.getTop();
                    this.clothButton3Right = this.activity.clothButton3.getRight();
                    this.clothButton3Bottom = this.activity.clothButton3.getBottom();
                    // The slot texts name the piece currently in each slot. An empty text is
                    // treated as a free slot.
                    String redPlayFist = this.activity.firstChoiceButton.getText().toString();
                    String bluePlayFist = this.activity.secondChoiceButton.getText().toString();
                    String yellowPlayFist = this.activity.thirdChoiceButton.getText().toString();
                    // Find the slot the view was dropped on and send its previous occupant home
                    if (rawX - this.touchOffset[0] <= this.activity.winCount - 5 || rawY - this.touchOffset[1] <= this.activity.loseCount - 5 || rawX - this.touchOffset[0] >= this.activity.drawCount + 5 || rawY - this.touchOffset[1] >= this.activity.roundIndex + 5) {
                        // Same test for the second slot. The view's top-left must fall strictly
                        // inside the slot's bounds grown by 5 px on every side. Example: for a
                        // slot from 100 to 300, x from 96 to 304 is accepted.
                        if (rawX - this.touchOffset[0] <= this.activity.pendingCount - 5 || rawY - this.touchOffset[1] <= this.activity.retryCount - 5 || rawX - this.touchOffset[0] >= this.activity.hintIndex + 5 || rawY - this.touchOffset[1] >= this.activity.stepIndex + 5) {
                            // The third slot is checked only after the first two have both missed.
                            // A miss here sets dropTarget to 4, which the default case below
                            // treats as no slot.
                            if (rawX - this.touchOffset[0] <= this.activity.maxRounds - 5 || rawY - this.touchOffset[1] <= this.activity.lastChoice - 5 || rawX - this.touchOffset[0] >= this.activity.firstChoice + 5 || rawY - this.touchOffset[1] >= this.activity.secondChoice + 5) {
                                this.dropTarget = 4;
                            } else if (yellowPlayFist.equals("a1")) {
                                // The displaced piece goes back to its home, and the counter
                                // paired with it is reset to 0.
                                this.activity.scissorsButton1.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                                this.activity.cutCount = 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("a2")) {
                                this.activity.scissorsButton2.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                                this.activity.stoneCount = 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("a3")) {
                                this.activity.scissorsButton3.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                                this.activity.clothCount= 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("b1")) {
                                this.activity.stoneButton1.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                                this.activity.rockWinCount = 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("b2")) {
                                this.activity.stoneButton2.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                                this.activity.scissorsWinCount = 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("b3")) {
                                this.activity.stoneButton3.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                                this.activity.stoneWinCount = 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("c1")) {
                                this.activity.clothButton1.layout(this.activity.voteCount, this.activity.windowIndex, this.activity.xOffset, this.activity.yOffset);
                                this.activity.clothWinCount = 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("c2")) {
                                this.activity.clothButton2.layout(this.activity.voteCount, this.activity.windowIndex, this.activity.xOffset, this.activity.yOffset);
                                this.activity.cutLoseCount = 0;
                                this.dropTarget = 3;
                            } else if (yellowPlayFist.equals("")) {
                                // A free slot accepts the drop without sending anything home.
                                this.dropTarget = 3;
                            }
                        } else if (bluePlayFist.equals("a1")) {
                            this.activity.scissorsButton1.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                            this.activity.cutCount = 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("a2")) {
                            this.activity.scissorsButton2.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                            this.activity.stoneCount = 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("a3")) {
                            this.activity.scissorsButton3.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                            this.activity.clothCount= 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("b1")) {
                            this.activity.stoneButton1.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                            this.activity.rockWinCount = 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("b2")) {
                            this.activity.stoneButton2.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                            this.activity.scissorsWinCount = 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("b3")) {
                            this.activity.stoneButton3.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                            this.activity.stoneWinCount = 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("c1")) {
                            this.activity.clothButton1.layout(this.activity.voteCount, this.activity.windowIndex, this.activity.xOffset, this.activity.yOffset);
                            this.activity.clothWinCount = 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("c2")) {
                            this.activity.clothButton2.layout(this.activity.voteCount, this.activity.windowIndex, this.activity.xOffset, this.activity.yOffset);
                            this.activity.cutLoseCount = 0;
                            this.dropTarget = 2;
                        } else if (bluePlayFist.equals("")) {
                            this.dropTarget = 2;
                        }
                    } else if (redPlayFist.equals("a1")) {
                        this.activity.scissorsButton1.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                        this.activity.cutCount = 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("a2")) {
                        this.activity.scissorsButton2.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                        this.activity.stoneCount = 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("a3")) {
                        this.activity.scissorsButton3.layout(this.activity.choiceCount, this.activity.thirdChoice, this.activity.playerScore, this.activity.computerScore);
                        this.activity.clothCount= 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("b1")) {
                        this.activity.stoneButton1.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                        this.activity.rockWinCount = 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("b2")) {
                        this.activity.stoneButton2.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                        this.activity.scissorsWinCount = 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("b3")) {
                        this.activity.stoneButton3.layout(this.activity.blockLeft, this.activity.streak, this.activity.tieCount, this.activity.betCount);
                        this.activity.stoneWinCount = 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("c1")) {
                        this.activity.clothButton1.layout(this.activity.voteCount, this.activity.windowIndex, this.activity.xOffset, this.activity.yOffset);
                        this.activity.clothWinCount = 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("c2")) {
                        this.activity.clothButton2.layout(this.activity.voteCount, this.activity.windowIndex, this.activity.xOffset, this.activity.yOffset);
                        this.activity.cutLoseCount = 0;
                        this.dropTarget = 1;
                    } else if (redPlayFist.equals("")) {
                        this.dropTarget = 1;
                    }
                    // Place the view in the chosen slot and label the slot "c3". Any other target
                    // sends the view back home.
                    switch (this.dropTarget) {
                        case 1:
                            SetFistActivity setFistActivity = this.activity;
                            // Nonzero from here on, which blocks further drags through the check
                            // at the top.
                            setFistActivity.cutDrawCount++;
                            // Centres an 85 px square in the slot using integer division. Example:
                            // left 100 and right 300 give (400 - 85) / 2 = 157, so the square
                            // spans 157 to 242.
                            v.layout((this.activity.winCount + this.activity.drawCount - 85) / 2, (this.activity.roundIndex + this.activity.loseCount - 85) / 2, ((this.activity.winCount + this.activity.drawCount) - 85) / 2 + 85, ((this.activity.roundIndex + this.activity.loseCount) - 85) / 2 + 85);
                            // The label records the new occupant, so a later drop onto this slot
                            // can find it and send it home.
                            this.activity.firstChoiceButton.setText("c3");
                            break;
                        case 2:
                            this.activity.cutDrawCount++;
                            v.layout((this.activity.pendingCount + this.activity.hintIndex - 85) / 2, (this.activity.stepIndex + this.activity.retryCount - 85) / 2, ((this.activity.pendingCount + this.activity.hintIndex) - 85) / 2 + 85, ((this.activity.stepIndex + this.activity.retryCount) - 85) / 2 + 85);
                            this.activity.secondChoiceButton.setText("c3");
                            break;
                        case 3:
                            this.activity.cutDrawCount++;
                            v.layout((this.activity.maxRounds + this.activity.firstChoice - 85) / 2, (this.activity.secondChoice + this.activity.lastChoice - 85) / 2, ((this.activity.maxRounds + this.activity.firstChoice) - 85) / 2 + 85, ((this.activity.secondChoice + this.activity.lastChoice) - 85) / 2 + 85);
                            this.activity.thirdChoiceButton.setText("c3");
                            break;
                        // Covers dropTarget 4 and any value not handled above. The count is reset,
                        // so dragging stays enabled.
                        default:
                            this.activity.cutDrawCount = 0;
                            v.layout(this.activity.voteCount, this.activity.windowIndex, this.activity.xOffset, this.activity.yOffset);
                            break;
                    }
                    break;
                case 2:
                    // Follows the finger at the grip offset and keeps the view's current width and
                    // height.
                    v.layout(rawX - this.touchOffset[0], rawY - this.touchOffset[1], (rawX + v.getWidth()) - this.touchOffset[0], (rawY - this.touchOffset[1]) + v.getHeight());
                    break;
            }
        }
        // Returns false so the view's own touch handling still runs after this listener.
        return false;
    }
}
