/*
 * Converts between screen measures, reusing AppInfo for the height and the display density for dp.
 */
package com.zendevo.xiaodufosbaby.util2;

import android.app.Activity;
import android.content.Context;

import com.zendevo.xiaodufosbaby.util.AppInfo;

public class DisplayUtil {

	public static int getScreenHeight(Activity activity) {
		return AppInfo.getScreenSize(activity)[1];
	}

	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
		// 1.5 gives 4.5 + 0.5, which is 5 px.
		return (int) (dp * density + 0.5f);
	}
}
