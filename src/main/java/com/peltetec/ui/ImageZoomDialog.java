/*
 * A full-screen picture viewer. initData starts ImageLoadThread for the "img_url" extra, with an
 * ImageLoadHandler that carries the load-error text, and ImageZoomTouchListener handles touches on
 * the picture. fitImage sets the starting scale, and adjustMatrix then centres or pins the picture
 * and applies matrix to the view.
 */
package com.peltetec.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.peltetec.ui.base.BaseActivity;

/**
 * 大图查看: loads the picture of extra "img_url", then lets it be dragged, zoomed and saved.
 */
public class ImageZoomDialog extends BaseActivity {
	Bitmap bitmap = null;
	ImageView imageView = null;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	int mode = 0;
	float scale = 1f;
	ViewSwitcher viewSwitcher = null;
	View saveButton = null;
	private View closeButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.image_zoom_dialog);
	}

	@Override
	protected final void initViews() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.vs_imagezoomdialog);
		imageView = (ImageView) findViewById(R.id.iv_imagezoom);
		saveButton = findViewById(R.id.btn_save);
		closeButton = findViewById(R.id.btn_close);
	}

	@Override
	protected final void initData() {
		new ImageLoadThread(this, new ImageLoadHandler(this, getString(R.string.img_load_error)), getIntent().getStringExtra("img_url")).start();
	}

	@Override
	protected final void initEvents() {
		View.OnClickListener clickListener = new ImageSaveClickListener(this);
		saveButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		viewSwitcher.setOnClickListener(clickListener);
		imageView.setOnTouchListener(new ImageZoomTouchListener(this));
	}

	/**
	 * Scales the picture down to fit the screen.
	 */
	final void fitImage() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Takes the smaller of the two screen-to-bitmap ratios and caps it at 1, so a picture is
		// only ever shrunk. A 2000x1000 bitmap on a 1080x1920 screen gets min(0.54, 1.92) = 0.54,
		// while a 500x400 one stays at 1. The bitmap must already be loaded here.
		float fit = Math.min(1f, Math.min((float) dm.widthPixels / bitmap.getWidth(), (float) dm.heightPixels / bitmap.getHeight()));
		// setScale replaces any earlier translation or zoom, so this resets the whole transform.
		matrix.setScale(fit, fit);
	}

	/**
	 * Centres the picture where it is smaller than the screen, else keeps its edges on screen.
	 */
	final void adjustMatrix() {
		if (bitmap == null) {
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Maps the bitmap's bounds through the current matrix to find where the picture lands on
		// screen.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(offset(rect.left, rect.right, dm.widthPixels), offset(rect.top, rect.bottom, dm.heightPixels));
		imageView.setImageMatrix(matrix);
	}

	/**
	 * Finds the shift along one axis. Content smaller than the screen is centred; larger content
	 * is pulled so no gap shows at either edge. With size 1080, a span of 0..540 gives
	 * (1080-540)/2 = 270, a span of 100..2100 gives -100, and a span of -1500..500 gives 1080-500
	 * = 580.
	 */
	private static float offset(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// The distance between the first two pointers, so the event must carry at least two.
		return (float) Math.sqrt(x * x + y * y);
	}

	static void computeMidPoint(PointF point, MotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}
}
