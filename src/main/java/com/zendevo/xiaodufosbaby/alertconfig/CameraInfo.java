/*
 * Simple record of a camera's identity, login and cloud strings, read and written through getters
 * and setters that apply no checks or logic.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public class CameraInfo
{
	/**
	 * Every field starts as an empty string, so getters return "" rather than null unless a setter
	 * stores null.
	 */
	private String id = "";
	private String name = "";
	private String password = "";
	private String address = "";

	private String token = "";
	private String model = "";
	private String ssid = "";
	private String shareId = "";
	private String status = "";
	private String thumbnailUrl = "";
	private String uk = "";
	private String requestId = "";
	
	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getToken() {
		return token;
	}
	
	public void setAddress (String address) {
		this.address = address;
	}

	public String getModel() {
		return model;
	}
	
	public void setToken (String token) {
		this.token = token;
	}
	
	public void setModel (String model) {
		this.model = model;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getUk() {
		return uk;
	}

	public void setUk(String uk) {
		this.uk = uk;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
