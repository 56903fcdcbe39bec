/*
 * Records per-user props in the U_PROP table, keyed by SID and PROP_ID, with purchase and download
 * flags, remote and local locations and the time added. Each call opens its own database from the
 * helper and hands it, with any cursor, to ChatDbHelper.closeResources. findProp returns a row as
 * a ChatRecord with its numbers turned into Strings, and insertProp parses them back with
 * Integer.parseInt. listDownloads returns the rows whose IS_DOWN is "1" as PropType entries.
 */
package com.peltetec.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltetec.core.AppConstants;
import com.peltetec.model.ChatRecord;
import com.peltetec.model.PropType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PropDao {
	private ChatDbHelper dbHelper = null;

	public PropDao(Context ctx) {
		dbHelper = new ChatDbHelper(ctx);
	}

	// 查询单条道具记录
	public final ChatRecord findProp(String SID, String PROP_ID) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		ChatRecord propRecord = null;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(
					"select * from U_PROP where SID=? and PROP_ID=?",
					new String[] { SID, PROP_ID.toString() });
			if (cursor.moveToFirst()) {
				Integer P_ID = cursor.getInt(cursor.getColumnIndex("P_ID"));
				String _SID = cursor.getString(cursor.getColumnIndex("SID"));
				Integer _PROP_ID = cursor.getInt(cursor
						.getColumnIndex("PROP_ID"));
				Integer PROP_TYPE = cursor.getInt(cursor
						.getColumnIndex("PROP_TYPE"));
				String IS_BUY = cursor.getString(cursor.getColumnIndex("IS_BUY"));
				String IS_DOWN = cursor.getString(cursor
						.getColumnIndex("IS_DOWN"));
				String REMOTE_URL = cursor.getString(cursor
						.getColumnIndex("REMOTE_URL"));
				String LOCAL_URL = cursor.getString(cursor
						.getColumnIndex("LOCAL_URL"));
				String ADD_TIME = cursor.getString(cursor
						.getColumnIndex("ADD_TIME"));
				
				propRecord = new ChatRecord(_SID, P_ID.toString(),_PROP_ID.toString(), PROP_TYPE.toString(),
						IS_BUY, IS_DOWN, REMOTE_URL, LOCAL_URL,ADD_TIME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This also runs when rawQuery failed, in which case a null cursor is passed on.
			if (db != null) {
				ChatDbHelper.closeResources(cursor, db);
			}
		}
		return propRecord;
	}

	// 查询下载列表
	public final List listDownloads(String SID) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List PropDownloads = new ArrayList();
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(
					"select * from U_PROP where SID=? and IS_DOWN=?",
					new String[] { SID, "1" });
			while (cursor.moveToNext()) {
				String PROP_ID = cursor.getString(cursor.getColumnIndex("PROP_ID"));
				String PROP_TYPE = cursor.getString(cursor.getColumnIndex("PROP_TYPE"));
				String REMOTE_URL = cursor.getString(cursor.getColumnIndex("REMOTE_URL"));
                // A fixed "0" goes in the slot that listPropTypes fills with the parent id, and
                // REMOTE_URL goes where that method puts LOCAL_URL.
                PropDownloads.add(new PropType(PROP_ID, "0", REMOTE_URL, "", "", false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				ChatDbHelper.closeResources(cursor, db);
			}
		}
		return PropDownloads;
	}

	// 保存道具记录
	public final void insertProp(ChatRecord propRecord) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
		// A non-numeric PROP_ID or PROP_TYPE makes Integer.parseInt throw, so nothing is inserted,
		// though finally still releases the database. ADD_TIME is the current time.
		db.execSQL(
				"insert into U_PROP(SID,PROP_ID,PROP_TYPE,IS_BUY,IS_DOWN,REMOTE_URL,LOCAL_URL,ADD_TIME) values(?,?,?,?,?,?,?,?)",
				new Object[] {
						propRecord.getSid(),
						Integer.parseInt(propRecord.getPropId()),
						Integer.parseInt(propRecord.getPropType()),
						propRecord.getIsBuy(), propRecord.getIsDown(),
						propRecord.getRemoteUrl(), propRecord.getLocalUrl(),
						AppConstants.dateTimeFormat.format(new Date()) });
		} finally {
			ChatDbHelper.closeResources(null, db);
		}
	}

	// 更新下载状态
	public final boolean updateDownState(ChatRecord propRecord) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("update U_PROP set IS_DOWN=? where SID=? and PROP_ID=?",
				new Object[] { propRecord.getIsDown(), propRecord.getSid(),
						propRecord.getPropId()});
		ChatDbHelper.closeResources(null, db);
		// Always true once execSQL returns; a failure arrives as an exception, not as false.
		return true;
	}

}
