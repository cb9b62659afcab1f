/*
 * Date and time helpers: parse and format "yyyy-MM-dd HH:mm:ss" strings, dates offset from today,
 * day ranges, and duration text. It also decodes a 48-slot half-hour schedule string into
 * start/end times. parseTimestamp and getDateStringOffset use the device's default time zone,
 * while formatTimestamp and formatDateFromSeconds use GMT+8.
 */
package com.zendevo.xiaodufosbaby.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间转换类
 * 
 */
public class TimeUtil
{

	public static long getTodayStartTimestamp() throws ParseException
	{
		// Today's date in the default zone plus midnight gives the epoch milliseconds of local
		// midnight.
		return TimeUtil.parseTimestamp(TimeUtil.getDateStringOffset(0) + " 00:00:00");
	}

	public static long parseTimestamp(String timestring) throws ParseException
	{
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);

		return dateformat.parse(timestring).getTime();
	}

	public static String getDateStringOffset(int daysOffset)
	{
		String dateString = null;
		Date dateBegin = new Date();

		Calendar calendar = new GregorianCalendar();
		calendar.setTime(dateBegin);
		// Calendar.add carries over month and year ends, so negative offsets reach back into
		// earlier months.
		calendar.add(Calendar.DATE, daysOffset);
		dateBegin = calendar.getTime();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateString = dateFormat.format(dateBegin);
		System.out.println(dateString);

		return dateString;
	}

	public static String formatTimestamp(long timestamp)
	{
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		dateformat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return dateformat.format(new Date(timestamp));
	}

	public static String formatDateFromSeconds(long seconds)
	{
		Date date = new Date(seconds * 1000);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Setting the zone after the time keeps the instant and recomputes the fields in GMT+8;
		// month and day are not zero-padded.
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
				+ "-" + cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Arraylist 返回从今天开始的若干天的日期
	 * 
	 * @param days
	 *            负数表示向前几天 正数表示向后
	 */
	public static ArrayList getDateRange(int days)
	{

		ArrayList dateRangeArray = new ArrayList();
		// A positive count gives today and the following days, e.g. 3 gives offsets 0, 1, 2;
		// otherwise it counts backwards (-3 gives 0, -1, -2), and 0 gives an empty list.
		if (days > 0)
		{
			dateRangeArray.clear();
			for (int i = 0; i < Math.abs(days); i++)
			{
				dateRangeArray.add(TimeUtil.getDateStringOffset(i));
			}
		} else
		{
			dateRangeArray.clear();
			for (int i = 0; i < Math.abs(days); i++)
			{
				dateRangeArray.add(TimeUtil.getDateStringOffset(-i));
			}
		}

		return dateRangeArray;
	}

	/**
	 * 
	 * @param schedule
	 *            以半小时为单位的时间段位图，长度48
	 * @return 起止时间列表
	 */
	public static ArrayList decodeSchedule(String schedule)
	{
		// Any exception, including a null schedule, makes the method return null.
		try
		{

			// 左侧补0至48位
			int padCount = 48 - schedule.length();
			for (int i = 0; i < padCount; i++)
			{
				schedule = "0" + schedule;
			}
			// Reversing puts the last character at index 0, so index i stands for the half hour
			// starting at i*30 minutes.
			char stra[] = schedule.toCharArray();
			int therange = schedule.length();
			for (int i = 0; i < therange / 2; i++)
			{
				char temp = stra[i];
				stra[i] = stra[therange - i - 1];
				stra[therange - i - 1] = temp;
			}

			String str2 = String.valueOf(stra);

			// Holds flat alternating start and end strings; for example, "111" padded and reversed
			// gives "00:00", "01:30".
			ArrayList tempBuffer = new ArrayList();
			for (int i = 0; i < str2.length(); i++)
			{
				// A run that starts on the last slot has no later slot to scan, so it is emitted
				// here as 23:30 to 24:00.
				if (((i + 1 == str2.length()) && (str2.charAt(i) == '1')))
				{
					tempBuffer.add("23:30");
					tempBuffer.add("24:00");
				}
				if (str2.charAt(i) == '1')
				{
					SimpleDateFormat format = new SimpleDateFormat("HH:mm");
					Date d = null;
					Calendar c = null;
					Calendar calendarTmp = null;
					try
					{
						// "00:00" is the base; c is moved forward by i half hours for the start
						// and calendarTmp by j for the end.
						d = format.parse("00:00");

						c = Calendar.getInstance();
						c.setTime(d);

						calendarTmp = Calendar.getInstance();
						calendarTmp.setTime(d);
					} catch (ParseException e)
					{
						e.printStackTrace();
					}
					String tempStrStart;
					String tempStrEnd;
					for (int j = i + 1; j < str2.length(); j++)
					{
						if ((j < str2.length()) && (str2.charAt(j) == '0'))
						{
							c.add(Calendar.MINUTE, i * 30);
							calendarTmp.add(Calendar.MINUTE, j * 30);

							if (i == 0)
							{
								tempStrStart = "00:00";
								tempBuffer.add(tempStrStart);
							} else
							{
								tempStrStart = format.format(c.getTime());
								tempBuffer.add(tempStrStart);
							}
							// When the first off slot is the last one, its start time, 23:30, is
							// the end of the run.
							if (j == 47)
							{
								if (str2.charAt(47) == '1')
								{
									tempBuffer.add("24:00");
								} else
								{
									tempBuffer.add("23:30");
								}
							} else
							{
								tempStrEnd = format.format(calendarTmp.getTime());
								tempBuffer.add(tempStrEnd);
							}
							// Jumping to the off slot lets the outer i++ resume scanning just
							// after it.
							i = j;
							break;
						} else if ((j == (str2.length() - 1)) && (str2.charAt(j) == '1'))
						{
							if (i == 0)
							{
								tempStrStart = "00:00";
								tempBuffer.add(tempStrStart);
							} else
							{
								c.add(Calendar.MINUTE, i * 30);
								tempStrStart = format.format(c.getTime());
								tempBuffer.add(tempStrStart);
							}
							tempBuffer.add("24:00");
							i = j;
							break;
						} else
						{
							continue;
						}
					}
				}
			}

			return tempBuffer;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Splits seconds into hours, minutes and seconds with Chinese unit suffixes, leaving out zero
	 * parts: 3725 gives "1小时2分5秒", 3600 gives "1小时", and 0 gives "".
	 */
	public static String formatDuration(int duration)
	{
		StringBuilder sb = new StringBuilder();

		int hour;
		int min;
		int second;

		hour = duration / 3600;
		min = duration % 3600 / 60;
		second = duration % 3600 % 60;
		if (hour > 0)
		{
			sb.append(hour + "小时");
		}
		if (min > 0)
		{
			sb.append(min + "分");
		}
		if (second > 0)
		{
			sb.append(second + "秒");
		}

		return sb.toString();
	}
}
