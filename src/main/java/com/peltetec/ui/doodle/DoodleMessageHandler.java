/*
 * Serves three message codes for the doodle canvas on the handler's thread. Code 1 reloads the
 * base picture and stores the result as a step image, -1 shows the exception as a toast, and 0
 * either toasts text or starts a picture download. Any exception thrown while handling a message
 * is printed and swallowed.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.util.BitmapUtils;
import com.peltetec.util.ToastUtil;

/**
 * <p>
 * 涂鸦画布刷新、保存每一步以及提示消息的处理类
 * </p>
 * 
 */

final class DoodleMessageHandler extends Handler {
	final DoodleActivity activity;
	DoodleMessageHandler(final DoodleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		try {
			switch (msg.what) {

			// 显示画布
			case 1:
				this.activity.paintView.loadBitmap(BitmapUtils.copyBitmap(this.activity.drawBitmap));
				this.activity.paintView.clear();

				// The capture runs after loadBitmap and clear, so the saved step image shows the
				// canvas in that state; it is written only when the first entry is not "false".
				final String StepPath[] = this.activity.prepareSavePath();
				if (!"false".equals(StepPath[0])) {
					// 把每一步涂鸦的图片都保存起来
					this.activity.paintBitmap = this.activity.paintView.captureBitmap();
					BitmapUtils.saveBitmap(StepPath[1], this.activity.paintBitmap);
				}

				break;

				// 发生异常
			case -1:
				((AppException) msg.obj).showToast(this.activity);
				break;

				// 正常返回的情况
			case 0:
				// With arg1 0, a toast is shown. Any other arg1 downloads the picture at obj
				// and reports back to errorHandler.
				if (msg.arg1 == 0)
				{
					ToastUtil.show(this.activity, msg.obj.toString());
				}
				else
				{
					DoodleActivity.downloadDrawImage(this.activity, String.valueOf(msg.obj), this.activity.errorHandler);//错误处理
				}
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
