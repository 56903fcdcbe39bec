/*
 * Fetches one page of melodies off the UI thread through the activity's appContext.loadMusicList,
 * using the controller's type and typeId as read at run time. A null list becomes what 0 with an
 * error string, and an AppException becomes what -1 carrying the exception. requestType is copied
 * into arg1 after the try, so every outcome tells the handler whether to replace or append.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import java.util.List;

/**
 * 初始化加载我的旋律数据列表
 * */
final class MusicLoadThread extends Thread {

	final MusicController owner;

	private final Handler handler;
	private final int page;
	private final int requestType;

	MusicLoadThread(MusicController owner, Handler handler, int page,
			int requestType) {
		super();
		this.owner = owner;
		this.handler = handler;
		this.page = page;
		this.requestType = requestType;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();

		try {
			List list = ((SlidingActivity)owner.getActivity()).appContext.loadMusicList(page, owner.type, owner.typeId);

			if (list != null) {
				msg.what = 1;
				msg.obj = list;
			} else {
				msg.what = 0;
				msg.obj = owner.getActivity().getResources().getString(
						R.string.mylisten_error);
			}

		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		msg.arg1 = requestType;

		msg.sendToTarget();

	}
}
