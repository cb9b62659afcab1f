/*
 * Launches activities with optional extras, optionally finishing the caller afterwards. It also
 * writes a batch of typed values into the private SharedPreferences file "zendevo_fosbaby".
 * startActivity is startActivityWithExtras with no extras.
 */
package com.zendevo.xiaodufosbaby.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SystemUtil {
	public static void finishActivity(Activity activity) {
		activity.finish();
	}

	public static void startActivity(Activity activity, Class cls,
			boolean finish) {
		startActivityWithExtras(activity, cls, finish, null);
	}

	public static void startActivityWithExtras(Activity activity, Class cls,
			boolean finish, Map extras) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			Set keys = extras.keySet();
			Iterator it = keys.iterator();
			while (it.hasNext()) {
				// Each key must be a String and each value Serializable; any other type throws
				// ClassCastException.
				String key = (String) it.next();
				intent.putExtra(key, (Serializable) extras.get(key));
			}
		}
		activity.startActivity(intent);

		// The caller is finished only after the new activity has been requested, so it drops off
		// the back stack.
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * save object to pref
	 * @param appContext
	 * @param keys
	 * @param values
	 */
	public static boolean saveToPreferences(Context appContext, String[] keys,
			Object[] values) {
		boolean bReturnStatus = false;
		try {
			SharedPreferences sharedPreferences = appContext
					.getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			String className = "";
			// Keys and values are paired by index, so keys must be at least as long as values; a
			// null value throws, is logged, and yields false.
			for (int i = 0; i < values.length; i++) {
				// Type is chosen by simple class name, and each value goes through toString and is
				// parsed back into its primitive.
				className = values[i].getClass().getSimpleName();
				if (className.equals("String")) {
					editor.putString(keys[i], values[i].toString());
				} else if (className.equals("Integer")) {
					editor.putInt(keys[i],
							Integer.parseInt(values[i].toString()));
				} else if (className.equals("Float")) {
					editor.putFloat(keys[i],
							Float.parseFloat(values[i].toString()));
				} else if (className.equals("Boolean")) {
					editor.putBoolean(keys[i],
							Boolean.parseBoolean(values[i].toString()));
				} else if (className.equals("Long")) {
					editor.putLong(keys[i],
							Long.parseLong(values[i].toString()));
				} else if (className.equals("Byte")) {
					// A Byte is stored with putLong, so it must be read back with getLong.
					editor.putLong(keys[i],
							Byte.parseByte(values[i].toString()));
				} else {
					// An unsupported type ends the batch before commit, so none of the values in
					// this call are saved.
					return bReturnStatus;
				}
			}
			editor.commit();
			bReturnStatus = true;
		} catch (Exception e) {
			FosLog.error("SystemUtil", "Exception:" + e.getMessage());
		}
		return bReturnStatus;
	}
}
