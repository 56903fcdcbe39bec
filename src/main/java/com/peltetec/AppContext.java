/*
 * Application object that keeps the logged-in user in the static userSession and turns each app
 * action into either an ApiClient call or a local DAO query tied to that session. In this class
 * only loginWithParams assigns userSession, and only on an ok result, yet nearly every other
 * method reads it, so a successful login must come first. Static and instance methods read the
 * same static state, so callers without the application instance can use the session too. A few
 * calls also merge server data back into userSession or shareWord.
 */
package com.peltetec;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.model.*;
import com.peltetec.service.ChatDao;
import com.peltetec.service.ListenDao;
import com.peltetec.service.PrivateChatDao;
import com.peltetec.util.ApiClient;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user and passes each server call to ApiClient with the
 * session sid as token. Chats are stored locally under the sid, listens and props under the uid.
 */
public class AppContext extends Application {
	/**
	 * Within this class it is assigned only by a successful loginWithParams; getBindInfo and
	 * getUserInfo update some of its fields in place.
	 */
	public static User userSession;
	/**
	 * Starts as an empty ShareWord and is replaced by each loadInviteMessage; loadShareMessage
	 * returns its result without storing it here.
	 */
	public static ShareWord shareWord = new ShareWord();
	public static ArrayList<DoodleParams> pendingItems = new ArrayList<DoodleParams>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Installed at process start so that uncaught exceptions on any thread go to the handler
		// that AppException.newDefault() builds.
		Thread.setDefaultUncaughtExceptionHandler(AppException.newDefault());
	}

	/**
	 * Looks up the app's own package; on NameNotFoundException it returns an empty PackageInfo
	 * whose versionName is null, so checkVersion sends null instead of failing.
	 */
	public PackageInfo getPackageInfoOrEmpty() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}

	/**
	 * A failed login still returns the server's User but leaves any earlier session in place. The
	 * type string is kept as snsType, which postShare later compares with "1" and "2".
	 */
	public User loginWithParams(String type, Object[] args) throws AppException {
		User user = ApiClient.login(type, args);
		if (user.getRes().isOk()) {
			user.setSnsType(type);
			userSession = user;
		}
		return user;
	}

	public ApiResult setPushToken(String pushToken) throws AppException {
		return ApiClient.setPushToken(pushToken, userSession.getSid());
	}

	/**
	 * On an ok result only the QQ and Sina indexes are copied into the session; other fields of
	 * the returned User are not merged.
	 */
	public static User getBindInfo(String touid) throws AppException {
		User user = ApiClient.getBindInfo(touid, userSession.getSid());
		if (user.getRes().isOk()) {
			userSession.setQqIndex(user.getQqIndex());
			userSession.setSinaIndex(user.getSinaIndex());
		}
		return user;
	}

	/**
	 * Passes this application as the Context that ApiClient.bindSns takes.
	 */
	public ApiResult bindSns(String type) throws AppException {
		return ApiClient.bindSns(type, this, userSession.getSid());
	}

	public static ApiResult unbindSns(String type) throws AppException {
		return ApiClient.unbindSns(type, userSession.getSid());
	}

	public static User uploadPhoto(String type, File big, File small) throws AppException {
		return ApiClient.uploadPhoto(type, big, small, userSession.getSid());
	}

	/**
	 * Reports the installed versionName together with the session sid.
	 */
	public UpdateInfo checkVersion() throws AppException {
		return ApiClient.getVersion(getPackageInfoOrEmpty().versionName, userSession.getSid());
	}

	/**
	 * Stores one chat message and updates the chat list row of the partner (the sender for a
	 * received message, isComMsg "0"; the receiver for a sent one).
	 */
	public PrivateMsgContent storeChatMessage(String sid, String toUid, String partnerNick, String partnerHead,
			String content, String fromUid, String time, String isComMsg) {
		// The new message row gets 0 as its id argument and is written before the chat list row is
		// touched.
		PrivateMsgContent row = new PrivateMsgContent(sid, 0, fromUid, content, time, toUid, isComMsg);
		new PrivateChatDao(this).insertMessage(row);
		// Example: isComMsg "0", fromUid "42", toUid "7" gives partner "42"; any other isComMsg
		// value, null included, picks toUid.
		String partner = "0".equals(isComMsg) ? fromUid : toUid;
		ChatDao chatDao = new ChatDao(this);
		PrivateMsg chat = chatDao.findChat(sid, partner);
		// The first message with this partner creates the chat row with a total of 1, the message
		// as its latest text, and the session uid as its owner.
		if (chat == null) {
			chatDao.insertChat(new PrivateMsg(sid, 0, partner, partnerNick, time, 1, userSession.getUid(), partnerHead, content));
		} else {
			// For an existing row the time, head and latest text are overwritten and the total
			// goes up by one; the stored nick is left unchanged.
			chat.setChatedLastTime(time);
			chat.setChatTotalNum(chat.getChatTotalNum() + 1);
			chat.setChatedUserHead(partnerHead);
			chat.setLatestMsg(content);
			chatDao.updateChat(chat);
		}
		return row;
	}

	/**
	 * Returns one page of at most 10 chat rows for the session sid.
	 */
	public List<PrivateMsg> loadChats(int page) throws AppException {
		return new ChatDao(this).queryChats(userSession.getSid(), 10, page);
	}

	/**
	 * Returns the messages between myUid and chatUid stored under the session sid.
	 */
	public List<PrivateMsgContent> loadChatMessages(int page, String chatUid, String myUid) throws AppException {
		return new PrivateChatDao(this).queryMessages(userSession.getSid(), myUid, chatUid);
	}

	/**
	 * For each uid it removes both the chat list row and all of its messages, using fresh DAOs
	 * each time; an empty array does nothing.
	 */
	public static void deleteChats(String[] uids, Context context) {
		for (String uid : uids) {
			new ChatDao(context).deleteChat(userSession.getSid(), uid);
			new PrivateChatDao(context).deleteMessages(userSession.getSid(), uid);
		}
	}

	/**
	 * Empties both in-memory image caches, then deletes each entry directly inside the app's
	 * internal files directory; File.delete does not remove a directory that still has contents.
	 */
	public void clearCaches() {
		AsyncImageLoader.clearCache();
		ImageLoader.clearCache();
		for (File file : getFilesDir().listFiles()) {
			file.delete();
		}
	}

	/**
	 * Unlike most methods here, it does not read userSession.
	 */
	public boolean insertListen(ChatMessage listen) throws AppException {
		return new ListenDao(this).insertListen(listen);
	}

	/**
	 * True when ListenDao has a row for the session uid and this actId.
	 */
	public boolean hasSavedItem(String actId) throws AppException {
		return new ListenDao(this).findListen(userSession.getUid(), actId) != null;
	}

	/**
	 * The local file is deleted first because its path is read from the row that deleteListen then
	 * removes. The row delete runs even when no row was found.
	 */
	public void removeSavedItem(String actId) throws AppException {
		ListenDao dao = new ListenDao(this);
		ChatMessage listen = dao.findListen(userSession.getUid(), actId);
		if (listen != null) {
			new File(listen.getLocalUrl()).delete();
		}
		dao.deleteListen(userSession.getUid(), actId);
	}

	/**
	 * Returns one page of at most 10 saved items for the session uid, filtered by type and typeId.
	 */
	public List loadMusicList(int page, String type, String typeId) throws AppException {
		return new ListenDao(this).queryListens(userSession.getUid(), 10, page, type, typeId);
	}

	/**
	 * Returns the path of the downloaded sound, "" when the server sent none.
	 */
	public String downloadAudio(String actId, Handler progress, String name) throws AppException {
		// Progress goes to the given Handler; when downloadSound returns false nothing is recorded
		// in ListenDao.
		if (!ApiClient.downloadSound(actId, userSession.getSid(), progress, name)) {
			return "";
		}
		// Example: name "song" and actId "15" give the path ending in
		// /.doodle/.Sound/AUDIO/song15. That path is stored in ListenDao as the downloaded
		// location and returned.
		String path = Environment.getExternalStorageDirectory() + "/.doodle/.Sound/AUDIO/" + name + actId;
		new ListenDao(this).markDownloaded(path, userSession.getUid(), actId);
		return path;
	}

	/**
	 * The server has no call that records a share, so the share text and picture are posted through the account
	 * the session logged in with, as the share dialog does: Sina for sns type "1", QQ for "2".
	 */
	public void postShare(String title, String content) {
		// Any other snsType, null included, posts nothing, because the literal is the receiver of
		// equals.
		if ("2".equals(userSession.getSnsType())) {
			QqAuth.getInstance().postStatusWithMention(this, title, content);
		} else if ("1".equals(userSession.getSnsType())) {
			SinaAuth.getInstance().uploadStatusWithPic(this, title, content);
		}
	}

	public ShareWord loadShareMessage() throws AppException {
		return ApiClient.getShareMessage(userSession.getSid());
	}

	public ShareWord loadInviteMessage() throws AppException {
		// Also stores the result in the static shareWord.
		shareWord = ApiClient.getInviteMessage(userSession.getSid());
		return shareWord;
	}

	public static NotificationList getMessages() throws AppException {
		return ApiClient.getMessages(userSession.getSid());
	}

	public static ApiResult deleteMessage() throws AppException {
		return ApiClient.deleteMessage(userSession.getSid());
	}

	public ApiResult markMessagesRead() throws AppException {
		return ApiClient.markMessagesRead(userSession.getSid());
	}

	public ApiResult logout() throws AppException {
		return ApiClient.logout(userSession.getSid());
	}

	public static ApiResult submitFeedback(String content) throws AppException {
		return ApiClient.submitFeedback(content, userSession.getSid());
	}

	public static ApiResult setMessageSettings(String rece, String sound, String pushToken, String status, String vibrate) throws AppException {
		return ApiClient.setMessageSettings(userSession.getSid(), rece, sound, pushToken, status, vibrate);
	}

	public static ApiResult setMora(String mora) throws AppException {
		return ApiClient.setMora(mora, userSession.getSid());
	}

	public ApiResult modifyUserInfo(String province, String city, String birth, String gender) throws AppException {
		return ApiClient.modifyUserInfo(province, city, birth, gender, userSession.getSid());
	}

	/**
	 * Only for an empty touid, and only on an ok result, are birthday, province and city copied
	 * into userSession; gender and the other fields are not copied.
	 */
	public static User getUserInfo(String touid) throws AppException {
		User user = ApiClient.getUserInfo(touid, userSession.getSid());
		if ("".equals(touid) && user.getRes().isOk()) {
			userSession.setBirthday(user.getBirthday());
			userSession.setProvince(user.getProvince());
			userSession.setCity(user.getCity());
		}
		return user;
	}

	public ApiResult inviteTuya(String touid) throws AppException {
		return ApiClient.inviteTuya(touid, userSession.getSid());
	}

	public ApiResult followUser(String touid) throws AppException {
		return ApiClient.followUser(touid, userSession.getSid());
	}

	public ApiResult unfollowUser(String touid) throws AppException {
		return ApiClient.unfollowUser(touid, userSession.getSid());
	}

	public PersonRelationList getRelationList(String type, String touid, String page) throws AppException {
		return ApiClient.getRelationList(type, touid, page, userSession.getSid());
	}

	public PersonAchieveList loadPersonaAchieve(String status, String page) throws AppException {
		return ApiClient.getAchievements(status, page, userSession.getSid());
	}

	public PersonPhotoList getPhotoInfo(String pid, String touid, String dir) throws AppException {
		return ApiClient.getPhotoInfo(userSession.getSid(), pid, touid, dir);
	}

	public ApiResult setHeadPhoto(String pid) throws AppException {
		return ApiClient.setHeadPhoto(userSession.getSid(), pid);
	}

	public ApiResult deletePhoto(String pid) throws AppException {
		return ApiClient.deletePhoto(userSession.getSid(), pid);
	}

	public WorkList getPhotoWall(String type, String page) throws AppException {
		return ApiClient.getPhotoWall(type, page, userSession.getSid());
	}

	public ExerciseWorkingRecommendList loadRecommendations(String page) throws AppException {
		return ApiClient.getActivityWall(userSession.getSid(), page);
	}

	public WorkList2 getWorkInfo(String touid, String wid, String dir) throws AppException {
		return ApiClient.getWorkInfo(touid, wid, dir, userSession.getSid());
	}

	public ApiResult deleteWork(String wid) throws AppException {
		return ApiClient.deleteWork(userSession.getSid(), wid);
	}

	public ApiResult likeWork(String wid) throws AppException {
		return ApiClient.likeWork(userSession.getSid(), wid);
	}

	public ReviewList getWorkReviews(String wid, int page) throws AppException {
		return ApiClient.getWorkReviews(userSession.getSid(), wid, page);
	}

	/**
	 * Comments on a photo work; aid and atuid name the comment and user replied to, beruid the
	 * owner of the work.
	 */
	public WorkReview reviewWorking(String wid, String ownerUid, String aid, String atuid, String content) throws AppException {
		// ApiClient takes the arguments in a different order from this method: aid and atuid come
		// before ownerUid. The session's nick and small head picture are sent with the comment.
		return ApiClient.reviewWorking(userSession.getSid(), wid, aid, atuid, ownerUid, content, userSession.getNick(), userSession.getHeadSmall());
	}

	public WorkLikeList getWorkLikes(String wid, String page) throws AppException {
		return ApiClient.getWorkLikes(wid, page, userSession.getSid());
	}

	public WorkLikeList getActivityWorkLikes(String wid, String page) throws AppException {
		return ApiClient.getActivityWorkLikes(wid, page, userSession.getSid());
	}

	public static ApiResult deleteWorkReview(String wid, String rid) throws AppException {
		return ApiClient.deleteWorkReview(userSession.getSid(), wid, rid);
	}

	public ApiResult reportUser(String touid, String type, String msg) throws AppException {
		return ApiClient.reportUser(touid, type, msg, userSession.getSid());
	}

	public ExerciseList loadTopList() throws AppException {
		return ApiClient.getActivityTop(userSession.getSid());
	}

	public ExerciseList loadExerciseList(String type, String status, String page) throws AppException {
		return ApiClient.getActivityList(type, status, page, userSession.getSid());
	}

	public ExerciseList loadJoinedList(String type, String page) throws AppException {
		return ApiClient.getJoinedActivities(type, page, userSession.getSid());
	}

	public ExerciseCategoryList loadTypeList(String page) throws AppException {
		return ApiClient.getActivityTypes(page, userSession.getSid());
	}

	public static Exercise getActivityDetail(String actId) throws AppException {
		return ApiClient.getActivityDetail(actId, userSession.getSid());
	}

	public static Exercise joinActivity(String actId) throws AppException {
		return ApiClient.joinActivity(actId, userSession.getSid());
	}

	public ExerciseLikeList loadRankList(String actId) throws AppException {
		return ApiClient.getActivityRanking(actId, userSession.getSid());
	}

	public ExerciseEndRankingList loadEndRankingList(String actId) throws AppException {
		return ApiClient.getEndRanking(actId, userSession.getSid());
	}

	public static ExerciseWorkingList getJoinedWorks(String actId) throws AppException {
		return ApiClient.getJoinedWorks(actId, userSession.getSid());
	}

	public ExerciseList2 getActivityWorkList(String actId, String page) throws AppException {
		return ApiClient.getActivityWorkList(actId, page, userSession.getSid());
	}

	public WorkList3 getWorkDetail(String wid, String dir, String type, String touid) throws AppException {
		return ApiClient.getWorkDetail(userSession.getSid(), wid, dir, type, touid);
	}

	public static ExerciseReview reviewActivityWork(String wid, String beReviewedRid, String content) throws AppException {
		// Sends the session's nick and small head picture along with the comment, as reviewWorking
		// does.
		return ApiClient.reviewWork(userSession.getSid(), wid, beReviewedRid, content, userSession.getNick(), userSession.getHeadSmall());
	}

	public static WorkLikeList2 fetchReviewList(String wid, int page) throws AppException {
		return ApiClient.getWorkReview(userSession.getSid(), wid, page);
	}

	public static ApiResult deleteActivityWork(String wid, String actId) throws AppException {
		return ApiClient.deleteActivityWork(userSession.getSid(), wid, actId);
	}

	public static ApiResult deleteActivityWorkReview(String wid, String rid) throws AppException {
		return ApiClient.deleteActivityWorkReview(userSession.getSid(), wid, rid);
	}

	public ApiResult likeActivityWork(String wid) throws AppException {
		return ApiClient.likeActivityWork(userSession.getSid(), wid);
	}

	public ApiResult receiveAward(String awardId) throws AppException {
		return ApiClient.receiveAward(userSession.getSid(), awardId);
	}

	public AwardList loadAwardList(String page, String status) throws AppException {
		return ApiClient.getAwards(userSession.getSid(), page, status);
	}

	public static BeTuYaList getBeTuya() throws AppException {
		return ApiClient.getBeTuya(userSession.getSid());
	}

	public DynamicList getNews(String page) throws AppException {
		return ApiClient.getNews(page, userSession.getSid());
	}

	public static FindList searchUsers(String nick, String page) throws AppException {
		return ApiClient.searchUsers(nick, page, userSession.getSid());
	}

	public PropsList loadPropList(String type, String page) throws AppException {
		return ApiClient.getPropsList(type, page, userSession.getSid());
	}

	public PropsTopList loadPropTopList() throws AppException {
		return ApiClient.getPropsTop(userSession.getSid());
	}

	public PropsTypeList loadPropTypes() throws AppException {
		return ApiClient.getPropsTypes(userSession.getSid());
	}

	public PropsList loadBoughtProps(String page) throws AppException {
		return ApiClient.getBoughtProps(userSession.getSid(), page);
	}

	public Prop loadPropDetail(String pid) throws AppException {
		return ApiClient.getBagDetail(userSession.getSid(), pid);
	}

	public ApiResult checkPayment(String pid, String isSuc) throws AppException {
		return ApiClient.checkPayment(pid, isSuc, userSession.getSid());
	}

	/**
	 * Passes this application as the Context that ApiClient.downloadProps takes.
	 */
	public boolean downloadProps(String pid, String pName) throws AppException {
		return ApiClient.downloadProps(pid, pName, userSession.getSid(), this);
	}

	public static RandUserList fetchRecommendList(String page) throws AppException {
		return ApiClient.getRandomUsers(userSession.getSid(), page);
	}

	/**
	 * Uploads a doodle drawn on a photo (pid) of user touid; touid "0" is a new own drawing.
	 */
	public ApiResult uploadWork(String touid, String pid, File big, File small) throws AppException {
		// ApiClient takes pid before touid, the reverse of this method's parameter order.
		return ApiClient.uploadWork(userSession.getSid(), pid, touid, big, small);
	}

	public ApiResult uploadActivityWork(String actId, File big, File small) throws AppException {
		return ApiClient.uploadActivityWork(userSession.getSid(), actId, big, small);
	}
}
