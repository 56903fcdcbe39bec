/*
 * Chat tests between the signed-in user and a friend's second XMPP connection acting as a phone,
 * built on ChatTestCase. A sent text reaches the phone with the sender's nick and uid, and a
 * received message raises the new-message badge and refreshes both the messages page and an open
 * chat. The messages page opens the profile and the chat and deletes chats in edit mode, and a
 * reopened chat shows its history in order. Rows read R for own messages and L for the friend's,
 * by which side the avatar is on.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.peltetec.core.AppConstants;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTest extends ChatTestCase {

	@Test
	public void sendFromProfileReachesTheFriendsPhone() throws Exception {
		friendAndMe();
		PersonChatActivity chat = chatFromProfile();
		send(chat, "你好");
		JSONObject got = phoneReceives(10000);
		assertEquals("你好", got.get("content"));
		assertEquals(myNick, got.get("nick"));
		// The sender arrives as a number, so it is compared as text.
		assertEquals(myUid, String.valueOf(got.get("sender")));
		waitFor("my message in the chat", () -> rows(chat).size() == 1);
		assertEquals(Arrays.asList("R " + myNick + ": 你好"), rows(chat));
		// The input is cleared after a successful send.
		assertEquals("", ((android.widget.TextView) chat.findViewById(R.id.et_sendmessage)).getText().toString());
	}

	@Test
	public void friendsMessageRaisesTheBadgeAndRefreshesTheMessagesPageAndTheOpenChat() throws Exception {
		SlidingActivity main = friendAndMe();
		phoneSends("在吗");
		// retryCount reaching 1 is the sign the app took in the message.
		waitFor("the message to arrive", () -> AppConstants.retryCount == 1);
		// The grid's current adapter is kept so exercisesLoaded can wait for a newer one after the
		// exercise page is reopened.
		ListAdapter exercises = find(main.findViewById(R.id.center_frame), GridView.class).getAdapter();
		main.findViewById(R.id.exerciseinfo).performClick();
		exercisesLoaded(main, exercises);
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_msg_new).getVisibility());

		ListView page = messagesPage(main);
		// Opening the messages page hides the badge as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_msg_new).getVisibility());
		assertEquals(Arrays.asList(friendNick + ": 在吗"), pageRows(page));
		phoneSends("看到了吗");
		// The page row shows only the friend's latest text.
		waitFor("the messages page to refresh", () -> pageRows(page).equals(Arrays.asList(friendNick + ": 看到了吗")));

		page.getChildAt(0).findViewById(R.id.iv_redirect).performClick();
		PersonChatActivity chat = open(PersonChatActivity.class, nextStarted("the chat"));
		// The chat opened from the page shows both received messages.
		assertEquals(2, rows(chat).size());
		phoneSends("第三条");
		waitFor("the open chat to reload", () -> rows(chat).size() == 3);
		assertEquals("L " + friendNick + ": 第三条", rows(chat).get(2));
	}

	@Test
	public void messagesPageOpensPersonAndChatAndDeletesInEditMode() throws Exception {
		SlidingActivity main = friendAndMe();
		send(chatFromProfile(), "第一句");
		phoneReceives(10000);
		ListView page = messagesPage(main);
		assertEquals(Arrays.asList(friendNick + ": 第一句"), pageRows(page));

		page.getChildAt(0).findViewById(R.id.iv_pic).performClick();
		Intent person = nextStarted("the profile");
		assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
		assertEquals(friendUid, person.getStringExtra("TOUID"));

		page.getChildAt(0).findViewById(R.id.iv_redirect).performClick();
		PersonChatActivity chat = open(PersonChatActivity.class, nextStarted("the chat"));
		assertEquals(Arrays.asList("R " + myNick + ": 第一句"), rows(chat));
		send(chat, "第二句");
		assertEquals("第二句", phoneReceives(10000).get("content"));
		waitFor("the sent row", () -> rows(chat).size() == 2);
		chat.findViewById(R.id.back).performClick();
		// Back from a chat opened through the messages page starts the main screen on that page.
		assertEquals("PriMsgInfoFragment", nextStarted("the messages page").getStringExtra("FRAGMENT_TYP"));
		assertTrue(chat.isFinishing());
		page = messagesPage(main);
		assertEquals(Arrays.asList(friendNick + ": 第二句"), pageRows(page));

		// The clear button enters edit mode, where the delete button removes the checked rows; the
		// chat history with the friend goes too, as the last check shows.
		main.findViewById(R.id.ib_clear).performClick();
		((android.widget.CheckBox) page.getChildAt(0).findViewById(R.id.cb_item)).setChecked(true);
		main.findViewById(R.id.btn_del).performClick();
		assertEquals(main.getString(R.string.msg_delete_success), latestToast("the delete"));
		assertEquals(Collections.emptyList(), pageRows(messagesPage(main)));
		assertEquals(0, rows(chatFromProfile()).size());
	}

	@Test
	public void reopenedChatListsItsHistory() throws Exception {
		friendAndMe();
		PersonChatActivity chat = chatFromProfile();
		send(chat, "一");
		phoneReceives(10000);
		send(chat, "二");
		phoneReceives(10000);
		phoneSends("三");
		waitFor("the reply", () -> rows(chat).size() == 3);
		chat.findViewById(R.id.back).performClick();
		// History keeps both the send order and the sides when the chat is reopened.
		assertEquals(Arrays.asList("R " + myNick + ": 一", "R " + myNick + ": 二", "L " + friendNick + ": 三"),
				rows(chatFromProfile()));
	}
}
