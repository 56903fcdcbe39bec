/*
 * Tests the tools of DoodleActivity on a blank picture by reading pixels back from
 * PaintView.captureBitmap. blankDoodle opens the editor without a game in front of it, and
 * DoodleShareTest uses it too. thickness and orangeRow measure strokes in column 400, which every
 * horizontal stroke here crosses. The tests cover pen width, colour, undo and clear; the filters
 * and the 640x640 published picture; placing and discarding a prop; a camera photo taken through
 * two result requests; and leaving the editor with or without unsaved strokes.
 */
package com.peltetec.ui.doodle;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.widget.doodle.PaintView;
import com.peltetec.widget.doodle.gesture.TouchImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import static com.peltetec.ui.doodle.DoodleEditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DoodleToolsTest extends com.peltetec.AppTestCase {

	/**
	 * Opens the blank-picture editor from the main screen and waits for its bitmap. No activity
	 * may be started, since a new doodle has no game in front of it.
	 */
	static DoodleActivity blankDoodle() {
		DoodleActivity doodle = openFromMainScreen(R.id.iv_bbty);
		waitFor("the blank picture", () -> doodle.paintBitmap != null);
		assertNull("no game for a new doodle", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		return doodle;
	}

	/** Rows of the colour at column x around row y. */
	static int thickness(Bitmap b, int x, int y, int colour) {
		// Counts exact colour matches over the 60 rows from y-30 to y+29, so y must lie at least
		// 30 pixels inside the bitmap. Edge pixels in any other shade are not counted.
		int n = 0;
		for (int i = y - 30; i < y + 30; i++) {
			n += b.getPixel(x, i) == colour ? 1 : 0;
		}
		return n;
	}

	@Test
	public void penColoursWidthsUndoClear() {
		DoodleActivity doodle = blankDoodle();
		PaintView pv = (PaintView) doodle.findViewById(R.id.pv);
		// The untouched background is sampled before drawing, because undo and clear must bring it
		// back.
		int base = pv.captureBitmap().getPixel(400, 300);
		int orange = doodle.getResources().getColor(R.color.shouhui_yanse_3), blue = doodle.getResources().getColor(R.color.shouhui_yanse_6);
		click(doodle, R.id.ib_huabi);
		click(doodle, R.id.iv_pen_weight);
		click(doodle, R.id.iv_weight_1);
		click(doodle, R.id.iv_yanse_3);
		// Every stroke runs from x 100 to 650, so column 400 lies on both lines.
		stroke(pv, 100, 300, 300, 300, 500, 300, 650, 300);
		click(doodle, R.id.iv_weight_4);
		click(doodle, R.id.iv_yanse_6);
		stroke(pv, 100, 600, 300, 600, 500, 600, 650, 600);
		Bitmap drawn = pv.captureBitmap();
		int thin = thickness(drawn, 400, 300, orange), thick = thickness(drawn, 400, 600, blue);
		// Width 1 must give about 5 rows and width 4 about 15, with a margin of two or three rows
		// either way.
		assertTrue("thin orange line " + thin, thin >= 3 && thin <= 7);
		assertTrue("thick blue line " + thick, thick >= 12 && thick <= 18);

		// Undo takes back only the last stroke: the blue line is gone and the orange one stays.
		click(doodle, R.id.ib_goback);
		Bitmap undone = pv.captureBitmap();
		assertEquals(orange, undone.getPixel(400, 300));
		assertEquals(base, undone.getPixel(400, 600));

		click(doodle, R.id.ib_clear);
		assertEquals(base, pv.captureBitmap().getPixel(400, 300));
	}

	@Test
	public void filtersApplyToTheCommittedPicture() throws Exception {
		DoodleActivity doodle = blankDoodle();
		PaintView pv = (PaintView) doodle.findViewById(R.id.pv);
		int orange = doodle.getResources().getColor(R.color.shouhui_yanse_3);
		click(doodle, R.id.ib_huabi);
		click(doodle, R.id.iv_yanse_3);
		stroke(pv, 100, 300, 300, 300, 500, 300, 650, 300);
		click(doodle, R.id.ib_lvjing);
		// Choosing filters while a stroke is pending asks first; accepting puts the stroke into
		// the picture that the filters work on.
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertEquals("the stroke keeps its place", 300, orangeRow(pv.captureBitmap()), 6);
		click(doodle, R.id.iv_lj1);
		// iv_lj1 gives the reference colour. Each of the eight other filters must change the
		// pixel, and choosing iv_lj1 again must restore it exactly.
		int y = orangeRow(pv.captureBitmap()), original = pv.captureBitmap().getPixel(400, y);
		int[] filters = { R.id.iv_lj2, R.id.iv_lj3, R.id.iv_lj4, R.id.iv_lj5, R.id.iv_lj6, R.id.iv_lj7, R.id.iv_lj8, R.id.iv_lj9 };
		for (int f : filters) {
			click(doodle, f);
			assertNotEquals("filter " + doodle.getResources().getResourceEntryName(f), original, pv.captureBitmap().getPixel(400, y));
		}
		click(doodle, R.id.iv_lj1);
		assertEquals(original, pv.captureBitmap().getPixel(400, y));
		publish(doodle);
		Bitmap work = publishedPicture();
		assertEquals(640, work.getWidth());
		assertEquals(640, work.getHeight());
		// The expected row scales 300 by 640/720, which is 266 in integer arithmetic, with six
		// rows of tolerance; a squashed picture would move the stroke further than that.
		assertEquals("not squashed", 300 * 640 / 720, orangeRow(work), 6);
	}

	/**
	 * Scans column 400 from the top, so it returns the upper edge of the first stroke whose pixel
	 * has red above 200 and blue below 80. It returns -1 when no pixel matches.
	 */
	static int orangeRow(Bitmap b) {
		for (int y = 0; y < b.getHeight(); y++) {
			int c = b.getPixel(400, y);
			if (Color.red(c) > 200 && Color.blue(c) < 80) {
				return y;
			}
		}
		return -1;
	}

	@Test
	public void propPlacedThenBackThenDiscardedOnModeSwitch() {
		DoodleActivity doodle = blankDoodle();
		click(doodle, R.id.ib_daoju);
		GridView[] types = new GridView[1];
		waitFor("the prop types", () -> (types[0] = find(doodle.findViewById(R.id.vp_daoju_type), GridView.class)) != null);
		// There are two prop types; the second holds three props, and the third of those is placed
		// on the canvas as a TouchImageView.
		assertEquals(2, types[0].getAdapter().getCount());
		types[0].performItemClick(null, 1, 1);
		GridView items = find(doodle.findViewById(R.id.vp_daoju), GridView.class);
		assertEquals(3, items.getAdapter().getCount());
		items.performItemClick(null, 2, 2);
		View layout = doodle.findViewById(R.id.paintViewLayout);
		TouchImageView prop = find(layout, TouchImageView.class);
		assertNotNull(prop);
		assertEquals(View.VISIBLE, doodle.findViewById(R.id.rl_daoju_goback).getVisibility());

		// Going back from a placed prop returns to the drawer and the prop list while the prop
		// stays on the canvas.
		click(doodle, R.id.ib_daoju_goback);
		assertEquals(View.VISIBLE, doodle.findViewById(R.id.slidingdrawer).getVisibility());
		assertEquals(View.VISIBLE, doodle.findViewById(R.id.ll_daoju).getVisibility());

		click(doodle, R.id.ib_huabi);
		// Switching to the pen asks what to do with the prop, and the negative answer removes it.
		confirm(DialogInterface.BUTTON_NEGATIVE);
		assertNull(find(layout, TouchImageView.class));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		click(doodle, R.id.ib_lvjing);
		// With the prop discarded, the filter button must open no further confirmation, so the
		// latest dialog is still the old one.
		assertSame("nothing pending after discarding", asked, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The camera and the crop write the picture where the editor asked for it. */
	@Test
	public void cameraPhotoBecomesTheNewPicture() throws Exception {
		DoodleActivity doodle = blankDoodle();
		click(doodle, R.id.ib_choose);
		assertEquals(View.VISIBLE, doodle.findViewById(R.id.fl_filter).getVisibility());
		click(doodle, R.id.iv_paizhao);
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(30, 120, 200));
		// The editor asks first with request code 1 and then with 3. Each time, the test writes
		// the photo to the EXTRA_OUTPUT path that the intent names and returns RESULT_OK.
		for (int request : new int[] { 1, 3 }) {
			ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
			// getNextStartedActivityForResult removes each request it returns, so the loop drops
			// any request with another code until the expected one appears.
			waitFor("request " + request, () -> (asked[0] = shadowOf(doodle).getNextStartedActivityForResult()) != null && asked[0].requestCode == request);
			ShadowActivity.IntentForResult next = asked[0];
			try (FileOutputStream out = new FileOutputStream(((Uri) next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
				photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
			shadowOf(doodle).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
		}
		PaintView pv = (PaintView) doodle.findViewById(R.id.pv);
		// The photo's blue channel is 200, so a value above 180 shows the photo reached the canvas
		// despite JPEG loss.
		waitFor("the photo on the canvas", () -> Color.blue(pv.captureBitmap().getPixel(100, 100)) > 180);
	}

	@Test
	public void leaveWithPendingChangesOrNone() {
		DoodleActivity idle = blankDoodle();
		click(idle, R.id.back);
		assertTrue("nothing pending: the editor closes", idle.isFinishing());

		DoodleActivity doodle = blankDoodle();
		stroke(doodle.findViewById(R.id.pv), 100, 300, 300, 300, 500, 300);
		// With a stroke pending, back asks for confirmation; accepting leads to the main screen on
		// CenterFragment and closes the editor.
		click(doodle, R.id.back);
		confirm(DialogInterface.BUTTON_POSITIVE);
		Intent home = nextStarted("the main screen");
		assertEquals(SlidingActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("CenterFragment", home.getStringExtra("FRAGMENT_TYP"));
		assertTrue(doodle.isFinishing());
	}
}
