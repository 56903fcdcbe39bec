/*
 * Reads and writes listening-exercise rows in M_LISTEN, maps each row to a ChatMessage, and finds
 * a single exercise by its SID and EXER_ID pair. Every method takes a handle from ChatDbHelper and
 * closes it through closeResources. The two queries catch exceptions and return an empty list or
 * null, and insertListen returns false on failure. markDownloaded and deleteListen let SQL
 * exceptions propagate and otherwise return true.
 */
package com.peltetec.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltetec.core.AppConstants;
import com.peltetec.model.ChatMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ListenDao {
	private ChatDbHelper dbHelper = null;

	public ListenDao(Context context) {
		dbHelper = new ChatDbHelper(context);
	}

	/**
	 * 查询听力
	 */
	public List queryListens(String sid, Integer pagesize_int, Integer p_int,
			String listenType, String quesType) {
		// Pages start at 1: the offset is (p_int - 1) * pagesize_int, so page 3 with size 10 skips
		// 20 rows and returns rows 21 to 30. For types 1 to 4, a null page number or size throws
		// before the try.
		Cursor cursor = null;
		List list = new ArrayList();
		SQLiteDatabase mpsqldb = null;
		String sql = "";
		String[] args = null;
		// Any listenType other than "1" to "4" leaves sql empty and args null.
		if ("1".equals(listenType)) {// 按布置时间
			sql = "select * from M_LISTEN where SID=? order by PUBLISH_TIME desc limit ? offset ?";
			args = new String[] { sid, pagesize_int.toString(),
					String.valueOf((p_int - 1) * pagesize_int) };
		} else if ("2".equals(listenType)) {// 按完成时间
			sql = "select * from M_LISTEN where SID=? order by ADD_TIME desc limit ? offset ?";
			args = new String[] { sid, pagesize_int.toString(),
					String.valueOf((p_int - 1) * pagesize_int) };
		} else if ("3".equals(listenType)) {// 升序
			sql = "select * from M_LISTEN where SID=? order by PUBLISH_TIME asc limit ? offset ?";
			args = new String[] { sid, pagesize_int.toString(),
					String.valueOf((p_int - 1) * pagesize_int) };
		} else if ("4".equals(listenType)) {// 按题型查询
			// Type 4 adds an EXER_TYPE filter, so quesType comes second in args to match the
			// placeholder order.
			sql = "select * from M_LISTEN where SID=? and EXER_TYPE=? order by ADD_TIME desc limit ? offset ?";
			args = new String[] { sid, quesType, pagesize_int.toString(),
					String.valueOf((p_int - 1) * pagesize_int) };
		}

		try {
			mpsqldb = dbHelper.getReadableDatabase();
			cursor = mpsqldb.rawQuery(sql, args);
			ChatMessage mpBean = null;
			// An empty result skips the loop and returns an empty list.
			while (cursor.moveToNext()) {
				String lid = String.valueOf(cursor.getInt(cursor
						.getColumnIndex("ID")));
				String lsid = cursor.getString(cursor.getColumnIndex("SID"));
				String lexerId = cursor.getString(cursor
						.getColumnIndex("EXER_ID"));
				String lexerType = cursor.getString(cursor
						.getColumnIndex("EXER_TYPE"));
				String epicRemoteUrl = cursor.getString(cursor
						.getColumnIndex("EPIC_REMOTE_URL"));
				String epicLocalUrl = cursor.getString(cursor
						.getColumnIndex("EPIC_LOCAL_URL"));
				String exerName = cursor.getString(cursor
						.getColumnIndex("EXER_NAME"));
				String publishTime = cursor.getString(cursor
						.getColumnIndex("PUBLISH_TIME"));
				String addTime = cursor.getString(cursor
						.getColumnIndex("ADD_TIME"));
				String isDownload = cursor.getString(cursor
						.getColumnIndex("IS_DOWNLOAD"));
				String remoteUrl = cursor.getString(cursor
						.getColumnIndex("REMOTE_URL"));
				String localUrl = cursor.getString(cursor
						.getColumnIndex("LOCAL_URL"));
				// Arguments follow the M_LISTEN column order, with the integer ID converted to
				// text first.
				mpBean = new ChatMessage(lid, lsid, lexerId,
						lexerType, epicRemoteUrl, epicLocalUrl, exerName, 
						publishTime, addTime, isDownload, remoteUrl, localUrl);
				list.add(mpBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If getReadableDatabase threw, there is no handle and nothing is closed.
			if (mpsqldb != null) {
				ChatDbHelper.closeResources(cursor, mpsqldb);
			}
		}

		return list;
	}
	
	/**
	 * 保存听力
	 */
	public boolean insertListen(ChatMessage bean) {
		boolean flag = true;
		try {
			// 获取可写数据库句柄
			SQLiteDatabase mpsqldb = dbHelper.getWritableDatabase();
			// The order must match the column list: getActId fills EXER_ID, getThumbPath fills
			// EPIC_LOCAL_URL and getDownloadState fills IS_DOWNLOAD.
			Object[] bindArgs = new Object[] { bean.getSid(),
					bean.getActId(), bean.getExerType(),
					bean.getEpicRemoteUrl(), bean.getThumbPath(),
					bean.getExerName(), bean.getPublishTime(),
					bean.getAddTime(), bean.getDownloadState(),
					bean.getRemoteUrl(), bean.getLocalUrl()
					};
			// ID is left to AUTOINCREMENT, and nothing stops a second row with the same SID and
			// EXER_ID.
			mpsqldb.execSQL(
							"insert into M_LISTEN(SID,EXER_ID,EXER_TYPE,EPIC_REMOTE_URL,EPIC_LOCAL_URL,EXER_NAME,PUBLISH_TIME,ADD_TIME,IS_DOWNLOAD,REMOTE_URL,LOCAL_URL) values(?,?,?,?,?,?,?,?,?,?,?)",
							bindArgs);
			ChatDbHelper.closeResources(null, mpsqldb);
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 下载听力
	 */
	public boolean markDownloaded(String localUrl, String sid, String exerId) {
		boolean flag = true;
		// 获取可写数据库句柄
		SQLiteDatabase mpsqldb = dbHelper.getWritableDatabase();
		// Marks the exercise downloaded: IS_DOWNLOAD becomes "1", ADD_TIME gets the current time
		// in AppConstants.fileTimeFormat, and LOCAL_URL gets the given path.
		Object[] bindArgs = new Object[] { AppConstants.fileTimeFormat.format(new Date()), "1",
				localUrl, sid, exerId };
		// Every row with the pair is updated; matching no row is not an error and still returns
		// true.
		mpsqldb.execSQL(
						"update M_LISTEN set ADD_TIME=?,IS_DOWNLOAD=?,LOCAL_URL=? where SID=? and EXER_ID=?",
						bindArgs);
		ChatDbHelper.closeResources(null, mpsqldb);
		return flag;
	}

	/**
	 * 删除听力
	 */
	public boolean deleteListen(String sid, String exerId) {
		boolean flag = true;
		// 获取可写数据库句柄
		SQLiteDatabase mpsqldb = dbHelper.getWritableDatabase();
		Object[] bindArgs = new Object[] { sid, exerId };
		// Removes every row with this SID and EXER_ID, including duplicates.
		mpsqldb.execSQL(
						"delete from M_LISTEN where SID=? and EXER_ID=?",
						bindArgs);
		ChatDbHelper.closeResources(null, mpsqldb);
		return flag;
	}

	/**
	 * 根据exerId和sid查询听力
	 */
	public ChatMessage findListen(String sid, String exerId) {
		Cursor cursor = null;
		ChatMessage chatMessage = null;
		SQLiteDatabase mpsqldb = null;
		try {
			mpsqldb = dbHelper.getReadableDatabase();
			cursor = mpsqldb
					.rawQuery(
							"select * from M_LISTEN where SID=? and EXER_ID=?",
							new String[] { sid, exerId });

			ChatMessage mpBean = null;
			// Only the first matching row is read; with no match the method returns null.
			if (cursor.moveToFirst()) {
				String lid = String.valueOf(cursor.getInt(cursor
						.getColumnIndex("ID")));
				String lsid = cursor.getString(cursor.getColumnIndex("SID"));
				String lexerId = cursor.getString(cursor
						.getColumnIndex("EXER_ID"));
				String lexerType = cursor.getString(cursor
						.getColumnIndex("EXER_TYPE"));
				String epicRemoteUrl = cursor.getString(cursor
						.getColumnIndex("EPIC_REMOTE_URL"));
				String epicLocalUrl = cursor.getString(cursor
						.getColumnIndex("EPIC_LOCAL_URL"));
				String exerName = cursor.getString(cursor
						.getColumnIndex("EXER_NAME"));
				String publishTime = cursor.getString(cursor
						.getColumnIndex("PUBLISH_TIME"));
				String addTime = cursor.getString(cursor
						.getColumnIndex("ADD_TIME"));
				String isDownload = cursor.getString(cursor
						.getColumnIndex("IS_DOWNLOAD"));
				String remoteUrl = cursor.getString(cursor
						.getColumnIndex("REMOTE_URL"));
				String localUrl = cursor.getString(cursor
						.getColumnIndex("LOCAL_URL"));
				mpBean = new ChatMessage(lid, lsid, lexerId,
						lexerType, epicRemoteUrl, epicLocalUrl, exerName, 
						publishTime, addTime, isDownload, remoteUrl, localUrl);
				chatMessage = mpBean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mpsqldb != null) {
				ChatDbHelper.closeResources(cursor, mpsqldb);
			}
		}
		return chatMessage;
	}

}
