/*
 * Checks chat edge cases between the signed-in user and a friend whose second XMPP connection acts
 * as a phone. An empty text sends nothing, and a send over a dropped connection fails with a toast
 * and keeps the typed text. A chat opened from a profile closes without opening the messages page,
 * and a pushed body with a message field becomes a system notification. The messages page goes
 * from its empty prompt to one row after a pull-to-refresh.
 */
package com.peltetec.ui.person;

import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.core.AppConstants;
import com.peltetec.core.XmppManager;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatRulesTest extends ChatTestCase {

	@Test
	public void emptyTextSendsNothingAFailedSendIsToldAndBackFromAProfileChatOpensNoMessagesPage() throws Exception {
		friendAndMe();
		PersonChatActivity chat = chatFromProfile();
		send(chat, "");
		// Two seconds with no packet at the phone show the empty text was not sent.
		assertNull(phoneReceives(2000));
		assertEquals(0, rows(chat).size());
		send(chat, "好");
		assertEquals("好", phoneReceives(10000).get("content"));
		waitFor("the sent row", () -> rows(chat).size() == 1);
		// Dropping the app's own connection makes the next send fail.
		XmppManager.getConnection().disconnect();
		ShadowToast.reset();
		send(chat, "再见");
		assertEquals("网络请求失败", latestToast("the failed send"));
		assertEquals(1, rows(chat).size());
		// The failed text stays in the input and no row is added, so it can be sent again.
		assertEquals("再见", ((TextView) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		chat.findViewById(R.id.back).performClick();
		assertTrue(chat.isFinishing());
		// A chat opened from the messages page starts that page on back; this one only finishes.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void bodyWithAMessageShowsASystemNotificationInsteadOfAChat() throws Exception {
		SlidingActivity main = friendAndMe();
		JSONObject notice = new JSONObject();
		notice.put("message", "新活动开始了");
		notice.put("title", "活动");
		notice.put("uri", "http://api.server.example/");
		// A body with message, title and uri keys is handled as a notice, not as a chat message.
		phoneSends(notice);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("the notification", () -> shadowOf(manager).size() == 1);
		assertEquals("新活动开始了", shadowOf(manager).getAllNotifications().get(0).tickerText.toString());
		// retryCount is reset in friendAndMe and rises to 1 when a chat message arrives, so 0 here
		// means the notice was not counted as a message.
		assertEquals(0, AppConstants.retryCount);
	}

	@Test
	public void emptyMessagesPageThenPullToRefreshAndLoadMoreOnTheLastPage() throws Exception {
		SlidingActivity main = friendAndMe();
		ListView page = messagesPage(main);
		TextView prompt = (TextView) main.getSupportFragmentManager().findFragmentByTag("PriMsgInfoFragment").getView()
				.findViewById(R.id.tv_dynamic_prompt);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals(main.getString(R.string.load_empty), prompt.getText().toString());
		assertEquals(Collections.emptyList(), pageRows(page));

		send(chatFromProfile(), "第一句");
		phoneReceives(10000);
		ViewGroup pull = (ViewGroup) main.findViewById(R.id.pdv_primsg);
		// Down, a 200-pixel move and up on the pull view, 50 ms apart, simulate the
		// pull-to-refresh gesture.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
		waitFor("the refreshed page", () -> pageRows(page).size() == 1);
		assertEquals(View.GONE, prompt.getVisibility());

		// The pull view's last child serves as its load-more footer; on the last page its label
		// goes back to the idle text and the rows stay the same.
		pull.getChildAt(pull.getChildCount() - 1).performClick();
		waitFor("the next page", () -> "更多".equals(((TextView) pull.getChildAt(pull.getChildCount() - 1)).getText().toString()));
		assertEquals(Arrays.asList(friendNick + ": 第一句"), pageRows(page));
	}
}
