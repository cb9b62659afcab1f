package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 湿度警告配置数据对象
 *
 */
public class HumidityAlertConfig {
	/**
	 * Schedule window and level are stored as shorts and copied by value.
	 */
	public short startHour;
	public short startMinute;
	public short endHour;
	public short endMinute;
	public short level;
	public short days;
	public String title;
	public String description;
	public String icon;
	public String deviceId;
	public String sceneId;
	public String createTime;
	public String updateTime;
	
	/**
	 * The numeric fields are copied. The string fields share the same immutable instances.
	 */
	public HumidityAlertConfig copy() {
		HumidityAlertConfig config = new HumidityAlertConfig();
		config.startHour = this.startHour;
		config.startMinute = this.startMinute;
		config.endHour = this.endHour;
		config.endMinute = this.endMinute;
		config.level = this.level;
		config.days = this.days;
		config.title = this.title;
		config.description = this.description;
		config.icon = this.icon;
		config.deviceId = this.deviceId;
		config.sceneId = this.sceneId;
		config.createTime = this.createTime;
		config.updateTime = this.updateTime;
		return config;
	}
	
	@Override
	public Object clone() {
		return copy();
	}
}
