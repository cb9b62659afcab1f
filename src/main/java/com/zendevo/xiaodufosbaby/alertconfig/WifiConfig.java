package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 摄像机WiFi配置对象
 *
 */
public class WifiConfig {
	/**
	 * Fields as the camera's getWifiConfig reply names them; the strings start as "".
	 */
	public int isConnected;
	public int isEnable;
	public String connectedAP = "";
	public int authMode;
	public int defaultKey;
	public int encryptType;
	public int isUseWifi;
	public String ssid = "";
	public String key1 = "";
	public String key2 = "";
	public String key3 = "";
	public String key4 = "";
	public int key1Len;
	public int key2Len;
	public int key3Len;
	public int key4Len;
}
