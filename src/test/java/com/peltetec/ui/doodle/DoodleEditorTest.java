/*
 * Runs the doodle editor from the main screen through the random photo path. The game is won
 * against the photo owner, two pen strokes are drawn and one is undone, a filter and a prop are
 * added, and the result is published. The uploaded picture is then downloaded and scanned pixel by
 * pixel. The helpers idle the main looper after each tap so posted work runs before the next
 * assertion.
 */
package com.peltetec.ui.doodle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.model.WallListItem;
import com.peltetec.model.WorkBase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ApiClient;
import com.peltetec.widget.doodle.PaintView;
import com.peltetec.widget.doodle.gesture.TouchImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DoodleEditorTest extends AppTestCase {

	/**
	 * Taps btn_yfty and takes the latest popup, tapping once more if none is showing. It then taps
	 * popupItem in the popup and opens the next started activity as the editor. The one-element
	 * page array lets the lambda hand the fragment out.
	 */
	static DoodleActivity openFromMainScreen(int popupItem) {
		SlidingActivity main = open(SlidingActivity.class, loginWithSina(newCode()));
		Fragment[] page = new Fragment[1];
		waitFor("the exercise page", () -> (page[0] = main.getSupportFragmentManager().findFragmentByTag("ExerciseFragment")) != null
				&& page[0].getView() != null);
		View button = page[0].getView().findViewById(R.id.btn_yfty);
		button.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup == null || !popup.isShowing()) {
			button.performClick();
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		}
		popup.getContentView().findViewById(popupItem).performClick();
		return open(DoodleActivity.class, nextStarted("the doodle editor"));
	}

	/**
	 * xy holds x,y pairs: the first pair is the DOWN, each later pair a MOVE, and the last pair is
	 * repeated for the UP. Event times are offset by the index so they rise. For stroke(v, 100,
	 * 200, 300, 200) this gives DOWN (100,200) at t, MOVE (300,200) at t+2 and UP (300,200) at
	 * t+4. At least one pair is needed.
	 */
	static void stroke(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	static void click(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps publish and waits for the upload's toast. */
	static void publish(DoodleActivity doodle) {
		ShadowToast.reset();
		click(doodle, R.id.ib_share);
		assertEquals(doodle.getString(R.string.msg_upload_success), latestToast("the upload"));
	}

	/** The big picture of the newest work on the wall, which must be mine. */
	static Bitmap publishedPicture() throws Exception {
		// The wall's newest work must be this user's. Its work info then gives the big picture URL
		// to download.
		String me = AppContext.userSession.getUid();
		List<?> wall = ((AppContext) RuntimeEnvironment.getApplication()).getPhotoWall("1", "1").getWorks();
		WallListItem first = (WallListItem) wall.get(0);
		assertEquals(me, first.getUserId());
		List<?> mine = ((AppContext) RuntimeEnvironment.getApplication()).getWorkInfo(me, first.getWorkId(), "").getWorkBaseList();
		return new ApiClient().downloadBitmap(((WorkBase) mine.get(0)).getWorkInfo().getBigPicUrl());
	}

	static void confirm(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Plays the game to a win: each round the move that beats the photo owner's own move. */
	static void winGame(CaiquanActivity game, String mora) {
		// Each of the first three characters of mora is a digit used as an index here: '0' taps
		// iv_bu, '1' iv_quantou and '2' iv_jiandao. Three wins must show 3 in tv_sheng_num and
		// reveal iv_start, which ends the game.
		int[] beat = { R.id.iv_bu, R.id.iv_quantou, R.id.iv_jiandao };
		for (int i = 0; i < 3; i++) {
			click(game, beat[mora.charAt(i) - '0']);
		}
		assertEquals("3", ((android.widget.TextView) game.findViewById(R.id.tv_sheng_num)).getText().toString());
		assertEquals(View.VISIBLE, game.findViewById(R.id.iv_start).getVisibility());
		click(game, R.id.iv_start);
		assertTrue(game.isFinishing());
	}

	/**
	 * A colour counts as grey when red and green, and green and blue, each differ by less than 24.
	 * For example, (120, 130, 140) differs by 10 and 10 and passes.
	 */
	static boolean grey(int c) {
		return Math.abs(Color.red(c) - Color.green(c)) < 24 && Math.abs(Color.green(c) - Color.blue(c)) < 24;
	}

	@Test
	public void randomPhotoWinDrawFilterPropPublish() throws Exception {
		DoodleActivity doodle = openFromMainScreen(R.id.iv_yfty);
		CaiquanActivity game = open(CaiquanActivity.class, nextStarted("the game"));
		String owner = doodle.user.getUserId();
		// The editor has to have its picture before the game is played.
		waitFor("the picture", () -> doodle.paintBitmap != null);
		winGame(game, AppContext.getUserInfo(owner).getMora());

		PaintView pv = (PaintView) doodle.findViewById(R.id.pv);
		// Pen with colour 1 and weight 4 draws a line along y 200 from x 100 to 650. Colour 4
		// draws one along y 450, and ib_goback then undoes one of the two.
		click(doodle, R.id.ib_huabi);
		click(doodle, R.id.iv_yanse_1);
		click(doodle, R.id.iv_weight_4);
		stroke(pv, 100, 200, 300, 200, 500, 200, 650, 200);
		click(doodle, R.id.iv_yanse_4);
		stroke(pv, 100, 450, 300, 450, 500, 450, 650, 450);
		click(doodle, R.id.ib_goback);

		// The filter and prop tools each ask for confirmation first. The filter chosen is iv_lj2,
		// and the scan below expects it to leave the sampled columns grey.
		click(doodle, R.id.ib_lvjing);
		confirm(DialogInterface.BUTTON_POSITIVE);
		click(doodle, R.id.iv_lj2);

		click(doodle, R.id.ib_daoju);
		confirm(DialogInterface.BUTTON_POSITIVE);
		View typePager = doodle.findViewById(R.id.vp_daoju_type);
		GridView[] types = new GridView[1];
		// The prop type grid is created later, so the wait keeps looking for it. The first type
		// and its first item are picked, and a TouchImageView must then appear on the paint
		// layout.
		waitFor("the prop types", () -> (types[0] = find(typePager, GridView.class)) != null);
		types[0].performItemClick(null, 0, 0);
		GridView items = find(doodle.findViewById(R.id.vp_daoju), GridView.class);
		items.performItemClick(null, 0, 0);
		TouchImageView prop = find(doodle.findViewById(R.id.paintViewLayout), TouchImageView.class);
		assertNotNull(prop);

		publish(doodle);
		// Publishing from the random path starts another DoodleActivity with TUYA_TYPE 1.
		Intent next = nextStarted("the next random doodle");
		assertEquals(DoodleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("TUYA_TYPE"));

		Bitmap image = publishedPicture();
		int strokes = 0, props = 0;
		boolean dark = false;
		// Every pixel in columns 540 and 630 must be grey. dark flips whenever the red gap between
		// the two columns crosses 25, and strokes counts only the flips into dark. One band of
		// differing rows therefore counts 1.
		for (int y = 0; y < image.getHeight(); y++) {
			int c = image.getPixel(540, y), beside = image.getPixel(630, y);
			assertTrue("filtered grey at " + y, grey(c) && grey(beside));
			if (dark != Math.abs(Color.red(c) - Color.red(beside)) > 25 && (dark = !dark)) {
				strokes++;
			}
		}
		// Every fourth pixel in each direction counts toward props when red is above 200, green
		// above 160 and blue below 120. More than 50 such samples are expected.
		for (int y = 0; y < image.getHeight(); y += 4) {
			for (int x = 0; x < image.getWidth(); x += 4) {
				int c = image.getPixel(x, y);
				props += Color.red(c) > 200 && Color.green(c) > 160 && Color.blue(c) < 120 ? 1 : 0;
			}
		}
		assertEquals("strokes left after undo", 1, strokes);
		assertTrue("the yellow prop", props > 50);
	}
}
