// Stand-in for the camera SDK's device information record, filled by FosSdkJNI.GetDevInfo.
package com.fos.sdk;

public class DevInfo {
	public String productName;
	public String serialNo;
	public String devName;
	public String mac;
	public int year;
	public int mon;
	public int day;
	public int hour;
	public int min;
	public int sec;
	public int timeZone;
	public String firmwareVer;
	public String hardwareVer;
}
