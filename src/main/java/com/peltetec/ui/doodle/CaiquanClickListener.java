/*
 * Plays one round per move-button press against CaiquanActivity's preset sequence and ends the
 * game after three rounds, writing straight into the activity's fields and views. The three move
 * cases differ only in the player's own code (scissors 1, paper 2, rock 0), so any change to
 * scoring or layout has to be made in all three. The replay case either restarts the game screen
 * with the same extras or returns to a fresh DoodleActivity, and the start case closes this
 * screen.
 */
package com.peltetec.ui.doodle;

import android.content.Intent;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;

/**
 * <p>
 * 猜拳的各种点击事件。点击事件，触发游戏过程。
 * </p>
 */

final class CaiquanClickListener implements View.OnClickListener {

	final CaiquanActivity activity;

	CaiquanClickListener(CaiquanActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		/*
		 * 剪刀、布、拳头三个出拳按钮，以及重来和开始按钮
		 */
		switch (v.getId()) {
		case R.id.iv_jiandao:// 自己出剪刀
			// Moves count only while round is 0, 1 or 2; once the third throw is scored, further
			// presses do nothing.
			if (activity.round <= 2) {
				// During play the title and picture give way to the score and round-result views,
				// and the end-of-game views stay hidden.
				activity.titleImage.setVisibility(View.GONE);
				activity.picImage.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.choiceLayout.setVisibility(View.VISIBLE);
				activity.resultImage.setVisibility(View.VISIBLE);
				activity.tipImage.setVisibility(View.VISIBLE);
				activity.overImage.setVisibility(View.GONE);
				activity.replayButton.setVisibility(View.GONE);
				activity.startButton.setVisibility(View.GONE);
				// difference is own move minus opponent move: 2 or -1 wins, 1 or -2 loses,
				// anything else ties. Scissors 1 against paper 2 gives -1, a win; scissors against
				// rock 0 gives 1, a loss.
				int difference = 1 - activity.moves[activity.round];
				if (difference == 2 || difference == -1) {
					// The pre-increment bumps the counter before it is shown, so the label always
					// matches the field.
					activity.winText.setText(String.valueOf(++activity.winCount));
					
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0022);
				} else if (difference == 1 || difference == -2) {
					activity.loseText.setText(String.valueOf(++activity.loseCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0024);
				} else {
					activity.tieText.setText(String.valueOf(++activity.tieCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0023);
				}
				// Advancing round only after scoring keeps moves[round] pointing at the opponent's
				// next throw.
				activity.round++;
				// GameHelper returns to idle after every throw; on the last round the win or lose
				// state below overrides it.
				activity.gameHelper.setState(activity.gameHelper.idleState);
				// After the third throw the move buttons and hint are hidden and the final result
				// image appears.
				if (activity.round == 3) {
					activity.titleImage.setVisibility(View.GONE);
					activity.picImage.setVisibility(View.GONE);
					activity.resultLayout.setVisibility(View.VISIBLE);
					activity.resultImage.setVisibility(View.GONE);
					activity.tipImage.setVisibility(View.GONE);
					activity.choiceLayout.setVisibility(View.GONE);
					activity.overImage.setVisibility(View.VISIBLE);
					// Two wins out of three win the game, and ties do not help: win, tie, tie has
					// one win and loses. A win offers the start button, a loss the replay button.
					if (activity.winCount >= 2) {
						activity.gameHelper.setState(activity.gameHelper.winState);
						activity.overImage.setBackgroundResource(R.drawable.com_mor_0030);
						activity.replayButton.setVisibility(View.GONE);
						activity.startButton.setVisibility(View.VISIBLE);
					} else {
						activity.gameHelper.setState(activity.gameHelper.loseState);
						activity.overImage.setBackgroundResource(R.drawable.com_mor_0028);
						activity.replayButton.setVisibility(View.VISIBLE);
						activity.startButton.setVisibility(View.GONE);
					}
				}
			}
			break;
		case R.id.iv_bu:// 自己出布
			if (activity.round <= 2) {
				activity.titleImage.setVisibility(View.GONE);
				activity.picImage.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.choiceLayout.setVisibility(View.VISIBLE);
				activity.resultImage.setVisibility(View.VISIBLE);
				activity.tipImage.setVisibility(View.VISIBLE);
				activity.overImage.setVisibility(View.GONE);
				activity.replayButton.setVisibility(View.GONE);
				activity.startButton.setVisibility(View.GONE);
				// Same as the scissors case with own move 2: paper against rock 0 gives 2, a win.
				int difference = 2 - activity.moves[activity.round];
				if (difference == 2 || difference == -1) {
					activity.winText.setText(String.valueOf(++activity.winCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0022);
				} else if (difference == 1 || difference == -2) {
					activity.loseText.setText(String.valueOf(++activity.loseCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0024);
				} else {
					activity.tieText.setText(String.valueOf(++activity.tieCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0023);
				}
				activity.round++;
				activity.gameHelper.setState(activity.gameHelper.idleState);
				if (activity.round == 3) {
					activity.titleImage.setVisibility(View.GONE);
					activity.picImage.setVisibility(View.GONE);
					activity.resultLayout.setVisibility(View.VISIBLE);
					activity.resultImage.setVisibility(View.GONE);
					activity.tipImage.setVisibility(View.GONE);
					activity.choiceLayout.setVisibility(View.GONE);
					activity.overImage.setVisibility(View.VISIBLE);
					if (activity.winCount >= 2) {
						activity.gameHelper.setState(activity.gameHelper.winState);
						activity.overImage.setBackgroundResource(R.drawable.com_mor_0030);
						activity.replayButton.setVisibility(View.GONE);
						activity.startButton.setVisibility(View.VISIBLE);
					} else {
						activity.gameHelper.setState(activity.gameHelper.loseState);
						activity.overImage.setBackgroundResource(R.drawable.com_mor_0028);
						activity.replayButton.setVisibility(View.VISIBLE);
						activity.startButton.setVisibility(View.GONE);
					}
				}
			}
			break;
		case R.id.iv_quantou:// 自己出拳头
			if (activity.round <= 2) {
				activity.titleImage.setVisibility(View.GONE);
				activity.picImage.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.choiceLayout.setVisibility(View.VISIBLE);
				activity.resultImage.setVisibility(View.VISIBLE);
				activity.tipImage.setVisibility(View.VISIBLE);
				activity.overImage.setVisibility(View.GONE);
				activity.replayButton.setVisibility(View.GONE);
				activity.startButton.setVisibility(View.GONE);
				// Same as the scissors case with own move 0: rock against scissors 1 gives -1, a
				// win, and against paper 2 gives -2, a loss.
				int difference = 0 - activity.moves[activity.round];
				if (difference == 2 || difference == -1) {
					activity.winText.setText(String.valueOf(++activity.winCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0022);
				} else if (difference == 1 || difference == -2) {
					activity.loseText.setText(String.valueOf(++activity.loseCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0024);
				} else {
					activity.tieText.setText(String.valueOf(++activity.tieCount));
					activity.resultImage.setBackgroundResource(R.drawable.com_mor_0023);
				}
				activity.round++;
				activity.gameHelper.setState(activity.gameHelper.idleState);
				if (activity.round == 3) {
					activity.titleImage.setVisibility(View.GONE);
					activity.picImage.setVisibility(View.GONE);
					activity.resultLayout.setVisibility(View.VISIBLE);
					activity.resultImage.setVisibility(View.GONE);
					activity.tipImage.setVisibility(View.GONE);
					activity.choiceLayout.setVisibility(View.GONE);
					activity.overImage.setVisibility(View.VISIBLE);
					if (activity.winCount >= 2) {
						activity.gameHelper.setState(activity.gameHelper.winState);
						activity.overImage.setBackgroundResource(R.drawable.com_mor_0030);
						activity.replayButton.setVisibility(View.GONE);
						activity.startButton.setVisibility(View.VISIBLE);
					} else {
						activity.gameHelper.setState(activity.gameHelper.loseState);
						activity.overImage.setBackgroundResource(R.drawable.com_mor_0028);
						activity.replayButton.setVisibility(View.VISIBLE);
						activity.startButton.setVisibility(View.GONE);
					}
				}
			}
			break;
		case R.id.iv_chonglai:// 重来
			// Type "2" resets round and the counters, refreshes the labels and starts
			// CaiquanActivity again with the same MORA and TUYA_TYPE; the break means this screen
			// is not finished here.
			if ("2".equals(activity.tuyaType)) {
				activity.winCount = 0;
				activity.loseCount = 0;
				activity.tieCount = 0;
				activity.round = 0;
				activity.winText.setText(String.valueOf(activity.winCount));
				activity.loseText.setText(String.valueOf(activity.loseCount));
				activity.tieText.setText(String.valueOf(activity.tieCount));
				Intent intent = new Intent(activity, CaiquanActivity.class);
				intent.putExtra("MORA", activity.mora);
				intent.putExtra("TUYA_TYPE", activity.tuyaType);
				activity.startActivity(intent);
				break;
			}
			else{
				// Any other type finishes the existing DoodleActivity before starting a new one
				// with the same TUYA_TYPE, then falls through to close this screen.
				ActivityHelper.getInstance();
	    		ActivityHelper.finishActivity(DoodleActivity.class);
	    		Intent intent = new Intent(activity, DoodleActivity.class);
	    		intent.putExtra("TUYA_TYPE", activity.tuyaType);
	    		activity.startActivity(intent);
			}
			// 不 break，继续执行开始按钮的处理，关闭当前页面
		case R.id.iv_start:// 开始
			// Closes this screen. A screen started just before this is
			// launched before the finish runs.
			ActivityHelper.getInstance();
    		ActivityHelper.finishCurrentActivity();
			break;
		default:
			break;
		}
	}
}
