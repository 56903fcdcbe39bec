/*
 * Side menu with ten icon rows, a pager of loaded items and three "new" badges. A row click clears
 * the activity's intent and may zero one AppConstants counter and refresh the badges. It then asks
 * SlidingActivity to show the fragment named by a string and calls showLeftMenu. The pager's data
 * comes from LoadUserInfoThread, and LeftMenuHandler applies that reply to dataSet, pager and
 * msgPrompt. Views are looked up and loadData is started in onCreateView; listeners are attached
 * later, in onActivityCreated.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.peltetec.core.AppConstants;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

public final class LeftMenuFragment extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Package-visible so LeftMenuHandler can set its adapter and visibility.
	 */
	ViewPager pager = null;

	private ImageView wallInfoIcon = null;
	private ImageView personInfoIcon = null;
	private ImageView privateMsgIcon = null;
	private ImageView exerciseIcon = null;
	private ImageView settingsIcon = null;
	private ImageView findIcon = null;
	private ImageView propsStoreIcon = null;

	private ImageView notificationIcon = null;
	private ImageView myListenIcon = null;
	private ImageView awardIcon = null;

	/**
	 * LeftMenuHandler shows this in place of the pager when the loaded list is empty.
	 */
	ImageView msgPrompt = null;

	/**
	 * 获奖、通知、私信的未读数：用'new'标签标识
	 */
	private ImageButton awardBadge = null;
	private ImageButton notificationBadge = null;
	private ImageButton msgBadge = null;

	/**
	 * Starts as a fresh list holder and is replaced by LeftMenuHandler on each successful load;
	 * onPageSelected checks positions against its list.
	 */
	com.peltetec.model.BeTuYaList dataSet = new com.peltetec.model.BeTuYaList();

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		final View view = inflater.inflate(R.layout.main_left, null);

		this.pager = (ViewPager) view.findViewById(R.id.leftworkpager);

		this.wallInfoIcon = (ImageView) view.findViewById(R.id.wallinfo);
		this.personInfoIcon = (ImageView) view.findViewById(R.id.personinfo);
		this.privateMsgIcon = (ImageView) view.findViewById(R.id.primsginfo);
		this.exerciseIcon = (ImageView) view.findViewById(R.id.exerciseinfo);
		this.settingsIcon = (ImageView) view.findViewById(R.id.setinfo);
		this.findIcon = (ImageView) view.findViewById(R.id.findinfo);
		this.propsStoreIcon = (ImageView) view
				.findViewById(R.id.propsstoreinfo);
		this.notificationIcon = (ImageView) view
				.findViewById(R.id.notificationinfo);
		this.awardIcon = (ImageView) view.findViewById(R.id.awardinfo);
		this.myListenIcon = (ImageView) view.findViewById(R.id.mylisteninfo);

		this.msgPrompt = (ImageView) view.findViewById(R.id.iv_msg);

		this.awardBadge = (ImageButton) view.findViewById(R.id.btn_award_new);
		this.notificationBadge = (ImageButton) view
				.findViewById(R.id.btn_notification_new);
		this.msgBadge = (ImageButton) view.findViewById(R.id.btn_msg_new);

		this.loadData();

		return view;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.pager.setOnPageChangeListener(this);

		this.wallInfoIcon.setOnClickListener(this);
		this.personInfoIcon.setOnClickListener(this);
		this.privateMsgIcon.setOnClickListener(this);
		this.exerciseIcon.setOnClickListener(this);
		this.settingsIcon.setOnClickListener(this);
		this.findIcon.setOnClickListener(this);
		this.propsStoreIcon.setOnClickListener(this);
		this.notificationIcon.setOnClickListener(this);
		this.awardIcon.setOnClickListener(this);
		this.myListenIcon.setOnClickListener(this);
	}

	/**
	 * Left empty: only page selection is handled.
	 */
	@Override
	public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {

	}

	@Override
	public final void onPageSelected(final int position) {
		// Only positions from 0 to size - 1 are passed on. With 3 items, 2 is accepted and 3 is
		// ignored.
		if (position >= 0 && position <= this.dataSet.getList().size() - 1) {
			this.pager.setCurrentItem(position);
		}
	}

	@Override
	public final void onPageScrollStateChanged(final int arg0) {

	}

	@Override
	public final void onClick(final View v) {
		// A menu choice drops the extras (TYPE ...) of the intent that last opened this screen.
		getActivity().setIntent(new Intent());
		switch (v.getId()) {
		case R.id.propsstoreinfo:
			// The string selects which center fragment SlidingActivity shows. Each case then casts
			// the hosting activity to SlidingActivity to call showLeftMenu.
			SlidingActivity.showFragment("PropsStoreFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.exerciseinfo:
			SlidingActivity.showFragment("ExerciseFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;

		case R.id.notificationinfo:
			// Opening notifications zeroes successCount and hides its badge before the switch.
			// Awards and private messages do the same with failCount and retryCount.
			AppConstants.successCount = 0;
			this.updateBadges();
			SlidingActivity.showFragment("NotificationInfoFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.awardinfo:
			AppConstants.failCount = 0;
			this.updateBadges();
			SlidingActivity.showFragment("AwardInfoFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.mylisteninfo:
			SlidingActivity.showFragment("MyListenInfoFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.wallinfo:
			SlidingActivity.showFragment("CenterFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.personinfo:
			SlidingActivity.showFragment("PersonInfoFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.findinfo:
			SlidingActivity.showFragment("FindInfoFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.primsginfo:
			AppConstants.retryCount = 0;
			this.updateBadges();
			SlidingActivity.showFragment("PriMsgInfoFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		case R.id.setinfo:
			SlidingActivity.showFragment("SetInfoFragment");
			((SlidingActivity) getActivity()).showLeftMenu();
			break;
		}
	}

	/**
	 * 页面数据加载
	 */
	public final void loadData() {
		// Badges are set from the current counters straight away, then set again by
		// LeftMenuHandler when the load succeeds.
		this.updateBadges();
		// Created on the calling thread's looper, so the reply is handled there. loadData runs
		// again each time the view is created.
		final Handler handler = new LeftMenuHandler(this);
		// 启动线程
		final Thread thread = new LoadUserInfoThread(this, handler);
		thread.start();
	}

	/**
	 * 更新消息角标
	 */
	public final void updateBadges() {
		// Each badge follows one counter: retryCount drives the message badge, failCount the award
		// badge and successCount the notification badge. INVISIBLE keeps the badge's space in the
		// layout.
		if (AppConstants.retryCount > 0) {
			this.msgBadge.setVisibility(View.VISIBLE);
		} else {
			this.msgBadge.setVisibility(View.INVISIBLE);
		}

		if (AppConstants.failCount > 0) {
			this.awardBadge.setVisibility(View.VISIBLE);
		} else {
			this.awardBadge.setVisibility(View.INVISIBLE);
		}

		if (AppConstants.successCount > 0) {
			this.notificationBadge.setVisibility(View.VISIBLE);
		} else {
			this.notificationBadge.setVisibility(View.INVISIBLE);
		}
	}
}
