// Stand-in for the push SDK's service front: binds this app to the push service and reports each
// result to the app's PushMessageReceiver as a com.baidu.android.pushservice.action.RECEIVE broadcast (extras as
// documented in PushMessageReceiver). Every call succeeds; nothing leaves the process.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
	private static boolean bound;
	private static String apiKey;
	private static String userId;
	private static String channelId;
	private static int requests;

	public static synchronized void startWork(Context context, int loginType, String key) {
		bound = true;
		apiKey = key;
		// The ids are random, made on the first bind and then reused, whereas the real SDK gets
		// them from its server; loginType is ignored.
		if (userId == null) {
			userId = UUID.randomUUID().toString().replace("-", "");
			channelId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
		}
		Intent result = result(context, "method_bind");
		result.putExtra("appid", apiKey);
		result.putExtra("user_id", userId);
		result.putExtra("channel_id", channelId);
		context.sendBroadcast(result);
	}

	public static synchronized boolean isPushEnabled(Context context) {
		return bound;
	}

	public static synchronized void stopWork(Context context) {
		bound = false;
		context.sendBroadcast(result(context, "method_unbind"));
	}

	public static synchronized void setTags(Context context, List<String> tagList) {
		context.sendBroadcast(tagResult(context, "method_set_tags", tagList));
	}

	public static synchronized void delTags(Context context, List<String> tagList) {
		context.sendBroadcast(tagResult(context, "method_del_tags", tagList));
	}

	private static Intent result(Context context, String method) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_code", 0);
		intent.putExtra("request_id", String.valueOf(++requests));
		return intent;
	}

	private static Intent tagResult(Context context, String method, List<String> tagList) {
		Intent intent = result(context, method);
		intent.putStringArrayListExtra("success_tags", new ArrayList<String>(tagList));
		intent.putStringArrayListExtra("fail_tags", new ArrayList<String>());
		return intent;
	}
}
