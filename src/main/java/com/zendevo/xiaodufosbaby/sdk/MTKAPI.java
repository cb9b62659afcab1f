/*
 * Binds three static native methods, init, start and stop of smart connection, to the
 * MTKConnection library, which the static block loads once when the class is first initialized.
 */
package com.zendevo.xiaodufosbaby.sdk;

import com.zendevo.xiaodufosbaby.util.FosLog;

public class MTKAPI {
	  private static final String TAG="MTKAPI";

	  static {
	        try {
				System.loadLibrary("MTKConnection");
			} catch (Exception e) {
				FosLog.error(TAG,"loadLibrary fail:"+e.getMessage());
			}
	    }
	  
	/**
	 * init smartconnection
	 */
	public static native int InitSmartConnection();
	
	/**
	 * start smartconnection
	 */
	public static native int StartSmartConnection(String ssid,String psw,byte[] outputData,String devName,byte groupId);
	
	/**
	 * stop smartconnection
	 */
	public static native int StopSmartConnection();
}
