/*
 * Pairs each push tag action with its request string. toString returns that string, so REGISTER
 * prints as set_tag.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public enum PushAction {
	REGISTER("set_tag"),
	UNREGISTER("delete_tag");
	
	public String value = "";
	
	private PushAction(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
