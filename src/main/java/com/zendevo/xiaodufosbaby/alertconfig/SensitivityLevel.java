/*
 * Sensitivity levels carry short codes that differ from declaration order: HIGH is 2 and LOW is 0,
 * so read value rather than ordinal().
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public enum SensitivityLevel {
	HIGH((short) 2),
	MIDDLE((short) 1),
	LOW((short) 0),
	LOWER((short) 3),
	VERY_LOW((short) 4);
	
	public final short value;

	private SensitivityLevel(short value) {
		this.value = value;
	}
}
