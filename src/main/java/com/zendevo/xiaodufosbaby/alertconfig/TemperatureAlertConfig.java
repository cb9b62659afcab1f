/*
 * Holds one temperature alert setting: a time window, level and days, descriptive and id strings,
 * and the camera's alarm fields with one schedule string per weekday. copy builds a new object
 * field by field, and clone returns that copy. Callers get an independent object; its strings are
 * shared, which is harmless because strings are immutable.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 温度警告配置数据对象
 *
 */
public class TemperatureAlertConfig implements Cloneable {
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
	 * 报警配置: isEnable, linkage, topLimit, lowerLimit, snapInterval and triggerInterval as the
	 * camera sends them; schedule0 (Monday) to schedule6 (Sunday) hold each day's plan.
	 */
	public short isEnable;
	public short linkage;
	public short topLimit;
	public short lowerLimit;
	public short snapInterval;
	public short triggerInterval;
	public String schedule0;
	public String schedule1;
	public String schedule2;
	public String schedule3;
	public String schedule4;
	public String schedule5;
	public String schedule6;
	
	/**
	 * Copies all 26 fields. A field added to the class must also be added here, or copies will
	 * silently leave it at its default. Nothing in this body throws CloneNotSupportedException.
	 */
	public TemperatureAlertConfig copy() throws CloneNotSupportedException {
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
		config.isEnable = this.isEnable;
		config.linkage = this.linkage;
		config.topLimit = this.topLimit;
		config.lowerLimit = this.lowerLimit;
		config.snapInterval = this.snapInterval;
		config.triggerInterval = this.triggerInterval;
		config.schedule0 = this.schedule0;
		config.schedule1 = this.schedule1;
		config.schedule2 = this.schedule2;
		config.schedule3 = this.schedule3;
		config.schedule4 = this.schedule4;
		config.schedule5 = this.schedule5;
		config.schedule6 = this.schedule6;
		return config;
	}
	
	/**
	 * Returns copy() instead of calling super.clone, so the field-by-field copy fully defines what
	 * cloning produces.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
