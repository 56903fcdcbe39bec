/*
 * Handles the one result message of a DownloadThread on the thread that created this handler. It
 * first lowers the adapter's downloadingCount, then updates the row. what 1 swaps the download
 * layout for the play layout, marks the item downloaded with the returned path and sets the play
 * icon. what 0 shows the error text, and what -1 shows the AppException's toast.
 */
package com.peltetec.listen;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.peltetec.AppException;
import com.peltetec.model.ChatMessage;
import com.peltetec.util.ToastUtil;
import com.peltetec.ui.R;

/**
 * 下载处理
 */
final class DownloadResultHandler extends Handler {
	final DownloadClickListener downloadClick;
	private final RelativeLayout downloadLayout;
	private final RelativeLayout playLayout;
	private final int position;
	private final ImageButton playButton;

	DownloadResultHandler(DownloadClickListener downloadClick, RelativeLayout downloadLayout,
			RelativeLayout playLayout, int position, ImageButton playButton) {
		super();
		this.downloadClick = downloadClick;
		this.downloadLayout = downloadLayout;
		this.playLayout = playLayout;
		this.position = position;
		this.playButton = playButton;
	}

	@Override
	public final void handleMessage(Message msg) {

		// 下载结束后，下载并发的个数先递减
		if (downloadClick.adapter.downloadingCount.intValue() == 0) {
			// Clamped at zero: a result that arrives with the count already 0 leaves it at 0
			// rather than -1.
			downloadClick.adapter.downloadingCount = 0;
		} else {
			downloadClick.adapter.downloadingCount = downloadClick.adapter.downloadingCount.intValue() - 1;
		}

		// 下载事件处理
		switch (msg.what) {
			case 1 : // 下载完成
				// The item is found by the position captured at bind time. Storing the state and
				// path in the list lets later getView calls show the play controls.
				this.downloadLayout.setVisibility(View.GONE);
				this.playLayout.setVisibility(View.VISIBLE);
				// 更新本地数据
				((ChatMessage) downloadClick.adapter.items.get(this.position))
						.setDownloadState("1");
				// 更新媒体文件路径
				((ChatMessage) downloadClick.adapter.items.get(this.position))
						.setFilePath(String.valueOf(msg.obj));

				// 播放
				this.playButton.setBackgroundResource(R.drawable.com_ico_pause1);
				break;
			case 0 : // 下载错误
				ToastUtil.show(downloadClick.adapter.context, msg.obj.toString());
				break;
			case -1 :
				((AppException) msg.obj).showToast(downloadClick.adapter.context);
				break;
		}
	}
}
