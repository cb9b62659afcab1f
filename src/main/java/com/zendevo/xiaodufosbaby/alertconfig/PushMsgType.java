/*
 * Numbers alert message types 0 to 3. toString gives the number as text, so MOTION becomes "1".
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public enum PushMsgType {
	
	SYSTEM(0),
	MOTION(1),
	NOISE(2),
	TEMPERTURE(3);
	
	private int value = 0;
	
	private PushMsgType(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
