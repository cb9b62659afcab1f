// Stand-in for the analytics SDK's configuration: it keeps the app key; no data is collected.
package com.umeng.analytics;

public class AnalyticsConfig {
	private static String appkey;

	public static void setAppkey(String key) {
		appkey = key;
	}
}
