/*
 * Shows one challenge's detail screen with a cover, texts, an audio track and buttons for the
 * wall, joining, the end ranking, sharing and listening. initViews finds the views, initData wires
 * the buttons to onClick, and initEvents reads the ACTID extra, sets up the single MediaPlayer and
 * starts threads that check the listen state and load the challenge while dialog 0 is shown. The
 * static methods act on a given activity instance so separate listener, handler and thread classes
 * can update progress, prepare or download sound, open the doodle screen or save a share image.
 * Join, end ranking, share and listen do nothing while activityInfo is null.
 */
package com.peltetec.ui.exercise;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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
import com.peltetec.util.BitmapUtils;
import com.peltetec.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于显示挑战内容
 * 
 */

public class ExerciseDetailActivity extends PhotoSourceActivity implements View.OnClickListener {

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
	 * Wired to onClick in initData; its case starts a cover image load for sharing.
	 */
	private ImageButton shareButton = null;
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
	 * releasePlayer cancels this timer before dropping it.
	 */
	Timer playTimer = null;
	TimerTask progressTask = null;
	// 播放状态
	boolean isPlaying = false;
	/**
	 * Picks the listen button's action: true starts the cover-based removal path, false the add
	 * request.
	 */
	boolean isListening = false;
	/**
	 * Created during field initialization with this activity; sendProgressMessage targets it.
	 */
	Handler progressHandler = new VideoProgressHandler(this);

	@Override
	protected final void initViews() {
		// initData calls setOnClickListener on these references, so they must be found first.
		backButton = (View) findViewById(R.id.back);
		allGameButton = (ImageButton) findViewById(R.id.ib_game_all);
		joinButton = (ImageButton) findViewById(R.id.ib_game_join);
		endRankingButton = (ImageButton) findViewById(R.id.ib_game_endranking);
		bigPicView = (ImageView) findViewById(R.id.iv_big_pic);
		nameView = (TextView) findViewById(R.id.tv_name);
		descriptionView = (TextView) findViewById(R.id.tv_des);
		timeView = (TextView) findViewById(R.id.tv_time);
		ruleView = (TextView) findViewById(R.id.tv_rule);
		titleView = (TextView) findViewById(R.id.title);
		shareButton = (ImageButton) findViewById(R.id.ib_share);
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
		shareButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
	}

	@Override
	protected final void initEvents() {
		// Empties the shared image cache before this screen loads its images.
		AsyncImageLoader.getInstance();
		AsyncImageLoader.clearCache();
		actId = getIntent().getStringExtra("ACTID");

		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/FZZBHJW.TTF");
		titleView.setTypeface(typeFace);

		// completionListener is a field initializer, so it already exists when attached here.
		player = new MediaPlayer();

		player.setOnCompletionListener(completionListener);
		soundSeekBar.setOnSeekBarChangeListener(new ExerciseSeekListener(this));

		// The listen check runs on its own thread alongside the detail load below.
		Handler listenCheckHandler = new ListenToggleHandler(this);
		new CheckCollectThread(this, listenCheckHandler).start();

		// Dialog 0 is shown before the fetcher starts so it covers the load; startDoodle removes
		// it.
		this.showDialog(0);
		Handler handler = new ExerciseDetailHandler(this);
		new ExerciseDetailFetcher(this, handler, actId).start();
	}

	@Override
	protected final void onImageReady() {
	}

	@Override
	public final void onImageUploaded() {
		// The small avatar is saved before the audio download thread starts.
		saveSmallAvatar();
		new DownloadAudioThread(this).start();

	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	
	super.initActivity(savedInstanceState, com.peltetec.ui.R.layout.exercise_detail);

}

@Override
protected void onDestroy() {
	// The player is released before the base class runs its own teardown.
	releasePlayer();
	super.onDestroy();
}

private void releasePlayer() {
	// A second call finds player null and does nothing, so back followed by onDestroy releases
	// only once.
	if (player != null) {
		player.stop();
		player.release();
		player = null;
		// Timer.cancel discards tasks still scheduled on it, so none of them runs after the
		// release.
		if (playTimer != null) playTimer.cancel();
		progressTask = null;
		playTimer = null;
	}
}

// 更新进度条和已播放时间（分:秒）
static void updateProgress(ExerciseDetailActivity activity, int position) {
	// position is milliseconds; e.g. 125000 gives 2 minutes and 5 seconds, shown as 2:05 because
	// seconds under 10 get a leading zero.
	activity.soundSeekBar.setProgress(position);
	int minutes = position / 1000 / 60;
	int seconds = position / 1000 % 60;
	if (seconds < 10) {
		activity.soundTimeView.setText(minutes + ":0" + seconds);
	} else {
		activity.soundTimeView.setText(minutes + ":" + seconds);
	}
}

static void showItemsDialog(ExerciseDetailActivity activity, CharSequence[] items) {
	// Each item tap goes to an ActionDialogClickListener bound to this activity.
	new AlertDialog.Builder(activity).setIcon(android.R.drawable.btn_star)
			.setItems(items, new ActionDialogClickListener(activity)).show();
}

static void sendProgressMessage(ExerciseDetailActivity activity, int arg1) {
	// The message carries what = 1 with the value in arg1 and is handled on progressHandler's
	// thread, not the caller's.
	Message message = activity.progressHandler.obtainMessage();
	message.what = 1;
	message.arg1 = arg1;
	message.sendToTarget();
}

static void prepareSound(ExerciseDetailActivity activity, String path) {
	// No effect after releasePlayer. MediaPlayer takes a data source only in its idle state, so a
	// second call on the same player throws IllegalStateException; that and the other three
	// exceptions are printed and swallowed.
	if (activity.player != null) {
		try {
			activity.player.setDataSource(path);
			// The prepared listener is attached before the blocking prepare() call begins.
			activity.player.setOnPreparedListener(new ExercisePreparedListener(activity));
			activity.player.prepare();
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

static void loadSound(ExerciseDetailActivity activity, String url) {
	// The handler is created on the calling thread and given, with the URL, to the download
	// thread.
	Handler handler = new SoundLoadHandler(activity);
	new SoundLoadThread(activity, handler, url).start();
}

static void startDoodle(ExerciseDetailActivity activity) {
	// Opens DoodleActivity with type 4 and the held id, nick and URL, then removes dialog 0.
	Intent intent = new Intent();
	intent.setClass(activity, DoodleActivity.class);
	intent.putExtra("TUYA_TYPE", "4");
	intent.putExtra("ACTID", activity.actId);
	intent.putExtra("ACTNICK", activity.actNick);
	intent.putExtra("ACTURL", activity.actUrl);
	activity.startActivity(intent);
	activity.removeDialog(0);
}

//播放音频监听
private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);

static String saveShareImageFor(ExerciseDetailActivity activity, Bitmap bitmap) {
	// Static bridge to the private saveShareImage for classes that hold only the activity.
	return activity.saveShareImage(bitmap);
}

// 将分享图片保存到本地，已存在则不重复保存，返回本地路径
private String saveShareImage(Bitmap bitmap) {
	// Needs activityInfo set; the share case in onClick checks this before starting the cover
	// load.
	String imageUrl = this.activityInfo.getSmallUrl();
	
	String imageDirPath = Environment.getExternalStorageDirectory() + "/.doodle/.Sound/PIC/";
	File imageDir = new File(imageDirPath);
	if (!imageDir.exists()) {
		imageDir.mkdirs();
	}
	PathUtils.createNomediaDir();
	// The file name is everything after the last slash, e.g. a URL ending in /img/cover.jpg gives
	// cover.jpg; with no slash, lastIndexOf returns -1 and the whole URL is used.
	String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
	
	String imageUrlLocal = imageDirPath + File.separator + fileName;
	File imageFile = new File(imageUrlLocal);
	// An existing file of that name is kept as is, so the bitmap passed in is written only the
	// first time; the path is returned either way.
	if(!imageFile.exists())
		BitmapUtils.saveBitmap(imageUrlLocal, bitmap);
	return imageUrlLocal;
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	// Playback is paused only while it is running, and the player is kept for when this screen
	// returns.
	case R.id.ib_game_all:
		Intent intent = new Intent();
		intent.setClass(ExerciseDetailActivity.this, ExerciseWorkingWallActivity.class);
		intent.putExtra("ACTID", actId);
		startActivity(intent);
		if (player != null && player.isPlaying())
			player.pause();
		break;
	case R.id.ib_game_join:

		// This local shadows the field actId.
		if (activityInfo == null) break;
		// The loaded challenge's id is used here rather than the intent extra.
		String actId = activityInfo.getId();
		this.showDialog(0);
		Handler handler = new DetailMessageHandler(this);
		new LoadDetailThread(this, handler, actId).start();
		if (player != null && player.isPlaying())
			player.pause();
		break;
	case R.id.ib_game_endranking:
		if (activityInfo == null) break;
		Intent intent2 = new Intent();
		intent2.setClass(this, ExerciseWorkingEndRankingActivity.class);
		intent2.putExtra("ACTID", activityInfo.getId());
		startActivity(intent2);
		if (player != null && player.isPlaying())
			player.pause();
		break;
	case R.id.ib_listen:
		// Both branches show dialog 0 first; the removal path runs a cover load whose results go
		// to a ListenCoverHandler wrapping handler3.
		if (isListening) {
			if (activityInfo != null) {
				this.showDialog(0);
				Handler handler3 = new ListenResultHandler2(this);
				new CoverImageLoader(this, new ListenCoverHandler(this, handler3)).start();
			}

		} else {
			if (activityInfo != null) {

				this.showDialog(0);
				Handler handler2 = new ListenResultHandler(this);
				new ListenRequestThread(this, handler2).start();
			}

		}

		break;
	case R.id.ib_sound:

		// The click only starts a PlaybackStateThread with a PlayPauseHandler; it does not touch
		// the player itself.
		Handler musicHandler = new PlayPauseHandler(this);
		new PlaybackStateThread(this, musicHandler).start();

		break;
	case R.id.ib_share:
		if (activityInfo == null) break;
		// Any exception from creating or starting the loader is printed and the click ends there.
		try {
			Handler bitmapHandler = new ShareHandler(this);
			new CoverImageLoader(this, bitmapHandler).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;

	case R.id.back:
		// Release comes before the ActivityHelper calls, so audio stops first and onDestroy later
		// finds the player null.
		releasePlayer();
		ActivityHelper.getInstance();
		ActivityHelper.finishCurrentActivity();
		break;
	default:
		break;
	}
}

}
