/*
 * Checks what the main screen shows when there is nothing to list and when the backend refuses the
 * session. Each test opens the main screen for a new login and opens pages through the left menu
 * with page(). It then waits for a fragment's prompt view or prompt image to become visible and
 * checks its text or the toasts raised.
 */
package com.peltetec.ui.center;

import android.view.View;
import android.widget.EditText;

import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CenterEmptyTest extends CenterTestCase {

	@Test
	public void aNewUserSeesThePromptsOfEmptyLists() throws Exception {
		SlidingActivity main = main(loginWithSina(newCode()));
		assertEquals(true, com.peltetec.AppContext.deleteMessage().isOk()); // clears the backend's "set your avatar" notice
		NotificationFragment notes = page(main, R.id.notificationinfo, "NotificationInfoFragment");
		waitFor("no notifications", () -> notes.promptView.getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.load_empty), notes.promptView.getText().toString());
		// Resetting first means the null check below can only see a toast raised by clearing an
		// empty list, and the test expects none.
		ShadowToast.reset();
		main.findViewById(R.id.ib_clear).performClick();
		waitFor("nothing to clear", () -> true);
		assertNull(ShadowToast.getTextOfLatestToast());

		AwardFragment awards = page(main, R.id.awardinfo, "AwardInfoFragment");
		waitFor("no awards", () -> awards.adapter != null && awards.promptView.getVisibility() == View.VISIBLE);

		FindFragment find = page(main, R.id.findinfo, "FindInfoFragment");
		((EditText) main.findViewById(R.id.et_context)).setText("没有这个人");
		main.findViewById(R.id.btn_find).performClick();
		waitFor("nobody found", () -> find.adapter != null && find.promptImage.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aSessionTheBackendRefusesShowsItsMessage() throws Exception {
		SlidingActivity main = main(loginWithSina(newCode()));
		// The logout comes after the main screen has loaded, so the pages opened next ask the
		// backend with a session it refuses.
		app().logout();
		NotificationFragment notes = page(main, R.id.notificationinfo, "NotificationInfoFragment");
		waitFor("the refusal", () -> notes.promptView.getVisibility() == View.VISIBLE);
		assertEquals("请先登录", notes.promptView.getText().toString());
		// After the reset, latestToast can only return the toast raised by opening the profile
		// page.
		ShadowToast.reset();
		page(main, R.id.personinfo, "PersonInfoFragment");
		assertEquals("请先登录", latestToast("the refused profile"));
	}
}
