/*
 * Updates one row's download widgets from progress messages. DownloadThread passes this handler to
 * AppContext.downloadAudio. what selects the action, and arg1 carries a percentage.
 */
package com.peltetec.listen;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下载进度处理
 */
final class DownloadProgressHandler extends Handler {
	final MyListenAdapter adapter;
	private final TextView progressText;
	private final RelativeLayout downloadLayout;
	private final RelativeLayout playLayout;

	DownloadProgressHandler(MyListenAdapter adapter, TextView progressText,
			RelativeLayout downloadLayout, RelativeLayout playLayout) {
		super();
		this.adapter = adapter;
		this.progressText = progressText;
		this.downloadLayout = downloadLayout;
		this.playLayout = playLayout;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// what -1 hides the percentage text but leaves the download layout visible.
			case -1 :
				// 取消进度条
				this.progressText.setVisibility(View.GONE);
				break;
			case 0 : // 正在下载
			case 1 : // 下载完成
				// 下载完成
				if (msg.arg1 == 100) {
					// At arg1 100, whether what is 0 or 1, the row swaps its download controls for
					// its play controls. Any other value, such as 42, shows "42%".
					this.downloadLayout.setVisibility(View.GONE);
					this.playLayout.setVisibility(View.VISIBLE);
				} else {
					// 输出百分比
					this.progressText.setText(String.valueOf(msg.arg1) + "%");
					this.progressText.setVisibility(View.VISIBLE);
				}
				break;
			case 2 : // 下载结束
				// what 2 writes the final percentage and switches to the play controls whatever
				// arg1 is.
				this.progressText.setText(String.valueOf(msg.arg1) + "%");
				this.downloadLayout.setVisibility(View.GONE);
				this.playLayout.setVisibility(View.VISIBLE);
		}
	}
}
