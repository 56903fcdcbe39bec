/*
 * Lets the user arrange three fist moves by dragging nine pieces, three each of a, b and c, onto
 * three slot views, then uploads the result. Each piece has its own touch listener, and every
 * listener receives this activity and shares its package-visible bounds and lock fields.
 * onWindowFocusChanged captures the home bounds once layout is done. The OK button builds the code
 * from the slot texts and starts FistUploadThread with UploadResultHandler.
 */
package com.peltetec.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.util.ToastUtil;

/**
 * 出拳设置：把剪刀(a)、石头(b)、布(c)拖进三个格子，按格子顺序上传三位出拳码(剪刀1、石头0、布2)。
 * The tile listeners move the pieces with View.layout in screen x, so the slots, home anchors and
 * pieces share one parent that starts at screen x 0.
 */
public class SetFistActivity extends BaseActivity implements View.OnClickListener {
	private View backView = null;
	private View okButton = null;

	/**
	 * The three slots, in upload order. fistOf reads only the first letter of each slot's text.
	 */
	TextView firstChoiceButton, secondChoiceButton, thirdChoiceButton;
	/**
	 * Home anchors for the a, b and c pieces; only their bounds are used.
	 */
	View quickButton1, quickButton2, quickButton3;
	View scissorsButton1, scissorsButton2, scissorsButton3;
	View stoneButton1, stoneButton2, stoneButton3;
	View clothButton1, clothButton2, clothButton3;

	// slot bounds (left, top, right, bottom)
	int slot1Left, slot1Top, slot1Right, slot1Bottom;
	int slot2Left, slot2Top, slot2Right, slot2Bottom;
	int slot3Left, slot3Top, slot3Right, slot3Bottom;
	// home bounds of the a, b and c pieces
	int homeALeft, homeATop, homeARight, homeABottom;
	int homeBLeft, homeBTop, homeBRight, homeBBottom;
	int homeCLeft, homeCTop, homeCRight, homeCBottom;
	// one lock per piece, nonzero while the piece sits in a slot
	int lockA1, lockA2, lockA3;
	int lockB1, lockB2, lockB3;
	int lockC1, lockC2, lockC3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.set_fist);
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.back);
		okButton = findViewById(R.id.btn_ok);
		firstChoiceButton = (TextView) findViewById(R.id.tv_slot1);
		secondChoiceButton = (TextView) findViewById(R.id.tv_slot2);
		thirdChoiceButton = (TextView) findViewById(R.id.tv_slot3);
		quickButton1 = findViewById(R.id.v_home_a);
		quickButton2 = findViewById(R.id.v_home_b);
		quickButton3 = findViewById(R.id.v_home_c);
		scissorsButton1 = findViewById(R.id.btn_a1);
		scissorsButton2 = findViewById(R.id.btn_a2);
		scissorsButton3 = findViewById(R.id.btn_a3);
		stoneButton1 = findViewById(R.id.btn_b1);
		stoneButton2 = findViewById(R.id.btn_b2);
		stoneButton3 = findViewById(R.id.btn_b3);
		clothButton1 = findViewById(R.id.btn_c1);
		clothButton2 = findViewById(R.id.btn_c2);
		clothButton3 = findViewById(R.id.btn_c3);
	}

	@Override
	protected final void initData() {
		backView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// Each of the nine pieces gets a separate listener instance, and all of them share this
		// activity's fields.
		scissorsButton1.setOnTouchListener(new FistSlotDragListener(this));
		scissorsButton2.setOnTouchListener(new SecondSlotDragListener(this));
		scissorsButton3.setOnTouchListener(new ATileTouchListener(this));
		stoneButton1.setOnTouchListener(new BTileTouchListener(this));
		stoneButton2.setOnTouchListener(new FirstBlockTouchListener(this));
		stoneButton3.setOnTouchListener(new SecondBlockTouchListener(this));
		clothButton1.setOnTouchListener(new PrimaryPieceTouchListener(this));
		clothButton2.setOnTouchListener(new SecondaryPieceTouchListener(this));
		clothButton3.setOnTouchListener(new FistTouchListener(this));
	}

	@Override
	protected final void initEvents() {
	}

	/**
	 * The home bounds are known once the layout is done; a piece sent home before any touch-down
	 * needs them.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, whether focus is gained or lost, and rereads all twelve home
		// bounds each time.
		super.onWindowFocusChanged(hasFocus);
		// getLeft and getTop are relative to the home view's parent, which is why the pieces need
		// a shared parent at screen x 0.
		homeALeft = quickButton1.getLeft();
		homeATop = quickButton1.getTop();
		homeARight = quickButton1.getRight();
		homeABottom = quickButton1.getBottom();
		homeBLeft = quickButton2.getLeft();
		homeBTop = quickButton2.getTop();
		homeBRight = quickButton2.getRight();
		homeBBottom = quickButton2.getBottom();
		homeCLeft = quickButton3.getLeft();
		homeCTop = quickButton3.getTop();
		homeCRight = quickButton3.getRight();
		homeCBottom = quickButton3.getBottom();
	}

	/**
	 * Maps a slot's text to its digit by first letter: a to 1, b to 0, c to 2, and anything else,
	 * including empty text, to an empty string.
	 */
	private static String fistOf(TextView slot) {
		String piece = slot.getText().toString();
		if (piece.startsWith("a")) {
			return "1";
		}
		if (piece.startsWith("b")) {
			return "0";
		}
		if (piece.startsWith("c")) {
			return "2";
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		case R.id.btn_ok:
			// Example: slots reading b, a, c give "0" + "1" + "2" = "012". An unfilled slot adds
			// nothing, so the code comes out shorter than 3.
			String fistCode = fistOf(firstChoiceButton) + fistOf(secondChoiceButton) + fistOf(thirdChoiceButton);
			// Each filled slot contributes exactly one character, so a length below 3 means at
			// least one slot has no recognised piece.
			if (fistCode.length() < 3) {
				ToastUtil.show(this, R.string.fist_incomplete);
				break;
			}
			// The same letter may fill several slots, for example "111"; no duplicate check is
			// made here.
			new FistUploadThread(this, new UploadResultHandler(this), fistCode).start();
			break;
		}
	}
}
