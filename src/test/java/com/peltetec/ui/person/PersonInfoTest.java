/*
 * Drives two users through one profile. A publishes a work so that A shows on the wall. B opens
 * A's profile from the wall, follows A, checks both sides' counts, sends the invite, opens the
 * Sina page and the message screen, then unfollows. A logs in again and finds the invite as the
 * first notification. Each mainScreen call replaces the shared AppContext session, so uid() and
 * getNick() are read straight after the login they belong to.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.widget.Button;
import android.webkit.WebView;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile: follow and unfollow, the invite, their relations, their Sina page, the message button. */
public class PersonInfoTest extends PersonTestCase {

	/**
	 * Reads which drawable resource the follow icon's background was created from, so the follow
	 * state is compared by resource id and not by pixels.
	 */
	static int icon(PersonInfoActivity profile) {
		return shadowOf(profile.followIcon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void anotherUsersProfileFollowInviteRelationsAndPages() throws Exception {
		String codeA = newCode();
		SlidingActivity mainA = mainScreen(codeA);
		String uidA = uid(), nickA = AppContext.userSession.getNick();
		// A's work is what puts A on the wall, and profileFromWall opens the first wall tile from
		// B's screen.
		publishWork(mainA);

		SlidingActivity mainB = mainScreen(newCode());
		String nickB = AppContext.userSession.getNick();
		PersonInfoActivity profile = profileFromWall(mainB);
		assertEquals(nickA, profile.nickText.getText().toString());
		// B has not followed yet, so A's fans count starts at "0" and the icon shows its first
		// drawable.
		assertEquals("0", profile.fansNumText.getText().toString());
		assertEquals(R.drawable.com_ico_0124, icon(profile));

		profile.followIcon.performClick();
		// The follow completes asynchronously, so the test polls currentUser's isFollow flag for
		// "1" before it checks the icon.
		waitFor("the follow", () -> "1".equals(profile.currentUser.getIsFollow()));
		assertEquals(R.drawable.com_ico_0137, icon(profile));
		// my side: I follow one; their side: I am their fan
		Button following = (Button) menu(mainB, R.id.personinfo, "PersonInfoFragment").findViewById(R.id.btn_guanzhu);
		waitFor("my following count", () -> "1".equals(following.getText().toString()));
		// The list opens from A's profile, so B's follow shows up as A's single fan.
		PersonRelationListActivity fans = tapOpen(profile.findViewById(R.id.btn_fensi), PersonRelationListActivity.class);
		waitFor("their fans", () -> fans.adapter != null);
		assertEquals(1, count(fans.listView));
		assertEquals(nickB, text(row(fans.listView, 0), R.id.tv_nick));

		profile.findViewById(R.id.btn_tuwo).performClick();
		assertEquals("ok", latestToast("the invite's answer"));

		WeiboIndexActivity weibo = tapOpen(profile.sinaIcon, WeiboIndexActivity.class);
		String page = shadowOf((WebView) weibo.findViewById(R.id.weiboindex)).getLastLoadedUrl();
		assertTrue(page, page.startsWith("http://weibo.com/u/"));

		// tap returns the started intent without opening the chat screen, so only the target class
		// and the extras naming A are checked.
		Intent chat = tap(profile.findViewById(R.id.btn_liuyan));
		assertEquals(PersonChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(uidA, chat.getStringExtra("CHATED_USER_ID"));
		assertEquals(nickA, chat.getStringExtra("CHATED_USER_NICK"));

		// The same icon toggles: a second click unfollows, and the icon and B's following count go
		// back to where they started.
		profile.followIcon.performClick();
		waitFor("the unfollow", () -> "0".equals(profile.currentUser.getIsFollow()));
		assertEquals(R.drawable.com_ico_0124, icon(profile));
		Button followingNow = (Button) menu(mainB, R.id.personinfo, "PersonInfoFragment").findViewById(R.id.btn_guanzhu);
		waitFor("my following count", () -> "0".equals(followingNow.getText().toString()));

		// the invite reached them
		mainScreen(codeA);
		assertEquals(uidA, uid());
		com.peltetec.model.Notification2 invite = (com.peltetec.model.Notification2) AppContext.getMessages().getNotifications().get(0);
		assertEquals("27", invite.getType());
		assertEquals(nickB, invite.getNick());
	}
}
