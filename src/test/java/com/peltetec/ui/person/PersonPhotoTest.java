/*
 * Covers the album from both sides. The upload helper plays the picker, camera, crop and upload
 * round trip by answering each activity-for-result by hand, and returns the album the upload
 * reopens. The main test fills A's empty album, sets an avatar, pinches and pans the big-image
 * viewer, saves it, and deletes a photo. B then opens A's album, where delete is hidden and doodle
 * and report carry A's id. The other tests cover an empty album of another user and paging that
 * loads photos at either edge.
 */
package com.peltetec.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peltetec.AppContext;
import com.peltetec.core.AppConstants;
import com.peltetec.model.DoodleParams;
import com.peltetec.model.PersonPhoto;
import com.peltetec.ui.ImageZoomDialog;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.ui.work.WorkReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo album: my own (upload, set as avatar, delete, the big-image viewer) and another user's (doodle, report). */
public class PersonPhotoTest extends PersonTestCase {

	/**
	 * The ll_load view being GONE is taken as the sign that the photo request has finished.
	 */
	static PhotoInfoActivity loaded(PhotoInfoActivity album) {
		waitFor("the photos", () -> album.findViewById(R.id.ll_load).getVisibility() == View.GONE);
		return album;
	}

	// btn_photo, the album (0) or the camera (1), the crop, the upload; returns the album it reopens
	static PhotoInfoActivity upload(PhotoInfoActivity album, File picture, int source) throws Exception {
		// Drains earlier for-result starts, so the next one read is the picker this click opens.
		while (shadowOf(album).getNextStartedActivityForResult() != null) {
		}
		album.findViewById(R.id.btn_photo).performClick();
		// Item 0 of the source dialog is the album and item 1 is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
		if (source == 1) {
			// The camera writes to the EXTRA_OUTPUT file it was given and returns no data, so the
			// picture is copied there first and the result intent is null.
			Files.copy(picture.toPath(), new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		}
		shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, source == 1 ? null : new Intent().setData(Uri.fromFile(picture)));
		// A one-element array lets the lambda hand the crop request back out of waitFor.
		ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
		waitFor("the crop", () -> (crop[0] = shadowOf(album).getNextStartedActivityForResult()) != null);
		assertEquals("com.android.camera.action.CROP", crop[0].intent.getAction());
		Uri out = crop[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop's output file must hold an image before the crop result arrives, because the
		// upload reads that file.
		Files.copy(picture.toPath(), new File(out.getPath()).toPath());
		// Drains started activities so that nextStarted returns the album reopened by this upload.
		while (shadowOf(album.getApplication()).getNextStartedActivity() != null) {
		}
		// Resets toasts so that latestToast reads the upload's own message.
		org.robolectric.shadows.ShadowToast.reset();
		shadowOf(album).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent());
		Intent reopened = nextStarted("the album again");
		assertEquals(album.getString(R.string.msg_upload_success), latestToast("the upload"));
		return loaded(open(PhotoInfoActivity.class, reopened));
	}

	/**
	 * Copies the image matrix into the nine-value array that Matrix.MSCALE_X and MTRANS_X index.
	 */
	static float[] matrix(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	/**
	 * Builds one multi-pointer event from x,y pairs, with pointer ids 0, 1 and so on. For example
	 * (150,600,550,600) gives two pointers 400 px apart. The y value is set through the field and
	 * x through setAxisValue, and both land on the same coordinates.
	 */
	static void touch(View view, int action, float... xy) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[props.length];
		for (int i = 0; i < props.length; i++) {
			(props[i] = new MotionEvent.PointerProperties()).id = i;
			(coords[i] = new MotionEvent.PointerCoords()).setAxisValue(MotionEvent.AXIS_X, xy[2 * i]);
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * The photo under the pager's current page, which is the one set-avatar and delete act on.
	 */
	static PersonPhoto shown(PhotoInfoActivity album) {
		return (PersonPhoto) album.photos.get(album.viewPager.getCurrentItem());
	}

	@Test
	public void myAlbumUploadAvatarDeleteAndViewerThenAnothersAlbum() throws Exception {
		String codeA = newCode();
		SlidingActivity mainA = mainScreen(codeA);
		String uidA = uid();
		PhotoInfoActivity album = loaded(fromMyPage(mainA, R.id.btn_xiangce, PhotoInfoActivity.class));
		// ll_tishi is the empty-album prompt, shown before any upload.
		assertEquals(View.VISIBLE, album.findViewById(R.id.ll_tishi).getVisibility()); // empty
		album = upload(album, png(album, "red", Color.RED), 0);
		album = upload(album, png(album, "green", Color.GREEN), 1);
		assertEquals(2, album.viewPager.getAdapter().getCount());

		// The first tap on set-avatar makes the shown photo the avatar and gives that toast. After
		// the album reopens, the same photo reports isAvatar "1" and a second tap gives the
		// already-avatar toast.
		assertEquals(album.getString(R.string.msg_upload_fist_success), toastOf(album.findViewById(R.id.ib_set_avatar)));
		String avatarId = shown(album).getId();
		album = loaded(fromMyPage(mainA, R.id.btn_xiangce, PhotoInfoActivity.class));
		assertEquals(avatarId, shown(album).getId());
		assertEquals("1", shown(album).getIsAvatar());
		assertEquals(album.getString(R.string.msg_avatar_yes), toastOf(album.findViewById(R.id.ib_set_avatar)));
		assertTrue(AppContext.getUserInfo("").getHeadSmall().endsWith("_s.jpg"));

		// the big-image viewer: the photo's big image, saved to Pictures
		ImageZoomDialog viewer = tapOpen(album.viewPager.getChildAt(0).findViewById(R.id.iv_photo), ImageZoomDialog.class);
		View save = viewer.findViewById(R.id.btn_save);
		waitFor("the big image", () -> save.getVisibility() == View.VISIBLE);
		ImageView image = viewer.findViewById(R.id.iv_imagezoom);
		float[] fit = matrix(image);
		touch(image, MotionEvent.ACTION_DOWN, 300, 600);
		// The second pointer goes down 100 px from the first. The move spreads the two to 400 px
		// apart, so the scale grows 400 / 100 = 4 times the fit scale.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 600, 400, 600);
		touch(image, MotionEvent.ACTION_MOVE, 150, 600, 550, 600);
		touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 600, 550, 600);
		touch(image, MotionEvent.ACTION_UP, 150, 600);
		assertEquals(fit[Matrix.MSCALE_X] * 4, matrix(image)[Matrix.MSCALE_X], 0.01f);
		float x = matrix(image)[Matrix.MTRANS_X];
		// A one-finger drag of 50 px to the left shifts the zoomed image's translation by -50.
		touch(image, MotionEvent.ACTION_DOWN, 300, 600);
		touch(image, MotionEvent.ACTION_MOVE, 250, 600);
		touch(image, MotionEvent.ACTION_UP, 250, 600);
		assertEquals(x - 50, matrix(image)[Matrix.MTRANS_X], 0.01f);
		// Counts the files in the Pictures folder before the save; the folder may not exist yet.
		int saved = new File(AppConstants.picturesDir).exists() ? new File(AppConstants.picturesDir).list().length : 0;
		assertEquals("保存成功!", toastOf(save));
		assertEquals(saved + 1, new File(AppConstants.picturesDir).list().length);

		PhotoInfoActivity mine = album;
		album.findViewById(R.id.ib_del).performClick();
		// Delete asks first, and the dialog's positive button performs it.
		assertEquals(album.getString(R.string.msg_delete_success), toastOf(dialogOk()));
		waitFor("one photo left", () -> mine.viewPager.getAdapter().getCount() == 1);
		// Publishing a work puts A on the wall for B's profileFromWall.
		publishWork(mainA);

		// another user's album: doodle on the photo, report it
		SlidingActivity mainB = mainScreen(newCode());
		PhotoInfoActivity theirs = loaded(tapOpen(profileFromWall(mainB).findViewById(R.id.btn_xiangce), PhotoInfoActivity.class));
		// On another user's album the delete button is hidden.
		assertEquals(View.GONE, theirs.findViewById(R.id.ib_del).getVisibility());
		Intent doodle = tap(theirs.findViewById(R.id.btn_start));
		assertEquals(DoodleActivity.class.getName(), doodle.getComponent().getClassName());
		assertEquals("2", doodle.getStringExtra("TUYA_TYPE"));
		assertEquals(uidA, ((DoodleParams) doodle.getSerializableExtra("RNADUSER")).getUserId());
		WorkReportActivity report = tapOpen(theirs.findViewById(R.id.ib_report), WorkReportActivity.class);
		assertEquals("0", report.getIntent().getStringExtra("TYPE"));
		assertEquals(uidA, report.getIntent().getStringExtra("TOUID"));
	}

	@Test
	public void anothersEmptyAlbumOpensNoDoodle() throws Exception {
		publishWork(mainScreen(newCode()));
		PhotoInfoActivity theirs = loaded(tapOpen(profileFromWall(mainScreen(newCode())).findViewById(R.id.btn_xiangce), PhotoInfoActivity.class));
		assertEquals(View.VISIBLE, theirs.findViewById(R.id.ll_tishi).getVisibility());
		while (shadowOf(theirs.getApplication()).getNextStartedActivity() != null) {
		}
		theirs.findViewById(R.id.btn_start).performClick();
		assertNull(shadowOf(theirs.getApplication()).getNextStartedActivity());
	}

	@Test
	public void albumPagesAtBothEdges() throws Exception {
		SlidingActivity main = mainScreen(newCode());
		File picture = png(main, "blue", Color.BLUE);
		// Twelve uploads through AppContext directly, so there are more than the first page of
		// ten.
		for (int i = 0; i < 12; i++) {
			assertTrue(AppContext.uploadPhoto("0", picture, picture).getRes().isOk());
		}
		PhotoInfoActivity album = loaded(fromMyPage(main, R.id.btn_xiangce, PhotoInfoActivity.class));
		assertEquals(10, album.photos.size());
		album.viewPager.setCurrentItem(7);
		// Reports a drag on page 7 that moves toward the last loaded page, and this brings in the
		// two later photos (10 + 2 = 12).
		drag(album, 7, 10, 20);
		waitFor("the later photos", () -> album.photos.size() == 12);
		// The photo at index 9 is taken as the anchor the reopened album should centre on.
		String anchor = ((PersonPhoto) album.photos.get(9)).getId();

		// an upload reopens the album at the photo last paged from; earlier ones come in at the left edge
		PhotoInfoActivity again = upload(album, picture, 0);
		// The reopened album starts from the anchor and holds only 3 photos, so the earlier ones
		// are not loaded yet.
		assertEquals(3, again.photos.size());
		assertEquals(anchor, shown(again).getId());
		// A drag at position 0 with zero offsets is the left-edge pull that loads earlier photos:
		// 3 + 10 = 13.
		drag(again, 0, 0, 0, 0, 0);
		waitFor("the earlier photos", () -> again.photos.size() == 13);
		assertEquals(anchor, shown(again).getId());
		// Ten photos were inserted before the anchor, so it moves from index 0 to index 10 and
		// stays on screen.
		assertEquals(10, again.viewPager.getCurrentItem());
	}
}
