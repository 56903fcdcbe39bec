/*
 * Follows a new user's single notice to the avatar screen and plays the album pick and crop round
 * trip by answering each for-result start by hand. It ends on the main screen, and the small head
 * image path ends in "_s.jpg".
 */
package com.peltetec.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user's "set your avatar" notice: the avatar screen, the album, the crop, the upload as avatar. */
public class PersonUploadPhotoTest extends PersonTestCase {

	@Test
	public void theSetAvatarNoticeLeadsToAnAvatarUpload() throws Exception {
		SlidingActivity main = mainScreen(newCode());
		ListView list = find(menu(main, R.id.notificationinfo, "NotificationInfoFragment"), ListView.class);
		// A fresh account's notification list holds exactly one notice.
		waitFor("the notice", () -> list.getAdapter() != null && count(list) == 1);
		Intent notice = tap(row(list, 0).findViewById(R.id.rl_noti));
		assertEquals(UploadPhotoActivity.class.getName(), notice.getComponent().getClassName());
		UploadPhotoActivity screen = open(UploadPhotoActivity.class, notice);

		// Drains earlier for-result starts so the next one read is this button's picker.
		while (shadowOf(screen).getNextStartedActivityForResult() != null) {
		}
		screen.findViewById(R.id.btn_photos).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		File picture = png(screen, "face", Color.YELLOW);
		// The album answers with the picture's file Uri as the result data.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
		// The crop is started after the pick result is handled, so it is waited for.
		waitFor("the crop", () -> (crop[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
		assertEquals("com.android.camera.action.CROP", crop[0].intent.getAction());
		// The upload reads the crop's EXTRA_OUTPUT file, so the picture is copied there before the
		// crop result is delivered.
		Files.copy(picture.toPath(), new File(((Uri) crop[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		// Drains started intents and resets toasts so that the main screen and the upload toast
		// read next come from this upload.
		while (shadowOf(screen.getApplication()).getNextStartedActivity() != null) {
		}
		ShadowToast.reset();
		shadowOf(screen).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent());
		Intent next = nextStarted("the main screen");
		assertEquals(screen.getString(R.string.msg_upload_success), latestToast("the upload"));
		assertEquals(SlidingActivity.class.getName(), next.getComponent().getClassName());
		// The avatar screen finishes itself after starting the main screen.
		assertTrue(screen.isFinishing());
		assertTrue(AppContext.getUserInfo("").getHeadSmall().endsWith("_s.jpg"));
	}
}
