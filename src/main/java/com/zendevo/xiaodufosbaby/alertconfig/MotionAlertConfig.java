/*
 * Holds one camera's motion alert settings in public fields and copies them field by field.
 * clone() hands off to copy(), so Object.clone is never reached, and a copy shares only the
 * immutable schedule strings with its source.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 移动侦测警告配置数据对象
 *
 */
public class MotionAlertConfig implements Cloneable {
	/**
	 * Fields as the camera sends them; area0 to area9 are the detection area rows and schedule0
	 * (Monday) to schedule6 (Sunday) hold each day's plan.
	 */
	public short isEnable;
	public short linkage;
	public short snapInterval;
	public short sensitivity;
	public short triggerInterval;
	public short area0;
	public short area1;
	public short area2;
	public short area3;
	public short area4;
	public short area5;
	public short area6;
	public short area7;
	public short area8;
	public short area9;
	public String schedule0;
	public String schedule1;
	public String schedule2;
	public String schedule3;
	public String schedule4;
	public String schedule5;
	public String schedule6;
	
	/**
	 * Sets all 22 fields by hand, so a field added to the class stays 0 or null in copies unless
	 * it is also assigned here. Nothing in this body throws CloneNotSupportedException.
	 */
	public MotionAlertConfig copy() throws CloneNotSupportedException {
		MotionAlertConfig config = new MotionAlertConfig();
		config.isEnable = this.isEnable;
		config.linkage = this.linkage;
		config.snapInterval = this.snapInterval;
		config.sensitivity = this.sensitivity;
		config.triggerInterval = this.triggerInterval;
		config.area0 = this.area0;
		config.area1 = this.area1;
		config.area2 = this.area2;
		config.area3 = this.area3;
		config.area4 = this.area4;
		config.area5 = this.area5;
		config.area6 = this.area6;
		config.area7 = this.area7;
		config.area8 = this.area8;
		config.area9 = this.area9;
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
	 * The copy comes back typed as Object, so callers cast it to MotionAlertConfig.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
