/*
 * Bundles motion, temperature, sound and humidity alert configs so that all four can be copied
 * together.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 四类警告配置数据对象
 *
 */
public class AlertPlanData implements Cloneable {
	public MotionAlertConfig motion = null;
	public TemperatureAlertConfig temperature = null;
	public SoundAlertConfig sound = null;
	public HumidityAlertConfig humidity = null;
	
	/**
	 * Delegates to each config's own copy, so all four fields must be non-null or a
	 * NullPointerException is thrown. clone returns this same result.
	 */
	public AlertPlanData copy() throws CloneNotSupportedException {
		AlertPlanData planData = new AlertPlanData();
		planData.motion = this.motion.copy();
		planData.sound = this.sound.copy();
		planData.temperature = this.temperature.copy();
		planData.humidity = this.humidity.copy();
		return planData;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
