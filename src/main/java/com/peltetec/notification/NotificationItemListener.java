/*
 * Handles a tap on a notification row. When isRead is "1" it starts NotificationLoadThread with a
 * new NotificationHandler so markMessagesRead runs off the UI thread and failures come back as
 * toasts; otherwise it opens an activity chosen by the notification type. Special notifications
 * navigate only for type "51", which opens AwardInfoFragment in SlidingActivity; other types pick
 * the upload photo, exercise work, work detail or doodle screen, and an unmatched type does
 * nothing.
 */
package com.peltetec.notification;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.DoodleParams;
import com.peltetec.model.Notification2;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.ui.person.UploadPhotoActivity;
import com.peltetec.ui.work.WorkInfoActivity;

/**
 * 提醒条目的监听器
 */
final class NotificationItemListener implements View.OnClickListener {
	private final Notification2 item;
	private final boolean isSpecial;
	final NotificationAdapter adapter;
	
	NotificationItemListener(NotificationAdapter adapter, Notification2 item, boolean isSpeical) {
		this.adapter = adapter;
		this.item = item;
		this.isSpecial = isSpeical;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(item.getIsRead())) {
			// 后台加载系统设置
			final NotificationHandler handler = new NotificationHandler(adapter);
			NotificationLoadThread notificationLoadThread = new NotificationLoadThread(adapter, handler);
			notificationLoadThread.start();
		}
		else {
			// 跳转到相应的内容
			Intent intent = new Intent();
			if (isSpecial) { // 特殊的消息，进入到相应的详情
				if ("51".equals(item.getType())) { // 勋章类型
					intent.setClass(adapter.context, SlidingActivity.class);
					intent.putExtra("FRAGMENT_TYP", "AwardInfoFragment");
					adapter.context.startActivity(intent);
				}
			}
			else {
				if ("11".equals(item.getType())) {
					// 上传头像
					intent.setClass(adapter.context, UploadPhotoActivity.class);
					intent.putExtra("HASNOT_AVATAR", true);
					adapter.context.startActivity(intent);
				}
				else if ("21".equals(item.getType()) || "23".equals(item.getType()) || "25".equals(item.getType())) {
					// 练习作品详情
					intent.setClass(adapter.context, ExerciseWorkingInfoActivity.class);
					intent.putExtra("WID", item.getWid());
					// TOUID is the session's own uid, not the notification sender's.
					intent.putExtra("TOUID", AppContext.userSession.getUid());
					adapter.context.startActivity(intent);
				}
				else if ("22".equals(item.getType()) || "24".equals(item.getType())) {
					// 作品详情
					intent.setClass(adapter.context, WorkInfoActivity.class);
					intent.putExtra("TOUID", AppContext.userSession.getUid());
					intent.putExtra("WID", item.getWid());
					intent.putExtra("TYPE", "2");
					adapter.context.startActivity(intent);
				}
				else if ("27".equals(item.getType())) {
					// 进入涂鸦绘画
					DoodleParams bean = new DoodleParams(item.getUserId(), item.getNick(), "111", item.getAvatarUrl());
					Intent intentDoodle = new Intent(adapter.context, DoodleActivity.class);
					intentDoodle.putExtra("TUYA_TYPE", "3");
					// The DoodleParams passed here carries the notification sender's id, nick and
					// avatar URL.
					intentDoodle.putExtra("RNADUSER", bean);
					adapter.context.startActivity(intentDoodle);
				}
			}
		}
	}
}
