/*
 * Sorts AlarmMessage objects newest first by getTime. For times 100 and 200, compare returns 200 -
 * 100, which is a positive 100, so the later message comes first.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

import java.util.Comparator;

/**
 * 警告消息排序器
 *
 */
public class AlarmMessageComparator implements Comparator {

	public long timeOf(AlarmMessage alarmMessage) {
		return alarmMessage.getTime();
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		long time0 = timeOf((AlarmMessage)arg0);
		long time1 = timeOf((AlarmMessage)arg1);
		return (int)(time1 - time0);
	}

}
