/*
 * Starts a download for one row when its download button is tapped. It does so only while the
 * adapter's downloadingCount is below maxConcurrentDownloads. When allowed, it pairs a
 * DownloadResultHandler for the row's layouts and play button with the row's progress handler in a
 * new DownloadThread. The check runs under a lock on the count object, but the thread, not this
 * method, raises the count.
 */
package com.peltetec.listen;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.peltetec.model.ChatMessage;

/**
 * 下载点击事件
 */
final class DownloadClickListener implements View.OnClickListener {
	final MyListenAdapter adapter;
	private final RelativeLayout downloadLayout;
	private final RelativeLayout playLayout;
	private final int position;
	private final ImageButton playButton;
	private final ChatMessage saveItem;
	private final Handler progressHandler;

	DownloadClickListener(MyListenAdapter adapter, RelativeLayout downloadLayout,
			RelativeLayout playLayout, int position, ImageButton playButton,
			ChatMessage saveItem, Handler progressHandler) {
		this.adapter = adapter;
		this.downloadLayout = downloadLayout;
		this.playLayout = playLayout;
		this.position = position;
		this.playButton = playButton;
		this.saveItem = saveItem;
		this.progressHandler = progressHandler;
	}

	@Override
	public final void onClick(View v) {
		try {

			synchronized (this.adapter.downloadingCount) {
				// Example: with maxConcurrentDownloads 2 and two downloads counted, the tap only
				// logs and nothing starts. The user must tap again later.
				if (this.adapter.downloadingCount.intValue() >= this.adapter.maxConcurrentDownloads) {
					// 达到并发数上限，不启动下载
					System.out.println("稍后加载NUM="
							+ String.valueOf(this.adapter.downloadingCount));
				} else {
					// 处理下载完成事件
					Handler downloadDoneHandler = new DownloadResultHandler(this,
							this.downloadLayout, this.playLayout, this.position,
							this.playButton);

					DownloadThread downloader = new DownloadThread(this, downloadDoneHandler,
							this.saveItem, this.progressHandler);
					downloader.start();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
