/*
 * Wraps the server's HTTP endpoints in static methods that each build a fresh ApiClient, add form
 * fields, send one request and pass the response text to a model parser. Field requests go through
 * requestByMode, which calls postForm because requestMode stays METHOD_POST. Uploads go through
 * postMultipart. Sound and prop downloads go through postSoundRequest and postPropsRequest, which
 * write to external storage via saveStream and unzipAndImport. The form, GET, multipart, sound and
 * prop senders retry failed transport up to three times with a one-second pause, and the wrappers
 * shut the connection manager down once the response is read.
 */
package com.peltetec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.AwardList;
import com.peltetec.model.BeTuYaList;
import com.peltetec.model.DynamicList;
import com.peltetec.model.Exercise;
import com.peltetec.model.ExerciseCategoryList;
import com.peltetec.model.ExerciseEndRankingList;
import com.peltetec.model.ExerciseLikeList;
import com.peltetec.model.ExerciseList;
import com.peltetec.model.ExerciseList2;
import com.peltetec.model.ExerciseReview;
import com.peltetec.model.ExerciseWorkingList;
import com.peltetec.model.ExerciseWorkingRecommendList;
import com.peltetec.model.FindList;
import com.peltetec.model.NotificationList;
import com.peltetec.model.PersonAchieveList;
import com.peltetec.model.PersonPhotoList;
import com.peltetec.model.PersonRelationList;
import com.peltetec.model.Prop;
import com.peltetec.model.PropType;
import com.peltetec.model.PropsList;
import com.peltetec.model.PropsTopList;
import com.peltetec.model.PropsTypeList;
import com.peltetec.model.RandUserList;
import com.peltetec.model.ReviewList;
import com.peltetec.model.ShareWord;
import com.peltetec.model.UpdateInfo;
import com.peltetec.model.User;
import com.peltetec.model.WorkList;
import com.peltetec.model.WorkList2;
import com.peltetec.model.WorkList3;
import com.peltetec.model.WorkLikeList;
import com.peltetec.model.WorkLikeList2;
import com.peltetec.model.WorkReview;
import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.service.PropTypeDao;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class ApiClient {
	/**
	 * Each instance owns its client. Once shutdownClient has closed the connection manager, this
	 * instance is not used to send again, which is why every static wrapper creates a new
	 * ApiClient per call.
	 */
	private HttpClient httpClient = new DefaultHttpClient();
	/**
	 * Chooses between getWithParams and postForm in requestByMode. Nothing in this class assigns
	 * it after initialization, so requestByMode calls postForm.
	 */
	private int requestMode = METHOD_POST;
	/**
	 * Holds form fields in the order addParam added them. postForm, getWithParams,
	 * postSoundRequest and postPropsRequest send this list; postMultipart takes its text fields
	 * from a map argument instead.
	 */
	private List params;
    private static final int METHOD_POST = 1;
    private static final int METHOD_GET = 0;
    
    private static final String randomKey;

    // Builds an 11-character string from the current time.
    static {
        StringBuffer buffer = new StringBuffer();
        // Each pass reads the clock again and adds the loop index, so neighbouring values usually
        // differ by one and rotate through the three branches below.
        for (int i = 1; i < 12; i++) {
            long l = System.currentTimeMillis() + i;
            // The value modulo 3 picks the kind of character. A remainder of 0 yields an int from
            // 0 to 8 (the modulo applies after the char cast), which append(int) writes as one
            // decimal digit. A remainder of 1 gives 'A' (65) plus value mod 26, and a remainder of
            // 2 gives 'a' (97) plus value mod 26; for example, value mod 26 = 2 gives 'C' or 'c'.
            if (l % 3L == 0L) {
                buffer.append((char) (int) l % 9);
            } else if (l % 3L == 1L) {
                buffer.append((char) (int) (l % 26L + 65L));
            } else {
                buffer.append((char) (int) (l % 26L + 97L));
            }
        }
        randomKey = buffer.toString();
    }
    
	/**
	 * Gives the client its own parameter list, which the static wrappers fill through addParam
	 * before calling a sender.
	 */
	public ApiClient() {
		if (params == null) {
			params = new ArrayList();
		} else {
			params.clear();
		}
	}
	
	/**
	 * Shows the pattern every field wrapper below repeats: add sid and the call's fields, post
	 * through requestByMode, shut the client down, then parse. An AppException passes out
	 * unchanged, and any other exception, such as one thrown by the parser, is wrapped by
	 * AppException.ofApp.
	 */
	public static ExerciseEndRankingList getEndRanking(final String exerciseId, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("actid", exerciseId);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/working/get_end_ranking.php");
            client.shutdownClient();
            return ExerciseEndRankingList.parseEndRankingList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static NotificationList getMessages(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/message/get_mess.php");
            client.shutdownClient();
            return NotificationList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Type "1" takes nick, id and token from the SinaAuth session after loadSession. Any other
	 * type value, not just one particular code, takes the nick and id from QqAuth and adds an
	 * openid field. The text string is only printed to standard output with the token masked; the
	 * request itself carries the values as form fields.
	 */
	public static ApiResult bindSns(final String type, final Context context, final String sid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", sid);
        client.addParam("type", type);
        String text;
        if ("1".equals(type)) {
        	final SinaAuth api = SinaAuth.getInstance();
            api.loadSession(context);
            client.addParam("nick", api.nick);
            client.addParam("snsid", api.id);
            client.addParam("token", api.token);
            text = String.valueOf(String.valueOf("http://api.server.example/user/sns/sns_bind.php")) + "?nick=" + api.nick + "&snsid=" + api.id + "&token=***";
        }
        else {
            final QqAuth qqauth = QqAuth.getInstance();
            final com.tencent.weibo.f.a_2 api2 = qqauth.getApi(context);
            client.addParam("nick", qqauth.qqNick);
            client.addParam("snsid", qqauth.qqId);
            client.addParam("token", api2.e());
            client.addParam("openid", api2.a());
            text = "http://api.server.example/user/sns/sns_bind.php?nick=" + qqauth.qqNick + "&snsid=" + qqauth.qqId + "&token=***&openid=" + api2.a();
        }
        try {
            System.out.println("url=" + text);
            final String requestByMode = client.requestByMode( "http://api.server.example/user/sns/sns_bind.php");
            client.shutdownClient();
            return ApiResult.parse(requestByMode);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	 /**
	  * Sends sid and actid as multipart text parts, image as part file_big and image2 as part
	  * file_small. A file that is null or does not exist is left out of the request rather than
	  * causing a failure.
	  */
	 public static ApiResult uploadActivityWork(final String token, final String exerciseId, final File image, final File image2) throws AppException {
	        final ApiClient client = new ApiClient();
	        final Map<String, String> hashMap = new HashMap<String, String>();
	        hashMap.put("sid", token);
	        hashMap.put("actid", exerciseId);
	        try {
	            final String text = client.postMultipart("http://api.server.example/activity/working/upload.php", hashMap, image, image2);
	            client.shutdownClient();
	            return ApiResult.parse(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	 
	 /**
	  * Same multipart layout as uploadActivityWork, with the text parts sid, pid and touid.
	  */
	 public static ApiResult uploadWork(final String token, final String pid, final String touid, final File image1, final File image2) throws AppException {
	        final ApiClient client = new ApiClient();
	        final Map<String, String> hashMap = new HashMap<String, String>();
	        hashMap.put("sid", token);
	        hashMap.put("pid", pid);
	        hashMap.put("touid", touid);
	        try {
	            final String text = client.postMultipart("http://api.server.example/photo/working/upload_work.php", hashMap, image1, image2);
	            client.shutdownClient();
	            return ApiResult.parse(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	 
	 public static ApiResult reportUser(final String touid, final String type, final String msg, final String token) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("sid", token);
	        client.addParam("touid", touid);
	        client.addParam("type", type);
	        client.addParam("msg", msg);
	        try {
	            final String text = client.requestByMode("http://api.server.example/user/extend/report.php");
	            client.shutdownClient();
	            return ApiResult.parse(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	   
	    public static ApiResult modifyUserInfo(final String province, final String city, final String birth, final String gender, final String token) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("sid", token);
	        client.addParam("province", province);
	        client.addParam("city", city);
	        client.addParam("birth", birth);
	        client.addParam("gender", gender);
	        try {
	            final String text = client.requestByMode("http://api.server.example/user/extend/modify_user_info.php");
	            client.shutdownClient();
	            return ApiResult.parse(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	    
	    /**
	     * The push token travels in the field token, while the session token travels in sid. The
	     * remaining flags are sent as the strings the caller passes.
	     */
	    public static ApiResult setMessageSettings(final String token, final String rece, final String sound, final String pushToken, final String status, final String vibrate) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("sid",  token);
	        client.addParam("rece", rece);
	        client.addParam("sound", sound);
	        client.addParam("token", pushToken);
	        client.addParam("status", status);
	        client.addParam("vibrate", vibrate);
	        try {
	            final String text = client.requestByMode("http://api.server.example/message/hw_setting.php");
	            client.shutdownClient();
	            return ApiResult.parse(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	    
	    public static UpdateInfo getVersion(final String version, final String token) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("sid", token);
	        client.addParam("ver", version);
	        try {
	            final String text = client.requestByMode("http://api.server.example/user/extend/get_version.php");
	            client.shutdownClient();
	            return UpdateInfo.parse(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	    
	    /**
	     * The upload response is parsed with User.parsePhoto, so the caller gets a User built from
	     * the photo reply rather than an ApiResult.
	     */
	    public static User uploadPhoto(final String type, final File image1, final File image2, final String token) throws AppException {
	        final ApiClient client = new ApiClient();
	        final Map<String, String> hashMap = new HashMap<String, String>();
	        hashMap.put("sid", token);
	        hashMap.put("type", type);
	        try {
	            final String text = client.postMultipart("http://api.server.example/photo/upload_photo.php", hashMap, image1, image2);
	            client.shutdownClient();
	            return User.parsePhoto(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	    
	    /**
	     * array must hold snsid, nick and token at indexes 0 to 2, plus openid at index 3 when
	     * type is "2"; a shorter array throws ArrayIndexOutOfBoundsException before any request is
	     * made. The printed URL masks the token.
	     */
	    public static User login(final String type, final Object[] array) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("type", type);
	        client.addParam("snsid", array[0]);
	        client.addParam("nick", array[1]);
	        client.addParam("token", array[2]);
	        String text = "http://api.server.example/user/login.php?type=" + type + "&snsid=" + array[0] + "&nick=" + array[1] + "&token=***";
	        if ("2".equals(type)) {
	            client.addParam("openid", array[3]);
	            text = String.valueOf(text) + "&openid=" + array[3];
	        }
	        try {
	            System.out.println("url=" + text);
	            final String requestByMode = client.requestByMode("http://api.server.example/user/login.php");
	            client.shutdownClient();
	            return User.parseLogin(requestByMode);
	        }
	        catch (Exception ex) {
	        	// Unlike most wrappers, this one prints the stack trace and wraps a
	        	// non-AppException failure with AppException.ofRequest rather than ofApp.
	        	ex.printStackTrace();
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofRequest(ex);
	        }
	    }
	    
	    /**
	     * type is sent to the server and also passed to WorkList.parse, so the parser can
	     * interpret the reply for that wall type.
	     */
	    public static WorkList getPhotoWall(final String type, final String pageno, final String token) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("sid", token);
	        client.addParam("type", type);
	        client.addParam("pageno", pageno);
	        try {
	            final String text = client.requestByMode("http://api.server.example/photo/get_photowall.php");
	            client.shutdownClient();
	            return WorkList.parse(text, type);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	    
	    /**
	     * reviewerNick and reviewerHead are not sent to the server. They reach WorkReview.parse
	     * only, together with the response.
	     */
	    public static WorkReview reviewWorking(final String token, final String wid, final String aid, final String atuid, final String beruid, final String content, final String reviewerNick, final String reviewerHead) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("sid", token);
	        client.addParam("wid", wid);
	        client.addParam("aid", aid);
	        client.addParam("atuid", atuid);
	        client.addParam("beruid", beruid);
	        client.addParam("content", content);
	        try {
	            final String text = client.requestByMode("http://api.server.example/photo/working/review_working.php");
	            client.shutdownClient();
	            return WorkReview.parse(text, reviewerNick, reviewerHead);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	    
	    /**
	     * num is an int; addParam turns it into its decimal string, so page 2 is sent as "2".
	     */
	    public static ReviewList getWorkReviews(final String token, final String wid, final int num) throws AppException {
	        final ApiClient client = new ApiClient();
	        client.addParam("sid", token);
	        client.addParam("wid", wid);
	        client.addParam("pageno", num);
	        try {
	            final String text = client.requestByMode("http://api.server.example/photo/working/get_work_reviews.php");
	            client.shutdownClient();
	            return ReviewList.parse(text);
	        }
	        catch (Exception ex) {
	            if (ex instanceof AppException) {
	                throw (AppException)ex;
	            }
	            throw AppException.ofApp(ex);
	        }
	    }
	    
    /**
     * Posts text fields and up to two JPEG files as one multipart body and returns the response
     * text on status 200. Only one entity is built, and it is shared by every retry. The loop ends
     * by returning the body or by throwing, either when the error limit is reached or when an
     * AppException arrives.
     */
    private String postMultipart(final String url, final Map map, final File file, final File file2) throws AppException {
        final HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("User-Agent", "from Android");
        final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        if (!map.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                try {
                    // If a StringBody cannot be created, the stack trace is printed and that field
                    // is left out; the upload still proceeds.
                    entity.addPart((String) entry.getKey(), new StringBody((String) entry.getValue()));
                }
                catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (file != null && file.exists()) {
            entity.addPart("file_big", new FileBody(file, "image/jpeg"));
        }
        if (file2 != null && file2.exists()) {
            entity.addPart("file_small", new FileBody(file2, "image/jpeg"));
        }
        httpPost.setEntity(entity);
        final HttpParams params = this.httpClient.getParams();
        // The connection timeout is 1000 ms here, compared with 10000 ms in the other senders; the
        // read timeout is 30000 ms in all of them.
        params.setParameter("http.connection.timeout", 1000);
        params.setParameter("http.socket.timeout", 30000);
        // Registers SSLSocketFactory for port 443 in this client's scheme registry under the name
        // SSLSocketFactory. Because every sender repeats this step before executing, each fresh
        // client has the registration.
        this.httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("SSLSocketFactory", SSLSocketFactory.getSocketFactory(), 443));
        String contentAsString = null;
        int triesCount = 0;
        // Trace: an IOException on tries one and two raises triesCount to 1 and then 2, each
        // followed by a one-second sleep. A third failure makes it 3 and throws
        // AppException.ofRequest. ClientProtocolException is caught first and becomes
        // ofHttpException instead.
        do {
            try {
                final HttpResponse execute = this.httpClient.execute(httpPost);
                final int statusCode = execute.getStatusLine().getStatusCode();
                // A non-200 status is raised as AppException inside the try; the generic branch
                // below passes it out without counting a try.
                if (statusCode != 200) {
                    throw AppException.ofHttpStatus(statusCode);
                }
                return EntityUtils.toString(execute.getEntity());
            }
            catch (ClientProtocolException ex) {
                if (++triesCount >= 3) {
                    ex.printStackTrace();
                    throw AppException.ofHttpException(ex);
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
            catch (IOException ex) {
                if (++triesCount >= 3) {
                    ex.printStackTrace();
                    throw AppException.ofRequest(ex);
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
            catch (Exception ex) {
                // This rethrow keeps status errors from being retried or rewrapped by ofRequest.
                if (ex instanceof AppException) throw (AppException) ex;
                if (++triesCount >= 3) {
                    ex.printStackTrace();
                    throw AppException.ofRequest(ex);
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
        } while (triesCount < 3);
        return contentAsString;
    }
    
    /*
     *  Progress message
     */
    private static void postProgress(int what, int progress, Handler progressHandler) {
        // obtainMessage ties the message to this handler, and sendToTarget queues it there.
        // saveStream uses what 0 for start, 1 for progress in percent, 2 for finished, and -1 for
        // an I/O failure, with the percentage in arg1.
        Message msg = progressHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = progress;
        	
        msg.sendToTarget();
    }
	
	/**
	 * A null value is sent as an empty string rather than being dropped, so the field name always
	 * appears in the form.
	 */
	private void addParam(String name, Object value) {
		BasicNameValuePair pair = new BasicNameValuePair(name,
				value == null ? "" : value.toString());
		this.params.add(pair);
	}
	
	/**
	 * Copies inputStream into dirPath/namePrefix+nameSuffix and reports progress to handler. It
	 * returns false only when an IOException occurs. The output file is closed here, but
	 * inputStream is left for the caller.
	 */
	private static boolean saveStream(final InputStream inputStream, final String nameSuffix, final String dirPath, final Handler handler, final int contentLength, final String namePrefix) {
	    postProgress(0, 0, handler);
	    final File file = new File(String.valueOf(dirPath) + File.separator + namePrefix + nameSuffix);
	    int total = 0;
	    boolean success = true;
	    try {
	        file.createNewFile();
	        final DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	        try {
	            // When the length is known, the buffer is as large as the whole body, so one read
	            // may fill it. An unknown or zero length, reported as -1 or 0, falls back to 1024
	            // bytes.
	            final byte[] buffer = new byte[contentLength > 0 ? contentLength : 1024];
	            int read;
	            while (true) {
	                read = inputStream.read(buffer);
	                if (read == -1) {
	                    break;
	                }
	                dataOutputStream.write(buffer, 0, read);
	                // Flushing after each chunk pushes the bytes written so far to the file before
	                // the next progress message.
	                dataOutputStream.flush();
	                total += read;
	                // Percent is computed from bytes written so far: with contentLength 2000 and
	                // 500 bytes written, arg1 is 100*500/2000 = 25. Without a known length, no
	                // progress messages are sent.
	                if (handler != null && contentLength > 0) {
	                    postProgress(1, 100 * total / contentLength, handler);
	                }
	            }
	        } finally {
	            // Closing in finally releases the file even when a read or write throws; the
	            // IOException then reaches the catch below and the method returns false.
	            dataOutputStream.close();
	        }
	        if (handler != null) {
	            // The final message reports 100 when the length was unknown. With a known length
	            // it reports total*100/contentLength, which is 100 when the whole body arrived.
	            postProgress(2, contentLength > 0 ? total * 100 / contentLength : 100, handler);
	        }
	    }
	    catch (IOException ex) {
	        ex.printStackTrace();
	        success = false;
	        if (handler != null) {
	            postProgress(-1, 0, handler);
	        }
	    }
	    return success;
	}

	/**
	 * Extracts every zip entry under pathRt. For each regular file written, it inserts one
	 * PropType row named pName with id pid, the file's absolute path, and the current session uid
	 * as owner. It returns false if anything throws during extraction, and it closes both the zip
	 * stream and the underlying stream afterwards.
	 */
	private static boolean unzipAndImport(final InputStream inputStream, final String pathRt, final String pid, final String pName, final Context context) throws IOException {
        boolean success = true;
        final ZipInputStream in = new ZipInputStream(inputStream);
        int count = 0;
        
        try {
            // entries must stay inside the target directory
            final String rootPath = new File(pathRt).getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            while ((zipEntry = in.getNextEntry()) != null) {
                final String name = zipEntry.getName();
                Log.d("tag", "unzipping file: " + name);
                if (zipEntry.isDirectory()) {
                    Log.d("tag", String.valueOf(name) + "is a folder");
                    // Directory entry names end in '/', so the last character is dropped; "brush/"
                    // becomes pathRt/brush.
                    final File file = new File(String.valueOf(pathRt) + File.separator + name.substring(0, name.length() - 1));
                    if (!file.getCanonicalPath().startsWith(rootPath)) {
                        continue;
                    }
                    file.mkdir();
                    if (count == 0) {
                        file.toString();
                    }
                    ++count;
                    Log.d("tag", "mkdir " + pathRt + File.separator + name.substring(0, name.length() - 1));
                }
                else {
                    Log.d("tag", String.valueOf(name) + "is a normal file");
                    final File file2 = new File(String.valueOf(pathRt) + File.separator + name);
                    if (!file2.getCanonicalPath().startsWith(rootPath)) {
                        continue;
                    }
                    // createNewFile needs the parent folder to exist already, which holds when the
                    // zip lists a folder's entry before the files inside it.
                    file2.createNewFile();
                    final FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    try {
                        final byte[] buffer = new byte[1024];
                        while (true) {
                            // in.read returns -1 at the end of the current entry, not the end of
                            // the archive, so each file receives only its own bytes.
                            final int read = in.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            fileOutputStream.flush();
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                    // insert propType
                    PropTypeDao dao = new PropTypeDao(context);
                    PropType pType = new PropType(pName, pid, file2.getAbsolutePath(), "", "", false);
                    pType.setOwner(AppContext.userSession.getUid());
                    dao.insertPropType(pType);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        }
        in.close();
        inputStream.close();
        return success;
    }
	
	/**
	 * actId is passed as postSoundRequest's soundName argument and soundName as its fileName
	 * argument. The saved file is therefore named soundName followed by actId; for example, "beat"
	 * and "7" give beat7 in the sound folder. The server field here is act_id.
	 */
	public static boolean downloadSound(final String actId, final String token, final Handler handler, final String soundName) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("act_id", actId);
        try {
            System.currentTimeMillis();
            // The return value is true only when the server answered with header Ret "0", status
            // 200, and the stream was saved without an IOException.
            final boolean postSoundRequest = client.postSoundRequest("http://api.server.example/activity/down_sound.php", actId, handler, soundName);
            client.shutdownClient();
            System.currentTimeMillis();
            return postSoundRequest;
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Downloads the prop archive for pid and imports its files as PropType rows named pName. The
	 * result is false when the server did not send Ret "0" with status 200, or when extraction
	 * failed.
	 */
	public static boolean downloadProps(final String pid, final String pName, final String token, final Context context) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pid", pid);
        try {
            final boolean postPropsRequest = client.postPropsRequest("http://api.server.example/shopping/props/down_props.php", pid, pName, context);
            client.shutdownClient();
            return postPropsRequest;
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static PersonAchieveList getAchievements(final String status, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("status", status);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/achievement/get_list.php");
            client.shutdownClient();
            return PersonAchieveList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult deleteMessage(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/message/del_mess.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult inviteTuya(final String touid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("touid", touid);
        try {
            final String text = client.requestByMode("http://api.server.example/user/extend/invite_tuya.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * There is no throws clause, yet AppException still leaves this method through rethrow.
	 * Callers must be ready for it even though the compiler does not require a catch.
	 */
	public static WorkList2 getWorkInfo(final String touid, final String wid, final String dir, final String token) {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("touid", touid);
        client.addParam("wid", wid);
        client.addParam("dir", dir);
        try {
            final String text = client.requestByMode("http://api.server.example/photo/working/get_work_info.php");
            client.shutdownClient();
            return WorkList2.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw rethrow(ex);
            }
            throw rethrow(AppException.ofApp(ex));
        }
    }
	
	public static WorkList3 getWorkDetail(final String token, final String wid, final String dir, final String type, final String touid) {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("dir", dir);
        client.addParam("type", type);
        client.addParam("touid", touid);
        try {
            // The printed URL masks sid; the real request sends every value as a POST form field.
            System.out.println("url=http://api.server.example/activity/working/get_work_detail.php?sid=***&type=" + type + "&dir=" + dir + "&wid=" + wid + "&touid=" + touid);
            final String text = client.requestByMode("http://api.server.example/activity/working/get_work_detail.php");
            client.shutdownClient();
            return WorkList3.parseWorkList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw rethrow(ex);
            }
            throw rethrow(AppException.ofApp(ex));
        }
    }

	/**
	 * As in reviewWorking, the reviewer's nick and head image are given only to the parser, not
	 * sent.
	 */
	public static ExerciseReview reviewWork(final String token, final String wid, final String beReviewedRid, final String content, final String reviewerNick, final String reviewerHead) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("be_reviewed_rid", beReviewedRid);
        client.addParam("content", content);
        try {
            System.out.println("url=http://api.server.example/activity/working/review.php?sid=***&wid=" + wid + "&be_reviewed_rid=" + beReviewedRid + "&content=" + content);
            final String text = client.requestByMode("http://api.server.example/activity/working/review.php");
            client.shutdownClient();
            return ExerciseReview.parse(text, reviewerNick, reviewerHead);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Reads the page of reviews for an activity work, but parses the reply with WorkLikeList2.
	 */
	public static WorkLikeList2 getWorkReview(final String token, final String wid, final int num) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("pageno", num);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/working/get_work_review.php");
            client.shutdownClient();
            return WorkLikeList2.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Posts the form once per attempt and saves the body only when a header named Ret equals "0"
	 * and the status is 200. Any response that arrives ends the loop, so a reply without that
	 * header returns false without a retry. Only exceptions are retried, and the third one is
	 * rethrown as-is rather than wrapped.
	 */
	private boolean postSoundRequest(final String url, final String soundName, final Handler handler, final String fileName) throws Exception {
        System.currentTimeMillis();
        boolean success = false;
        final HttpParams params = this.httpClient.getParams();
        params.setParameter("http.connection.timeout", 10000);
        params.setParameter("http.socket.timeout", 30000);
        this.httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("SSLSocketFactory", SSLSocketFactory.getSocketFactory(), 443));
        int count = 0;
        do {
            try {
                final HttpPost httpPost = new HttpPost(url);
                httpPost.setHeader("User-Agent", "from Android");
                // A new HttpPost and form entity are built on every attempt, so a retry never
                // reuses a consumed entity.
                httpPost.setEntity(new UrlEncodedFormEntity(this.params, "UTF-8"));
                final HttpResponse execute = this.httpClient.execute(httpPost);
                final Header[] allHeaders = execute.getAllHeaders();
                for (int length = allHeaders.length, i = 0; i < length; ++i) {
                    final Header header = allHeaders[i];
                    if (header.getName().equals("Ret") && "0".equals(header.getValue())) {
                        if (execute.getStatusLine().getStatusCode() == 200) {
                            final InputStream content = execute.getEntity().getContent();
                            // getContentLength reports -1 when the length is unknown; saveStream
                            // then uses a 1024-byte buffer and sends no percentages.
                            final int contentLength = (int)execute.getEntity().getContentLength();
                            // The directory path already ends in '/', and saveStream adds
                            // File.separator again before the file name.
                            final String soundDir = Environment.getExternalStorageDirectory() + "/.doodle/.Sound/AUDIO/";
                            final File dir = new File(soundDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            PathUtils.createNomediaDir();
                            System.currentTimeMillis();
                            success = saveStream(content, soundName, soundDir, handler, contentLength, fileName);
                            System.currentTimeMillis();
                        }
                        break;
                    }
                }
                // Reached after any response that did not throw, whether or not the Ret header
                // matched, so the do-while ends here.
                break;
            }
            catch (IOException ex) {
                // A failed attempt counts up to three; the first two sleep one second and loop,
                // and the third rethrows the caught exception to downloadSound.
                ++count;
                if (count >= 3) {
                    ex.printStackTrace();
                    throw ex;
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
            catch (Exception ex) {
                ++count;
                if (count >= 3) {
                    ex.printStackTrace();
                    throw ex;
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
            finally {
                System.out.println("responseBody=" + null);
            }
        } while (count < 3);
        return success;
    }
	
	
	/**
	 * Same request, header test and retry rules as postSoundRequest. On a Ret "0", 200 response,
	 * the body is treated as a zip archive and unzipped into the prop folder, and the result of
	 * unzipAndImport becomes the return value.
	 */
	private boolean postPropsRequest(final String url, final String pid, final String pName, final Context context) throws Exception {
	        boolean success = false;
	        final HttpParams params = this.httpClient.getParams();
	        params.setParameter("http.connection.timeout", 10000);
	        params.setParameter("http.socket.timeout", 30000);
	        this.httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("SSLSocketFactory", SSLSocketFactory.getSocketFactory(), 443));
	        int triesCounter = 0;
	        do {
	            try {
	                final HttpPost httpPost = new HttpPost(url);
	                httpPost.setHeader("User-Agent", "from Android");
	                httpPost.setEntity(new UrlEncodedFormEntity(this.params, "UTF-8"));
	                final HttpResponse execute = this.httpClient.execute(httpPost);
	                final Header[] allHeaders = execute.getAllHeaders();
	                for (int length = allHeaders.length, i = 0; i < length; ++i) {
	                    final Header header = allHeaders[i];
	                    if (header.getName().equals("Ret") && "0".equals(header.getValue())) {
	                        if (execute.getStatusLine().getStatusCode() == 200) {
	                            final InputStream content = execute.getEntity().getContent();
	                            final String propDir = Environment.getExternalStorageDirectory() + "/.doodle/.Prop/";
	                            final File dir = new File(propDir);
	                            if (!dir.exists()) {
	                                dir.mkdirs();
	                            }
	                            PathUtils.createNomediaDir();
	                            // unzipAndImport closes the response stream itself, so nothing is
	                            // closed here.
	                            success = unzipAndImport(content, propDir, pid, pName, context);
	                        }
	                        break;
	                    }
	                }
	                break;
	            }
	            catch (IOException ex) {
	                if (++triesCounter >= 3) {
	                    ex.printStackTrace();
	                    throw ex;
	                }
	                try {
	                    Thread.sleep(1000L);
	                }
	                catch (InterruptedException ignored) {}
	            }
	            catch (Exception ex) {
	                if (++triesCounter >= 3) {
	                    ex.printStackTrace();
	                    throw ex;
	                }
	                try {
	                    Thread.sleep(1000L);
	                }
	                catch (InterruptedException ignored) {}
	            }
	            finally {
	                System.out.println("responseBody=" + null);
	            }
	        } while (triesCounter < 3);
	        return success;
	    }
	

	/**
	 * type chooses which relation list the server returns for touid, and pageno pages through it;
	 * the reply is parsed by PersonRelationList.parse.
	 */
	public static PersonRelationList getRelationList(final String type, final String touid, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("type", type);
        client.addParam("touid", touid);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/user/relation/get_list.php");
            client.shutdownClient();
            return PersonRelationList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult setMora(final String mora, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("mora", mora);
        try {
            final String text = client.requestByMode("http://api.server.example/user/extend/set_mora.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ShareWord getShareMessage(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/user/sns/get_share_msg.php");
            client.shutdownClient();
            return ShareWord.parseWords(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Photo works and activity works use separate endpoints and separate parsers: this one calls
	 * parseLikeUidList, while getActivityWorkLikes calls parseUidList.
	 */
	public static WorkLikeList getWorkLikes(final String wid, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("pageno", pageno);
        try {
            System.out.println("url=http://api.server.example/photo/working/get_work_like.php?sid=***&wid=" + wid + "&pageno=" + pageno);
            final String text = client.requestByMode("http://api.server.example/photo/working/get_work_like.php");
            client.shutdownClient();
            return WorkLikeList.parseLikeUidList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult submitFeedback(final String content, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("con", content);
        try {
            final String text = client.requestByMode("http://api.server.example/user/extend/feedback.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ShareWord getInviteMessage(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/user/sns/sns_invite.php");
            client.shutdownClient();
            return ShareWord.parseShare(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static WorkLikeList getActivityWorkLikes(final String wid, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("pageno", pageno);
        try {
            System.out.println("url=http://api.server.example/activity/working/get_work_like.php?sid=***&wid=" + wid + "&pageno=" + pageno);
            final String text = client.requestByMode("http://api.server.example/activity/working/get_work_like.php");
            client.shutdownClient();
            return WorkLikeList.parseUidList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * The URL is printed before the try block, with sid masked; it shows the same fields the POST
	 * form carries.
	 */
	public static ExerciseList getActivityList(final String type, final String status, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("type", type);
        client.addParam("status", status);
        client.addParam("pageno", pageno);
        System.out.println("url=http://api.server.example/activity/get_activity_list.php?sid=***&type=" + type + "&status=" + status + "&pageno=" + pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/get_activity_list.php");
            client.shutdownClient();
            return ExerciseList.parseExerciseList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Like getWorkInfo, this method declares no exception, but AppException can still escape it
	 * through rethrow.
	 */
	public static PersonPhotoList getPhotoInfo(final String token, final String pid, final String touid, final String dir) {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pid", pid);
        client.addParam("touid", touid);
        client.addParam("dir", dir);
        try {
            final String text = client.requestByMode("http://api.server.example/photo/get_photo_info.php");
            client.shutdownClient();
            return PersonPhotoList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw rethrow(ex);
            }
            throw rethrow(AppException.ofApp(ex));
        }
    }
	
	public static ApiResult logout(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/user/logout.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * An empty touid leaves the field out, so the server uses the session's own user. A null touid
	 * fails the equals test and is sent through addParam as touid="". Catching Throwable lets even
	 * errors pass out through rethrow, with no ofApp wrapping.
	 */
	public static User getBindInfo(final String touid, final String token) {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        if (!"".equals(touid)) {
            client.addParam("touid", touid);
        }
        try {
            final String text = client.requestByMode("http://api.server.example/user/sns/get_bind.php");
            client.shutdownClient();
            return User.parseSns(text);
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
	
	public static ExerciseList getJoinedActivities(final String type, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("type", type);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/get_joined.php");
            client.shutdownClient();
            return ExerciseList.parseExerciseListWithDetail(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult markMessagesRead(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/message/set_msg_read.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult unbindSns(final String type, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("type", type);
        try {
            final String text = client.requestByMode("http://api.server.example/user/sns/sns_unbind.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * The order of the form fields differs from the other wrappers, but the form-encoded body
	 * carries them by name, so the server reads the same values.
	 */
	public static ExerciseList2 getActivityWorkList(final String actid, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("actid", actid);
        client.addParam("pageno", pageno);
        client.addParam("sid", token);
        try {
            System.out.println("url=http://api.server.example/activity/working/get_work_list.php?actid=" + actid + "&pageno=" + pageno + "&sid=***");
            final String text = client.requestByMode("http://api.server.example/activity/working/get_work_list.php");
            client.shutdownClient();
            return ExerciseList2.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static FindList searchUsers(final String nick, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("nick", nick);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/user/extend/search.php");
            client.shutdownClient();
            return FindList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static DynamicList getNews(final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/user/extend/get_news.php");
            client.shutdownClient();
            return DynamicList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * The reply is parsed with parseExerciseListDirect, unlike getActivityList and
	 * getJoinedActivities, which use their own ExerciseList parsers.
	 */
	public static ExerciseList getActivityTop(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/get_activity_top.php");
            client.shutdownClient();
            return ExerciseList.parseExerciseListDirect(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static PropsList getPropsList(final String type, final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pageno", pageno);
        client.addParam("type", type);
        try {
            final String text = client.requestByMode("http://api.server.example/shopping/props/get_props_list.php");
            client.shutdownClient();
            return PropsList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static PropsTopList getPropsTop(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/shopping/props/get_props_top.php");
            client.shutdownClient();
            return PropsTopList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static User getUserInfo(final String touid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("touid", touid);
        try {
            final String text = client.requestByMode("http://api.server.example/user/get_user_info.php");
            client.shutdownClient();
            return User.parseDetail(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static PropsTypeList getPropsTypes(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/shopping/props/get_props_types.php");
            client.shutdownClient();
            return PropsTypeList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult followUser(final String touid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("touid", touid);
        try {
            final String text = client.requestByMode("http://api.server.example/user/relation/follow_user.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult deleteWorkReview(final String token, final String wid, final String rid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("rid", rid);
        try {
            System.out.println("url=http://api.server.example/photo/working/del_work_review.php?sid=***&wid=" + wid + "&rid=" + rid);
            final String text = client.requestByMode("http://api.server.example/photo/working/del_work_review.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult unfollowUser(final String touid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("touid", touid);
        try {
            final String text = client.requestByMode("http://api.server.example/user/relation/unfollow_user.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * status and pageno are sent unchanged as strings; AwardList.parse builds the result from the
	 * reply.
	 */
	public static AwardList getAwards(final String token, final String pageno, final String status) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pageno", pageno);
        client.addParam("status", status);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/get_award.php");
            client.shutdownClient();
            return AwardList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static BeTuYaList getBeTuya(final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        try {
            final String text = client.requestByMode("http://api.server.example/photo/working/get_be_tuya.php");
            client.shutdownClient();
            return BeTuYaList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult deleteActivityWorkReview(final String token, final String wid, final String rid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("rid", rid);
        try {
            System.out.println("url=http://api.server.example/activity/working/del_work_review.php?sid=***&wid=" + wid + "&rid=" + rid);
            final String text = client.requestByMode("http://api.server.example/activity/working/del_work_review.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static Exercise getActivityDetail(final String actid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("actid", actid);
        try {
            System.out.println("url=http://api.server.example/activity/get_activity_detail.php?sid=***&actid=" + actid);
            final String text = client.requestByMode("http://api.server.example/activity/get_activity_detail.php");
            client.shutdownClient();
            return Exercise.parseExercise(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ApiResult deleteActivityWork(final String token, final String wid, final String actid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        client.addParam("actid", actid);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/working/del.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ExerciseCategoryList getActivityTypes(final String pageno, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/get_activity_types.php");
            client.shutdownClient();
            return ExerciseCategoryList.parseCategoryList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Sends params through getWithParams or postForm according to requestMode. On an AppException
	 * it shuts the connection manager down before rethrowing, so callers reach shutdownClient only
	 * on success. Other runtime failures pass through without that shutdown.
	 */
	private String requestByMode(final String url) throws AppException {
		try {
			return this.requestMode == METHOD_GET ? getWithParams(url) : postForm(url);
		} catch (AppException e) {
			shutdownClient();
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * The server reads is_suc and propsid together with the session to check a payment made for
	 * that prop; the reply is parsed as a plain ApiResult.
	 */
	public static ApiResult checkPayment(final String propsid, final String is_suc, final String sid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", sid);
        client.addParam("propsid", propsid);
        client.addParam("is_suc", is_suc);
        try {
            final String text = client.requestByMode("http://api.server.example/shopping/charge/check_andr_pay.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	public static ExerciseLikeList getActivityRanking(final String actid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("actid", actid);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/get_activity_ranking.php");
            client.shutdownClient();
            return ExerciseLikeList.parseLikeList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Sends params in the query string of a GET request and returns the body on status 200. A
	 * non-200 status is passed out at once. Transport failures are retried up to three times with
	 * one-second pauses, and the finally block prints whatever body has been read so far.
	 */
	private String getWithParams(final String url) throws AppException {
        String requestUrl = url;
        String responseBody = null;
        int i = 0;
        while (i < 3) {
            try {
            	if (params.size() > 0) {
                    requestUrl = String.valueOf(requestUrl) + "?";
                    for (final Iterator<NameValuePair> iterator = params.iterator(); iterator.hasNext();) {
                        final NameValuePair nameValuePair = iterator.next();
                        requestUrl = requestUrl + nameValuePair.getName() + "=" + nameValuePair.getValue();
                    }
                }
                final HttpGet httpGet = new HttpGet(requestUrl);
                httpGet.setHeader("User-Agent", "from Android");
                final HttpResponse execute = httpClient.execute(httpGet);
                final int statusCode = execute.getStatusLine().getStatusCode();
                if (statusCode != 200) {
                    throw AppException.ofHttpStatus(statusCode);
                }
                responseBody = EntityUtils.toString(execute.getEntity());
                return responseBody;
            }
            catch (IOException ex) {
            	i++;
                if (i >= 3) {
                    ex.printStackTrace();
                    throw AppException.ofRequest(ex);
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}

            }
            catch (Exception ex) {
            	if (ex instanceof AppException) throw (AppException) ex;
            	i++;
                if (i >= 3) {
                    ex.printStackTrace();
                    throw AppException.ofRequest(ex);
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
            finally {
                System.out.println("responseBody=" + responseBody);
            }
        }
        return null;
    }

	public static ExerciseWorkingList getJoinedWorks(final String actid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("actid", actid);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/working/get_joined_works.php");
            client.shutdownClient();
            return ExerciseWorkingList.parseWorkingList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	/**
	 * Posts params form-encoded as UTF-8 and returns the body on status 200. Trace: an IOException
	 * on the first attempt sets count to 1 and sleeps one second; a success on the second attempt
	 * stores the body and breaks. Three failures throw AppException.ofRequest, and a non-200
	 * status throws at once without counting.
	 */
	private String postForm(final String url) throws AppException {
        final HttpParams params = this.httpClient.getParams();
        params.setParameter("http.connection.timeout", 10000);
        params.setParameter("http.socket.timeout", 30000);
        this.httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("SSLSocketFactory", SSLSocketFactory.getSocketFactory(), 443));
        String responseBody = null;
        int count = 0;
        do {
            try {
                final HttpPost httpPost = new HttpPost(url);
                httpPost.setHeader("User-Agent", "from Android");
                // The entity is rebuilt from params on every attempt because a consumed request
                // body cannot be sent twice.
                httpPost.setEntity(new UrlEncodedFormEntity(this.params, "UTF-8"));
                final HttpResponse execute = this.httpClient.execute(httpPost);
                final int statusCode = execute.getStatusLine().getStatusCode();
                if (statusCode != 200) {
                    throw AppException.ofHttpStatus(statusCode);
                }
                responseBody = EntityUtils.toString(execute.getEntity());
                break;
            }
            catch (IOException ex) {
                if (++count >= 3) {
                    ex.printStackTrace();
                    throw AppException.ofRequest(ex);
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
            catch (Exception ex) {
                if (ex instanceof AppException) throw (AppException) ex;
                if (++count >= 3) {
                    ex.printStackTrace();
                    throw AppException.ofRequest(ex);
                }
                try {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException ignored) {}
            }
            finally {
                // Runs after every attempt, so a failed try prints null before the next one
                // starts.
                System.out.println("responseBody=" + responseBody);
            }
        } while (count < 3);
        return responseBody;
    }

	/**
	 * Fetches one owned prop's detail for pid, and Prop.parse turns the reply into a single Prop.
	 */
	public static Prop getBagDetail(final String token, final String pid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pid", pid);
        try {
            final String text = client.requestByMode("http://api.server.example/shopping/props/get_bags_detail.php");
            client.shutdownClient();
            return Prop.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	/**
	 * Uses PropsList.parseSimple rather than parse, since the bought-props reply is read by the
	 * simpler parser.
	 */
	public static PropsList getBoughtProps(final String token, final String pageno) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/shopping/props/get_buyed_props.php");
            client.shutdownClient();
            return PropsList.parseSimple(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static ApiResult deleteWork(final String token, final String wid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        try {
            final String text = client.requestByMode("http://api.server.example/photo/working/del_work.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static ApiResult likeWork(final String token, final String wid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        try {
            final String text = client.requestByMode("http://api.server.example/photo/working/like_working.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static ApiResult deletePhoto(final String token, final String pid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pid", pid);
        try {
            final String text = client.requestByMode("http://api.server.example/photo/del_photo.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static ApiResult setHeadPhoto(final String token, final String pid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pid", pid);
        try {
            final String text = client.requestByMode("http://api.server.example/photo/set_head.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static ExerciseWorkingRecommendList getActivityWall(final String token, final String pageno) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/get_activity_wall.php");
            client.shutdownClient();
            return ExerciseWorkingRecommendList.parseRecommendList(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static ApiResult receiveAward(final String token, final String awardId) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("award_id", awardId);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/award.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static ApiResult likeActivityWork(final String token, final String wid) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("wid", wid);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/working/like.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	public static RandUserList getRandomUsers(final String token, final String pageno) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("pageno", pageno);
        try {
            final String text = client.requestByMode("http://api.server.example/user/get_randoms.php");
            client.shutdownClient();
            return RandUserList.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	/**
	 * The reply is parsed with parseExerciseJoinUrl, so the Exercise returned is built from the
	 * join response rather than from a full detail reply.
	 */
	public static Exercise joinActivity(final String actid, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("actid", actid);
        try {
            final String text = client.requestByMode("http://api.server.example/activity/join_activity.php");
            client.shutdownClient();
            return Exercise.parseExerciseJoinUrl(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }

	/**
	 * The push token is sent in the field token and the session in sid, matching the field names
	 * setMessageSettings uses.
	 */
	public static ApiResult setPushToken(final String pushToken, final String token) throws AppException {
        final ApiClient client = new ApiClient();
        client.addParam("sid", token);
        client.addParam("token", pushToken);
        try {
            final String text = client.requestByMode("http://api.server.example/message/set_hw_token.php");
            client.shutdownClient();
            return ApiResult.parse(text);
        }
        catch (Exception ex) {
            if (ex instanceof AppException) {
                throw (AppException)ex;
            }
            throw AppException.ofApp(ex);
        }
    }
	
	/**
	 * Closes the connection manager and every connection it holds; this client cannot send again
	 * afterwards.
	 */
	public final void shutdownClient() {
		httpClient.getConnectionManager().shutdown();
	}

	/**
	 * Fetches an image with GET on this instance's client, without retries. A non-200 status or an
	 * I/O error leaves as an undeclared AppException through rethrow. The connection manager is
	 * not shut down here, so the caller decides when to call shutdownClient.
	 */
	public final Bitmap downloadBitmap(String url) {
		try {

			// 创建HTTP连接
			HttpGet getRequest = new HttpGet(url);
			// 设置请求头
			getRequest.setHeader("User-Agent", "from Android");
			HttpResponse response = httpClient.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode != 200) {
				throw rethrow(AppException.ofHttpStatus(statusCode));
			}

			final HttpEntity entity = response.getEntity();
			// BufferedHttpEntity reads the whole body into memory first, so decoding works on
			// complete data. BitmapFactory returns null when the bytes are not a decodable image.
			InputStream inputStream = new BufferedHttpEntity(entity).getContent();
			Bitmap bmp = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			return bmp;

		} catch (IOException e) {
			e.printStackTrace();
			throw rethrow(AppException.ofRequest(e));
		} finally {
			System.out.println("responseBody bitmap");
		}
	}

	// Throws the given exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
