/*
 * Records a finished download off the UI thread. It builds a ChatRecord for the current user and
 * the prop, passes it to the adapter's PropDao through updateDownState, then sends message 1 to
 * the UpdateHandler.
 */
package com.peltetec.adapter.shop;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.core.AppConstants;
import com.peltetec.model.ChatRecord;

import java.util.Date;

final class SaveRecordThread extends Thread {

	final DownloadHandler downloadHandler;
	private final String propId;
	private final String propType;
	private final String isBuy;
	private final String imageUrl;
	private final Handler handler;

	SaveRecordThread(DownloadHandler downloadHandler
			, String propId, String propType, String isBuy, String imageUrl, Handler handler) {
		this.downloadHandler = downloadHandler;
		this.propId = propId;
		this.propType = propType;
		this.isBuy = isBuy;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}
	
	public final void run() {

		// Arguments in order: user id, prop id, type, isBuy, the literal "1", image URL, an empty
		// string, and the current time formatted by AppConstants.dateTimeFormat.
		ChatRecord record = new ChatRecord(
				AppContext.userSession.getUid(),
				propId,
				propType,
				isBuy,
				"1",
				imageUrl,
				"",
				AppConstants.dateTimeFormat.format(new Date()));

		this.downloadHandler.clickListener.adapter.service.updateDownState(record);
		
		Message message = this.handler.obtainMessage();
		message.what = 1;
		message.sendToTarget();
	}

}
