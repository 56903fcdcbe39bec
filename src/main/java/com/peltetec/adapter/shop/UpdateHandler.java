/*
 * Updates the row after SaveRecordThread finishes. On message 1 it marks the Prop at the captured
 * position as downloaded, swaps the icon on the adapter's last-bound holder and refreshes the
 * list; on message 0 it shows the not-downloaded icon.
 */
package com.peltetec.adapter.shop;

import android.os.Handler;
import android.os.Message;

import com.peltetec.model.Prop;
import com.peltetec.ui.R;

final class UpdateHandler extends Handler {

	final DownloadHandler downloadHandler;
	private final int position;
	
	UpdateHandler(DownloadHandler downloadHandler, int position) {
		this.downloadHandler = downloadHandler;
		this.position = position;
	}
	
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			Prop item = (Prop) this.downloadHandler.clickListener.adapter.items.get(position);
			item.setDownloaded(true);
			this.downloadHandler.clickListener.adapter.holder.downloadIcon.setBackgroundResource(R.drawable.com_ico_0115);
			// notifyDataSetChanged rebinds every visible row, so each icon then follows its Prop's
			// downloaded flag.
			this.downloadHandler.clickListener.adapter.notifyDataSetChanged();
		break;
		case 0:
			this.downloadHandler.clickListener.adapter.holder.downloadIcon.setBackgroundResource(R.drawable.com_ico_0114);
		break;
		}
	}

}
