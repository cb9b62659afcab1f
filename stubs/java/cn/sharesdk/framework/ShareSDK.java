// Stand-in for the social share SDK's entry point: nothing to set up, the stand-in shares through the system.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
