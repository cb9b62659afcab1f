/*
 * Maps open outcomes to int codes 0, 1 and 2, read with getValue. The -1 initializer is always
 * replaced by the constructor.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public enum OpenResult
{
	OPEN_SUCC (0),
	OPEN_FAIL (1),
	IS_OCUUPY (2);
	
	int value = -1;
	
	private OpenResult(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return value;
	}
}
