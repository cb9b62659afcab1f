/*
 * Two connection types, MTK and Cooee, with no data attached.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public enum ConnectType {
	MTK,
	Cooee
}
