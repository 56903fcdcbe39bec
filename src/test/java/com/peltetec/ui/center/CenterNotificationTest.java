/*
 * Checks that each notification row opens the screen its type calls for and that clearing empties
 * both the list and the backend. The user uploads a photo, a work on it and an activity work. A
 * second user then likes both works and sends a doodle invitation. Back as the first user, the
 * notification page is expected to list these three plus one more, and each row's tap is checked
 * against the intent it starts.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.widget.ListView;

import com.peltetec.AppContext;
import com.peltetec.model.DoodleParams;
import com.peltetec.model.WallListItem;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.ui.work.WorkInfoActivity;
import com.peltetec.widget.waterwallflow.PullDownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CenterNotificationTest extends CenterTestCase {

	@Test
	public void notificationsOpenWhatTheirTypeSaysAndClearEmptiesThem() throws Exception {
		String me = newCode();
		loginWithSina(me);
		String myUid = uid();
		String pid = uploadPhoto();
		uploadWork("0", pid);
		// The newest work on the first page of the wall is the one this user just uploaded.
		String myWork = ((WallListItem) app().getPhotoWall("1", "1").getWorks().get(0)).getWorkId();
		File act = picture(0xff66cc33);
		assertTrue(app().uploadActivityWork("1", act, act).isOk());
		// Picks this user's work out of activity 1's recommendations by user id; get() throws if
		// it is not there.
		String myActWork = ((WallListItem) app().loadRecommendations("1").getRecommendList().stream()
				.filter(w -> myUid.equals(((WallListItem) w).getUserId())).findFirst().get()).getWorkId();
		loginWithSina(newCode());
		String friend = uid();
		assertTrue(app().likeActivityWork(myActWork).isOk());
		assertTrue(app().likeWork(myWork).isOk());
		assertTrue(app().inviteTuya(myUid).isOk());

		SlidingActivity main = main(loginWithSina(me));
		NotificationFragment page = page(main, R.id.notificationinfo, "NotificationInfoFragment");
		ListView list = ((PullDownView) main.findViewById(R.id.pdv_notification)).getListView();
		waitFor("my notifications", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // the last: "set your avatar"

		// The rows are expected in this order: the invitation opens DoodleActivity with TUYA_TYPE
		// 3 and the friend, the liked work opens WorkInfoActivity, and the liked activity work
		// opens ExerciseWorkingInfoActivity.
		row(list, 0).findViewById(R.id.rl_noti).performClick();
		Intent opened = next(DoodleActivity.class);
		assertEquals("3", opened.getStringExtra("TUYA_TYPE"));
		assertEquals(friend, ((DoodleParams) opened.getSerializableExtra("RNADUSER")).getUserId());
		row(list, 1).findViewById(R.id.rl_noti).performClick();
		opened = next(WorkInfoActivity.class);
		assertEquals(myWork, opened.getStringExtra("WID"));
		row(list, 2).findViewById(R.id.rl_noti).performClick();
		opened = next(ExerciseWorkingInfoActivity.class);
		assertEquals(myActWork, opened.getStringExtra("WID"));
		// A row's picture opens the page of the user who acted, not the work.
		row(list, 2).findViewById(R.id.iv_pic).performClick();
		opened = next(PersonInfoActivity.class);
		assertEquals(friend, opened.getStringExtra("TOUID"));

		// Clearing must raise the msg_success toast, empty the adapter, and leave the backend
		// reporting no notifications.
		ShadowToast.reset();
		main.findViewById(R.id.ib_clear).performClick();
		assertEquals(main.getString(R.string.msg_success), latestToast("the clear"));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, AppContext.getMessages().getNotifications().size());
	}
}
