package com.peltetec;

import com.peltetec.model.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The rules under the jobs, through the real parsers, DAOs and AppContext. */
public class DataLayerTest extends AppTestCase {
	/**
	 * A user info block shared by the login cases. It is written with single quotes, which q turns
	 * into double quotes.
	 */
	private static final String HEAD = "{'uid':'7','nick':'小明','gender':'1','mora':'111','avatar_status':'0','head':{'small_url':'s','big_url':'b'}}";

	/**
	 * Lets JSON sit in Java strings without escapes; every apostrophe becomes a double quote, so
	 * text in the JSON cannot contain one.
	 */
	private static String q(String json) {
		return json.replace('\'', '"');
	}

	private static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/**
	 * Each call takes a new code from newCode, so the backend sees a separate user. The login must
	 * also install the returned object as AppContext.userSession.
	 */
	private static User login(String nick) throws Exception {
		User user = app().loginWithParams("1", new Object[] { newCode(), nick, "token" });
		assertTrue(user.getRes().isOk());
		assertSame(user, AppContext.userSession);
		return user;
	}

	@Test
	public void parsersReadSuccessRefusalAndMissingOptionalKeys() throws Exception {
		User user = User.parseLogin(q("{'ret':0,'error':0,'msg':'ok','detail':{'sid':'s1','new':'1','tg_name':'7','tg_pwd':'p','tg_domain':'localhost','info':" + HEAD + "}}"));
		assertEquals("s1 7 小明 b localhost", user.getSid() + " " + user.getUid() + " " + user.getNick() + " " + user.getHeadBig() + " " + user.getTgDomain());
		// A nonzero ret is a refusal: it is read into getRes with its message instead of being
		// thrown, and the session fields stay null.
		User refused = User.parseLogin(q("{'ret':1,'error':1,'msg':'登录信息不完整'}"));
		assertFalse(refused.getRes().isOk());
		assertEquals("登录信息不完整", refused.getRes().getMsg());
		assertNull(refused.getSid());
		// A success with no sid is rejected with AppException, unlike a refusal.
		assertThrows(AppException.class, () -> User.parseLogin(q("{'ret':0,'msg':'ok','detail':{'new':'1','info':" + HEAD + "}}")));

		FindList page = FindList.parse(q("{'ret':0,'error':0,'msg':'ok','detail':{'curp':'1','totp':3,'list':[{'uid':'7','head':'h','nick':'小明','is_follow':'1'}]}}"));
		assertEquals(3, page.getTotp());
		PersonRelation found = (PersonRelation) page.getFindList().get(0);
		assertEquals("7 小明 1", found.getUid() + " " + found.getNick() + " " + found.getIsFollow());
		// A detail with no list key parses to an empty list, not null.
		assertTrue(FindList.parse(q("{'ret':0,'error':0,'msg':'ok','detail':{'curp':1,'totp':1}}")).getFindList().isEmpty());
		// ret given as the string "2" still reads as a failure, and the list is empty.
		FindList failed = FindList.parse(q("{'ret':'2','error':2,'msg':'请先登录'}"));
		assertEquals("请先登录", failed.getRes().getMsg());
		assertTrue(failed.getFindList().isEmpty());

		// ret as the string "0" counts as ok, while a body with no ret at all throws instead of
		// taking a default.
		assertTrue(ApiResult.parse(q("{'ret':'0','msg':'ok'}")).isOk());
		ApiResult no = ApiResult.parse(q("{'ret':5,'error':5,'msg':'你已经赞过了'}"));
		assertFalse(no.isOk());
		assertEquals("你已经赞过了", no.getMsg());
		assertThrows(AppException.class, () -> ApiResult.parse(q("{'msg':'ok'}")));
	}

	@Test
	public void chatRecordsAndListensInSqlite() throws Exception {
		User me = login("聊天者");
		String sid = me.getSid(), uid = me.getUid();
		AppContext app = app();
		// Two messages with user 900 (one received, one sent) and one from 901. The chat list
		// groups by the other user, counts 2 for 900, and takes the head and text from the latest
		// message, so h2 and the second text.
		app.storeChatMessage(sid, "900", "小红", "h1", "你好", uid, "2026-01-01 10:00:00", "1");
		app.storeChatMessage(sid, uid, "小红", "h2", "在吗", "900", "2026-01-01 10:01:00", "0");
		app.storeChatMessage(sid, "901", "小刚", "h3", "嗨", uid, "2026-01-01 10:02:00", "1");
		List<String> chats = new ArrayList<>();
		for (PrivateMsg chat : app.loadChats(1)) {
			chats.add(chat.getChatedUserId() + " " + chat.getChatTotalNum() + " " + chat.getChatedUserHead() + " " + chat.getLatestMsg());
		}
		assertEquals(List.of("900 2 h2 在吗", "901 1 h3 嗨"), chats);
		assertEquals(List.of("你好", "在吗"), contents(app.loadChatMessages(1, "900", uid)));
		// Deleting the chat with 900 also removes its messages, and leaves 901's untouched.
		AppContext.deleteChats(new String[] { "900" }, app);
		assertEquals(1, app.loadChats(1).size());
		assertTrue(app.loadChatMessages(1, "900", uid).isEmpty());
		assertEquals(List.of("嗨"), contents(app.loadChatMessages(1, "901", uid)));

		// Two saved listens, 31 and 32. The asserts below show that list type "1" orders newest
		// date first and type "3" oldest first.
		assertTrue(app.insertListen(new ChatMessage("1", uid, "31", "2", "u", "l", "春天", "2026-03-01 00:00:00", "t", "0", "", "")));
		assertTrue(app.insertListen(new ChatMessage("1", uid, "32", "2", "u", "l", "夏天", "2026-06-01 00:00:00", "t", "0", "", "")));
		assertTrue(app.hasSavedItem("31"));
		assertFalse(app.hasSavedItem("33"));
		assertEquals(List.of("夏天", "春天"), titles(app.loadMusicList(1, "1", "")));
		assertEquals(List.of("春天", "夏天"), titles(app.loadMusicList(1, "3", "")));
		// Removing by id clears both the lookup and the list entry.
		app.removeSavedItem("31");
		assertFalse(app.hasSavedItem("31"));
		assertEquals(List.of("夏天"), titles(app.loadMusicList(1, "1", "")));
	}

	private static List<String> contents(List<PrivateMsgContent> rows) {
		List<String> out = new ArrayList<>();
		rows.forEach(row -> out.add(row.getMsgContent()));
		return out;
	}

	private static List<String> titles(List<?> rows) {
		List<String> out = new ArrayList<>();
		rows.forEach(row -> out.add(((ChatMessage) row).getExerName()));
		return out;
	}
}
