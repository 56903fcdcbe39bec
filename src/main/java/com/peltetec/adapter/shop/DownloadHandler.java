/*
 * Handles DownloadThread's result on the handler's thread. On success it starts SaveRecordThread
 * to store the download, which reports to an UpdateHandler for the same row; on failure it shows a
 * toast.
 */
package com.peltetec.adapter.shop;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.prop.MyPropInfoActivity;
import com.peltetec.util.ToastUtil;

final class DownloadHandler extends Handler {

	final DownloadClickListener clickListener;
	private final int position;
	private final String propId;
	private final String propType;
	private final String isBuy;
	private final String imageUrl;
	
	DownloadHandler(DownloadClickListener clickListener, int position
			, String propId, String propType, String isBuy, String imageUrl) {
		this.clickListener = clickListener;
		this.position = position;
		this.propId = propId;
		this.propType = propType;
		this.isBuy = isBuy;
		this.imageUrl = imageUrl;
	}

	/**
	 * Dialog 0, opened by DownloadClickListener, is removed after every message, including a what
	 * value other than 1, 0 or -1.
	 */
	public final void handleMessage(Message msg) {

		if (msg.what == 1) {

			UpdateHandler handler = new UpdateHandler(this, position);
			new SaveRecordThread(this, propId, propType, isBuy, imageUrl, handler).start();
		
		} else if (msg.what == 0) {

			// For what 0, obj carries the error message string.
			ToastUtil.show(clickListener.adapter.context, msg.obj.toString());
		} else if (msg.what == -1) {

			AppException e = (AppException) msg.obj;
			e.showToast(clickListener.adapter.context);
		}

		((MyPropInfoActivity)clickListener.adapter.context).removeDialog(0);
	}

}
