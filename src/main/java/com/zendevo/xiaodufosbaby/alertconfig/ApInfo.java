/*
 * Plain holder for one access point's scan data: name, password, signal, encryption, channel and
 * MAC.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 热点对象
 *
 */
public class ApInfo {
	public String ssid;
	public String password;
	public int rssi;
	public int encryption;
	public int channel;
	public String mac;
	public int isEncrypt;
}
