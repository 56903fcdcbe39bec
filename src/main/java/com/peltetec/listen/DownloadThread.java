/*
 * Runs one download off the main thread and posts a single result to the result handler. First it
 * raises the adapter's downloadingCount. Then it calls AppContext.downloadAudio with the item's
 * id, the row's progress handler and "mysound". A non-empty path gives what 1 with the path. An
 * empty path gives what 0 with download_error. An AppException gives what -1 with the exception.
 */
package com.peltetec.listen;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ChatMessage;
import com.peltetec.ui.R;

/**
 * 下载线程
 */
final class DownloadThread extends Thread {
	
	final DownloadClickListener downloadClick;
	private final Handler resultHandler;
	private final ChatMessage saveItem;
	private final Handler progressHandler;
	
	DownloadThread(final DownloadClickListener downloadClick, Handler resultHandler,
			final ChatMessage saveItem, Handler progressHandler) {
		super();
		this.downloadClick = downloadClick;
		this.resultHandler = resultHandler;
		this.saveItem = saveItem;
		this.progressHandler = progressHandler;
	}

	@Override
	public final void run() {
		// Obtained before the try so that the success, failure and exception paths all send this
		// same message.
		Message msg = this.resultHandler.obtainMessage();
		try {
			// 并发数 +1
			downloadClick.adapter.downloadingCount = downloadClick.adapter.downloadingCount + 1;

			String filePath = downloadClick.adapter.appContext.downloadAudio(
					this.saveItem.getActId(), this.progressHandler, "mysound");
			
			if (!"".equals(filePath)) {
				msg.what = 1;
				msg.obj = filePath;
			} else {
				// 下载失败
				msg.what = 0;
				msg.obj = downloadClick.adapter.context
						.getResources().getString(R.string.download_error);
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
