/*
 * Fetches one page of bought props off the main thread and syncs each prop with the local prop
 * table. It then posts a single message to the handler: what 1 with the props list, 0 with the
 * server message, or -1 with the AppException. arg1 always echoes the action, so the handler knows
 * whether a refresh or a load-more ended.
 */
package com.peltetec.ui.prop;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ChatRecord;
import com.peltetec.model.Prop;
import com.peltetec.model.PropsList;
import com.peltetec.service.PropDao;

final class MyPropLoadThread extends Thread {

	private final MyPropInfoActivity activity;
	private final Handler handler;
	private final int action;
	private final int page;

	MyPropLoadThread(MyPropInfoActivity activity, Handler handler, int action, int page) {
		this.activity = activity;
		this.handler = handler;
		this.action = action;
		this.page = page;
	}

	/**
	 * Each bought prop gets a U_PROP row on first sight, so a later download can mark it; the
	 * row's IS_DOWN tells whether it is already on the device.
	 */
	@Override
	public final void run() {
		Message message = handler.obtainMessage();
		try {
			PropsList propsList = ((AppContext) activity.getApplication()).loadBoughtProps(String.valueOf(page));
			if (propsList.getRes().isOk()) {
				PropDao dao = new PropDao(activity);
				String uid = AppContext.userSession.getUid();
				for (Object o : propsList.getProps()) {
					Prop prop = (Prop) o;
					ChatRecord record = dao.findProp(uid, prop.getId());
					if (record == null) {
						dao.insertProp(new ChatRecord(uid, prop.getId(), prop.getTyp(), "1", "0", prop.getSmallUrl(), "", ""));
					} else {
						// Only a stored IS_DOWN of exactly "1" marks the prop downloaded; any
						// other value, including null, marks it not downloaded.
						prop.setDownloaded("1".equals(record.getIsDown()));
					}
				}
				message.what = 1;
				message.obj = propsList;
			} else {
				message.what = 0;
				message.obj = propsList.getRes().getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		// Set after the try, so the -1 case also carries the action.
		message.arg1 = action;
		message.sendToTarget();
	}
}
