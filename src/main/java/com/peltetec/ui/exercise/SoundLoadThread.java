/*
 * Runs the download off the UI thread and reports to the handler it was given. The file name is
 * the last segment of the URL, so two URLs that end the same share one cached file.
 */
package com.peltetec.ui.exercise;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.peltetec.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the exercise sound to /.doodle/.Sound/ (kept if it exists) and posts what 1 with the
 * local path, or -1 on IOException.
 */
final class SoundLoadThread extends Thread {
	final ExerciseDetailActivity activity;
	private final Handler handler;
	private final String url;

	SoundLoadThread(ExerciseDetailActivity activity, Handler handler, String url) {
		this.activity = activity;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public final void run() {
		// Obtained before any work, so the one message is sent on every path, whether the download
		// succeeds or fails.
		Message msg = handler.obtainMessage();
		File dir = new File(Environment.getExternalStorageDirectory() + "/.doodle/.Sound/");
		dir.mkdirs();
		PathUtils.createNomediaDir();
		File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
		try {
			if (!file.exists()) {
				// Data goes to a .part file first and is renamed only after a full copy. An
				// interrupted download therefore never leaves a file that the exists check would
				// take as complete.
				File part = new File(file.getPath() + ".part");
				InputStream in = new URL(url).openStream();
				try {
					FileOutputStream out = new FileOutputStream(part);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} catch (IOException e) {
					part.delete();
					throw e;
				} finally {
					in.close();
				}
				part.renameTo(file);
			}
			msg.what = 1;
			msg.obj = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = -1;
		}
		msg.sendToTarget();
	}
}
