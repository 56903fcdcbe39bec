/*
 * Shows one exercise's details, plays its audio track with a seek bar and minute:second readout,
 * and sends the user to related screens. initEvents starts two background threads, a
 * favourite-status check and the detail load, whose results come back through Handler subclasses
 * that reach the package-private fields directly. The static helpers (startDoodle,
 * updateSoundProgress, sendProgressMessage, prepareAudio) take the activity as a parameter, so
 * those threads and handlers can drive it from outside. A single MediaPlayer is created in
 * initEvents, and releasePlayer is called before most navigation so playback stops when the screen
 * is left.
 */
package com.peltetec.ui.exercise;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.peltetec.ui.person.WeiboIndexActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ExerciseDetailActivity_shipin_demo extends PhotoSourceActivity  implements View.OnClickListener{

	private View backButton = null;
	private ImageButton allButton = null;
	ImageButton joinButton = null;
	ImageButton endRankingButton = null;
	ImageView bigPicView = null;
	TextView nameView = null;
	TextView descriptionView = null;
	TextView timeView = null;
	TextView ruleView = null;
	private TextView titleView = null;
	ImageButton listenButton = null;
	SeekBar soundSeekBar = null;
	TextView soundTimeView = null;
	ImageButton soundButton = null;
	TextView totalTimeView = null;
	
	/**
	 * Not assigned anywhere in this class, so the "all" and "join" buttons rely on other code in
	 * the package setting it before they are clicked.
	 */
	Exercise exerciseInfo = null;
	String actId = null;
	String actNick = null;
	String actUrl = null; //活动地址
	String audioUrl = null;
	
	/**
	 * Set to null by releasePlayer and never recreated here, so every later use must check for
	 * null.
	 */
	MediaPlayer mediaPlayer = null;
	Timer progressTimer = null;
	TimerTask progressTask = null;

	boolean isPrepared = false;
	boolean isPaused = false;
	/**
	 * Progress messages from sendProgressMessage land here with what = 1 and the position in
	 * milliseconds in arg1.
	 */
	Handler progressHandler = new VideoProgressTextHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.initActivity(savedInstanceState, R.layout.exercise_detail);
	}
	
	
	/** ***********************************************************
	 * 生命周期相关的函数
	*************************************************************/	
	@Override
	protected void onDestroy()
	{
		// The player is stopped and released before the base class tears down, so audio does not
		// keep playing after the screen is gone.
		releasePlayer();
		super.onDestroy();
	}
	
	/** ***********************************************************
	 * 初始化函数(3个)
	*************************************************************/	
	@Override
	protected final void initViews()
	{
		backButton = findViewById(R.id.back);
		allButton = (ImageButton)findViewById(R.id.ib_game_all);
		joinButton = (ImageButton)findViewById(R.id.ib_game_join);
		endRankingButton = (ImageButton)findViewById(R.id.ib_game_endranking);
		bigPicView = (ImageView)findViewById(R.id.iv_big_pic);
		nameView = (TextView)findViewById(R.id.tv_name);
		descriptionView = (TextView)findViewById(R.id.tv_des);
		timeView = (TextView)findViewById(R.id.tv_time);
		ruleView = (TextView)findViewById(R.id.tv_rule);
		titleView = (TextView)findViewById(R.id.title);
		listenButton = (ImageButton)findViewById(R.id.ib_listen);
		soundSeekBar = (SeekBar)findViewById(R.id.sb_sound);
		soundTimeView = (TextView)findViewById(R.id.tv_sound_time);
		soundButton = (ImageButton)findViewById(R.id.ib_sound);
		totalTimeView = (TextView)findViewById(R.id.tv_total_time);
	}
	
	@Override
	protected final void initData()
	{
		backButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		endRankingButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		bigPicView.setOnClickListener(this);
	}
	
	@Override
	protected final void initEvents() 
	{
		// getStringExtra returns null when the caller did not put "ACTID".
		actId = getIntent().getStringExtra("ACTID");
		
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/FZZBHJW.TTF");  
		titleView.setTypeface(face); 
		// The completion listener can be attached here because field initializers, including
		// completionListener, run when the activity is constructed, before onCreate.
		mediaPlayer = new MediaPlayer();		
		mediaPlayer.setOnCompletionListener(completionListener);
		soundSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		
		PlayIconHandler playHandler = new PlayIconHandler(this);		
		// The thread's result comes back on playHandler, not to this method.
		new FavoriteStatusThread(this, playHandler).start();
		
		
		// Dialog 0 stays up until other code removes it, for example startDoodle.
		showDialog(0);				
		ExerciseDetailHandler2 handler = new ExerciseDetailHandler2(this);
		new ExerciseDetailLoadThread(this, handler, actId).start();
	}
	
	@Override
	protected final void onImageReady()
	{
	}


	@Override
	public final void onImageUploaded()
	{
		// Video preparation starts only after the small avatar has been saved.
		saveSmallAvatar();
		VideoPrepareThread thread = new VideoPrepareThread(this);
		thread.start();
	}
	
	

	/** ***********************************************************
	 * 点击事件
	*************************************************************/	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		    case R.id.back:
		    	// The player is released before the activity finishes so it is not left holding
		    	// the audio.
		    	releasePlayer();
			    ActivityHelper.getInstance();
		        ActivityHelper.finishCurrentActivity();
		        break;
		    case R.id.ib_listen:
		    	// 跳转到活动页面
		    	releasePlayer(); 
				
				Intent intent = new Intent(ExerciseDetailActivity_shipin_demo.this, WeiboIndexActivity.class);
				// The web page to open is passed under the "weiboindex" key.
				intent.putExtra("weiboindex", "http://v.qq.com/boke/page/p/8/k/p0127gz4q8k.html");
				startActivity(intent);
		        break;
		        
		    case R.id.ib_game_all:
		        releasePlayer();
		        	
		        Intent intent2 = new Intent();
				intent2.setClass(ExerciseDetailActivity_shipin_demo.this, ExerciseDetailActivity_Test.class);
				// Throws NullPointerException if exerciseInfo has not been set yet.
				intent2.putExtra("ACTID", exerciseInfo.getId());
				startActivity(intent2);
		        break;
		    case R.id.ib_game_join:
		        releasePlayer();
		        
		    	//我要参加
				Intent intent1 = new Intent();
				intent1.setClass(ExerciseDetailActivity_shipin_demo.this, ExerciseDetailActivity_Test.class);
				intent1.putExtra("ACTID", exerciseInfo.getId());
				startActivity(intent1);
		        break;
		    case R.id.ib_game_endranking:
		    	//结算排名
				Intent intent3 = new Intent();
				intent3.setClass(ExerciseDetailActivity_shipin_demo.this, ExerciseWorkingEndRankingActivity.class);
				intent3.putExtra("ACTID", exerciseInfo.getId());
				startActivity(intent3);
				// This case only pauses, so the player can resume on return, but it may already be
				// null if another button released it.
				if(null != mediaPlayer)
				{
					mediaPlayer.pause();
				}		
		        break;		        
		    case R.id.iv_big_pic:
		    	// 跳转到活动页面
				Intent i2 =  new Intent(Intent.ACTION_VIEW,Uri.parse("http://v.qq.com/boke/page/p/8/k/p0127gz4q8k.html")); 
				// Names the browser component explicitly, so startActivity fails with
				// ActivityNotFoundException on devices without that component.
				i2.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				startActivity(i2);
		        break;
		        
		    case R.id.ib_sound:
		    	VideoPlayPauseHandler handler = new VideoPlayPauseHandler(this);
		    	// Whether to play or pause is decided on a background thread and applied through
		    	// the handler.
		    	VideoPlayStateChecker thread = new VideoPlayStateChecker(this, handler);
		    	thread.start();   	
		    	break;

		    default:
		        break;
		}
	}

	/**
	 * 打开涂鸦页面并关闭等待对话框
	 */
	static void startDoodle(ExerciseDetailActivity_shipin_demo activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, DoodleActivity.class);
		intent.putExtra("TUYA_TYPE", "4");
		intent.putExtra("ACTID", activity.actId);
		intent.putExtra("ACTNICK", activity.actNick);
		intent.putExtra("ACTURL", activity.actUrl);
		activity.startActivity(intent);
		activity.removeDialog(0);
	}
	
	
	/*****************************************************
	  音频播放用到的函数和类
	*****************************************************/
	/**
	 * 更新进度条和当前播放时间(分:秒)
	 */
	static void updateSoundProgress(ExerciseDetailActivity_shipin_demo activity, int position)
	{
		activity.soundSeekBar.setProgress(position);
		// Position is in milliseconds, e.g. 65000 gives 65 s, so minutes = 1 and seconds = 5,
		// shown as "1:05".
		int minutes = position / 1000 / 60;
		int seconds = position / 1000 % 60;
		// Single-digit seconds get a leading zero so the display stays in m:ss form.
		if (seconds < 10)
		{
			activity.soundTimeView.setText(minutes + ":0" + seconds);
		}
		else
		{
			activity.soundTimeView.setText(minutes + ":" + seconds);
		}
	}

	/**
	 * 把当前播放位置发给进度Handler
	 */
	static void sendProgressMessage(ExerciseDetailActivity_shipin_demo activity, int position)
	{
		// obtainMessage sets the handler as the target, so sendToTarget delivers the message to
		// progressHandler's thread and can be called from a timer thread.
		Message message = activity.progressHandler.obtainMessage();
		message.what = 1;
		message.arg1 = position;
		message.sendToTarget();
	}

	static void prepareAudio(ExerciseDetailActivity_shipin_demo activity, String path)
	{
		if (activity.mediaPlayer != null)
		{
			try
			{
				// A player that already has a data source throws IllegalStateException here. It is
				// caught like the other exceptions below, which are only printed and leave the
				// player unprepared.
				activity.mediaPlayer.setDataSource(path);
				// prepare() blocks until the media is ready, which for a network path can take a
				// while.
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.setOnPreparedListener(new AudioPreparedListener(activity));
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

    private void releasePlayer()
    {
        if (mediaPlayer != null)
        {
        	// Stop comes before release, and setting the field to null makes later calls skip this
        	// block, so repeated calls are harmless.
        	mediaPlayer.stop();
        	mediaPlayer.release();
        	mediaPlayer = null;
        	// The timer and task are only dropped here, not cancelled.
        	progressTask = null;
        	progressTimer = null;
        }
    }
    
	private MediaPlayer.OnCompletionListener completionListener = 
			 new PlaybackCompletionListener2(this);  	     	 
}
