/*
 * Shows a pull-down list of the user's melodies and plays one track at a time through a single
 * MediaPlayer. MusicLoadThread fetches each page off the UI thread and posts it to a
 * MusicLoadHandler, which fills the shared items list and adapter. The type and typeId fields
 * choose the library that is requested, and page records the last page loaded. Once
 * PlayerPreparedListener runs, it starts a Timer whose PlayTimerTask pings progressHandler to move
 * the SeekBar. The package-private fields are the state these helper classes read and write, so
 * initView (called from onActivityCreated) must create the player and views before they are used.
 */
package com.peltetec.ui.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltetec.listen.MyListenAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.exercise.ExerciseTypeActivity;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.ImageLoader;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class MusicController extends BaseCenterFragment implements
		PullDownListener {
	
	private ImageButton deleteButton = null;
	private TextView titleView = null;
	private ImageButton typeButton = null;
	private ImageButton filterButton = null;
	TextView promptView = null;
	private FrameLayout filterLayout = null;
	private ImageView likeIcon = null;
	private ImageView playIcon = null;
	private ImageView shareIcon = null;
	private TelephonyManager telephonyManager = null;
	private PhoneStateListener phoneListener = null;
	
	RelativeLayout bottomBar = null;
	TextView timeView = null;
	SeekBar progressBar = null;
	
	PullDownView pullDownView = null;
	ListView listView = null;
	
	MyListenAdapter adapter = null;
	/**
	 * One list instance for the fragment's whole life; the adapter wraps it, so the handler clears
	 * and refills it in place rather than replacing it.
	 */
	List items = new ArrayList();
	
	/**
	 * Last page that loaded successfully; only MusicLoadHandler advances it.
	 */
	int page = 1;
	/**
	 * Library selector passed to loadMusicList; the three icons set "1", "2" or "3", and "2" is
	 * the fallback.
	 */
	String type = "2";
	String typeId = "";
	boolean editMode = false;
	private boolean filterVisible = false;
	
	/**
	 * True from onPrepared until onDestroy; it gates progress updates, the rewind on completion
	 * and the reset on error.
	 */
	boolean playing = false;
	MediaPlayer player = null;
	Timer timer = null;
	TimerTask timerTask = null;
	
	/**
	 * While true, PlayTimerTask posts no progress ticks; completion, errors and pausePlayback all
	 * set it.
	 */
	boolean completed = false;
	/**
	 * Compared with the requested id in PlayStateThread to tell a toggle of the same track from a
	 * switch to another.
	 */
	String currentMediaId = "0";
	
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View rootView = super.createView(inflater,
				R.layout.frame_center_mylisten);
		
		deleteButton = (ImageButton) rootView.findViewById(R.id.ib_del);
		titleView = (TextView) rootView.findViewById(R.id.title);
		typeButton = (ImageButton) rootView.findViewById(R.id.ib_type);
		filterButton = (ImageButton) rootView.findViewById(R.id.ib_filter);
		filterLayout = (FrameLayout) rootView.findViewById(R.id.fl_filter);
		likeIcon = (ImageView) rootView.findViewById(R.id.iv_xin);
		playIcon = (ImageView) rootView.findViewById(R.id.iv_ting);
		shareIcon = (ImageView) rootView.findViewById(R.id.iv_fa);
		
		pullDownView = (PullDownView) rootView.findViewById(R.id.pd_listen_my);
		listView = pullDownView.getListView();
		
		promptView = (TextView) rootView
				.findViewById(R.id.tv_dynamic_prompt);
		promptView.setVisibility(View.GONE);
		
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_broact);
		timeView = (TextView) rootView.findViewById(R.id.tv_sound_time);
		progressBar = (SeekBar) rootView.findViewById(R.id.sb_sound);
		
		bottomBar.setVisibility(View.GONE);
		filterLayout.setVisibility(View.GONE);
		
		return rootView;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		deleteButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		likeIcon.setOnClickListener(this);
		playIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		pullDownView.setOnPullDownListener(this);
		
		initView();
		
	}
	
	/**
	 * action 1 is a refresh that replaces the list, and 2 is a load-more that appends. Dialog 0
	 * stays up until MusicLoadHandler removes it, whatever the outcome.
	 */
	private void loadPage(int action, int page) {
		getActivity().showDialog(0);
		
		// The handler is built here, on the calling UI thread, so the worker's result is handled
		// back on that thread's looper.
		Handler handler = new MusicLoadHandler(this, page);
		
		MusicLoadThread thread = new MusicLoadThread(this, handler, page,
				action);
		thread.start();
	}
	
	private final OnCompletionListener completionListener = new PlayCompletionListener(
			this);
	
	private final OnErrorListener errorListener = new PlayErrorListener(this);
	
	/**
	 * Receives ticks from PlayTimerTask, from onPrepared and from updateProgress.
	 */
	Handler progressHandler = new PlayProgressHandler(this);
	
	/**
	 * 播放器对象开始播放
	 */
	public final void play(String mediaUrl) {
		
		// Synchronizing on player requires initView to have created it first. reset() comes first
		// so a new data source can be set whatever state the previous track left the player in.
		// Exceptions from setDataSource or prepare are only printed.
		synchronized (player) {
			try {
				player.reset();
				player.setDataSource(mediaUrl);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.prepare();
				player.setVolume(1F, 1F);
				player.setOnPreparedListener(new PlayerPreparedListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 播放暂停切换
	 * 
	 */
	public final void togglePlay(String mediaUrl, String mediaId, final ImageButton pb) {
		// PlayStateThread checks the player's state off the UI thread and hands its answer to
		// PlayControlHandler, along with this url and button.
		Handler handler = new PlayControlHandler(this, mediaId, mediaUrl, pb);
		PlayStateThread thread = new PlayStateThread(this, handler, mediaId);
		thread.start();
	}
	
	@Override
	public final void onRefresh() {
		loadPage(1, 1);
	}
	
	@Override
	public final void onLoadMore() {
		// Because page only advances on a successful result, a failed load-more asks for the same
		// page again next time, e.g. page 3 fails and the retry still asks for 4.
		loadPage(2, page + 1);
	}
	
	@Override
	public final void onDestroy() {
		// Stops call-state callbacks before the fragment goes away.
		if (telephonyManager != null && phoneListener != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		// Clearing player and playing means a later initView would build a new player and register
		// its listeners again.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			timerTask = null;
			timer = null;
			playing = false;
		}
		super.onDestroy();
	}
	
	@Override
	public final void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ib_del: {
			
			// The button shows an OK icon while edit mode is on, and the adapter gets the flag so
			// rows redraw.
			if (editMode) {
				editMode = false;
				deleteButton.setBackgroundResource(R.drawable.com_ico_0106);
			} else {
				editMode = true;
				deleteButton.setBackgroundResource(R.drawable.com_ico_ok);
			}
			
			if (adapter != null) {
				adapter.setEditMode(editMode);
				adapter.notifyDataSetChanged();
			}
			
			break;
		}
		case R.id.ib_filter: {
			
			if (filterVisible) {
				filterVisible = false;
				filterLayout.setVisibility(View.GONE);
			} else {
				filterVisible = true;
				filterLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.ib_type: {
			
			intent.setClass(getActivity(), ExerciseTypeActivity.class);
			// 标志位，是否从我的旋律跳转到练习类型中，并选择类型
			intent
					.putExtra("IS_JUMP_MYLISTEN",
							"1");
			getActivity().startActivity(intent);
			break;
		}
		case R.id.iv_xin: {

			// Each icon selects a library, clears typeId and reloads page 1 as a refresh, so the
			// old rows are replaced.
			type = "1";
			typeId = "";
			loadPage(1, 1);
			break;
		}
		case R.id.iv_ting: {

			type = "2";
			typeId = "";
			loadPage(1, 1);
			break;
		}
		case R.id.iv_fa: {

			type = "3";
			typeId = "";
			loadPage(1, 1);
			break;
		}
		default:
			break;
		}
		
	}
	
	@Override
	public final void initView() {
		
		// 清除已加载的图片缓存
		AsyncImageLoader.getInstance().clearCache();
		new ImageLoader().clearCache();

		// Reads TYPE and TYPEID from the host activity's intent on every call, overriding any type
		// chosen earlier by an icon click.
		Intent intent = getActivity().getIntent();
		type = intent.getStringExtra("TYPE");
		// 如果未接收到曲库类型参数，则默认为 "2"
		if (type == null || "".equals(type)) {
			type = "2";
		}
		
		typeId = intent.getStringExtra("TYPEID");
		// 如果未正确接收到曲库ID，则默认空
		if (typeId == null || "".equals(typeId)) {
			typeId = "";
		}
		// While a player exists, this guard stops the listeners being registered twice; the
		// list is reloaded for the chosen library.
		if (player != null) {
			loadPage(1, 1);
		} else {
			
			// First-time setup: title font, player, its listeners, the seek listener and
			// call-state monitoring.
			Typeface typeFace = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/FZZBHJW.TTF");
			titleView.setTypeface(typeFace);
			
			player = new MediaPlayer();
			// 设置播放结束时触发的事件
			player.setOnCompletionListener(completionListener);
			player.setOnErrorListener(errorListener);
			progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(
					this));
			
			// 监听电话状态
			TelephonyManager manager = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			telephonyManager = manager;
			phoneListener = new PhoneCallListener(this);
			// LISTEN_CALL_STATE delivers call-state changes to PhoneCallListener until onDestroy
			// unregisters it.
			manager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
			// 初始化加载第一页数据，初始化加载时，显示加载进度对话框
			loadPage(1, 1);
		}
	}
	
	final void updateProgress(int position) {
		// The progress set here is provisional: the message makes PlayProgressHandler overwrite it
		// with the player's real position while playing.
		progressBar.setProgress(position);
		progressHandler.sendEmptyMessage(1);
	}

	/**
	 * 暂停播放
	 */
	public final void pausePlayback() {
		
		// Pauses only when a track is actually playing. completed is set even without a player, so
		// timer ticks stop either way.
		if (player != null) {
			
			if (playing && player.isPlaying()) {
				player.pause();
			}
		}
		
		completed = true;
	}
}
