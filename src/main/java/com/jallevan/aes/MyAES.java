/*
 * Loads the native AES library when the class is first used and exposes one native call returning
 * a decoded string for a path.
 */
package com.jallevan.aes;

import com.zendevo.xiaodufosbaby.util.FosLog;

public class MyAES {
	
	private static final String TAG = "MyAES";
	
	static {
		try {
			System.loadLibrary("AES");
		} catch (Exception e) {
			FosLog.error(TAG, "loadLibrary fail:" + e.getMessage());
		}
	}

	/**
	 * AES解密
	 * @return 解密字符串
	 */
	public static native String AESDecode(String inPath);
	
}
