/*
 * Holds one camera's sound alert settings: the motion fields without the detection areas, with the
 * same hand-written copy that clone() hands off to.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 声音警告配置数据对象
 *
 */
public class SoundAlertConfig implements Cloneable {
	/**
	 * Fields as the camera sends them; schedule0 (Monday) to schedule6 (Sunday) hold each day's
	 * plan.
	 */
	public short isEnable;
	public short linkage;
	public short sensitivity;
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
	 * Assigns all 12 fields, so a new field must be added here as well, or copies leave it at 0 or
	 * null.
	 */
	public SoundAlertConfig copy() throws CloneNotSupportedException {
		SoundAlertConfig config = new SoundAlertConfig();
		config.isEnable = this.isEnable;
		config.linkage = this.linkage;
		config.sensitivity = this.sensitivity;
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
	 * Bypasses Object.clone, so Cloneable here only marks the type.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
