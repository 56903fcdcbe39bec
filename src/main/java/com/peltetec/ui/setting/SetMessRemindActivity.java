/*
 * Edits three remind switches (receive, sound, vibrate) for the signed-in user. initEvents reads
 * the saved states from MessRemindStore under the user's uid and turns on each switch stored as 1.
 * The switch listeners and a shared click listener each receive this activity, and saveSettings
 * starts MessRemindUploadThread with MessRemindHandler.
 */
package com.peltetec.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.view.MySlipSwitch;

/**
 * 消息提醒设置：接收推送、声音、振动三个开关，确定后上传并保存在本机。
 */
public class SetMessRemindActivity extends BaseActivity {
	private View backView = null;
	private View okButton = null;
	private MySlipSwitch receiveSwitch = null;
	private MySlipSwitch soundSwitch = null;
	private MySlipSwitch vibrateSwitch = null;

	/**
	 * Indexed 0 receive, 1 sound, 2 vibrate, where 1 means on. Package-visible so the helper
	 * classes given this activity can reach it.
	 */
	int[] switchStates = null;
	MessRemindStore settingsStore = null;
	String accountType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.set_mess_remind);
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.back);
		okButton = findViewById(R.id.btn_ok);
		receiveSwitch = (MySlipSwitch) findViewById(R.id.sw_receive);
		soundSwitch = (MySlipSwitch) findViewById(R.id.sw_sound);
		vibrateSwitch = (MySlipSwitch) findViewById(R.id.sw_vibrate);
		receiveSwitch.loadBitmaps();
		soundSwitch.loadBitmaps();
		vibrateSwitch.loadBitmaps();
	}

	@Override
	protected final void initData() {
		MessRemindClickListener clickListener = new MessRemindClickListener(this);
		backView.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		receiveSwitch.setSwitchListener(new MessRemindMasterSwitchListener(this));
		soundSwitch.setSwitchListener(new MessRemindSwitchOneListener(this));
		vibrateSwitch.setSwitchListener(new MessRemindSwitchTwoListener(this));
	}

	@Override
	protected final void initEvents() {
		// Keyed by uid, so each account on the device has its own switch set; this needs a
		// signed-in session.
		accountType = AppContext.userSession.getUid();
		settingsStore = new MessRemindStore(this);
		switchStates = settingsStore.loadSwitches(accountType, this);
		// Only on states are applied; a switch stored as 0 is left as the view starts.
		if (switchStates[0] == 1) {
			receiveSwitch.setOn();
		}
		if (switchStates[1] == 1) {
			soundSwitch.setOn();
		}
		if (switchStates[2] == 1) {
			vibrateSwitch.setOn();
		}
	}

	void saveSettings() {
		new MessRemindUploadThread(this, new MessRemindHandler(this)).start();
	}
}
