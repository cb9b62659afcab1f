// Stand-in for the camera SDK's LAN search result: one camera seen on the network.
package com.fos.sdk;

public class FosDiscovery_Node {
	public String uid;
	public String name;
	public String mac;
	public String ip;
	public int port;
	public int mediaPort;
	/** 0 = camera */
	public int type;
}
