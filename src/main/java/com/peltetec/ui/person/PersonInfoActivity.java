/*
 * Shows another user's profile and routes each button to a related screen. initEvents reads the
 * target user id from the TOUID extra, shows dialog 0 and starts PersonInfoLoadThread with a
 * PersonInfoHandler. onNewIntent swaps in the new intent and reruns initEvents, so a reused
 * instance loads the new user. onClick opens the matching activity, passing targetUid as TOUID
 * where needed, or starts a background thread for the btn_tuwo and follow-icon actions.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.ui.work.WorkInfoActivity;
import com.peltetec.util.AsyncImageLoader;

public class PersonInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private View backView = null;
	/**
	 * The view and data fields without private are package-private, so other classes in this
	 * package can read and set them.
	 */
	TextView titleText = null;
	ImageView avatarView = null;
	ImageView followIcon = null;
	ImageView qqIcon = null;
	ImageView sinaIcon = null;
	private Button followButton = null;
	private Button fansButton = null;
	private Button friendsButton = null;
	private Button achieveButton = null;
	private Button albumButton = null;
	private Button worksButton = null;
	private Button activityButton = null;
	private Button messageButton = null;
	private Button tuwoButton = null;
	TextView nickText = null;
	TextView provinceText = null;
	TextView cityText = null;
	TextView genderText = null;
	TextView birthdayText = null;
	TextView followNumText = null;
	TextView fansNumText = null;
	TextView friendsNumText = null;
	/**
	 * Starts as null. The onClick cases that read it throw NullPointerException if it is still
	 * null when clicked.
	 */
	User currentUser = null;
	AsyncImageLoader profileData = null;
	AppContext appContext = null;
	String targetUid = "";

	@Override
	public void onClick(View v) {
		Intent intent = null;

		// Ids not listed fall to default and do nothing. Placing default first does not change
		// matching, since the switch picks a case by value.
		switch (v.getId()) {
		default:
			break;

		// back
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		// qq icon
		case R.id.iv_qq:
			intent = new Intent(this, WeiboIndexActivity.class);
			// QQ and Sina both open WeiboIndexActivity under the same extra key; only the index
			// value taken from currentUser differs.
			intent.putExtra("weiboindex", currentUser.getQqIndex());
			startActivity(intent);
			break;

		// sina icon
		case R.id.iv_sina:
			intent = new Intent(this, WeiboIndexActivity.class);
			intent.putExtra("weiboindex", currentUser.getSinaIndex());
			startActivity(intent);
			break;

		// followed users
		case R.id.btn_guanzhu:
			intent = new Intent(this, PersonRelationListActivity.class);
			// The three relation buttons open the same PersonRelationListActivity and differ only
			// in the TYPE string.
			intent.putExtra("TYPE", "2");
			intent.putExtra("TOUID", targetUid);
			startActivity(intent);
			break;

		// fans
		case R.id.btn_fensi:
			intent = new Intent(this, PersonRelationListActivity.class);
			intent.putExtra("TYPE", "1");
			intent.putExtra("TOUID", targetUid);
			startActivity(intent);
			break;

		// friends
		case R.id.btn_haoyou:
			intent = new Intent(this, PersonRelationListActivity.class);
			intent.putExtra("TYPE", "3");
			intent.putExtra("TOUID", targetUid);
			startActivity(intent);
			break;
		// achieve
		case R.id.btn_chengjiu:
			// Unlike the other screens, the achievement list is started with no TOUID, so it does
			// not receive the viewed user's id.
			intent = new Intent(this, PersonAchieveActivity.class);
			startActivity(intent);
			break;

		// album
		case R.id.btn_xiangce:
			intent = new Intent(this, PhotoInfoActivity.class);
			// PID is sent as an empty string, while MORA and NICK come from the loaded
			// currentUser.
			intent.putExtra("PID", "");
			intent.putExtra("TOUID", targetUid);
			intent.putExtra("MORA", currentUser.getMora());
			intent.putExtra("NICK", currentUser.getNick());
			startActivity(intent);
			break;

		// works
		case R.id.btn_works:
			intent = new Intent(this, WorkInfoActivity.class);
			intent.putExtra("WID", "");
			intent.putExtra("TOUID", targetUid);
			startActivity(intent);

			break;

		// activities
		case R.id.btn_huodong:
			intent = new Intent(this, ExerciseWorkingInfoActivity.class);
			intent.putExtra("TOUID", targetUid);
			intent.putExtra("WID", "");
			// This TYPE "1" is an extra for ExerciseWorkingInfoActivity and is separate from the
			// relation-list TYPE codes above.
			intent.putExtra("TYPE", "1");
			startActivity(intent);
			break;

		// message
		case R.id.btn_liuyan:
			intent = new Intent(this, PersonChatActivity.class);
			// FROM_PERSON "0" makes PersonChatActivity finish on back without opening the message
			// list.
			intent.putExtra("FROM_PERSON", "0");
			intent.putExtra("CHATED_USER_ID", targetUid);
			intent.putExtra("CHATED_USER_NICK", currentUser.getNick());
			intent.putExtra("CHATED_USER_HEAD", currentUser.getHeadSmall());
			startActivity(intent);
			break;

		case R.id.btn_tuwo:
			// This case and the follow-icon case below each start a new thread and hand it a
			// handler built with this activity.
			PersonInfoMessageHandler unfollowHandler = new PersonInfoMessageHandler(
					this);
			new PersonInfoLogoutThread(this, unfollowHandler).start();
			break;

		case R.id.iv_guanzhu:
			PersonInfoToggleHandler toggleHandler = new PersonInfoToggleHandler(
					this);
			new PersonInfoToggleThread(this, toggleHandler).start();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first, since initEvents reads TOUID through getIntent and would
		// otherwise reload the previous user.
		setIntent(intent);
		initEvents();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		initActivity(bundle, R.layout.person_center);
	}

	@Override
	protected final void initViews() {
		this.backView = findViewById(R.id.back);
		this.titleText = (TextView) findViewById(R.id.title);
		this.avatarView = (ImageView) findViewById(R.id.iv_avatar);
		this.followIcon = (ImageView) findViewById(R.id.iv_guanzhu);
		this.qqIcon = (ImageView) findViewById(R.id.iv_qq);
		this.sinaIcon = (ImageView) findViewById(R.id.iv_sina);
		this.nickText = (TextView) findViewById(R.id.tv_nick);
		this.provinceText = (TextView) findViewById(R.id.tv_province);
		this.cityText = (TextView) findViewById(R.id.tv_city);
		this.genderText = (TextView) findViewById(R.id.tv_gender);
		this.birthdayText = (TextView) findViewById(R.id.tv_birthday);
		this.followButton = (Button) findViewById(R.id.btn_guanzhu);
		this.fansButton = (Button) findViewById(R.id.btn_fensi);
		this.friendsButton = (Button) findViewById(R.id.btn_haoyou);
		this.albumButton = (Button) findViewById(R.id.btn_xiangce);
		this.worksButton = (Button) findViewById(R.id.btn_works);
		this.achieveButton = (Button) findViewById(R.id.btn_chengjiu);
		this.activityButton = (Button) findViewById(R.id.btn_huodong);
		this.messageButton = (Button) findViewById(R.id.btn_liuyan);
		this.tuwoButton = (Button) findViewById(R.id.btn_tuwo);
		this.followNumText = (TextView) findViewById(R.id.tv_guanzhu_num);
		this.fansNumText = (TextView) findViewById(R.id.tv_fensi_num);
		this.friendsNumText = (TextView) findViewById(R.id.tv_haoyou_num);
	}

	@Override
	protected final void initData() {
		this.backView.setOnClickListener(this);
		this.followIcon.setOnClickListener(this);
		this.qqIcon.setOnClickListener(this);
		this.sinaIcon.setOnClickListener(this);
		this.followButton.setOnClickListener(this);
		this.fansButton.setOnClickListener(this);
		this.friendsButton.setOnClickListener(this);
		this.achieveButton.setOnClickListener(this);
		this.albumButton.setOnClickListener(this);
		this.worksButton.setOnClickListener(this);
		this.activityButton.setOnClickListener(this);
		this.messageButton.setOnClickListener(this);
		this.tuwoButton.setOnClickListener(this);
	}

	@Override
	public final void initEvents() {
		this.appContext = (AppContext) getApplicationContext();
		// A missing TOUID extra leaves targetUid null in place of its "" default, and the later
		// startActivity calls pass that null on.
		this.targetUid = getIntent().getStringExtra("TOUID");
		showDialog(0);
		PersonInfoHandler personInfoHandler = new PersonInfoHandler(this);
		new PersonInfoLoadThread(this, personInfoHandler).start();
	}
}
