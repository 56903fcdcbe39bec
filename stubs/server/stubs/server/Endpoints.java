// Stand-in for the app's own backend (stubs/server): what each endpoint of util/ApiClient does and answers.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import stubs.server.ApiServer.Fail;
import stubs.server.ApiServer.Req;

@SuppressWarnings("unchecked")
final class Endpoints {
	private static final int PAGE = 10;
	private final ApiServer srv;
	private final Store db;
	private final JSONObject data;

	Endpoints(ApiServer srv) {
		this.srv = srv;
		this.db = srv.db;
		this.data = srv.data;
	}

	Store db() {
		return db;
	}

	JSONObject data() {
		return data;
	}

	ApiServer server() {
		return srv;
	}

	// ---------------------------------------------------------------- helpers

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return o;
	}

	/** A copy of the row's keys; a missing key becomes "". */
	static JSONObject pick(Map<?, ?> row, String... keys) {
		JSONObject o = obj();
		for (String k : keys) {
			o.put(k, row.get(k) == null ? "" : row.get(k));
		}
		return o;
	}

	static JSONArray arr(List<JSONObject> rows, Function<JSONObject, Object> f) {
		JSONArray a = new JSONArray();
		for (JSONObject row : rows) {
			a.add(f.apply(row));
		}
		return a;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int num(Object s) {
		try {
			return Integer.parseInt(String.valueOf(s).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<>(rows);
		out.sort(Comparator.comparingInt((JSONObject r) -> num(r.get("id"))).reversed());
		return out;
	}

	/** Page pageno (1-based) as { curp, totp, key: [...] }. */
	static JSONObject paged(List<JSONObject> rows, String pageno, String key, Function<JSONObject, Object> f) {
		int totp = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
		return obj("curp", Math.max(1, num(pageno)), "totp", totp, key, arr(pageOf(rows, pageno), f));
	}

	static List<JSONObject> pageOf(List<JSONObject> rows, String pageno) {
		int curp = Math.max(1, num(pageno));
		return rows.subList(Math.min(rows.size(), (curp - 1) * PAGE), Math.min(rows.size(), curp * PAGE));
	}

	/** A window of rows at the cursor id: dir "0" the page before it, "1" the page after it, else from it on. */
	static JSONObject window(List<JSONObject> rows, String cursor, String dir, Function<JSONObject, Object> f) {
		int at = 0;
		boolean found = false;
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get("id").equals(cursor)) {
				at = i;
				found = true;
			}
		}
		int from = at, to;
		if ("0".equals(dir)) {
			to = at;
			from = Math.max(0, at - PAGE);
		} else {
			from = "1".equals(dir) && found ? at + 1 : at;
			to = Math.min(rows.size(), from + PAGE);
		}
		return obj("prev", from > 0 ? 1 : 0, "next", to < rows.size() ? 1 : 0, "list", arr(rows.subList(from, to), f));
	}

	JSONObject user(Object uid) {
		return db.get("users", uid);
	}

	String self(Req r, String touid) {
		return touid.isEmpty() ? r.uid : touid;
	}

	String headSmall(Object uid) {
		JSONObject u = user(uid);
		return u == null ? (String) data.get("system_head") : (String) u.get("head_small");
	}

	String nick(Object uid) {
		JSONObject u = user(uid);
		return u == null ? "小星星" : (String) u.get("nick");
	}

	String isFollow(String from, Object to) {
		return db.one("follows", "uid", from, "touid", to) == null ? "0" : "1";
	}

	JSONObject basic(JSONObject u) {
		JSONObject o = pick(u, "mora", "avatar_status", "gender", "nick");
		o.put("uid", u.get("id"));
		o.put("head", obj("small_url", u.get("head_small"), "big_url", u.get("head_big")));
		return o;
	}

	void note(String pub, Object rec, String typ, String content, Object remark) {
		if (rec != null && !String.valueOf(rec).equals(pub) && user(rec) != null) {
			db.add("notes", "pub_uid", pub, "rec_uid", rec, "pub_time", now(), "typ", typ, "content", content, "status", "0", "remark", remark);
		}
	}

	void news(String uid, String flag, Object target, Object bigUrl, String des) {
		db.add("news", "uid", uid, "flag", flag, "target", target, "big_url", bigUrl, "des", des);
	}

	/** Saves the uploaded file_big / file_small (either may stand in for the other); null when none came. */
	String[] saveImages(Req r, String kind) {
		byte[] big = r.files.get("file_big"), small = r.files.get("file_small");
		if (big == null && small == null) {
			return null;
		}
		String name = "up/" + kind + UUID.randomUUID().toString().substring(0, 8);
		return new String[] { srv.putFile(name + "_s.jpg", small != null ? small : big), srv.putFile(name + "_b.jpg", big != null ? big : small) };
	}

	List<JSONObject> table(String key) {
		return db.all(key);
	}

	// ---------------------------------------------------------------- users

	void install() {
		Map<String, ApiServer.Handler> m = srv.routes;
		for (Object c : (List<?>) data.get("categories")) {
			table("categories").add((JSONObject) c);
		}
		for (Object a : (List<?>) data.get("activities")) {
			table("acts").add((JSONObject) a);
		}
		for (Object p : (List<?>) data.get("props")) {
			table("props").add((JSONObject) p);
		}
		for (Object u : (List<?>) data.get("users")) {
			JSONObject s = (JSONObject) u;
			// a start user with "snsid" is a Sina account (signing in with the code whose hash it is)
			JSONObject row = s.containsKey("snsid") ? newUser("1", (String) s.get("snsid"), (String) s.get("nick")) : newUser("0", "seed" + s.get("nick"), (String) s.get("nick"));
			row.putAll(pick(s, "gender", "mora", "province", "city"));
			JSONObject photo = db.add("photos", "uid", row.get("id"), "small_url", s.get("head"), "big_url", s.get("head"), "upload_time", now(), "is_avatar", "0");
			setHead(row, photo);
			for (Object a : (List<?>) s.getOrDefault("awards", new JSONArray())) {
				db.add("awards", "uid", row.get("id")).putAll(pick((JSONObject) a, "name", "act_id", "wid", "grade", "props_id", "type", "des", "pub_time", "status", "icon"));
			}
			ApiServer.registerXmpp((String) row.get("id"), (String) row.get("tg_pwd"));
		}

		m.put("/user/login.php", r -> {
			String type = r.get("type"), snsid = r.get("snsid");
			if (snsid.isEmpty()) {
				return new Fail("登录信息不完整");
			}
			JSONObject u = db.one("users", "type", type, "snsid", snsid);
			boolean isNew = u == null;
			if (isNew) {
				u = newUser(type, snsid, r.get("nick").isEmpty() ? "用户" + snsid : r.get("nick"));
				u.put(type.equals("1") ? "sina" : "qq", homeUrl(type, snsid));
				ApiServer.registerXmpp((String) u.get("id"), (String) u.get("tg_pwd"));
				note("0", u.get("id"), "11", "你还没有头像，快来设置一个吧", "");
			}
			u.put("token", r.get("token"));
			u.put("openid", r.get("openid"));
			String sid = UUID.randomUUID().toString().replace("-", "");
			db.add("sessions", "sid", sid, "uid", u.get("id"));
			return obj("sid", sid, "new", isNew ? "1" : "0", "tg_name", u.get("id"), "tg_pwd", u.get("tg_pwd"),
					"tg_domain", ApiServer.XMPP_DOMAIN, "info", basic(u));
		});
		m.put("/user/logout.php", r -> {
			db.remove("sessions", "sid", r.get("sid"));
			return obj();
		});
		m.put("/user/get_user_info.php", r -> {
			String to = self(r, r.get("touid"));
			JSONObject u = user(to);
			if (u == null) {
				return new Fail("用户不存在");
			}
			int friends = 0;
			for (JSONObject f : db.where("follows", "uid", to)) {
				friends += db.count("follows", "uid", f.get("touid"), "touid", to);
			}
			return obj("basic", basic(u),
					"extend", pick(u, "birthday", "province", "city"),
					"relation", obj("fans", String.valueOf(db.count("follows", "touid", to)), "follow", String.valueOf(db.count("follows", "uid", to)),
							"friend", String.valueOf(friends), "is_follow", isFollow(r.uid, to)),
					"sns", pick(u, "qq", "sina"));
		});
		m.put("/user/extend/modify_user_info.php", r -> {
			JSONObject u = user(r.uid);
			u.put("province", r.get("province"));
			u.put("city", r.get("city"));
			u.put("birthday", r.get("birth"));
			u.put("gender", r.get("gender"));
			return obj();
		});
		m.put("/user/extend/set_mora.php", r -> {
			if (!r.get("mora").matches("[012]{3}")) {
				return new Fail("出拳设置不正确");
			}
			user(r.uid).put("mora", r.get("mora"));
			return obj();
		});
		m.put("/user/get_randoms.php", r -> {
			List<JSONObject> others = new ArrayList<>();
			for (JSONObject u : table("users")) {
				if (!u.get("id").equals(r.uid) && !"".equals(u.get("head_id"))) {
					others.add(u);
				}
			}
			Collections.shuffle(others);
			return arr(others.subList(0, Math.min(PAGE, others.size())), u -> {
				JSONObject o = pick(u, "nick", "gender", "mora", "avatar_status", "head_id");
				o.put("uid", u.get("id"));
				o.put("head", u.get("head_big"));
				return o;
			});
		});
		m.put("/user/extend/search.php", r -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject u : table("users")) {
				if (((String) u.get("nick")).contains(r.get("nick"))) {
					found.add(u);
				}
			}
			return paged(found, r.get("pageno"), "list", u -> obj("uid", u.get("id"), "head", u.get("head_small"), "nick", u.get("nick"),
					"is_follow", isFollow(r.uid, u.get("id"))));
		});
		m.put("/user/relation/get_list.php", r -> {
			String to = self(r, r.get("touid")), type = r.get("type");
			List<JSONObject> people = new ArrayList<>();
			for (JSONObject u : table("users")) {
				boolean fan = "1".equals(isFollow((String) u.get("id"), to)), followed = "1".equals(isFollow(to, u.get("id")));
				if ("1".equals(type) ? fan : "2".equals(type) ? followed : fan && followed) {
					people.add(u);
				}
			}
			return arr(pageOf(people, r.get("pageno")), u -> obj("uid", u.get("id"), "nick", u.get("nick"), "head", u.get("head_small"), "is_follow", isFollow(r.uid, u.get("id"))));
		});
		m.put("/user/relation/follow_user.php", r -> {
			String to = r.get("touid");
			if (user(to) == null || to.equals(r.uid)) {
				return new Fail("不能关注该用户");
			}
			if (db.one("follows", "uid", r.uid, "touid", to) == null) {
				db.add("follows", "uid", r.uid, "touid", to);
				news(r.uid, "1", to, user(to).get("head_big"), nick(r.uid) + " 关注了 " + nick(to));
			}
			return obj();
		});
		m.put("/user/relation/unfollow_user.php", r -> {
			db.remove("follows", "uid", r.uid, "touid", r.get("touid"));
			return obj();
		});
		m.put("/user/extend/report.php", r -> {
			db.add("reports", "uid", r.uid, "touid", r.get("touid"), "type", r.get("type"), "msg", r.get("msg"), "time", now());
			return obj();
		});
		m.put("/user/extend/invite_tuya.php", r -> {
			if (user(r.get("touid")) == null) {
				return new Fail("用户不存在");
			}
			note(r.uid, r.get("touid"), "27", nick(r.uid) + " 邀请你来涂鸦TA", "");
			return obj();
		});
		m.put("/user/extend/feedback.php", r -> {
			if (r.get("con").isEmpty()) {
				return new Fail("请输入反馈内容");
			}
			db.add("feedback", "uid", r.uid, "con", r.get("con"), "time", now());
			return obj();
		});
		m.put("/user/extend/get_version.php", r -> {
			JSONObject v = (JSONObject) data.get("version");
			double client;
			try {
				client = Double.parseDouble(r.get("ver"));
			} catch (NumberFormatException e) {
				client = Double.MAX_VALUE;
			}
			if (Double.parseDouble((String) v.get("ver")) <= client) {
				return obj("update", "0");
			}
			return obj("update", "1", "ver", v.get("ver"), "titile", v.get("title"), "title", v.get("title"), "content", v.get("content"),
					"publish_time", v.get("publish_time"));
		});
		m.put("/user/extend/get_news.php", r -> {
			List<JSONObject> feed = new ArrayList<>();
			for (JSONObject n : newestFirst(table("news"))) {
				if (n.get("uid").equals(r.uid) || "1".equals(isFollow(r.uid, n.get("uid")))) {
					feed.add(n);
				}
			}
			return paged(feed, r.get("pageno"), "list", n -> obj("id", n.get("target"), "uid", n.get("uid"), "big_url", n.get("big_url"),
					"small_url", headSmall(n.get("uid")), "des", n.get("des"), "flag", n.get("flag")));
		});

		// ------------------------------------------------------------ sns, share texts, messages
		m.put("/user/sns/sns_bind.php", r -> {
			if (r.get("snsid").isEmpty()) {
				return new Fail("授权信息不完整");
			}
			String type = r.get("type");
			user(r.uid).put("1".equals(type) ? "sina" : "qq", homeUrl(type, r.get("snsid")));
			db.remove("sns", "uid", r.uid, "type", type);
			db.add("sns", "uid", r.uid, "type", type, "snsid", r.get("snsid"), "nick", r.get("nick"), "token", r.get("token"), "openid", r.get("openid"));
			return obj();
		});
		m.put("/user/sns/sns_unbind.php", r -> {
			user(r.uid).put("1".equals(r.get("type")) ? "sina" : "qq", "0");
			db.remove("sns", "uid", r.uid, "type", r.get("type"));
			return obj();
		});
		m.put("/user/sns/get_bind.php", r -> {
			JSONObject u = user(self(r, r.get("touid")));
			return u == null ? new Fail("用户不存在") : pick(u, "qq", "sina");
		});
		m.put("/user/sns/get_share_msg.php", r -> {
			JSONObject words = (JSONObject) data.get("share"), out = obj();
			for (Object k : words.keySet()) {
				out.put(k, contents((List<?>) words.get(k)));
			}
			return out;
		});
		m.put("/user/sns/sns_invite.php", r -> obj("share_self", contents((List<?>) data.get("invite"))));
		m.put("/message/hw_setting.php", r -> {
			user(r.uid).putAll(pick(r.p, "rece", "sound", "token", "status", "vibrate"));
			return obj();
		});
		m.put("/message/set_hw_token.php", r -> {
			user(r.uid).put("push_token", r.get("token"));
			return obj();
		});
		m.put("/message/get_mess.php", r -> {
			settle();
			return arr(newestFirst(db.where("notes", "rec_uid", r.uid)), n -> {
				JSONObject o = pick(n, "id", "pub_uid", "rec_uid", "pub_time", "typ", "content", "status", "remark");
				o.put("nick", nick(n.get("pub_uid")));
				o.put("head", headSmall(n.get("pub_uid")));
				return o;
			});
		});
		m.put("/message/set_msg_read.php", r -> {
			for (JSONObject n : db.where("notes", "rec_uid", r.uid)) {
				n.put("status", "1");
			}
			return obj();
		});
		m.put("/message/del_mess.php", r -> {
			db.remove("notes", "rec_uid", r.uid);
			return obj();
		});

		// ------------------------------------------------------------ photos and photo works
		m.put("/photo/upload_photo.php", r -> {
			String[] urls = saveImages(r, "p");
			if (urls == null) {
				return new Fail("没有收到图片");
			}
			JSONObject photo = db.add("photos", "uid", r.uid, "small_url", urls[0], "big_url", urls[1], "upload_time", now(), "is_avatar", "0");
			if ("1".equals(r.get("type"))) {
				setHead(user(r.uid), photo);
			}
			return pick(photo, "id", "small_url", "big_url");
		});
		m.put("/photo/get_photo_info.php", r -> {
			JSONObject u = user(self(r, r.get("touid")));
			if (u == null) {
				return new Fail("用户不存在");
			}
			JSONObject w = window(newestFirst(db.where("photos", "uid", u.get("id"))), r.get("pid"), r.get("dir"),
					p -> pick(p, "id", "uid", "big_url", "small_url", "is_avatar", "upload_time"));
			w.put("mora", u.get("mora"));
			return w;
		});
		m.put("/photo/del_photo.php", r -> {
			JSONObject p = db.one("photos", "id", r.get("pid"), "uid", r.uid);
			if (p == null) {
				return new Fail("只能删除自己的照片");
			}
			db.remove("photos", "id", p.get("id"));
			JSONObject u = user(r.uid);
			if (p.get("id").equals(u.get("head_id"))) {
				u.putAll(obj("head_id", "", "avatar_status", "0", "head_small", data.get("default_head"), "head_big", data.get("default_head")));
			}
			return obj();
		});
		m.put("/photo/set_head.php", r -> {
			JSONObject p = db.one("photos", "id", r.get("pid"), "uid", r.uid);
			if (p == null) {
				return new Fail("只能用自己的照片做头像");
			}
			setHead(user(r.uid), p);
			return obj();
		});
		m.put("/photo/get_photowall.php", r -> {
			boolean popular = "2".equals(r.get("type"));
			List<JSONObject> works = newestFirst(table("works"));
			if (popular) {
				works.sort(Comparator.comparingInt((JSONObject w) -> db.count("likes", "wid", w.get("id"))).reversed());
			}
			return paged(works, r.get("pageno"), "list", w -> obj("wid", w.get("id"), "author_uid", w.get("author_uid"), "client_type", w.get("client_type"),
					"work_url", w.get("small_url"), "author_avatar", headSmall(w.get("author_uid")),
					popular ? "count" : "upload_time", popular ? String.valueOf(db.count("likes", "wid", w.get("id"))) : w.get("upload_time")));
		});
		m.put("/photo/working/upload_work.php", r -> {
			String[] urls = saveImages(r, "w");
			if (urls == null) {
				return new Fail("没有收到作品图片");
			}
			JSONObject w = db.add("works", "author_uid", r.uid, "pho_owner_uid", r.get("touid"), "pho_id", r.get("pid"), "upload_time", now(),
					"upload_ip", r.ip, "client_type", "android", "alias", "", "small_url", urls[0], "big_url", urls[1], "status", "1");
			note(r.uid, r.get("touid"), "22", nick(r.uid) + " 涂鸦了你的照片", w.get("id"));
			news(r.uid, "2", w.get("id"), urls[1], nick(r.uid) + " 发布了新的涂鸦作品");
			return obj("id", w.get("id"));
		});
		m.put("/photo/working/get_work_info.php", r -> {
			String wid = r.get("wid");
			List<JSONObject> works = newestFirst(db.where("works", "author_uid", self(r, r.get("touid"))));
			JSONObject cur = db.get("works", wid);
			if (cur != null && !works.contains(cur)) {
				works = newestFirst(db.where("works", "author_uid", cur.get("author_uid")));
			}
			return window(works, wid, r.get("dir"), w -> {
				JSONObject info = pick(w, "id", "author_uid", "pho_owner_uid", "pho_id", "upload_time", "big_url", "upload_ip", "client_type", "alias",
						"small_url", "status");
				info.putAll(obj("nick", nick(w.get("author_uid")), "head", headSmall(w.get("author_uid")),
						"is_like", db.one("likes", "wid", w.get("id"), "uid", r.uid) == null ? "0" : "1"));
				List<JSONObject> reviews = newestFirst(db.where("reviews", "wid", w.get("id")));
				return obj("info", info, "like", likeStrip(db.where("likes", "wid", w.get("id"))),
						"review", reviews.isEmpty() ? new JSONArray() : paged(reviews, "1", "list", this::photoReview));
			});
		});
		m.put("/photo/working/get_work_reviews.php", r -> paged(newestFirst(db.where("reviews", "wid", r.get("wid"))), r.get("pageno"), "list", this::photoReview));
		m.put("/photo/working/review_working.php", r -> {
			JSONObject w = db.get("works", r.get("wid"));
			if (w == null) {
				return new Fail("作品不存在");
			}
			if (r.get("content").isEmpty()) {
				return new Fail("请输入评论内容");
			}
			String be = r.get("beruid").isEmpty() ? (String) w.get("author_uid") : r.get("beruid");
			JSONObject rv = db.add("reviews", "wid", w.get("id"), "own_uid", w.get("author_uid"), "review_uid", r.uid, "be_reviewed_rid", be,
					"review_time", now(), "atuid", r.get("atuid"), "content", r.get("content"));
			note(r.uid, w.get("author_uid"), "24", nick(r.uid) + " 评论了你的作品：" + r.get("content"), w.get("id"));
			if (!be.equals(w.get("author_uid"))) {
				note(r.uid, be, "24", nick(r.uid) + " 回复了你：" + r.get("content"), w.get("id"));
			}
			return pick(rv, "id", "wid", "own_uid", "review_uid", "be_reviewed_rid", "review_time", "atuid", "content");
		});
		m.put("/photo/working/del_work_review.php", r -> {
			JSONObject rv = db.one("reviews", "id", r.get("rid"), "wid", r.get("wid"));
			if (rv == null || !(r.uid.equals(rv.get("review_uid")) || r.uid.equals(rv.get("own_uid")))) {
				return new Fail("不能删除这条评论");
			}
			db.remove("reviews", "id", rv.get("id"));
			return obj();
		});
		m.put("/photo/working/get_work_like.php", r -> paged(newestFirst(db.where("likes", "wid", r.get("wid"))), r.get("pageno"), "list",
				l -> obj("like_uid", l.get("uid"), "nick", nick(l.get("uid")), "small_url", headSmall(l.get("uid")), "is_follow", isFollow(r.uid, l.get("uid")))));
		m.put("/photo/working/like_working.php", r -> {
			JSONObject w = db.get("works", r.get("wid"));
			if (w == null) {
				return new Fail("作品不存在");
			}
			if (db.one("likes", "wid", w.get("id"), "uid", r.uid) != null) {
				return new Fail("你已经赞过了");
			}
			db.add("likes", "wid", w.get("id"), "uid", r.uid);
			note(r.uid, w.get("author_uid"), "22", nick(r.uid) + " 赞了你的作品", w.get("id"));
			return obj();
		});
		m.put("/photo/working/del_work.php", r -> {
			if (db.one("works", "id", r.get("wid"), "author_uid", r.uid) == null) {
				return new Fail("只能删除自己的作品");
			}
			db.remove("works", "id", r.get("wid"));
			db.remove("likes", "wid", r.get("wid"));
			db.remove("reviews", "wid", r.get("wid"));
			db.remove("news", "flag", "2", "target", r.get("wid"));
			return obj();
		});
		m.put("/photo/working/get_be_tuya.php", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject w : newestFirst(db.where("works", "pho_owner_uid", r.uid))) {
				if (!r.uid.equals(w.get("author_uid"))) {
					mine.add(w);
				}
			}
			return arr(mine, w -> {
				JSONObject o = pick(w, "id", "author_uid", "pho_owner_uid", "pho_id", "upload_time", "upload_ip", "client_type", "alias", "small_url",
						"big_url", "status");
				o.put("author_avatar", headSmall(w.get("author_uid")));
				return o;
			});
		});

		new ActivityEndpoints(this).install(m);
	}

	JSONObject photoReview(JSONObject v) {
		JSONObject o = pick(v, "id", "wid", "own_uid", "review_uid", "be_reviewed_rid", "review_time", "atuid", "content");
		o.put("nick", nick(v.get("review_uid")));
		o.put("head", headSmall(v.get("review_uid")));
		return o;
	}

	Object likeStrip(List<JSONObject> likes) {
		return likes.isEmpty() ? new JSONArray() : obj("list", arr(newestFirst(likes), l -> obj("uid", l.get("uid"), "head", headSmall(l.get("uid")))));
	}

	static JSONArray contents(List<?> texts) {
		JSONArray a = new JSONArray();
		for (Object t : texts) {
			a.add(obj("content", t));
		}
		return a;
	}

	static String homeUrl(String type, String snsid) {
		return "1".equals(type) ? "http://weibo.com/u/" + snsid : "http://t.qq.com/" + snsid;
	}

	JSONObject newUser(String type, String snsid, String nick) {
		Object head = data.get("default_head");
		return db.add("users", "type", type, "snsid", snsid, "nick", nick, "gender", "1", "mora", "111", "avatar_status", "0", "head_id", "",
				"head_small", head, "head_big", head, "birthday", "0000-00-00 00:00:00", "province", "", "city", "",
				"tg_pwd", UUID.randomUUID().toString().substring(0, 12), "qq", "0", "sina", "0");
	}

	void setHead(JSONObject u, JSONObject photo) {
		for (JSONObject p : db.where("photos", "uid", u.get("id"))) {
			p.put("is_avatar", p == photo ? "1" : "0");
		}
		u.putAll(obj("head_id", photo.get("id"), "avatar_status", "1", "head_small", photo.get("small_url"), "head_big", photo.get("big_url")));
	}

	// ---------------------------------------------------------------- activity settlement (awards)

	static boolean ended(Map<?, ?> act) {
		return now().compareTo((String) act.get("end_date")) > 0;
	}

	/** The activity's works, the best one per user, by likes. */
	List<JSONObject> ranking(Object actId) {
		Map<Object, JSONObject> best = new LinkedHashMap<>();
		for (JSONObject w : db.where("act_works", "act_id", actId)) {
			JSONObject b = best.get(w.get("uid"));
			if (b == null || likes(w) > likes(b)) {
				best.put(w.get("uid"), w);
			}
		}
		List<JSONObject> out = new ArrayList<>(best.values());
		out.sort(Comparator.comparingInt(this::likes).reversed());
		return out;
	}

	int likes(JSONObject actWork) {
		return db.count("act_likes", "wid", actWork.get("id"));
	}

	/** Prize groups of an ended activity: the ranking cut by the activity's prizes. */
	List<List<JSONObject>> prizeGroups(JSONObject act) {
		List<List<JSONObject>> groups = new ArrayList<>();
		List<JSONObject> rank = ranking(act.get("id"));
		int at = 0;
		for (Object o : (List<?>) act.get("prizes")) {
			JSONObject prize = (JSONObject) o;
			int end = Math.min(rank.size(), at + ((Number) prize.get("count")).intValue());
			List<JSONObject> g = new ArrayList<>();
			for (JSONObject w : rank.subList(at, end)) {
				g.add(obj("work", w, "prize", prize));
			}
			if (!g.isEmpty()) {
				groups.add(g);
			}
			at = end;
		}
		return groups;
	}

	/** Gives out the awards of every activity that has ended and was not settled yet. */
	void settle() {
		for (JSONObject act : table("acts")) {
			if (!ended(act) || act.containsKey("settled")) {
				continue;
			}
			act.put("settled", "1");
			for (List<JSONObject> g : prizeGroups(act)) {
				for (JSONObject e : g) {
					JSONObject w = (JSONObject) e.get("work"), prize = (JSONObject) e.get("prize");
					JSONObject a = db.add("awards", "uid", w.get("uid"), "name", act.get("name") + " " + prize.get("des"), "act_id", act.get("id"),
							"wid", w.get("id"), "grade", prize.get("grade"), "props_id", prize.get("props_id"), "type", "1",
							"des", "你在活动「" + act.get("name") + "」中获得" + prize.get("des"), "pub_time", now(), "status", "0", "icon", act.get("small_url"));
					note("0", w.get("uid"), "51", (String) a.get("des"), a.get("id"));
				}
			}
		}
	}

	/** Zip of a prop's sticker images: a directory entry "pid/" first, then "pid/N.png". */
	byte[] propZip(JSONObject prop) throws java.io.IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			String dir = prop.get("id") + "/";
			zip.putNextEntry(new ZipEntry(dir));
			zip.closeEntry();
			int i = 1;
			for (Object url : (List<?>) prop.get("big_url")) {
				byte[] img = srv.fileOf((String) url);
				if (img != null) {
					zip.putNextEntry(new ZipEntry(dir + (i++) + ".png"));
					zip.write(img);
					zip.closeEntry();
				}
			}
		}
		return bytes.toByteArray();
	}
}
