package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 温度警告配置数据对象
 *
 */
public class TemperatureAlertConfig implements Cloneable {
	/**
	 * Schedule window and level are stored as shorts.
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
	 * Returns a new instance with every field copied. Strings are shared, which is fine because
	 * they are immutable.
	 */
	public TemperatureAlertConfig copy() {
		TemperatureAlertConfig config = new TemperatureAlertConfig();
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
