// Stand-in for the camera SDK's Wi-Fi setting record, pushed to a camera by FosSdkJNI.SetWifiSetting.
package com.fos.sdk;

public class WifiSetting {
	/** URL-encoded network name */
	public String ssid;
	public String psk;
	/** 0 open, 1 WEP, 2 WPA, 3 WPA2, 4 WPA/WPA2 */
	public int encryptType;
	public int authMode;
	public int keyFormat;
	public int defaultKey;
	public String key1;
	public String key2;
	public String key3;
	public String key4;
	public int key1Len;
	public int key2Len;
	public int key3Len;
	public int key4Len;
}
