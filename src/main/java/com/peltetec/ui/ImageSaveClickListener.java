/*
 * Handles the zoom dialog's buttons. Save writes the dialog's current bitmap as a JPEG into
 * AppConstants.picturesDir and broadcasts a media scan so the file shows up in the gallery. Close,
 * or a tap on the view switcher, finishes the current activity.
 */
package com.peltetec.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.R;
import com.peltetec.core.AppConstants;
import com.peltetec.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 图片点击保存事件
 */
final class ImageSaveClickListener implements View.OnClickListener {
	final ImageZoomDialog dialog;

	ImageSaveClickListener(ImageZoomDialog imagezoomdialog) {
		dialog = imagezoomdialog;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_save: {
				try {
					Context context = dialog;
					// The file name is the current local time, down to the millisecond field,
					// followed by .jpg.
					String filePath = AppConstants.picturesDir + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS").format(new Timestamp(System.currentTimeMillis())) + ".jpg";//照片保存路径
					Bitmap bitmap = dialog.bitmap;
					if (bitmap != null) {
						// 得到文件夹的路径
						String dirs = filePath.substring(0, filePath
								.lastIndexOf(File.separator));
						File file = new File(dirs);
						if (!file.exists()) {
							file.mkdirs();
						}
						// 文件
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(filePath));
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The bitmap is encoded at quality 100 into memory and then written in one
						// call; the finally block closes the file even when the write throws.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						byte[] bb = baos.toByteArray();
						try {
							bos.write(bb);
							bos.flush();
						} finally {
							bos.close();
						}
						// 发送广播,出现在gallery里面
						if (context != null) {
							Intent intent = new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri
									.fromFile(new File(
											filePath)));
							context.sendBroadcast(intent);
						}
					}
					ToastUtil.show(dialog, "保存成功!");
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.show(dialog, "保存失败!");
				}
			}
			break;
			case R.id.vs_imagezoomdialog:
			case R.id.btn_close:
				ActivityHelper.getInstance().finishCurrentActivity();
				break;
		}
	}
}
