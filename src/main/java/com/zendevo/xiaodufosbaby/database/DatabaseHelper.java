/*
 * Keeps the app's SQLite file of received push messages and cameras. onCreate builds five tables,
 * and onUpgrade adds columns to databases from older schema versions. The helpers each open a
 * database through SQLiteOpenHelper; all of them close it before returning except query and
 * getWritableDb. saveCamera upserts a camera row by uid, calling hasCamera before it picks
 * updateRow or insertRow. queryPushMessages reads tab_pushmsg rows into AlarmMessage objects,
 * mapping the numeric type and rewriting the date text.
 */
package com.zendevo.xiaodufosbaby.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.PushMsgType;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * db version update
	 * 1->2:add column msgtimestamp in tab_pushmsg
	 */
	private static final int DB_VERSION = 3;
	
	private static final String TABNAME_PUSHMSG = "tab_pushmsg";
	private static final String TABNAME_CAMERA = "tab_camera";
	
	/**
	 * @see android.database.sqlite.SQLiteOpenHelper#SQLiteOpenHelper(Context, String, SQLiteDatabase.CursorFactory, int)
	 */
	public DatabaseHelper(Context context) {
		// Default database file. The four-argument constructor can open a separate file with the
		// same schema and version.
		this(context, "zendevo_fosbaby.db", null, DB_VERSION);
	}
	
	/**
	 * Default database file; the given SQL (a CREATE TABLE IF NOT EXISTS) is run once on it.
	 */
	public DatabaseHelper(Context context, String createTableSql) {
	    // The table SQL runs as soon as the helper is built, opening and closing the writable
	    // database; an error only makes executeSql return false, which is ignored here.
	    this(context);
	    executeSql(createTableSql);
    }
	
	public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, databaseName, factory, version);
	}
	
	/**
	 * Returns a live cursor, or null if rawQuery throws; the database is left open, and the caller
	 * is expected to close the cursor.
	 */
	public Cursor query(String sql, String[] params) {
	    SQLiteDatabase db = getReadableDatabase();
	    Cursor cursor = null;
	    try {
	    	cursor = db.rawQuery(sql, params);
        } catch (Exception e) {
        }
	    
	    return cursor;
    }
	
	public SQLiteDatabase getWritableDb() {
		return this.getWritableDatabase();
	}
	
	public boolean hasCamera(CameraInfo2 camera) {
		boolean result = false;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			// uid is bound as a parameter, and tab_camera declares uid UNIQUE, so at most one row
			// can match.
			c = db.rawQuery("select * from " + TABNAME_CAMERA + " where " + "uid=?", new String[] { camera.getUuid() });
			if (c.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return result;
	}
	
	/**
	 * <p>描述： 保存摄像机信息</p>
	 * @param camera
	 * @return boolean
	 */
	public boolean saveCamera(CameraInfo2 camera, int flag) {
		boolean result = false;
		if (null != camera) {
			ContentValues values = new ContentValues();
			values.put("name", camera.getDescription());
			values.put("uid", camera.getUuid());
			values.put("mac", camera.getMac());
			values.put("pwd", camera.getPassword());
			values.put("ipcuser", camera.getUsername());
			// isCameraFlagged reports true only when this stored value is 2.
			values.put("flag", flag);
			// hasCamera opens and closes its own connection, and then updateRow or insertRow opens
			// another one for the write.
			if (hasCamera(camera)) {
				result = updateRow(TABNAME_CAMERA, values, "uid=?", new String[] { camera.getUuid() });
			} else {
				result = insertRow(TABNAME_CAMERA, values);
			}
			values.clear();
		}
		return result;
	}
	
	/**
	 * <p>描述： 执行sql语句</p>
	 * @param sql
	 * @return boolean
	 */
	public boolean executeSql(String sql) {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			// The transaction is marked successful only if execSQL returns; if it throws,
			// endTransaction rolls back and result stays false.
			db.beginTransaction();
			try {
				db.execSQL(sql);
				result = true;
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			result = false;
		} finally {
			db.close();
		}
		return result;
	}
	
	/**
	 * <p>描述： 执行插入语句</p>
	 * @param tabName
	 * @param values
	 * @return boolean
	 */
	public boolean insertRow(String tabName, ContentValues values) {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			// result only shows that insert did not throw; the row id it returns is not read.
			db.insert(tabName, null, values);
			result = true;
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			result = false;
		} finally {
			db.close();
		}
		return result;
	}
	
	/**
	 * <p>描述： 执行更新语句</p>
	 * @param tabName
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return boolean
	 */
	public boolean updateRow(String tabName, ContentValues values, String whereClause, String[] whereArgs) {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			try {
				// The count of changed rows is not read, so a where clause that matches no row
				// still returns true.
				db.update(tabName, values, whereClause, whereArgs);
				result = true;
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			result = false;
		} finally {
			db.close();
		}
		return result;
	}
	
	/**
	 * <p>描述： 执行sql</p>
	 * @param sql
	 * @return boolean
	 */
	public boolean executeSqlCommand(String sql) {
		return executeSql(sql);
	}
	
	/**
	 * <p>描述： 查询推送消息</p>
	 * @param where 查询条件
	 * @return 推送消息列表
	 */
	public AlarmMessage[] queryPushMessages(String where) {
		AlarmMessage[] pushmsgs = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			// where is appended verbatim after the table name, so it must carry its own keywords
			// or be empty; e.g. "where read=0" gives "select * from tab_pushmsg where read=0".
			c = db.rawQuery("select * from " + TABNAME_PUSHMSG + " " + where, null);
			if (c != null && c.getCount() > 0) {
				int i = 0;
				// The array is sized from getCount and filled in cursor order; a query with no
				// rows returns null, not an empty array.
				pushmsgs = new AlarmMessage[c.getCount()];
				if (c.moveToFirst()) {
					do {
						int seqno = c.getInt(c.getColumnIndex("seqno"));
						AlarmMessage pushmsg = new AlarmMessage(seqno);
						int msgtype = c.getInt(c.getColumnIndex("type"));
						// Types 0, 1 and 2 map to SYSTEM, MOTION and NOISE; any other value, e.g.
						// 5, becomes TEMPERTURE.
						if (msgtype == 0) {
							pushmsg.setMsgType(PushMsgType.SYSTEM);
						} else if (msgtype == 1) {
							pushmsg.setMsgType(PushMsgType.MOTION);
						} else if (msgtype == 2) {
							pushmsg.setMsgType(PushMsgType.NOISE);
						} else {
							pushmsg.setMsgType(PushMsgType.TEMPERTURE);
						}
						pushmsg.setDeviceId(c.getString(c.getColumnIndex("deviceid")));
						pushmsg.setTitle(c.getString(c.getColumnIndex("title")));
						pushmsg.setContent(c.getString(c.getColumnIndex("content")));
						pushmsg.setPicUrl(c.getString(c.getColumnIndex("snap")));
						pushmsg.setVideo(c.getString(c.getColumnIndex("video")));
						// 将 yyyy-MM-dd-HH-mm-ss 格式的时间转换为 yyyy-MM-dd HH:mm:ss
						String temp = c.getString(c.getColumnIndex("date"));
						// Locale.US keeps the pattern's digits ASCII whatever the device locale. A
						// null date column makes matches throw, and the catch below then turns the
						// whole result into null.
						if (temp.matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}")) {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
							Date date = sdf.parse(temp);
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
							temp = df.format(date);
							pushmsg.setDateKey(temp);
						} else {
							pushmsg.setDateKey(c.getString(c.getColumnIndex("date")));
						}
						// On a version 1 database this column exists only after onUpgrade adds it;
						// rows get 0 by default.
						pushmsg.setTime(c.getLong(c.getColumnIndex("msgtimestamp")));
						// Only 1 counts as read; 0 (the column default) and every other value mean
						// unread.
						if (c.getInt(c.getColumnIndex("read")) == 1) {
							pushmsg.setRead(true);
						} else {
							pushmsg.setRead(false);
						}
						pushmsgs[i++] = pushmsg;
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			// Any failure, even partway through the rows, discards the partly filled array and
			// returns null.
			e.printStackTrace();
			pushmsgs = null;
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		
		return pushmsgs;
	}
	
	/**
	 * <p>描述： 查询是否是特殊摄像机</p>
	 * @param userid 摄像机ID
	 * @return boolean
	 */
	public boolean isCameraFlagged(String userid) {
		boolean result = false;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select flag from " + TABNAME_CAMERA + " where " + "uid=?", new String[] { userid });
			// A missing uid or any flag other than 2 gives false.
			if (c.getCount() > 0 && c.moveToFirst() && c.getInt(c.getColumnIndex("flag")) == 2) {
				result = true;
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement is CREATE TABLE IF NOT EXISTS, so it is harmless on an existing table.
		// An SQLException is only logged, and the tables after the failing statement are not
		// created.
		try {
			//保存收到的推送消息
			db
			        .execSQL("CREATE TABLE IF NOT EXISTS tab_pushmsg(seqno INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,deviceid TEXT,mac TEXT,title TEXT,content TEXT,snap TEXT,video TEXT,date TEXT,read INTEGER DEFAULT 0,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),msgtimestamp INTEGER DEFAULT 0)");
			//保存摄像机列表，有则更新无则添加
			db.execSQL("CREATE TABLE IF NOT EXISTS tab_camera(seqno INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,uid TEXT UNIQUE,mac TEXT,flag INTEGER,ipcuser TEXT DEFAULT 'admin',pwd TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
			//缓存待注销推送的设备ID
			db.execSQL("CREATE TABLE IF NOT EXISTS tab_unregister_pushmsg(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
			//缓存删除标签失败的设备ID
			db.execSQL("CREATE TABLE IF NOT EXISTS tab_delete_tag_fail(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tab_uid_device_name(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,camdesc TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        } catch (SQLException e) {
        	FosLog.error("DBHelper", "SQLException" + e.getMessage());
        }
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {   
		// Walks each version from oldVersion to newVersion inclusive: from 1 to 3, case 1 adds
		// msgtimestamp and case 2 adds ipcuser; from 2, only ipcuser is added. Case 2 has no break
		// and falls into default, which only breaks.
		for (int i = oldVersion; i <= newVersion; i++) {
	        switch (i) {
	            case 1:
	            	db.execSQL("ALTER TABLE tab_pushmsg ADD COLUMN msgtimestamp INTEGER DEFAULT 0");
	            	break;
	            case 2:
	            	db.execSQL("ALTER TABLE tab_camera ADD COLUMN  ipcuser TEXT DEFAULT 'admin'");
	            default:
	                break;  
	        }   
        }
	}

}
