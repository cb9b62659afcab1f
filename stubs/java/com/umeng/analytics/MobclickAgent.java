// Stand-in for the analytics SDK's agent: no online parameters to fetch and no data collected.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static boolean debugMode;

	public static void updateOnlineConfig(Context context) {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}
}
