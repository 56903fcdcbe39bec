/*
 * Keeps a per-user tree of prop categories in U_PROP_TYPE, where each row names its parent through
 * PARENT_ID. listPropTypes returns one parent's direct children as PropType objects, and
 * insertPropType adds a child. Each call opens and releases its own database.
 */
package com.peltetec.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltetec.model.PropType;

import java.util.ArrayList;
import java.util.List;

public final class PropTypeDao {
    private ChatDbHelper dbHelper = null;
	public PropTypeDao(Context ctx) {
		dbHelper = new ChatDbHelper(ctx);
	}
	//按用户ID和父类型ID查询库存类型列表
	public final List listPropTypes(String SID,String PARENT_ID){
        Cursor cursor = null;
        SQLiteDatabase db = null;
		List rows = new ArrayList();
		try {
			db = dbHelper.getReadableDatabase();
			// There is no ORDER BY, so the ORD value is handed to PropType but does not sort the
			// result.
			cursor = db.rawQuery("select * from U_PROP_TYPE where SID=? and PARENT_ID=?",
                    new String[] { SID,PARENT_ID});
            while (cursor.moveToNext()) {
            	Integer ID = cursor.getInt(cursor.getColumnIndex("ID"));
            	String _PARENT_ID = cursor.getString(cursor.getColumnIndex("PARENT_ID"));
            	String NAME = cursor.getString(cursor.getColumnIndex("NAME"));
            	String LOCAL_URL = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
            	String ORD = cursor.getString(cursor.getColumnIndex("ORD"));
                // The row's ID becomes the first field, and LOCAL_URL fills the slot that
                // insertPropType reads through getImage.
                rows.add(new PropType(ID.toString(), _PARENT_ID, LOCAL_URL, NAME, ORD, false));
            }
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (db != null) {
		        ChatDbHelper.closeResources(cursor, db);
		    }
		}
		return rows;
	}
	//插入到库存类型记录
  public final void insertPropType(PropType propType){
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      // getParentId must be a numeric string, or Integer.parseInt throws before the insert; the
      // category image is stored as LOCAL_URL.
      db.execSQL("insert into U_PROP_TYPE(SID,PARENT_ID,NAME,LOCAL_URL,ORD) values(?,?,?,?,?)",
              new Object[] { propType.getSid(), Integer.parseInt(propType.getParentId()),propType.getName(),propType.getImage(),propType.getOrd()});
            ChatDbHelper.closeResources(null, db);
  }
}
