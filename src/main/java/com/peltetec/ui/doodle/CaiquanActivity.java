/*
 * Runs a three-round rock-paper-scissors screen against a fixed sequence of opponent moves taken
 * from the launching intent. initViews binds the widgets and initEvents gives one shared
 * CaiquanClickListener to the three move buttons and the replay and start buttons. initData reads
 * the extras, starts a GameHelper and puts the views in the pre-game layout. The listener then
 * reads and writes the package-visible fields here directly (moves, round, the three counters,
 * mora, tuyaType, gameHelper), so these fields hold the game's whole state. The back key is
 * swallowed, so the screen is left only through the listener's buttons.
 */
package com.peltetec.ui.doodle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.util.GameHelper;

/**
 * <p>
 * 猜枚猜拳。
 * </p>
 */
public class CaiquanActivity extends BaseActivity {

	ImageView titleImage = null;               //标题图片
	ImageView picImage = null;				   //主图片（角色图片）
	ImageView tipImage = null;                //出拳提示图片
	RelativeLayout choiceLayout = null;           //剪刀、石头、布的布局
	private ImageView scissorsView = null;             //剪刀
	private ImageView paperView = null;                //布
	private ImageView rockView = null;             //石头
	RelativeLayout resultLayout = null;           //胜平负分数的布局
	TextView winText = null;                //赢的剧数
	TextView tieText = null;                //平的局数
	TextView loseText = null;               //输的局数
	ImageView resultImage = null;              //胜  平  负
	ImageView overImage = null;			   //获胜  失败
	ImageView replayButton = null;            //重来按钮
	ImageView startButton = null;             //开始游戏
	
	/**
	 * Opponent move for each round, indexed by round. The listener codes rock 0, scissors 1 and
	 * paper 2, and any difference other than ±1 or ±2 falls into its tie branch.
	 */
	int[] moves = new int[3];                 // 记录随机出拳结果
	/**
	 * Index of the next throw: the listener takes moves while it is 0 to 2 and ends the game when
	 * it reaches 3.
	 */
	int round = 0;                            //当前是第几回合
	int winCount = 0;                         //赢的局数
	int loseCount = 0;                        //输的局数
	int tieCount = 0;                         //平的局数
	/**
	 * Overwritten by the MORA extra in initData, which parses one digit per round; the replay path
	 * passes it on unchanged.
	 */
	String mora = "111";                       //默认出剪刀3次
	/**
	 * Copied from TUYA_TYPE; the replay button restarts this screen when it is "2" and goes back
	 * to DoodleActivity otherwise.
	 */
	String tuyaType = "1";
	
	/**
	 * Created anew on every initData; the listener switches it between idle, win and lose states
	 * after each throw.
	 */
	GameHelper gameHelper = null;
	
	/**
	 * One instance serves all five buttons and dispatches on the clicked view's id.
	 */
	private View.OnClickListener clickListener = new CaiquanClickListener(this);

	/**
	 * initEvents and initData dereference these fields, so they must be bound here first.
	 */
	@Override
	protected final void initViews() {
		titleImage = (ImageView) findViewById(R.id.iv_title);
		picImage = (ImageView) findViewById(R.id.iv_pic);
		tipImage = (ImageView) findViewById(R.id.iv_chuquantishi);
		choiceLayout = (RelativeLayout) findViewById(R.id.rl);
		scissorsView = (ImageView) findViewById(R.id.iv_jiandao);
		paperView = (ImageView) findViewById(R.id.iv_bu);
		rockView = (ImageView) findViewById(R.id.iv_quantou);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_jieguo);
		winText = (TextView) findViewById(R.id.tv_sheng_num);
		tieText = (TextView) findViewById(R.id.tv_ping_num);
		loseText = (TextView) findViewById(R.id.tv_fu_num);
		resultImage = (ImageView) findViewById(R.id.iv_jushu_jieguo);
		overImage = (ImageView) findViewById(R.id.iv_over_jieguo);
		replayButton = (ImageView) findViewById(R.id.iv_chonglai);
		startButton = (ImageView) findViewById(R.id.iv_start);
	}

	@Override
	protected final void initEvents() {
		/**
		 * 猜拳的点击事件
		 */
		/****begin****/
		scissorsView.setOnClickListener(clickListener);
		paperView.setOnClickListener(clickListener);
		rockView.setOnClickListener(clickListener);
		replayButton.setOnClickListener(clickListener);
		startButton.setOnClickListener(clickListener);
		/***end****/
	}

	@Override
	protected final void initData() {
		/**
		 * 开始前的初始化工作。读取猜拳顺序。
		 */
		/****start****/
		Intent intent = getIntent();
		// getStringExtra returns null for an absent extra, and a null MORA makes the substring
		// calls below throw.
		tuyaType = intent.getStringExtra("TUYA_TYPE");
		mora = intent.getStringExtra("MORA");
		
		// Set up the game helper
		gameHelper = new GameHelper(this.getApplicationContext());
		gameHelper.start();
		
		// MORA must hold at least three digit characters, or substring or parseInt throws; "102"
		// gives rounds of scissors, rock, paper.
		moves[0] = Integer.parseInt(mora.substring(0, 1));
		moves[1] = Integer.parseInt(mora.substring(1, 2));
		moves[2] = Integer.parseInt(mora.substring(2, 3));
		// Pre-game layout: the title, picture, hint and move buttons are shown; the scores, round
		// result, final result and both end buttons are hidden.
		titleImage.setVisibility(View.VISIBLE);
		picImage.setVisibility(View.VISIBLE);
		tipImage.setVisibility(View.VISIBLE);
		choiceLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		resultImage.setVisibility(View.GONE);
		overImage.setVisibility(View.GONE);
		replayButton.setVisibility(View.GONE);
		startButton.setVisibility(View.GONE);
		/****end***/
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.initActivity(bundle, R.layout.doodle_caiquan);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so it does nothing here; every other key gets the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // setIntent makes getIntent in initData see the new extras; round and the three counters
	    // keep their values through this call.
	    setIntent(intent);
	    initData();
	}
	
}
