/*
 * Handles Baidu push SDK callbacks for the app. Bind and unbind results switch AppSession's push
 * fields and save them to preferences. Pass-through messages are parsed from JSON, stored in
 * tab_pushmsg, announced by broadcast and shown as a notification prefixed with the matching
 * camera's description. Tags that fail to delete are recorded in tab_delete_tag_fail and retried
 * until a callback reports them deleted. Notification objects and the uid-description cache are
 * static, so every receiver instance shares them.
 */
package com.baidu.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.view.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息的处理类
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {
	private static final String TAG = "BaiduPushMessageReceiver";
	private SimpleDateFormat sdf = null;
	private DatabaseHelper dbHelper = null;

	private static Notification notification = null;
	private static Notification.Builder notificationBuilder = null;
	private static PendingIntent pi_toMain = null;
	private static NotificationManager nm = null;
	/**
	 * Maps a camera uid to its description plus a trailing colon. Entries are only added within
	 * this class and are never removed.
	 */
	private static HashMap uidDesc = new HashMap();


	/**
	 * Removes the retry record for a tag once its delete has succeeded. The DatabaseHelper is
	 * given the CREATE statement, so the table exists before the delete. Exceptions are printed
	 * and swallowed.
	 */
	private void deleteFailedTag(Context context, String string) {
		try
		{
			String tbsql = "CREATE TABLE IF NOT EXISTS tab_delete_tag_fail" +
					"(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT," +
            		"createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))";
			DatabaseHelper db = new DatabaseHelper(context, tbsql);
			// 转义单引号，防止SQL注入
			String sql="delete from tab_delete_tag_fail where deviceid='"+String.valueOf(string).replace("'", "''")+"'";
			db.executeSql(sql);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records a tag whose delete failed. Each call adds a row, so the same tag can appear more
	 * than once, and createdate defaults to the local time.
	 */
	private void insertFailedTag(Context context, String string) {	
		try
		{
			String tbsql = "CREATE TABLE IF NOT EXISTS tab_delete_tag_fail" +
					"(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT," +
            		"createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))";
			DatabaseHelper db = new DatabaseHelper(context, tbsql);
			ContentValues values = new ContentValues();
			values.put("deviceid", string);
			db.insertRow("tab_delete_tag_fail", values);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The manager, pending intent and builder are created on the first call and reused. Each call
	 * only overwrites the ticker, time, title and text.
	 */
	private static void sendNotification(Context context, String title,
			String content) {
		if (nm == null)
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

		if (pi_toMain == null) {
			Intent toMain = new Intent(context, MainActivity.class);
			// SINGLE_TOP reuses MainActivity when it is already on top instead of stacking another
			// copy.
			toMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pi_toMain = PendingIntent.getActivity(context, 0, toMain,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		if (notificationBuilder == null) {
			notificationBuilder = new Notification.Builder(context);
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setContentIntent(pi_toMain);
			notificationBuilder.setSmallIcon(R.drawable.icon);
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon));
		}

		notificationBuilder.setTicker(title);
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(content);
		notification = notificationBuilder.build();
		notification.defaults = Notification.DEFAULT_ALL;
		// A fixed id of 0 means each new message replaces the previous notification rather than
		// adding another.
		nm.notify(0, notification);
		notification = null;
	}

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		FosLog.debug(TAG, "onBind, errorCode=" + errorCode + "; appid="
				+ appid + "; userId=" + userId + "; channelId=" + channelId
				+ "; requestId=" + requestId);
	
		// Binding takes effect only on success, while push is not yet enabled and the channelId is
		// non-empty, so a repeated bind leaves the saved values alone.
		if (errorCode == 0 && !AppSession.pushMessageEnabled && !TextUtils.isEmpty(channelId)) {
			AppSession.pushMessageEnabled = true;
			AppSession.pushUserId = userId;
			AppSession.pushChannelId = channelId;
			String[] names = {"ispushmsg", "pushuserid", "pushchannelid"};
			Object[] vals = {true, userId, channelId};
			SystemUtil.saveToPreferences(context, names, vals);
		}
       
	}

	@Override
	public void onDelTags(Context context, int errorCode, List sucessTags,
			List failTags, String requestId) {
		String responseString = "onDelTags, errorCode=" + errorCode + "; sucessTags="
				+ sucessTags + "; failTags=" + failTags
				+ "; requestId=" + requestId;
		FosLog.debug(TAG, responseString);
		
		if(failTags != null) {
			if(!failTags.isEmpty()) {
				//当有删除标签失败的时候
				for (int i = 0; i < failTags.size(); i++) {
					insertFailedTag(context, (String) failTags.get(i));
				}
				// The retry's result comes back through this callback, so a failed tag stays
				// recorded until a later success list removes it.
				PushManager.delTags(context, failTags);
			} else if (sucessTags != null) {
				//所取消成功
				for (int i = 0; i < sucessTags.size(); i++) {
					deleteFailedTag(context, (String) sucessTags.get(i));
				}
				AppState.pendingDelTags.clear();
				// Push is stopped only after the pending deletes are settled, so the deletes are
				// not cut off.
				if (AppState.stopPushAfterDelTags){
					PushManager.stopWork(context);
				}
			}				
		}
		
		// A null success list counts as a failure for every tag in AppState.pendingDelTags: each is
		// recorded for a later delete and the list is cleared.
		if (sucessTags == null) {
			//没有成功标签列表时，记录所有待删除标签
			for (int i = 0; i < AppState.pendingDelTags.size(); i++) {
				insertFailedTag(context, (String) AppState.pendingDelTags.get(i));
			}
			AppState.pendingDelTags.clear();
			if(AppState.stopPushAfterDelTags){
				PushManager.stopWork(context);
			}
		}
	}

	@Override
	public void onListTags(Context context, int errorCode, List tags,
			String requestId) {
		String responseString = "onListTags, errorCode=" + errorCode + "; tags="
				+ tags;
		FosLog.debug(TAG, responseString);
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		FosLog.debug(TAG, "onMessage(透传消息), message=" + message + "; customContentString="
				+ customContentString);
		if(TextUtils.isEmpty(message)){
			FosLog.error(TAG, "onMessage error. message=" + message);	
			return;
		}
		
		// These defaults are kept when a key is absent or null: type 0, null strings and timestamp
		// 0.
		int m_type = 0;
		String title = null;
		String content = null;
		String macstr = null;
		String uid = null;
		long timestamp = 0;

		try{

			JSONObject json = new JSONObject(message);
			if(!json.isNull("msg_type")) m_type = json.getInt("msg_type");
			if(!json.isNull("title")) title = json.getString("title");
			if(!json.isNull("description")) content = json.getString("description");
			if(!json.isNull("mac")) macstr = json.getString("mac");
			if(!json.isNull("uid")) uid = json.getString("uid");
			// The value is read as a string and then parsed, so both "1500000000" and the number
			// 1500000000 are accepted.
			if(!json.isNull("timestamp")) timestamp = Long.parseLong(json.getString("timestamp"));			
		}catch (JSONException e) {
			// After a parse error, the fields read so far are kept and the row is still stored.
			FosLog.error(TAG, "JSONException:" + e.getMessage());
		}

		// The formatter is created once per receiver instance. The date column holds the local
		// receipt time, apart from the sender's msgtimestamp.
		if(sdf == null) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US); // 格式化时间
		}
		String date = sdf.format(new Date());
		
		if(dbHelper == null)
			dbHelper = new DatabaseHelper(context);
		
		ContentValues values = new ContentValues();
		values.put("type", m_type);
		values.put("title", title);
		values.put("content", content);
		values.put("deviceid", uid);
		values.put("mac", macstr);
		values.put("date", date);
		values.put("msgtimestamp", timestamp);

		// The broadcast and the notification are sent only when the row was stored.
		boolean succ = dbHelper.insertRow("tab_pushmsg", values);

		FosLog.debug(TAG, "message insert into DB successed=" + succ);
		if (succ) {
			// On a cache miss, AppSession.cameraList is scanned for the uid. For example, a camera
			// described as Nursery gives "Nursery:", so the text reads "Nursery:Motion detected".
			// With no match, desc is "" and is not cached, so later messages from that uid scan
			// the list again.
			String desc = (String) uidDesc.get(uid);
			if(desc == null) {
				Iterator iterator = AppSession.cameraList.iterator();
				while(iterator.hasNext()) {
					CameraInfo2 c = (CameraInfo2) iterator.next();
					if(c.getUuid().equals(uid)) {
						desc = new StringBuilder().append(c.getDescription()).append(":").toString();
						uidDesc.put(c.getUuid(), desc);
						break;
					}
				}
				if(desc == null) desc = "";
			}
			
			Intent intent = new Intent();
			// The broadcast lets screens that are already open reload the stored messages.
			intent.setAction("com.zendevo.fosbaby.action_pushmsg_received");
			context.sendBroadcast(intent);
			sendNotification(context, title, desc + content);
		}
		
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String responseString = "onNotificationArrived, title=" + title + "; description="
				+ description + "; customContentString=" + customContentString;
		FosLog.debug(TAG, responseString);
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		String responseString = "onNotificationClicked, title=" + title + "; description="
				+ description + "; customContent=" + customContent;
		FosLog.debug(TAG, responseString);
		if (!TextUtils.isEmpty(customContent)) {
			
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode, List sucessTags,
			List failTags, String requestId) {
		String responseString = "onSetTags, errorCode=" + errorCode + "; sucessTags="
				+ sucessTags + "; failTags=" + failTags
				+ "; requestId=" + requestId;
		FosLog.debug(TAG, responseString);
		// Failed tags are sent again, and the outcome returns to this callback, so retries go on
		// until none fail.
		if(failTags != null && !failTags.isEmpty()) {
			PushManager.setTags(context, failTags);
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind, errorCode=" + errorCode + "; requestId = " + requestId;
		FosLog.debug(TAG, responseString);

		// This reverses onBind only after a successful unbind while push is enabled. The ids are
		// cleared to empty strings, and the cleared values are written to the same preference
		// keys.
		if (errorCode == 0 && AppSession.pushMessageEnabled) {
			AppSession.pushMessageEnabled = false;
			AppSession.pushUserId = "";
			AppSession.pushChannelId = "";
			String[] names = {"ispushmsg", "pushuserid", "pushchannelid"};
			Object[] vals = {false, "", ""};
			SystemUtil.saveToPreferences(context, names, vals);
		}
	}

}
