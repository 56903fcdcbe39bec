/*
 * Checks the user's own profile page: the nick and fan counts from the backend, an avatar change
 * through the album and crop flow, and the screen each button opens. Results of the album and crop
 * activities are fed back with receiveResult in the order the page starts them, and each next
 * started intent is read before the next step.
 */
package com.peltetec.ui.center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.ui.person.EditorPersonInfoActivity;
import com.peltetec.ui.person.PersonAchieveActivity;
import com.peltetec.ui.person.PersonRelationListActivity;
import com.peltetec.ui.person.PhotoInfoActivity;
import com.peltetec.ui.person.WeiboIndexActivity;
import com.peltetec.ui.work.WorkInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CenterPersonTest extends CenterTestCase {

	@Test
	public void myPageShowsMyProfileAndUploadsANewAvatar() throws Exception {
		String me = newCode();
		loginWithSina(me);
		String myUid = uid();
		// A second user follows the first, so the page should show 1 fan and 0 followed.
		loginWithSina(newCode());
		assertTrue(app().followUser(myUid).isOk());

		SlidingActivity main = main(loginWithSina(me));
		PersonFragment page = page(main, R.id.personinfo, "PersonInfoFragment");
		waitFor("my profile", () -> page.personInfo != null);
		assertEquals(AppContext.userSession.getNick(), ((TextView) main.findViewById(R.id.tv_nick)).getText().toString());
		assertEquals("1", page.fansButton.getText().toString());
		assertEquals("0", page.followingButton.getText().toString());

		main.findViewById(R.id.iv_avatar).performClick();
		// Item 0 of the avatar dialog is expected to start an ACTION_CHOOSER for a picture, once
		// the looper has run the click's work.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, album.getAction());
		File chosen = picture(0xffee8844);
		// Returning the chosen file as the album's result makes the page start a crop with an
		// EXTRA_OUTPUT path.
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No crop screen runs in the test, so the chosen picture is copied to the output path the
		// crop intent names before the crop result arrives.
		Files.copy(chosen.toPath(), new File(output.getPath()).toPath());
		ShadowToast.reset();
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

		assertEquals(main.getString(R.string.msg_upload_success), latestToast("the upload"));
		assertNotNull(page.avatarView.getBackground());
		// After the upload, the user's small avatar points at an uploaded image.
		assertTrue(AppContext.getUserInfo("").getHeadSmall().startsWith("http://img.media.example/up/"));

		// Pairs of a button id and the activity it must start, tapped in this order.
		Object[][] buttons = { { R.id.iv_editor, EditorPersonInfoActivity.class }, { R.id.btn_haoyou, PersonRelationListActivity.class },
				{ R.id.btn_fensi, PersonRelationListActivity.class }, { R.id.btn_guanzhu, PersonRelationListActivity.class },
				{ R.id.btn_xiangce, PhotoInfoActivity.class }, { R.id.btn_works, WorkInfoActivity.class },
				{ R.id.btn_huodong, ExerciseWorkingInfoActivity.class }, { R.id.btn_chengjiu, PersonAchieveActivity.class },
				{ R.id.iv_sina, WeiboIndexActivity.class } };
		// opened keeps the last intent, from iv_sina, for the extra check after the loop.
		Intent opened = null;
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById((Integer) buttons[i][0]).performClick();
			opened = next((Class<?>) buttons[i][1]);
		}
		assertTrue(opened.getStringExtra("weiboindex").startsWith("http://weibo.com/u/"));
	}
}
