/*
 * Reads device and package facts: the screen size in pixels, this app's version code and name, and
 * whether a given package is installed. Each lookup that can fail returns a fixed fallback instead
 * of throwing.
 */
package com.zendevo.xiaodufosbaby.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class AppInfo {

	/**
	 * 屏幕宽高（像素），[0] 为宽，[1] 为高
	 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The values describe the activity's default display at the moment of the call, so they
		// change after a rotation.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Falls back to 1 when the app's own package cannot be found.
			return 1;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Only the exception tells whether the package exists; the returned info is not
			// needed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
