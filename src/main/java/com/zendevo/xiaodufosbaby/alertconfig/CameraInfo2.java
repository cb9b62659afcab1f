package com.zendevo.xiaodufosbaby.alertconfig;

import com.fos.sdk.DevInfo;
import com.fos.sdk.ProductAllInfo;

/**
 * 智能摄像机对象
 *
 */
public class CameraInfo2 {
	
	/**
	 * Unlike the other strings, uuid starts as null until setUuid is called.
	 */
	private String uuid;
	/**
	 * New objects default to the FosBaoPlus model name unless setModelName overrides it.
	 */
	private String modelName = CameraModel.FOSBAOPLUS.getName();
	private String ip = "";
	private String mac = "";
	private int channel = 0;
	private String serial = "";
	private String wifiName = "";
	private int port = 0;
	private boolean online = false;
	private String version = "";
	/**
	 * Defaults applied when a value is never set: username "admin", timezone -1, and 88 for both
	 * the HTTP and RTSP ports.
	 */
	private String username = "admin";
	private String ddns = "";
	private int timezone = -1;
	private int infoType = 0;
	private String cloudId = "";
	private int httpPort = 88;
	private int rtspPort = 88;
	private int alarmLevel = 0;
	private WifiConfig wifiConfig = null;
	private ProductAllInfo productInfo = null;
	private DevInfo devInfo = null;
	
	public CameraInfo2()
	{
	}
	
	/**
	 * Sets only the discovery fields. uuid stays null and the model name, ports, username and
	 * attached info objects keep their defaults.
	 */
	public CameraInfo2(String mac, String serial, String ip, int timezone, int port, int channel, String wifiName, int infoType) {
		super();
		this.mac = mac;
		this.serial = serial;
		this.ip = ip;
		this.timezone = timezone;
		this.port = port;
		this.channel = channel;
		this.wifiName = wifiName;
		this.infoType = infoType;
	}
	
	public String getIp()
	{
		return ip;
	}
	
	public String getMac()
	{
		return mac;
	}
	
	public void setChannel(int channel)
	{
		this.channel = channel;
	}
	
	public void setDevInfo(DevInfo devInfo)
	{
		this.devInfo = devInfo;
	}
	
	public void setProductInfo(ProductAllInfo productInfo)
	{
		this.productInfo = productInfo;
	}
	
	public void setWifiConfig(WifiConfig wifiConfig) {
		this.wifiConfig = wifiConfig;
	}
	
	public void setIp(String ip)
	{
		this.ip = ip;
	}
	
	public void setOnline(boolean online)
	{
		this.online = online;
	}
	
	public int getChannel()
	{
		return channel;
	}
	
	public void setPort(int port)
	{
		this.port = port;
	}
	
	public void setSerial(String serial)
	{
		this.serial = serial;
	}

	public String getSerial()
	{
		return serial;
	}
	
	public void setHttpPort(int httpPort)
	{
		this.httpPort = httpPort;
	}
	
	public void setMac(String mac)
	{
		this.mac = mac;
	}
	
	public String getWifiName()
	{
		return wifiName;
	}
	
	public void setRtspPort(int rtspPort)
	{
		this.rtspPort = rtspPort;
	}
	
	public void setVersion(String version)
	{
		this.version = version;
	}
	
	public int getPort()
	{
		return port;
	}
	
	public void setAlarmLevel(int alarmLevel)
	{
		this.alarmLevel = alarmLevel;
	}
	
	public void setDdns(String ddns)
	{
		this.ddns = ddns;
	}
	
	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}
	
	public String getCloudId()
	{
		return cloudId;
	}
	
	public void setCloudId(String cloudId)
	{
		this.cloudId = cloudId;
	}
	
	public boolean isOnline()
	{
		return online;
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public void setUsername(String username)
	{
		this.username = username;
	}
	
	public String getDdns()
	{
		return ddns;
	}
	
	public void setModelName(String modelName)
	{
		this.modelName = modelName;
	}
	
	public int getTimezone()
	{
		return timezone;
	}
	
	public String getUuid()
	{
		return uuid;
	}
	
	public int getHttpPort()
	{
		return httpPort;
	}
	
	public int getRtspPort() {
		return rtspPort;
	}
	
	public String getUsername()
	{
		return username;
	}
	
	public String getModelName()
	{
		return modelName;
	}
	
	public int getAlarmLevel()
	{
		return alarmLevel;
	}
	public ProductAllInfo getProductInfo()
	{
		return productInfo;
	}
	
	public DevInfo getDevInfo()
	{
		return devInfo;
	}
	
	public WifiConfig getWifiConfig() {
		return wifiConfig;
	}

}
