/*
 * Shows one challenge's detail screen and plays a local video file into a SurfaceView through the
 * activity's single MediaPlayer, with a seek bar and time text for progress. initEvents reads the
 * ACTID extra, creates the player, registers this activity as the surface callback and starts
 * threads that check the listen state and load the challenge while dialog 0 is shown. Each time a
 * surface is created the player is reset and prepared against the file and that surface; when the
 * surface is destroyed the player is only reset. The listen button and the cover case leave for
 * fixed web pages instead of sending listen requests.
 */
package com.peltetec.ui.exercise;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.model.Exercise;
import com.peltetec.ui.R;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.ui.person.PhotoSourceActivity;
import com.peltetec.ui.person.WeiboIndexActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于显示挑战内容
 */
public class ExerciseDetailActivity_Test extends PhotoSourceActivity implements SurfaceHolder.Callback, View.OnClickListener {
	// 返回，释放player
	private View backButton = null;
	// 用于跳转到wall
	private ImageButton allGameButton = null;
	// 用于跳转到图作
	ImageButton joinButton = null;
	// 用于跳转到结果
	ImageButton endRankingButton = null;

	// 活动名称
	TextView nameView = null;
	// 活动简述
	TextView descriptionView = null;
	// 活动时间
	TextView timeView = null;
	// 活动规则
	TextView ruleView = null;

	// 标题
	private TextView titleView = null;

	/**
	 * A click releases the player and opens WeiboIndexActivity on a fixed page address.
	 */
	ImageButton listenButton = null;
	// 声音进度条
	SeekBar soundSeekBar = null;
	// 声音播放进度
	TextView soundTimeView = null;
	// 播放当前声音
	ImageButton soundButton = null;
	// 声音总时间
	TextView totalTimeView = null;

	// 一次活动挑战应该要包含的信息
	Exercise activityInfo = null;

	/**
	 * Read from the ACTID intent extra; passed to the wall and doodle screens, null if the extra
	 * is absent.
	 */
	String actId = null;
	String actNick = null;

	String actUrl = null;

	String actExtra = null;
	
	/**
	 * Found in initViews; its holder gets this activity as callback in initEvents.
	 */
	private SurfaceView surfaceView;

	/**
	 * Set in initEvents; surfaceCreated hands it to the player with setDisplay.
	 */
	private SurfaceHolder surfaceHolder = null;

	int videoWidth = 0;
	int videoHeight = 0;
	// 声音播放器
	MediaPlayer player = null;
	/**
	 * Dropped to null together with the player in releasePlayer.
	 */
	Timer playTimer = null;
	TimerTask progressTask = null;

	// 播放状态
	boolean isPlaying = false;
	boolean isListening = false;

	/**
	 * Created at field initialization with this activity; sendProgressMessage targets it.
	 */
	Handler progressHandler = new TestProgressTextHandler(this);

	// 播放音频监听
	private MediaPlayer.OnCompletionListener completionListener = new TestCompletionListener(this);

	// 更新进度条和已播放时间（分:秒）
	static void updateProgress(ExerciseDetailActivity_Test test, int position) {
		// position is milliseconds; e.g. 9000 shows 0:09 and 61000 shows 1:01, since seconds below
		// 10 get a leading zero.
		test.soundSeekBar.setProgress(position);
		int minutes = position / 1000 / 60;
		int seconds = position / 1000 % 60;
		if (seconds < 10) {
			test.soundTimeView.setText(minutes + ":0" + seconds);
		} else {
			test.soundTimeView.setText(minutes + ":" + seconds);
		}
	}

	static void showItemsDialog(ExerciseDetailActivity_Test test, CharSequence[] items) {
		// Each item tap goes to a TestDialogItemListener holding this activity.
		new AlertDialog.Builder(test).setIcon(android.R.drawable.btn_star)
				.setItems(items, new TestDialogItemListener(test)).show();
	}

	static void sendProgressMessage(ExerciseDetailActivity_Test test, int arg1) {
		// The message carries what = 1 with the value in arg1 and is handled on progressHandler's
		// thread.
		Message message = test.progressHandler.obtainMessage();
		message.what = 1;
		message.arg1 = arg1;
		message.sendToTarget();
	}

	/**
	 * A repeat call is a no-op because player is nulled. surfaceDestroyed only resets it.
	 */
	private void releasePlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			progressTask = null;
			playTimer = null;
		}
	}

	static void startDoodle(ExerciseDetailActivity_Test test) {
		// Starts DoodleActivity with type 4 and the held id, nick and URL, then removes dialog 0
		// shown during loads.
		Intent intent = new Intent();
		intent.setClass(test, DoodleActivity.class);
		intent.putExtra("TUYA_TYPE", "4");
		intent.putExtra("ACTID", test.actId);
		intent.putExtra("ACTNICK", test.actNick);
		intent.putExtra("ACTURL", test.actUrl);
		test.startActivity(intent);
		test.removeDialog(0);
	}
	

	@Override
	protected final void initViews() {
		// If a lookup or cast throws, the exception is printed and the fields after it keep null.
		try {
			backButton = (View) findViewById(R.id.back);
			allGameButton = (ImageButton) findViewById(R.id.ib_game_all);
			joinButton = (ImageButton) findViewById(R.id.ib_game_join);
			endRankingButton = (ImageButton) findViewById(R.id.ib_game_endranking);
			nameView = (TextView) findViewById(R.id.tv_name);
			descriptionView = (TextView) findViewById(R.id.tv_des);
			timeView = (TextView) findViewById(R.id.tv_time);
			ruleView = (TextView) findViewById(R.id.tv_rule);
			titleView =(TextView)findViewById(R.id.title);
			listenButton = (ImageButton) findViewById(R.id.ib_listen);
			soundSeekBar = (SeekBar) findViewById(R.id.sb_sound);
			soundTimeView = (TextView) findViewById(R.id.tv_sound_time);
			soundButton = (ImageButton) findViewById(R.id.ib_sound);
			totalTimeView = (TextView) findViewById(R.id.tv_total_time);
			surfaceView = (SurfaceView)findViewById(R.id.surfaceview);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected final void initData() {
		// Relies on the buttons found in initViews.
		backButton.setOnClickListener(this);
		allGameButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		endRankingButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
	}

	@Override
	protected final void initEvents() {
		// All steps below share one catch, so a failure skips the rest, including the load
		// threads, and is only printed.
		try {
			actId = getIntent().getStringExtra("ACTID");
			Typeface typeFace = Typeface.createFromAsset(getAssets(),
					"fonts/FZZBHJW.TTF");
			titleView.setTypeface(typeFace);
			// Created before the surface callback is registered, so surfaceCreated finds a player
			// to set up.
			player = new MediaPlayer();

			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			// Newer Android versions ignore this setting and choose the surface type themselves.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			soundSeekBar.setOnSeekBarChangeListener(new TestSeekListener(this));
			
			// Audio goes to the music stream, so the media volume controls it.
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(completionListener);
			Handler listenCheckHandler = new TestPlayStateHandler(this);
			new ListenStatusChecker(this, listenCheckHandler).start();
			// Dialog 0 is up before the info fetcher starts so it covers the load.
			this.showDialog(0);
			Handler handler = new ExerciseInfoHandler(this);
			new TestInfoFetcher(this, handler, actId).start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected final void onImageReady() {

	}

	@Override
	public final void onImageUploaded() {
		// The small avatar is saved, then TestImageSaveThread runs separately.
		saveSmallAvatar();

		new TestImageSaveThread(this).start();

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The test layout must contain every id looked up in initViews, the surfaceview included,
		// or findViewById returns null.
		super.initActivity(savedInstanceState,
				com.peltetec.ui.R.layout.exercise_detail_test);
	}
		@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_game_all:
			Intent intent = new Intent();
			intent.setClass(ExerciseDetailActivity_Test.this,
					ExerciseWorkingWallActivity.class);
			intent.putExtra("ACTID", actId);
			startActivity(intent);
			// Paused, not released, so the player is still there when the wall is left.
			if (player != null)
				player.pause();
			break;
		case R.id.ib_game_join:

			// The loaded challenge's id is used here rather than the intent extra; this local
			// hides the actId field.
			String actId = activityInfo.getId();
			this.showDialog(0);
			Handler handler = new ImagePickHandler(this);
			new TestDetailFetcher(this, handler, actId).start();
			if (player != null)
				player.pause();
			break;
		case R.id.ib_game_endranking:
			Intent intent2 = new Intent();
			intent2.setClass(this, ExerciseWorkingEndRankingActivity.class);
			intent2.putExtra("ACTID", activityInfo.getId());
			startActivity(intent2);
			if (player != null)
				player.pause();
			break;
			case R.id.ib_listen:
				// Released rather than paused; surfaceCreated checks for null, so a later surface
				// skips its setup.
				this.releasePlayer();
				Intent intentIndex = new Intent(ExerciseDetailActivity_Test.this,WeiboIndexActivity.class);
				// The page address travels in the weiboindex extra.
				intentIndex.putExtra("weiboindex", new StringBuilder("http://v.qq.com/boke/page/p/8/k/p0127gz4q8k.html").toString());
				startActivity(intentIndex);
				break;
		case R.id.iv_big_pic:
			Intent intentBig = new Intent("android.intent.action.VIEW",Uri.parse("http://v.qq.com/boke/page/p/8/k/p0127gz4q8k.html"));
			// The VIEW intent is pinned to the platform browser activity by class name;
			// startActivity throws ActivityNotFoundException where that activity is absent.
			intentBig.setClassName("com.android.browser","com.android.browser.BrowserActivity");
            startActivity(intentBig);

			break;
		case R.id.ib_sound:
			// The click only starts a TestPlayStateChecker with a TestPlayPauseHandler; it does
			// not touch the player itself.
			Handler musicHandler = new TestPlayPauseHandler(this);
			new TestPlayStateChecker(this, musicHandler).start();
			break;
		case R.id.back:
			// Release comes before the ActivityHelper calls; onDestroy later finds the player
			// null.
			releasePlayer();
			ActivityHelper.a();
			ActivityHelper.c();
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Size and format changes are only logged; the player keeps its display.
		Log.i("通知", "surfaceHolder被改变了");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("通知", "surfaceHolder被create了");

		// The source is the video_demo.wmv file at the external storage root.
		String videoPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/video_demo.wmv").toString();
		if (player != null) {
			try {
		        // reset() returns the player to idle, so setDataSource is accepted again on every
		        // new surface, even after an earlier prepare.
		        player.reset();
		        player.setDataSource(videoPath);
		        // Video output is bound to the view's surface before preparation.
		        player.setDisplay(surfaceHolder);
		        // prepare() blocks this callback until the file is ready; any of the four
		        // exceptions below is printed and the setup stops there.
		        player.prepare();
		        player.setOnPreparedListener(new TestPreparedListener(this));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("通知", "surfaceHolder被销毁了");
		// The player is reset with the surface and kept, so a new surface can set it up again and
		// releasePlayer still frees it later.
		if (player != null) {
			player.reset();
		}
	}

}
