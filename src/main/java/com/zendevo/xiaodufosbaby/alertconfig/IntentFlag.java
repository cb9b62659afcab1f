package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * Each flag carries a fixed integer code that callers read through getCode().
 */
public enum IntentFlag {
	/**order no money**/
	BUY_NO_MONEY(0),
	
	/**go to taobao**/
	GO_TAO_BAO(1);
	
	/**
	 * The code is fixed by the constructor and is separate from ordinal().
	 */
	private int code;
	
	IntentFlag(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
