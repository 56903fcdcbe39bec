/*
 * Keeps per-user private chat summaries in the U_PRIVATE_CHAT table, one row per SID and chatted
 * partner (CHATED_USER_ID), and maps rows to and from PrivateMsg. Each method opens its own
 * database from the helper and passes it to ChatDbHelper.closeResources before returning, so no
 * handle is kept between calls. Reads print and swallow exceptions and return what they have: an
 * empty or partial list, or null. Writes let exceptions propagate.
 */
package com.peltetec.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltetec.core.AppConstants;
import com.peltetec.model.PrivateMsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ChatDao {
	/**
	 * Created in the constructor; each method asks it for a fresh readable or writable database.
	 */
	private ChatDbHelper dbHelper = null;
	public ChatDao(Context ctx){
		dbHelper = new ChatDbHelper(ctx);
	}
	//单聊记录列表查询带分页查询
	public final List queryChats(String SID,Integer rows,Integer page){
		List  PrivateMsgList = new ArrayList();
		Cursor cursor=null;
    	SQLiteDatabase db=null;
        try {
        	db = dbHelper.getReadableDatabase();
            // Pages start at 1 and the offset is (page-1)*rows, so page 3 with rows 20 gives limit
            // 20 offset 40, and page 1 gives offset 0. With no ORDER BY, SQLite decides which rows
            // land on a page. A null rows or page throws while the arguments are built inside the
            // try, so the result is an empty list.
            cursor = db.rawQuery("select * from U_PRIVATE_CHAT where SID=? limit ? offset ?", new String[] {SID,rows.toString(),String.valueOf((page-1)*rows)});
            while (cursor.moveToNext()) {
            	Integer ID = cursor.getInt(cursor.getColumnIndex("ID"));
            	String _SID = cursor.getString(cursor.getColumnIndex("SID"));
            	String CHATED_USER_ID = cursor.getString(cursor.getColumnIndex("CHATED_USER_ID"));
            	String CHATED_USER_NICK = cursor.getString(cursor.getColumnIndex("CHATED_USER_NICK"));
            	String CHATED_LAST_TIME  = cursor.getString(cursor.getColumnIndex("CHATED_LAST_TIME"));
            	Integer CHAT_TOTAL_NUM  = cursor.getInt(cursor.getColumnIndex("CHAT_TOTAL_NUM"));
            	String CHAT_USER_ID  = cursor.getString(cursor.getColumnIndex("CHAT_USER_ID"));
            	String CHATED_USER_HEAD  = cursor.getString(cursor.getColumnIndex("CHATED_USER_HEAD"));
            	String LATEST_MSG  = cursor.getString(cursor.getColumnIndex("LATEST_MSG"));
            	PrivateMsgList.add(new PrivateMsg(_SID,ID,CHATED_USER_ID,CHATED_USER_NICK,CHATED_LAST_TIME,CHAT_TOTAL_NUM,CHAT_USER_ID,CHATED_USER_HEAD,LATEST_MSG));
            }
        }
        catch (Exception e) {
            // The caller gets whatever rows were collected before the failure.
            e.printStackTrace();
        } finally {
            // The cursor and the database are closed here on every path.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                ChatDbHelper.closeResources(null, db);
            }
        }
		return PrivateMsgList;
	}
	//插入单聊记录
	public final void insertChat(PrivateMsg msg) {
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        // CHATED_LAST_TIME is always the current time formatted by
	        // AppConstants.dateTimeFormat, whatever msg holds, and no ID value is supplied.
	        db.execSQL("insert into U_PRIVATE_CHAT(SID,CHATED_USER_ID,CHATED_USER_NICK,CHATED_LAST_TIME,CHAT_TOTAL_NUM,CHAT_USER_ID,CHATED_USER_HEAD,LATEST_MSG) values(?,?,?,?,?,?,?,?)",
	                new Object[] { msg.getSid(), msg.getChatedUserId(), msg.getChatedUserNick(), AppConstants.dateTimeFormat.format(new Date()),msg.getChatTotalNum(),msg.getChatUserId(),msg.getChatedUserHead(),msg.getLatestMsg()});
	        ChatDbHelper.closeResources(null, db);
	}
	//删除单聊某条记录
	public final void deleteChat(String SID,String CHATED_USER_ID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes every row matching the pair and raises no error if none match.
        db.execSQL("delete from U_PRIVATE_CHAT where SID=? and CHATED_USER_ID=?",
                new Object[] { SID,CHATED_USER_ID});
        ChatDbHelper.closeResources(null, db);
	}
	//查找单个单聊记录
	public final PrivateMsg findChat(String SID,String CHATED_USER_ID){
		Cursor cursor = null;
		SQLiteDatabase db = null;
		PrivateMsg chat = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from U_PRIVATE_CHAT where SID=? and CHATED_USER_ID=?",
                    new String[] { SID,CHATED_USER_ID});
            // Only the first matching row is read; with no match chat stays null, which is the
            // same result as an error.
            if (cursor.moveToFirst()) {
            	Integer ID = cursor.getInt(cursor.getColumnIndex("ID"));
            	String _SID = cursor.getString(cursor.getColumnIndex("SID"));
            	String _CHATED_USER_ID = cursor.getString(cursor.getColumnIndex("CHATED_USER_ID"));
            	String CHATED_USER_NICK = cursor.getString(cursor.getColumnIndex("CHATED_USER_NICK"));
            	String CHATED_LAST_TIME  = cursor.getString(cursor.getColumnIndex("CHATED_LAST_TIME"));
            	Integer CHAT_TOTAL_NUM  = cursor.getInt(cursor.getColumnIndex("CHAT_TOTAL_NUM"));
            	String CHAT_USER_ID  = cursor.getString(cursor.getColumnIndex("CHAT_USER_ID"));
            	String CHATED_USER_HEAD  = cursor.getString(cursor.getColumnIndex("CHATED_USER_HEAD"));
            	String LATEST_MSG  = cursor.getString(cursor.getColumnIndex("LATEST_MSG"));
            	chat =new PrivateMsg(_SID,ID,_CHATED_USER_ID,CHATED_USER_NICK,CHATED_LAST_TIME,CHAT_TOTAL_NUM,CHAT_USER_ID,CHATED_USER_HEAD,LATEST_MSG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                ChatDbHelper.closeResources(null, db);
            }
        }
        return chat;
	}
	
	//更新单聊记录
	public final void updateChat(PrivateMsg msg){
		 	SQLiteDatabase db = dbHelper.getWritableDatabase();
	        // The row is picked by SID and by the ID column compared with msg.getMsgId(). Unlike
	        // insertChat, the stored time comes from msg rather than the clock. The nick and
	        // partner id are not changed.
	        db.execSQL("update U_PRIVATE_CHAT set CHATED_LAST_TIME=?,CHAT_TOTAL_NUM=?,CHATED_USER_HEAD=?,LATEST_MSG=? where SID=? and ID=?",
	        		new Object[] {msg.getChatedLastTime(), msg.getChatTotalNum(),msg.getChatedUserHead(),msg.getLatestMsg(), msg.getSid(),msg.getMsgId()});
	        ChatDbHelper.closeResources(null, db);
	}


}
