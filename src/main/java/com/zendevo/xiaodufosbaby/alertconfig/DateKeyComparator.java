/*
 * Sorts day keys in yyyyMMdd form newest first. Each key is parsed in the default time zone to
 * epoch milliseconds, and Long.compare(time1, time0) puts the later day first.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 时间key排序器
 *
 */
public class DateKeyComparator implements Comparator {

	@SuppressLint("SimpleDateFormat")
	private long toTime(String dateKey) {
		// Each call builds its own formatter, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			date = df.parse(dateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return date.getTime();
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		long time0 = toTime((String)arg0);
		long time1 = toTime((String)arg1);
		return Long.compare(time1, time0);
	}

}
