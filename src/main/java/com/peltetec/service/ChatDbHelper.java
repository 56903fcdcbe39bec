/*
 * Opens the SQLite file "tyt.db" and creates five tables: chat summaries, chat message content,
 * prop types, props and listening exercises. The DAOs call closeResources after each operation to
 * close a cursor and then the database. onUpgrade drops only U_PRIVATE_CHAT and reruns onCreate,
 * so the other tables keep their rows and old columns because each statement is CREATE TABLE IF
 * NOT EXISTS.
 */
package com.peltetec.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ChatDbHelper extends SQLiteOpenHelper
{

    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade the next time an older
     * file is opened.
     */
    private static int dbVersion = 1;

    /**
     * 数据库 helper
     */
    public ChatDbHelper(Context context)
    {
        // No file is opened here; Android creates or opens it on the first getReadableDatabase or
        // getWritableDatabase call and runs onCreate only when the file is new.
        super(context, "tyt.db", null, dbVersion);
    }

    /**
     * 关闭数据库
     */
	public static void closeResources(Cursor cursor, SQLiteDatabase db) {
		// 关闭游标
		if (cursor != null && !cursor.isClosed()) {
			// The cursor may be null or already closed, but db is used without a check, so it must
			// be non-null.
			cursor.close();
		}

		// 关闭数据库
		db.close();
	}

    @Override
    /**
     * 创建数据表
     */
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql_part1 = new StringBuilder(
				"CREATE TABLE IF NOT EXISTS U_PRIVATE_CHAT (");
		sql_part1.append("ID integer NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sql_part1.append("'SID' varchar,");
		sql_part1.append("'CHATED_USER_ID' varchar,");
		sql_part1.append("'CHATED_USER_NICK' varchar,");
		// SQLite has no date storage class; a column declared date gets NUMERIC affinity and keeps
		// time strings that are not plain numbers as text.
		sql_part1.append("'CHATED_LAST_TIME' date,");
		sql_part1.append("'CHAT_TOTAL_NUM' integer,");
		sql_part1.append("'CHAT_USER_ID' varchar,");
		sql_part1.append("'CHATED_USER_HEAD' varchar, ");
		sql_part1.append("'LATEST_MSG' text");
		sql_part1.append(");");
		// 执行SQL
		db.execSQL(sql_part1.toString());

       sql_part1 = new StringBuilder(
			"CREATE TABLE IF NOT EXISTS U_PRI_CHAT_CONTENT (");
		sql_part1.append("ID integer NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sql_part1.append("'SID' varchar,");
		sql_part1.append("'MSG_USER_ID' varchar,");
		sql_part1.append("'MSG_CONTENT' text,");
		sql_part1.append("'MSG_ADD_TIME' date,");
		sql_part1.append("'MSG_CHAT_ID' integer,");
		sql_part1.append("'ISCOMMSG' varchar");
		sql_part1.append(");");
		// 执行SQL
		db.execSQL(sql_part1.toString());
		
		
		sql_part1 = new StringBuilder("CREATE TABLE IF NOT EXISTS U_PROP_TYPE (");
		// Unlike the other tables this ID has no NOT NULL, but as an INTEGER PRIMARY KEY it still
		// aliases the rowid and is filled in automatically.
		sql_part1.append("ID integer PRIMARY KEY AUTOINCREMENT,");
		sql_part1.append("'SID' varchar,");
		sql_part1.append("'PARENT_ID' varchar,");
		sql_part1.append("NAME varchar,");
		sql_part1.append("'LOCAL_URL' varchar,");
		sql_part1.append("ORD varchar");
		sql_part1.append(");");
		// 执行SQL
		db.execSQL(sql_part1.toString());
		
		sql_part1 = new StringBuilder("CREATE TABLE IF NOT EXISTS U_PROP (");
		sql_part1.append("'P_ID' integer NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sql_part1.append("'SID' varchar,");
		sql_part1.append("'PROP_ID' integer,");
		sql_part1.append("'PROP_TYPE' integer,");
		sql_part1.append("'IS_BUY' varchar,");
		sql_part1.append("'IS_DOWN' varchar,");
		sql_part1.append("'REMOTE_URL' varchar,");
		sql_part1.append("'LOCAL_URL' varchar,");
		sql_part1.append("'ADD_TIME' date");
		sql_part1.append(");");
		// 执行SQL
		db.execSQL(sql_part1.toString());
		
		
		
		// 仅仅是听力在这张表
		sql_part1 = new StringBuilder("CREATE TABLE IF NOT EXISTS M_LISTEN (");
		sql_part1.append("'ID' integer NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sql_part1.append("'SID' varchar,");
		sql_part1.append("'EXER_ID' varchar,");
		sql_part1.append("'EXER_TYPE' varchar,");
		sql_part1.append("'EPIC_REMOTE_URL' varchar,");
		sql_part1.append("'EPIC_LOCAL_URL' varchar,");
		sql_part1.append("'EXER_NAME' varchar,");
		sql_part1.append("'PUBLISH_TIME' date,");
		sql_part1.append("'ADD_TIME' date,");
		sql_part1.append("'IS_DOWNLOAD' varchar,");
		sql_part1.append("'REMOTE_URL' varchar,");
		sql_part1.append("'LOCAL_URL' varchar");
		sql_part1.append(");");
		// 执行SQL
		db.execSQL(sql_part1.toString());
    }


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This drop discards all stored chat summaries on every version change, because onCreate
		// recreates the table empty.
		StringBuilder sql_drop_p = new StringBuilder("DROP TABLE IF EXISTS U_PRIVATE_CHAT");
		db.execSQL(sql_drop_p.toString());
		onCreate(db);
	}
}
