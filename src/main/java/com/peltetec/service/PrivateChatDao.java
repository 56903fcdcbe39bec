/*
 * Stores private chat messages in U_PRI_CHAT_CONTENT and reads them back as PrivateMsgContent
 * objects. insertMessage returns the new row id, queryMessages loads one conversation and
 * deleteMessages clears one. Each call opens and closes its own database handle.
 */
package com.peltetec.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltetec.model.PrivateMsgContent;

import java.util.ArrayList;
import java.util.List;

public final class PrivateChatDao
{
    private ChatDbHelper dbHelper = null;

    public PrivateChatDao(Context context)
    {
        dbHelper = new ChatDbHelper(context);
    }

    public final int insertMessage(PrivateMsgContent bean)
    {
        SQLiteDatabase mpsqldb = null;
        Cursor cursor = null;
        // Stays 0 when the insert or the id lookup fails, so 0 means no id was obtained.
        int lastId = 0;
        try {
            mpsqldb = dbHelper.getWritableDatabase();
            Object[] bindArgs = { 
                bean.getSid(), bean.getMsgUserId(), bean.getMsgContent(), bean.getMsgAddTime(), bean.getMsgChatId(), bean.getIsCommsg() };
              mpsqldb.execSQL("insert into U_PRI_CHAT_CONTENT(SID,MSG_USER_ID,MSG_CONTENT,MSG_ADD_TIME,MSG_CHAT_ID,ISCOMMSG) values(?,?,?,?,?,?)", 
                bindArgs);

              // last_insert_rowid() is per connection, so it must run on the same handle as the
              // insert. The SID filter only supplies a row to evaluate it on, and limit 1 keeps a
              // single result.
              cursor = mpsqldb.rawQuery("select last_insert_rowid() from U_PRI_CHAT_CONTENT where SID=? limit 1", 
                new String[] { bean.getSid() });
              if (cursor.moveToFirst()) {
                lastId = cursor.getInt(0);
              }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Closed here because closeResources is passed null for the cursor.
            if (cursor != null)
                cursor.close();
            if (mpsqldb != null)
                ChatDbHelper.closeResources(null, mpsqldb);
        }
        return lastId;
    }

    public final List queryMessages(String userId, String sid, String chatId) {
        SQLiteDatabase mpsqldb = null;
        Cursor cursor = null;

        List list = new ArrayList();
        try
        {
          mpsqldb = dbHelper.getReadableDatabase();
          // The first argument binds SID=userId, then MSG_USER_ID and MSG_CHAT_ID each match sid
          // or chatId, which returns messages in both directions between those ids. No ORDER BY is
          // given, so row order is not guaranteed.
          cursor = mpsqldb.rawQuery("select * from U_PRI_CHAT_CONTENT where SID=? and MSG_USER_ID in(?,?) and MSG_CHAT_ID in(?,?)", 
            new String[] { userId, sid, chatId, sid, chatId });

          PrivateMsgContent mpBean = null;
          while (cursor.moveToNext())
          {
            int dbId = cursor.getInt(cursor.getColumnIndex("ID"));
            String sidString = cursor.getString(cursor.getColumnIndex("SID"));
            String msg_userId = cursor.getString(cursor.getColumnIndex("MSG_USER_ID"));
            String msg_content = cursor.getString(cursor.getColumnIndex("MSG_CONTENT"));
            String msg_addTime = cursor.getString(cursor.getColumnIndex("MSG_ADD_TIME"));
            String msg_chatId = cursor.getString(cursor.getColumnIndex("MSG_CHAT_ID"));
            String iscommsg = cursor.getString(cursor.getColumnIndex("ISCOMMSG"));

            mpBean = new PrivateMsgContent(
              sidString, dbId, msg_userId, msg_content, msg_addTime, msg_chatId, iscommsg);
            list.add(mpBean);
          }
          }
        catch (Exception e) {
          e.printStackTrace();
        } finally { if (cursor != null) cursor.close();
          if (mpsqldb != null) ChatDbHelper.closeResources(null, mpsqldb);
        }
        return list;
    }

    public final void deleteMessages(String userId, String sid)
    {
        SQLiteDatabase mpsqldb = dbHelper.getWritableDatabase();
        // Deletes every message under SID userId whose MSG_USER_ID or MSG_CHAT_ID equals sid;
        // exceptions here reach the caller.
        Object[] bindArgs = { userId, sid, sid };
          mpsqldb.execSQL(
            "delete from U_PRI_CHAT_CONTENT where SID=? and (MSG_USER_ID=? or MSG_CHAT_ID=?)", bindArgs);

          ChatDbHelper.closeResources(null, mpsqldb);
    }
}
