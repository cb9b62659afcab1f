package com.jallevan.sdk;

import com.fos.sdk.FosDiscovery_Node;

/**
 * 局域网搜索到的设备信息
 */
public class DevInfo {
	
	public String uid = "";
	public String mac = "";
	public String ip = "";
	public int webPort = 0;
	
	/**
	 * 将搜索结果转换为设备信息; the node's port is the camera's web (HTTP) port.
	 */
	public static DevInfo fromDiscoveryNode(FosDiscovery_Node node) {
		DevInfo dev = new DevInfo();
		dev.uid = node.uid;
		dev.mac = node.mac;
		dev.ip = node.ip;
		dev.webPort = node.port;
		return dev;
	}
}
