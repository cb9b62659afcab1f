/*
 * Plain holder for one device's name, serial, network state and slot, plus a recording's start and
 * end times, type and selection flag.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 设备信息
 *
 */
public class DeviceInfo {
	public String name = "";
	public String serial = "";//设备序列号
	public int port = 0;//网络端口
	public int status = 0;//网络状态
	/**
	 * Starts at -1 before any slot is assigned.
	 */
	public int slot = -1;//当前所处的槽位
	public boolean online = false;
	public int startTime = 0;//录像开始时间(秒)
	public int endTime = 0;//录像结束时间(秒)
	public String startTimeText = "";
	public String endTimeText = "";
	public int type = 0;//录像类型
	public boolean selected = false;
}
