// Stand-in for the app's own backend (stubs/server): activities and their works, awards, props shop, achievements.
package stubs.server;

import static stubs.server.Endpoints.arr;
import static stubs.server.Endpoints.ended;
import static stubs.server.Endpoints.newestFirst;
import static stubs.server.Endpoints.now;
import static stubs.server.Endpoints.num;
import static stubs.server.Endpoints.obj;
import static stubs.server.Endpoints.paged;
import static stubs.server.Endpoints.pick;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import stubs.server.ApiServer.Fail;
import stubs.server.ApiServer.Handler;

@SuppressWarnings("unchecked")
final class ActivityEndpoints {
	private final Endpoints e;
	private final Store db;

	ActivityEndpoints(Endpoints e) {
		this.e = e;
		this.db = e.db();
	}

	JSONObject act(Object id) {
		return db.get("acts", id);
	}

	JSONObject extend(JSONObject a) {
		return obj("join_count", String.valueOf(db.count("joins", "act_id", a.get("id"))), "work_count", String.valueOf(db.count("act_works", "act_id", a.get("id"))));
	}

	JSONObject actItem(JSONObject a) {
		JSONObject o = pick(a, "id", "typ", "name", "sponsored", "begin_date", "end_date", "small_url", "big_url");
		o.putAll(obj("description", a.get("des"), "status", ended(a) ? "2" : "1", "extend", extend(a)));
		return o;
	}

	/** status "1" ongoing, "2" ended, anything else all. */
	static boolean statusIs(JSONObject a, String status) {
		return "1".equals(status) ? !ended(a) : !"2".equals(status) || ended(a);
	}

	void join(String uid, JSONObject a) {
		if (db.one("joins", "act_id", a.get("id"), "uid", uid) == null) {
			db.add("joins", "act_id", a.get("id"), "uid", uid);
			e.news(uid, "3", a.get("id"), a.get("big_url"), e.nick(uid) + " 参加了活动「" + a.get("name") + "」");
		}
	}

	JSONObject actReview(JSONObject v) {
		JSONObject o = pick(v, "id", "aw_id", "act", "be_reviewed_uid", "be_reviewed_rid", "review_uid", "review_time", "content");
		o.put("nick", e.nick(v.get("review_uid")));
		o.put("head", e.headSmall(v.get("review_uid")));
		return o;
	}

	List<JSONObject> byLikes(List<JSONObject> works) {
		List<JSONObject> out = newestFirst(works);
		out.sort(Comparator.comparingInt(e::likes).reversed());
		return out;
	}

	static JSONObject propItem(JSONObject p) {
		return pick(p, "id", "typ", "name", "buy_count", "good_count", "bad_count", "small_url", "big_url", "description", "is_ad", "orders", "price_id",
				"price", "apptag");
	}

	boolean inBag(String uid, Object pid) {
		return db.one("bag", "uid", uid, "pid", pid) != null;
	}

	void toBag(String uid, JSONObject prop) {
		if (prop != null && !inBag(uid, prop.get("id"))) {
			db.add("bag", "uid", uid, "pid", prop.get("id"));
			prop.put("buy_count", String.valueOf(num(prop.get("buy_count")) + 1));
		}
	}

	int achieved(String uid, String typ) {
		switch (typ) {
		case "1":
			return db.count("works", "author_uid", uid);
		case "2":
			return db.count("act_works", "uid", uid);
		case "3":
			int n = 0;
			for (JSONObject w : db.where("works", "author_uid", uid)) {
				n += db.count("likes", "wid", w.get("id"));
			}
			for (JSONObject w : db.where("act_works", "uid", uid)) {
				n += e.likes(w);
			}
			return n;
		default:
			return db.count("photos", "uid", uid);
		}
	}

	void install(Map<String, Handler> m) {
		JSONObject data = e.data();

		m.put("/activity/get_activity_types.php", r -> arr(db.all("categories"), c -> pick(c, "id", "parent_id", "url", "name", "orders")));
		m.put("/activity/get_activity_list.php", r -> {
			List<JSONObject> acts = new ArrayList<>();
			for (JSONObject a : db.all("acts")) {
				if ((r.get("type").isEmpty() || r.get("type").equals(a.get("typ"))) && statusIs(a, r.get("status"))) {
					acts.add(a);
				}
			}
			return paged(acts, r.get("pageno"), "list", this::actItem);
		});
		m.put("/activity/get_activity_top.php", r -> arr(db.where("acts", "top", "1"), this::actItem));
		m.put("/activity/get_joined.php", r -> {
			List<JSONObject> acts = new ArrayList<>();
			for (JSONObject j : newestFirst(db.where("joins", "uid", r.uid))) {
				JSONObject a = act(j.get("act_id"));
				if (a != null && statusIs(a, r.get("type"))) {
					acts.add(a);
				}
			}
			return paged(acts, r.get("pageno"), "list", this::actItem);
		});
		m.put("/activity/get_activity_detail.php", r -> {
			JSONObject a = act(r.get("actid"));
			if (a == null) {
				return new Fail("活动不存在");
			}
			JSONObject o = pick(a, "id", "typ", "name", "sponsored", "begin_date", "end_date", "small_url", "big_url", "up_status", "wav_status", "wav_url");
			o.putAll(obj("description", obj("des", a.get("des"), "rule", a.get("rule")), "extend", extend(a), "status", ended(a) ? "2" : "1",
					"is_join", db.one("joins", "act_id", a.get("id"), "uid", r.uid) == null ? "0" : "1"));
			return o;
		});
		m.put("/activity/join_activity.php", r -> {
			JSONObject a = act(r.get("actid"));
			if (a == null || ended(a)) {
				return new Fail("活动不存在或已结束");
			}
			join(r.uid, a);
			return obj("url", "1".equals(a.get("up_status")) ? a.get("template_url") : a.get("big_url"));
		});
		m.put("/activity/down_sound.php", r -> {
			JSONObject a = act(r.get("act_id"));
			byte[] sound = a == null ? null : e.server().fileOf((String) a.get("wav_url"));
			return sound == null ? new Fail("没有音频") : sound;
		});
		m.put("/activity/get_activity_ranking.php", r -> arr(e.ranking(r.get("actid")), w -> obj("uid", w.get("uid"), "small_url", w.get("small_url"),
				"like_count", String.valueOf(e.likes(w)), "nick", e.nick(w.get("uid")), "head", e.headSmall(w.get("uid")))));
		m.put("/activity/working/get_end_ranking.php", r -> {
			JSONObject a = act(r.get("actid"));
			JSONArray groups = new JSONArray();
			if (a != null && ended(a)) {
				e.settle();
				for (List<JSONObject> g : e.prizeGroups(a)) {
					groups.add(arr(g, x -> {
						JSONObject w = (JSONObject) x.get("work"), prize = (JSONObject) x.get("prize");
						return obj("uid", w.get("uid"), "grade", prize.get("grade"), "grade_des", prize.get("des"), "nick", e.nick(w.get("uid")),
								"head", e.headSmall(w.get("uid")));
					}));
				}
			}
			return groups;
		});
		m.put("/activity/get_activity_wall.php", r -> paged(byLikes(db.all("act_works")), r.get("pageno"), "list", w -> {
			JSONObject o = pick(w, "id", "act_id", "upload_time", "small_url", "big_url");
			o.putAll(obj("wid", w.get("id"), "pub_time", w.get("upload_time"), "own_uid", w.get("uid"), "author_avatar", e.headSmall(w.get("uid")),
					"count", String.valueOf(e.likes(w))));
			return o;
		}));
		m.put("/activity/get_award.php", r -> {
			e.settle();
			String status = r.get("status");
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject a : newestFirst(db.where("awards", "uid", r.uid))) {
				if ("2".equals(status) ? "0".equals(a.get("status")) : !"1".equals(status) || "1".equals(a.get("status"))) {
					mine.add(a);
				}
			}
			return paged(mine, r.get("pageno"), "list",
					a -> pick(a, "id", "uid", "name", "act_id", "wid", "grade", "props_id", "type", "des", "pub_time", "status", "icon"));
		});
		m.put("/activity/award.php", r -> {
			JSONObject a = db.one("awards", "id", r.get("award_id"), "uid", r.uid, "status", "0");
			if (a == null) {
				return new Fail("奖品不存在或已领取");
			}
			a.put("status", "1");
			toBag(r.uid, db.get("props", a.get("props_id")));
			return obj();
		});
		m.put("/activity/working/upload.php", r -> {
			JSONObject a = act(r.get("actid"));
			if (a == null || ended(a)) {
				return new Fail("活动不存在或已结束");
			}
			String[] urls = e.saveImages(r, "a");
			if (urls == null) {
				return new Fail("没有收到作品图片");
			}
			JSONObject w = db.add("act_works", "act_id", a.get("id"), "uid", r.uid, "upload_time", now(), "upload_ip", r.ip, "client_type", "android",
					"alias", a.get("name"), "small_url", urls[0], "big_url", urls[1], "status", "1");
			join(r.uid, a);
			return obj("id", w.get("id"));
		});
		m.put("/activity/working/get_work_list.php", r -> paged(newestFirst(db.where("act_works", "act_id", r.get("actid"))), r.get("pageno"), "list", w -> {
			JSONObject o = pick(w, "id", "act_id", "uid", "small_url", "big_url");
			o.putAll(obj("head", e.headSmall(w.get("uid")), "nick", e.nick(w.get("uid")), "like_count", String.valueOf(e.likes(w))));
			return o;
		}));
		m.put("/activity/working/get_joined_works.php", r -> {
			List<JSONObject> rank = byLikes(db.where("act_works", "act_id", r.get("actid")));
			return arr(newestFirst(db.where("act_works", "act_id", r.get("actid"), "uid", r.uid)), w -> {
				JSONObject o = pick(w, "id", "act_id", "uid", "upload_time", "upload_ip", "client_type", "alias", "small_url", "big_url", "status");
				o.putAll(obj("rank", String.valueOf(rank.indexOf(w) + 1), "like_count", String.valueOf(e.likes(w)), "name", e.nick(r.uid), "nick", e.nick(r.uid)));
				return o;
			});
		});
		m.put("/activity/working/get_work_detail.php", r -> {
			String owner = !r.get("touid").isEmpty() ? r.get("touid") : "1".equals(r.get("type")) ? r.uid : null;
			JSONObject cur = db.get("act_works", r.get("wid"));
			List<JSONObject> works = owner != null ? newestFirst(db.where("act_works", "uid", owner)) : new ArrayList<>();
			if (cur != null && !works.contains(cur)) {
				works = newestFirst(db.where("act_works", "act_id", cur.get("act_id")));
			}
			return Endpoints.window(works, r.get("wid"), r.get("dir"), w -> {
				JSONObject info = pick(w, "id", "act_id", "uid", "upload_time", "upload_ip", "client_type", "alias", "small_url", "big_url", "status");
				JSONObject a = act(w.get("act_id"));
				info.putAll(obj("is_like", db.one("act_likes", "wid", w.get("id"), "uid", r.uid) == null ? "0" : "1",
						"act_name", a == null ? "" : a.get("name"), "nick", e.nick(w.get("uid"))));
				List<JSONObject> reviews = newestFirst(db.where("act_reviews", "aw_id", w.get("id")));
				return obj("info", info, "like", e.likeStrip(db.where("act_likes", "wid", w.get("id"))),
						"review", reviews.isEmpty() ? new JSONArray() : paged(reviews, "1", "list", this::actReview));
			});
		});
		m.put("/activity/working/get_work_review.php", r -> paged(newestFirst(db.where("act_reviews", "aw_id", r.get("wid"))), r.get("pageno"), "list", this::actReview));
		m.put("/activity/working/review.php", r -> {
			JSONObject w = db.get("act_works", r.get("wid"));
			if (w == null) {
				return new Fail("作品不存在");
			}
			if (r.get("content").isEmpty()) {
				return new Fail("请输入评论内容");
			}
			String rid = r.get("be_reviewed_rid"), be = e.user(rid) != null ? rid : (String) w.get("uid");
			JSONObject v = db.add("act_reviews", "aw_id", w.get("id"), "act", w.get("act_id"), "be_reviewed_uid", be, "be_reviewed_rid", rid,
					"review_uid", r.uid, "review_time", now(), "content", r.get("content"));
			e.note(r.uid, w.get("uid"), "23", e.nick(r.uid) + " 评论了你的活动作品：" + r.get("content"), w.get("id"));
			if (!be.equals(w.get("uid"))) {
				e.note(r.uid, be, "23", e.nick(r.uid) + " 回复了你：" + r.get("content"), w.get("id"));
			}
			return pick(v, "id", "aw_id", "act", "be_reviewed_uid", "be_reviewed_rid", "review_uid", "review_time", "content");
		});
		m.put("/activity/working/del_work_review.php", r -> {
			JSONObject v = db.one("act_reviews", "id", r.get("rid"), "aw_id", r.get("wid"));
			JSONObject w = v == null ? null : db.get("act_works", v.get("aw_id"));
			if (v == null || !(r.uid.equals(v.get("review_uid")) || w != null && r.uid.equals(w.get("uid")))) {
				return new Fail("不能删除这条评论");
			}
			db.remove("act_reviews", "id", v.get("id"));
			return obj();
		});
		m.put("/activity/working/get_work_like.php", r -> paged(newestFirst(db.where("act_likes", "wid", r.get("wid"))), r.get("pageno"), "list",
				l -> obj("uid", l.get("uid"), "nick", e.nick(l.get("uid")), "head", e.headSmall(l.get("uid")), "is_follow", e.isFollow(r.uid, l.get("uid")))));
		m.put("/activity/working/like.php", r -> {
			JSONObject w = db.get("act_works", r.get("wid"));
			if (w == null) {
				return new Fail("作品不存在");
			}
			if (db.one("act_likes", "wid", w.get("id"), "uid", r.uid) != null) {
				return new Fail("你已经赞过了");
			}
			db.add("act_likes", "wid", w.get("id"), "uid", r.uid);
			e.note(r.uid, w.get("uid"), "21", e.nick(r.uid) + " 赞了你的活动作品", w.get("id"));
			return obj();
		});
		m.put("/activity/working/del.php", r -> {
			if (db.one("act_works", "id", r.get("wid"), "uid", r.uid) == null) {
				return new Fail("只能删除自己的作品");
			}
			db.remove("act_works", "id", r.get("wid"));
			db.remove("act_likes", "wid", r.get("wid"));
			db.remove("act_reviews", "aw_id", r.get("wid"));
			return obj();
		});

		// ------------------------------------------------------------ props shop
		m.put("/shopping/props/get_props_types.php", r -> data.get("prop_types"));
		m.put("/shopping/props/get_props_list.php", r -> {
			List<JSONObject> props = new ArrayList<>();
			for (JSONObject p : db.all("props")) {
				if (r.get("type").isEmpty() || r.get("type").equals(p.get("typ"))) {
					props.add(p);
				}
			}
			return paged(props, r.get("pageno"), "info", ActivityEndpoints::propItem);
		});
		m.put("/shopping/props/get_props_top.php", r -> data.get("prop_banners"));
		m.put("/shopping/props/get_buyed_props.php", r -> {
			List<JSONObject> bag = new ArrayList<>();
			for (JSONObject b : newestFirst(db.where("bag", "uid", r.uid))) {
				bag.add(db.get("props", b.get("pid")));
			}
			return arr(Endpoints.pageOf(bag, r.get("pageno")), ActivityEndpoints::propItem);
		});
		m.put("/shopping/props/get_bags_detail.php", r -> {
			JSONObject p = db.get("props", r.get("pid"));
			if (p == null) {
				return new Fail("道具不存在");
			}
			JSONObject o = propItem(p);
			o.put("is_buy", inBag(r.uid, p.get("id")) ? "1" : "0");
			return o;
		});
		m.put("/shopping/props/down_props.php", r -> {
			JSONObject p = db.get("props", r.get("pid"));
			if (p == null || !inBag(r.uid, p.get("id"))) {
				return new Fail("请先购买该道具");
			}
			return e.propZip(p);
		});
		m.put("/shopping/charge/check_andr_pay.php", r -> {
			JSONObject p = db.get("props", r.get("propsid"));
			if (p == null) {
				return new Fail("道具不存在");
			}
			if (!"1".equals(r.get("is_suc"))) {
				return new Fail("支付未完成");
			}
			toBag(r.uid, p);
			return obj();
		});

		// ------------------------------------------------------------ achievements
		m.put("/achievement/get_list.php", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (Object o : (List<?>) data.get("achievements")) {
				JSONObject a = pick((JSONObject) o, "id", "typ", "conditions", "name", "des", "url", "con", "icon", "val");
				int val = num(a.get("val")), done = Math.min(val, achieved(r.uid, (String) a.get("typ")));
				a.putAll(obj("done", String.valueOf(done), "status", done >= val ? "1" : "0"));
				String status = r.get("status");
				if ("2".equals(status) ? done >= val : !"3".equals(status) || done < val) {
					out.add(a);
				}
			}
			return arr(Endpoints.pageOf(out, r.get("pageno")), a -> a);
		});
	}
}
