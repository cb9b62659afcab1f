// Stand-in for the camera SDK's product record (model and capability flags), filled by FosSdkJNI.GetProductAllInfo.
package com.fos.sdk;

public class ProductAllInfo {
	public int model;
	public String modelName;
	public int language;
	public int sensorType;
	public int wifiType;
	public int sdFlag;
	public int outdoorFlag;
	public int ptFlag;
	public int zoomFlag;
	public int rs485Flag;
	public int ioAlarmFlag;
	public int onvifFlag;
	public int p2pFlag;
	public int wpsFlag;
	public int audioFlag;
	public int talkFlag;
	public int[] reserve;
	public int[] reserveFlag;
	public String appVer;
}
