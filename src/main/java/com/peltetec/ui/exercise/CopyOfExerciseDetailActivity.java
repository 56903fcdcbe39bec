/*
 * Shows one challenge's detail screen: it finds its views, wires the buttons to onClick, reads the
 * challenge id from the launching intent and starts threads that load the challenge and check its
 * listen state while dialog 0 is shown. Audio runs through one MediaPlayer created in initEvents,
 * with a seek bar and time text for progress. The static methods act on a given activity instance
 * so separate listener, handler and thread classes can update progress, post progress messages,
 * prepare or download sound, show an item dialog or open the doodle screen. The player is released
 * both on back and in onDestroy, so code that touches it checks for null.
 */
package com.peltetec.ui.exercise;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.model.Exercise;
import com.peltetec.ui.R;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.ui.person.PhotoSourceActivity;
import com.peltetec.util.AsyncImageLoader;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于显示挑战内容
 */
public class CopyOfExerciseDetailActivity extends PhotoSourceActivity implements View.OnClickListener {
	// 返回，释放player
	private View backButton = null;
	// 用于跳转到wall
	private ImageButton allGameButton = null;
	// 用于跳转到图作
	ImageButton joinButton = null;
	// 用于跳转到结果
	ImageButton endRankingButton = null;
	// 用于显示封面或者视频
	ImageView bigPicView = null;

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
	 * Wired to onClick; isListening decides whether a click starts the remove or the add request.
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
	 * Read from the ACTID intent extra in initEvents and passed to the wall and doodle screens;
	 * null if the extra is absent.
	 */
	String actId = null;
	/**
	 * Sent to DoodleActivity as ACTNICK exactly as held, null included.
	 */
	String actNick = null;

	String actUrl = null;

	String actExtra = null;

	// 声音播放器
	MediaPlayer player = null;

	/**
	 * Dropped to null together with the player in releasePlayer.
	 */
	Timer playTimer = null;
	TimerTask progressTask = null;

	// 播放状态
	boolean isPlaying = false;
	/**
	 * True sends the listen button down the remove path, false down the add path.
	 */
	boolean isListening = false;

	/**
	 * Built during field initialization with this activity; sendProgressMessage posts to it.
	 */
	Handler progressHandler = new VideoProgressHandler(this);

	// 更新进度条和已播放时间（分:秒）
	static void updateProgress(CopyOfExerciseDetailActivity activity, int position) {
		// position is in milliseconds and is also the seek bar value; e.g. 65000 gives minutes 1
		// and seconds 5, shown as 1:05 because seconds under 10 get a leading zero.
		activity.soundSeekBar.setProgress(position);
		int minutes = position / 1000 / 60;
		int seconds = position / 1000 % 60;
		if (seconds < 10) {
			activity.soundTimeView.setText(minutes + ":0" + seconds);
		} else {
			activity.soundTimeView.setText(minutes + ":" + seconds);
		}
	}

	/**
	 * Each item tap goes to a CopyDialogItemListener bound to this activity.
	 */
	static void showItemsDialog(CopyOfExerciseDetailActivity activity, CharSequence[] items) {
		new AlertDialog.Builder(activity).setIcon(android.R.drawable.btn_star)
				.setItems(items, new CopyDialogItemListener(activity)).show();
	}

	/**
	 * The message carries what = 1 and the value in arg1, and is handled on progressHandler's
	 * thread rather than the caller's.
	 */
	static void sendProgressMessage(CopyOfExerciseDetailActivity activity, int arg1) {
		Message message = activity.progressHandler.obtainMessage();
		message.what = 1;
		message.arg1 = arg1;
		message.sendToTarget();
	}

	/**
	 * Does nothing once releasePlayer has nulled the player. prepare() blocks until the source is
	 * ready; MediaPlayer accepts setDataSource only in its idle state, so a second call on the
	 * same player throws IllegalStateException, which is printed and swallowed like the other
	 * three exceptions.
	 */
	static void prepareSound(CopyOfExerciseDetailActivity activity, String path) {
		if (activity.player != null) {
			try {
				activity.player.setDataSource(path);
				activity.player.prepare();
				activity.player.setOnPreparedListener(new CopyPreparedListener(activity));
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

	/**
	 * The handler is created on the calling thread and handed, with the URL, to the download
	 * thread.
	 */
	static void loadSound(CopyOfExerciseDetailActivity activity, String url) {
		Handler handler = new CopySoundLoadHandler(activity);
		new CopySoundLoadThread(activity, handler, url).start();
	}

	/**
	 * Opens DoodleActivity with type 4 and the held id, nick and URL, then removes dialog 0, the
	 * one shown while loads run.
	 */
	static void startDoodle(CopyOfExerciseDetailActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, DoodleActivity.class);
		intent.putExtra("TUYA_TYPE", "4");
		intent.putExtra("ACTID", activity.actId);
		intent.putExtra("ACTNICK", activity.actNick);
		intent.putExtra("ACTURL", activity.actUrl);
		activity.startActivity(intent);
		activity.removeDialog(0);
	}

	@Override
	protected final void initViews() {
		// initData calls setOnClickListener on these references, so the lookups must run first.
		backButton = (View) findViewById(R.id.back);
		allGameButton = (ImageButton) findViewById(R.id.ib_game_all);
		joinButton = (ImageButton) findViewById(R.id.ib_game_join);
		endRankingButton = (ImageButton) findViewById(R.id.ib_game_endranking);
		bigPicView = (ImageView) findViewById(R.id.iv_big_pic);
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
	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(this);
		allGameButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		endRankingButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
	}

	@Override
	protected final void initEvents() {
		// Empties the shared image cache before this screen loads its images.
		AsyncImageLoader.getInstance();
		AsyncImageLoader.clearCache();
		actId = getIntent().getStringExtra("ACTID");
		
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/FZZBHJW.TTF");
		titleView.setTypeface(typeFace);
		
		// One player for the activity's life; completionListener is a field initializer, so it
		// already exists when attached here.
		player = new MediaPlayer();

		player.setOnCompletionListener(completionListener);
		soundSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		// The listen check runs on its own thread, alongside the detail load below.
		Handler listenCheckHandler = new ListenStateHandler2(this);
		new ListenCheckThread(this, listenCheckHandler).start();

		// Dialog 0 is shown before the load thread starts so it is up while the thread runs.
		this.showDialog(0);
		Handler handler = new ExerciseLoadHandler(this);
		new ExerciseLoadThread(this, handler, actId).start();

	}
	@Override
	protected final void onImageReady() {
	}

	@Override
	public final void onImageUploaded() {
		// The small avatar is saved first, then CoverSaveThread runs separately.
		saveSmallAvatar();
		
		
		new CoverSaveThread(this).start();

	}


	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	/**
	 * A second call finds player null and does nothing, so back followed by onDestroy releases
	 * only once.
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

	// 播放音频监听
	private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener3(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_game_all:
			Intent intent = new Intent();
			intent.setClass(CopyOfExerciseDetailActivity.this,
					ExerciseWorkingWallActivity.class);
			intent.putExtra("ACTID", actId);
			startActivity(intent);
			// Paused, not released, so the player is still there when the wall is left.
			if (player != null)
				player.pause();
			break;
		case R.id.ib_game_join:

			// The loaded challenge's id is used here rather than the intent extra; this local
			// hides the actId field within the case.
			String actId = activityInfo.getId();
			this.showDialog(0);
			Handler handler = new PhotoPickHandler(this);
			new DetailLoadThread(this, handler, actId).start();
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
			// With no challenge loaded yet, neither branch shows a dialog or starts a thread.
			if (isListening) {
				if (activityInfo != null) {
					this.showDialog(0);
					Handler handler3 = new ListenRemoveHandler2(
							this);
					new ListenRemoveThread2(this, handler3)
							.start();
				}

			} else {
				if (activityInfo != null) {

					this.showDialog(0);
					Handler handler2 = new ListenToggleHandler2(
							this);
					new ListenAddThread2(this, handler2)
							.start();
				}

			}

			break;
		case R.id.ib_sound:

			// The click only starts PlaybackStateThread2 with a MusicStateHandler; it does not
			// touch the player itself.
			Handler musicHandler = new MusicStateHandler(this);
			new PlaybackStateThread2(this, musicHandler).start();

			break;

		case R.id.back:
			// Release comes before the ActivityHelper calls; onDestroy then finds the player null.
			releasePlayer();
			ActivityHelper.a();
			ActivityHelper.c();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and saved state go to the base initActivity.
		super.initActivity(savedInstanceState,
				com.peltetec.ui.R.layout.exercise_detail);
	}

}
