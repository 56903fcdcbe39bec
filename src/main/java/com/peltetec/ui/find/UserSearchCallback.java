/*
 * Turns a user-search response into a FindList and passes the outcome to FindSNSInfoActivity
 * through sendMessage, always tagged with the request page given at construction. The String
 * override parses the JSON and builds one PersonRelation per entry of "users", with its avatar URL
 * rewritten. It sends code 1 with the list, code 0 with a text when there are no users, and code
 * -1 with an AppException on each failure path. The activity's page field is set to pageIndex only
 * on success.
 */
package com.peltetec.ui.find;

import com.peltetec.AppException;
import com.peltetec.model.FindList;
import com.peltetec.model.PersonRelation;
import com.peltetec.ui.R;
import com.sina.weibo.sdk.net.g;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class UserSearchCallback implements g {
    private final int pageIndex;
    private final int requestPage;
    final FindSNSInfoActivity activity;

    UserSearchCallback(FindSNSInfoActivity findSNSInfoActivity, int requestPage, int pageIndex) {
        this.activity = findSNSInfoActivity;
        this.requestPage = requestPage;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void a(com.sina.weibo.sdk.b.c weiboException) {
        weiboException.printStackTrace();
        this.activity.sendMessage(-1, AppException.ofWeibo(weiboException), this.requestPage);
    }

    @Override
    public final void a(ByteArrayOutputStream byteArrayOutputStream) {
    }

    @Override
    public final void a(IOException iOException) {
        iOException.printStackTrace();
        this.activity.sendMessage(-1, AppException.ofNetwork(iOException), this.requestPage);
    }

    @Override
    public final void a(String str) {
        FindList findList = new FindList();
        // Any runtime failure lands in the catch and is reported as code -1 with a parse
        // exception. Examples are input that does not parse to a JSON object, a failed cast, or a
        // user entry missing one of the three keys.
        try {
            JSONObject root = (JSONObject) JSONValue.parse(str);
            JSONArray users = (JSONArray) root.get("users");
            if (users != null && !users.isEmpty()) {
                for (int i = 0; i < users.size(); i++) {
                    JSONObject user = (JSONObject) users.get(i);
                    String uid = user.get("id").toString();
                    String nick = user.get("screen_name").toString();
                    String headUrl = user.get("profile_image_url").toString();
                    String urlPrefix = headUrl.substring(0, headUrl.lastIndexOf("/"));
                    // switch the last path segment to the 50px avatar size
                    headUrl = headUrl.substring(headUrl.lastIndexOf("/")).replace("/0", "/50");
                    findList.getFindList().add(new PersonRelation(uid, nick, urlPrefix + headUrl, "1"));
                }
                // The page is recorded before the message goes out, and only here, so an empty or
                // failed fetch leaves the activity's page unchanged.
                this.activity.page = this.pageIndex;
                this.activity.sendMessage(1, findList, this.requestPage);
                return;
            }
            // A missing or empty "users" key counts as an empty result, not an error.
            this.activity.sendMessage(0, this.activity.getString(R.string.load_empty), this.requestPage);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.sendMessage(-1, AppException.ofParse(e), this.requestPage);
        }
    }
}
