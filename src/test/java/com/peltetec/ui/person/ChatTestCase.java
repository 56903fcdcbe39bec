package com.peltetec.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.core.XmppManager;
import com.peltetec.model.User;
import com.peltetec.service.PrivateMsgFromService;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.widget.waterwallflow.PullDownView;
import com.peltetec.core.AppConstants;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Two users: the friend logs in through the app (the backend registers its XMPP account), and its XMPP name and
 * password then go online from a second Smack connection (the friend's phone); then I log in through the app.
 */
abstract class ChatTestCase extends AppTestCase {
	String friendUid, friendNick, friendHead, myUid, myNick;
	XMPPConnection phone;
	PacketCollector phoneInbox;

	@After
	public void phoneOff() {
		if (phone != null) {
			phone.disconnect();
		}
	}

	/** Both users logged in (my phone has no saved Sina session of the friend); returns my main screen. */
	SlidingActivity friendAndMe() throws Exception {
		AppConstants.retryCount = 0;
		login();
		User friend = AppContext.userSession;
		friendUid = friend.getUid();
		friendNick = friend.getNick();
		friendHead = friend.getHeadSmall();
		Intent main = login();
		myUid = AppContext.userSession.getUid();
		myNick = AppContext.userSession.getNick();
		ConnectionConfiguration config = new ConnectionConfiguration(friend.getTgDomain(), 5222);
		config.setDebuggerEnabled(false);
		phone = new XMPPConnection(config);
		phone.connect();
		phone.login(friend.getTgName(), friend.getTgPwd(), "phone");
		phoneInbox = phone.createPacketCollector(new PacketTypeFilter(Message.class));
		SlidingActivity sliding = open(SlidingActivity.class, main);
		exercisesLoaded(sliding, null);
		return sliding;
	}

	/** Waits for the exercise page's list (a newer one than the given), before leaving that page. */
	static void exercisesLoaded(SlidingActivity main, ListAdapter before) {
		GridView grid = find(main.getSupportFragmentManager().findFragmentByTag("ExerciseFragment").getView(), GridView.class);
		waitFor("the exercises", () -> grid.getAdapter() != null && grid.getAdapter() != before);
	}

	/** Logs in through the app and runs the chat service that the XMPP login starts, as the system would. */
	private static Intent login() {
		Intent main = loginWithSina(newCode());
		Intent[] service = new Intent[1];
		waitFor("the chat service", () -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		Robolectric.buildService(PrivateMsgFromService.class, service[0]).create().startCommand(0, 1);
		waitFor("the chat listener", () -> !XmppManager.getConnection().getChatManager().getChatListeners().isEmpty());
		return main;
	}

	/** The friend's phone sends me a chat message with the body the app builds. */
	@SuppressWarnings("unchecked")
	void phoneSends(String text) {
		JSONObject body = new JSONObject();
		body.put("content", text);
		body.put("head", friendHead);
		body.put("nick", friendNick);
		body.put("sender", Long.valueOf(friendUid));
		body.put("time", "2026-12-16 12:00:00");
		phoneSends(body);
	}

	void phoneSends(JSONObject body) {
		Message msg = new Message(myUid + "@localhost", Message.Type.chat);
		msg.setBody(body.toJSONString());
		phone.sendPacket(msg);
	}

	/** The body of the next message the friend's phone gets, or null within the time. */
	JSONObject phoneReceives(long ms) {
		Message msg = (Message) phoneInbox.nextResult(ms);
		return msg == null ? null : (JSONObject) JSONValue.parse(msg.getBody());
	}

	/** Types a text into the open chat and taps send. */
	static void send(PersonChatActivity chat, String text) {
		((TextView) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	/** The rows of a chat as the user sees them: "L nick: text" (avatar left) or "R nick: text" (avatar right). */
	static List<String> rows(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		waitFor("the chat laid out", () -> list.getChildCount() == list.getCount() && !list.isLayoutRequested());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			boolean left = row.findViewById(R.id.iv_userhead).getLeft() < row.findViewById(R.id.tv_chatcontent).getLeft();
			rows.add((left ? "L " : "R ") + ((TextView) row.findViewById(R.id.tv_username)).getText() + ": "
					+ ((TextView) row.findViewById(R.id.tv_chatcontent)).getText());
		}
		return rows;
	}

	/** Opens the messages page from the left menu (a second tap reloads it); returns its list. */
	static ListView messagesPage(SlidingActivity main) {
		main.findViewById(R.id.primsginfo).performClick();
		waitFor("the messages page", () -> main.getSupportFragmentManager().findFragmentByTag("PriMsgInfoFragment") != null
				&& main.getSupportFragmentManager().findFragmentByTag("PriMsgInfoFragment").getView() != null);
		View page = main.getSupportFragmentManager().findFragmentByTag("PriMsgInfoFragment").getView();
		ListView list = ((PullDownView) page.findViewById(R.id.pdv_primsg)).getListView();
		waitFor("the chats", () -> list.getAdapter() != null && !main.getSupportFragmentManager().findFragmentByTag("PriMsgInfoFragment").isRemoving());
		return list;
	}

	/** The rows of the messages page: "nick: latest text". */
	static List<String> pageRows(ListView list) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.tv_nick) != null) {
				rows.add(((TextView) row.findViewById(R.id.tv_nick)).getText() + ": " + ((TextView) row.findViewById(R.id.tv_content)).getText());
			}
		}
		return rows;
	}

	/** Opens the chat with the friend from the friend's profile (its message button). */
	PersonChatActivity chatFromProfile() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
		intent.putExtra("TOUID", friendUid);
		PersonInfoActivity profile = open(PersonInfoActivity.class, intent);
		waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.title)).getText().toString().contains(friendNick));
		profile.findViewById(R.id.btn_liuyan).performClick();
		return open(PersonChatActivity.class, nextStarted("the chat"));
	}
}
