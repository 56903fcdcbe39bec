/*
 * Static helpers that turn URIs into file paths and that load, save and scale bitmaps from plain
 * files, the app's private files directory or resources.
 */
package com.peltetec.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapLoader {

	public static String getPathFromUri(Uri uri) {
		// Only file URIs give a path here; content URIs and every other scheme give null.
		return "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}

	public static String getPathFromUri(Context context, Uri uri) {
		String path = null;
		// Asks the content resolver for the media DATA column; a null cursor or an empty result
		// gives null.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Decodes a file of the app's files directory.
	 */
	public static Bitmap load(Context context, String fileName) {
		return BitmapFactory.decodeFile(context.getFilesDir() + File.separator + fileName);
	}

	public static void save(Context context, String fileName, Bitmap bitmap) throws IOException {
		// MODE_PRIVATE overwrites an existing file of the same name, and load reads it back by
		// that name.
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap fromResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Scales to fit inside width x height, keeping the aspect ratio.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// The smaller ratio bounds both sides: 400x200 fitted into 100x100 gives scale 0.25 and a
		// 100x50 result.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// Each side is at least 1, so a very thin bitmap never scales to zero width or height.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
