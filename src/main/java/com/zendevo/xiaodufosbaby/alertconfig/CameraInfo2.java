/*
 * Holds one camera's local network details, login, model, SDK handle and cloud listing fields in
 * one mutable object. Instances come either empty, from the no-argument constructor plus setters,
 * or filled with cloud list fields from the second constructor. Attached SDK and Wi-Fi info
 * objects are plain references supplied by callers.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

import com.fos.sdk.DevInfo;
import com.fos.sdk.ProductAllInfo;

/**
 * 智能摄像机对象
 *
 */
public class CameraInfo2 {
	
	/**
	 * 摄像机UID, the same value as the cloud deviceid and the database uid column.
	 */
	private String uuid = "";
	/**
	 * The default model is the FOSBAOPLUS name, "FosBaoPlus"; the cloud constructor leaves it
	 * unchanged.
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
	 * The login name defaults to "admin" and the password starts empty.
	 */
	private String username = "admin";
	private String ddns = "";
	/**
	 * Starts at -1, and the class has no setter for it.
	 */
	private int timezone = -1;
	private int infoType = 0;
	private String cloudId = "";
	/**
	 * Both ports default to 88 and change only through setHttpPort and setRtspPort.
	 */
	private int httpPort = 88;
	private int rtspPort = 88;
	private int alarmLevel = 0;
	/**
	 * The three info objects stay null until their setters run, so callers of getWifiConfig,
	 * getProductInfo and getDevInfo must handle null.
	 */
	private WifiConfig wifiConfig = null;
	private ProductAllInfo productInfo = null;
	private DevInfo devInfo = null;
	/**
	 * Starts at -1 until setHandle stores a value.
	 */
	private int handle = -1;//SDK句柄
	private String description = "";
	private String streamId = "";
	private String password = "";
	private int shareType = 0;
	/**
	 * Defaults to -1. Only the cloud constructor sets it, from cvrDay, and there is no setter.
	 */
	private int storageDays = -1;
	private String thumbnailUrl = "";
	/**
	 * Starts at 1 and has only a getter.
	 */
	private int pushState = 1;
	private int state = 0;
	private boolean hasUpgrade = false;
	
	/**
	 * Leaves every field at its declared default.
	 */
	public CameraInfo2()
	{
	}
	
	/**
	 * Sets only the fields of one cloud device list entry. A status above 0 means online; the
	 * cvr end time is not kept. The model name, ports, username and attached info objects keep
	 * their defaults.
	 */
	public CameraInfo2(String deviceId, String streamId, String description, int cvrDay, int share, int status, String thumbnail, int cvrEndTime) {
		// Field initializers run before this body, so fields not assigned below keep their
		// defaults; for example, httpPort stays 88 and username stays "admin".
		super();
		this.uuid = deviceId;
		this.streamId = streamId;
		this.description = description;
		this.storageDays = cvrDay;
		this.shareType = share;
		this.online = status > 0;
		this.thumbnailUrl = thumbnail;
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

	public int getHandle() {
		return handle;
	}

	public void setHandle(int handle) {
		this.handle = handle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStreamId() {
		return streamId;
	}

	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public int getStorageDays() {
		return storageDays;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public int getPushState() {
		return pushState;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean hasUpgrade() {
		return hasUpgrade;
	}

	public void setHasUpgrade(boolean hasUpgrade) {
		this.hasUpgrade = hasUpgrade;
	}

}
