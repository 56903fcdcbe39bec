/*
 * Represents a user assembled from several kinds of JSON responses. parseLogin fills session and
 * basic profile data, parsePhoto the photo fields, parseSns the two binding indexes, and
 * parseDetail the full profile through setProfile. Each parser starts from a new User, fills only
 * its own section, leaves the rest at their defaults, and stores the status from parseResult in
 * res. The setters let callers patch fields after parsing.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class User extends ResponseBase {
	private ApiResult res = null;

	/**
	 * Starts at "1" and is never set by the parsers; only setSnsType changes it.
	 */
	private String snsType="1";

	// BASIC PART
	private String sid, loginType, tgName, tgPwd, tgDomain, uid, nick, gender, mora, avatarStatus, headSmall, headBig, headId = "";

	// PHOTO PART
	private String pid, photoSmall, photoBig;

	// SNS PART
	private String qqIndex, sinaIndex;

	// PROFILE PART
	private String birthday, province, city, fans, follow, friend, isFollow;

	public ApiResult getRes() {
		return res;
	}

	/**
	 * Lets a caller replace the status object after parsing.
	 */
	public void setRes(ApiResult res) {
		this.res = res;
	}

	
	public String getSnsType() {
		return snsType;
	}

	public void setSnsType(String snsType) {
		this.snsType = snsType;
	}

	public String getSid() {
		return sid;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getTgName() {
		return tgName;
	}

	public String getTgPwd() {
		return tgPwd;
	}

	public String getTgDomain() {
		return tgDomain;
	}

	public String getUid() {
		return uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMora() {
		return mora;
	}

	public void setMora(String mora) {
		this.mora = mora;
	}

	public String getAvatarStatus() {
		return avatarStatus;
	}

	public void setAvatarStatus(String avatarStatus) {
		this.avatarStatus = avatarStatus;
	}

	public String getHeadSmall() {
		return headSmall;
	}

	public void setHeadSmall(String headSmall) {
		this.headSmall = headSmall;
	}

	public String getHeadBig() {
		return headBig;
	}

	public void setHeadBig(String headBig) {
		this.headBig = headBig;
	}

	/**
	 * Fills the basic part through setBasic, then the extended and relation fields, then both
	 * binding indexes. parseDetail passes values in exactly this parameter order, so any
	 * reordering of parameters must be mirrored there.
	 */
	public void setProfile(String uid, String nick, String gender, String mora, String avatarStatus, String headSmall, String headBig, String birthday, String province, String city,
			String fansNumber, String followNumber, String friendNumber, String isFollowed, String qqI, String sinaI) {
		setBasic(uid, nick, gender, mora, avatarStatus, headSmall, headBig);
		this.birthday = birthday;
		this.province = province;
		this.city = city;
		this.fans = fansNumber;
		this.follow = followNumber;
		this.friend = friendNumber;
		this.isFollow = isFollowed;
		setIndexes(qqI, sinaI);
	}

	public String getPid() {
		return pid;
	}

	/**
	 * Only headId has an initializer in the shared declaration, so it starts as an empty string
	 * while the other basic fields start null. No parser here assigns it.
	 */
	public String getHeadId() {
		return headId;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Private helper shared by parseLogin and setProfile, so both fill the seven basic fields the
	 * same way.
	 */
	private void setBasic(String uid, String nick, String gender, String mora, String avatarStatus, String headSmall, String headBig) {
		this.uid = uid;
		this.nick = nick;
		this.gender = gender;
		this.mora = mora;
		this.avatarStatus = avatarStatus;
		this.headSmall = headSmall;
		this.headBig = headBig;
	}

	/**
	 * Shared by parseSns and setProfile. It sets both indexes together, so passing null for one
	 * sets that index to null.
	 */
	private void setIndexes(String qqI, String sinaI) {
		this.qqIndex = qqI;
		this.sinaIndex = sinaI;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFans() {
		return fans;
	}

	public String getFollow() {
		return follow;
	}

	public String getFriend() {
		return friend;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	/**
	 * True only when gender is exactly "0"; a null gender gives false.
	 */
	public boolean isGenderZero() {
		return "0".equals(gender);
	}

	/**
	 * Binding counts as present for any value other than "0", including null. So a User never
	 * filled by parseSns or parseDetail reports true.
	 */
	public boolean isQqBound() {
		return !"0".equals(qqIndex);
	}

	public boolean isSinaBound() {
		return !"0".equals(sinaIndex);
	}

	public String getQqIndex() {
		return qqIndex;
	}

	public String getSinaIndex() {
		return sinaIndex;
	}

	public void setQqIndex(String qqIndex) {
		this.qqIndex = qqIndex;
	}

	public void setSinaIndex(String sinaIndex) {
		this.sinaIndex = sinaIndex;
	}

	/**
	 * Requires "detail" with sid, "new", the three tg keys and a nested "info" object holding a
	 * "head" object; the "new" value is stored as loginType. A missing key throws and is reported
	 * through ofParse, so no partly filled User is returned.
	 */
	public static User parseLogin(String str) throws AppException {
		User user = new User();

		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);

			// result info part
			ApiResult res = parseResult(json);
			// res is assigned before the ok check, so a failed status is still visible through
			// getRes.
			user.res = res;

			if (res.isOk()) {
				JSONObject detail = (JSONObject) json.get("detail");
				String sid = detail.get("sid").toString();
				String login_type = detail.get("new").toString();
				String tg_name = detail.get("tg_name").toString();
				String tg_pwd = detail.get("tg_pwd").toString();
				String tg_domain = detail.get("tg_domain").toString();

				user.sid = sid;
				user.loginType = login_type;
				user.tgName = tg_name;
				user.tgPwd = tg_pwd;
				user.tgDomain = tg_domain;

				JSONObject infoc = (JSONObject) detail.get("info");
				String uid = infoc.get("uid").toString();
				String nick = infoc.get("nick").toString();
				String gender = infoc.get("gender").toString();
				String mora = infoc.get("mora").toString();
				String avatar_status = infoc.get("avatar_status").toString();
				JSONObject headc = (JSONObject) infoc.get("head");
				String head_small = headc.get("small_url").toString();
				String head_big = headc.get("big_url").toString();
				// The parsed "head" object supplies both head image URLs. The profile, photo and
				// binding fields remain unset after a login parse.
				user.setBasic(uid, nick, gender, mora, avatar_status, head_small, head_big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.ofParse(e);
		}
		return user;
	}

	/**
	 * The photo id comes from the "id" key of detail and is stored in pid; the head fields are
	 * left untouched.
	 */
	public static User parsePhoto(String str) throws AppException {
		User user = new User();
		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);

			// result info part
			ApiResult res = parseResult(json);
			user.res = res;

			if (res.isOk()) {
				JSONObject detail = (JSONObject) json.get("detail");

				String pid = detail.get("id").toString();
				String small_url = detail.get("small_url").toString();
				String big_url = detail.get("big_url").toString();

				user.pid = pid;
				user.photoSmall = small_url;
				user.photoBig = big_url;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.ofParse(e);
		}
		return user;
	}

	/**
	 * Declares no checked exception, yet a parse failure still escapes as the AppException built
	 * by ofParse, through sneakyThrow.
	 */
	public static User parseSns(String str) {
		User user = new User();

		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);

			// result info part
			ApiResult res = parseResult(json);
			user.res = res;

			if (res.isOk()) {
				JSONObject detail = (JSONObject) json.get("detail");
				// Both values are kept as their string forms, so isQqBound and isSinaBound compare
				// them with "0" after this call.
				String qq = detail.get("qq").toString();
				String sina = detail.get("sina").toString();

				user.setIndexes(qq, sina);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// the checked exception is thrown without being declared
			throw User.<RuntimeException>sneakyThrow(AppException.ofParse(e));
		}
		return user;
	}

	/**
	 * Reads the four sub-objects "basic", "extend", "relation" and "sns" of detail. All of them
	 * must be present with every key, or the parse fails through ofParse.
	 */
	public static User parseDetail(String str) throws AppException {
		User user = new User();
		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);

			// result info part
			ApiResult res = parseResult(json);
			user.res = res;

			if (res.isOk()) {
				JSONObject detail = (JSONObject) json.get("detail");

				JSONObject basic = (JSONObject) detail.get("basic");
				String uid = basic.get("uid").toString();
				String nick = basic.get("nick").toString();
				String gender = basic.get("gender").toString();
				String mora = basic.get("mora").toString();
				String avatar_status = basic.get("avatar_status").toString();
				JSONObject head = (JSONObject) basic.get("head");
				String head_small = head.get("small_url").toString();
				String head_big = head.get("big_url").toString();

				JSONObject extend = (JSONObject) detail.get("extend");
				String birthday = extend.get("birthday").toString();
				String province = extend.get("province").toString();
				String city = extend.get("city").toString();

				JSONObject relation = (JSONObject) detail.get("relation");
				String fans = relation.get("fans").toString();
				String follows = relation.get("follow").toString();
				String friends = relation.get("friend").toString();
				String is_follow = relation.get("is_follow").toString();

				JSONObject sns = (JSONObject) detail.get("sns");
				String qq = sns.get("qq").toString();
				String sina = sns.get("sina").toString();
				user.setProfile(uid, nick, gender, mora, avatar_status, head_small, head_big, birthday, province, city, fans, follows, friends, is_follow, qq, sina);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.ofParse(e);
		}

		return user;
	}

	@Override
	public final String toString() {
		return "User [validate=" + res + ", snstype=" + snsType + ", sid=" + sid + ", logintype=" + loginType + ", tg_name=" + tgName + ", tg_pwd=" + tgPwd + ", tg_domain=" + tgDomain + ", uid=" + uid
				+ ", nick=" + nick + ", gender=" + gender + ", mora=" + mora + ", avatar_status=" + avatarStatus + ", head_small=" + headSmall + ", head_big=" + headBig + ", head_id=" + headId + ", pid=" + pid
				+ ", photo_small=" + photoSmall + ", photo_big=" + photoBig + ", qqindex=" + qqIndex + ", sinaindex=" + sinaIndex + ", birthday=" + birthday + ", province=" + province + ", city=" + city + ", fans="
				+ fans + ", follow=" + follow + ", friend=" + friend + ", is_follow=" + isFollow + "]";
	}

	/**
	 * Because T is erased, the cast performs no check at runtime and the original Throwable is
	 * thrown unchanged. The RuntimeException return type only lets callers write throw, so the
	 * compiler sees that branch end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
