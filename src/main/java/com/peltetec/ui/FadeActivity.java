package com.peltetec.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;

/**
 * 启动画面: shown for a moment, then the guide on the first run, else the login screen.
 */
public class FadeActivity extends Activity {
	private Handler handler = null;
	private Timer timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fade);
		handler = new FadeHandler(this);
		timer = new Timer(true);
		timer.schedule(new FadeTimerTask(this), 2000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		handler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * Called on the Timer thread, so the switch is handed to the UI thread's handler.
	 */
	final void hide() {
		handler.sendEmptyMessage(0);
	}

	final void showNext() {
		SharedPreferences prefs = getSharedPreferences("fade", MODE_PRIVATE);
		boolean firstRun = prefs.getBoolean("firstRun", true);
		prefs.edit().putBoolean("firstRun", false).commit();
		startActivity(new Intent(this, firstRun ? GuideActivity.class : LoginActivity.class));
		finish();
	}
}
