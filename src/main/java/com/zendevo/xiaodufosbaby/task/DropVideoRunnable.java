/*
 * Deletes recorded video on the device through BaiduApi and reports the outcome to the handler.
 * run takes the batch path when the constructor was given a drop list, and otherwise the
 * single-range path with startTime and endTime. Both paths read the HTTP body and treat a 200
 * reply without "error_code" as success. Both end by posting 100421 or 100422 when a handler is
 * set. run holds the class lock, so drops started from different instances run one at a time.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * Deletes recorded video through BaiduApi, either one time range (startTime, endTime) or a batch
 * when a drop list was given, and reports the outcome to the handler as message 100421 or 100422.
 */
public class DropVideoRunnable implements Runnable
{
	private String tag = "DropVideoRunnable";
	private String deviceId;
	private Handler handler;
	/**
	 * Sent as arg2 of the failure message. Nothing in this class assigns it, so it keeps its
	 * initial -1.
	 */
	private int resultCode = -1;
	private int startTime;
	private int endTime;
	/**
	 * When non-null, run takes the batch path. The range constructor leaves it null.
	 */
	private ArrayList dropList = null;

	/**
	 * In this batch form startTime and endTime stay 0, so the success message carries arg1 = 0.
	 */
	public DropVideoRunnable(String deviceId, Handler resultHandler, ArrayList dropLs)
	{
		this.deviceId = deviceId;
		this.handler = resultHandler;
		this.dropList = dropLs;
	}

	/** The single-range form: deletes what was recorded from startTime to endTime (epoch seconds). */
	public DropVideoRunnable(String deviceId, Handler resultHandler, int startTime, int endTime)
	{
		this.deviceId = deviceId;
		this.handler = resultHandler;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	private void dropVideo()
	{
		HttpResponse response;
		HttpEntity entity;
		byte[] bytes;
		int httpStateCode;
		boolean operResult = false;
		String strResponse;
		try
		{
			// Any exception from the request, the body read or the rethrown JSONException below
			// lands in the outer catch. That leaves operResult false, so 100422 is posted.
			response = BaiduApi.dropVideo(deviceId, startTime, endTime);
			entity = response.getEntity();
			if (entity != null)
			{
				bytes = EntityUtils.toByteArray(entity);
				if (bytes != null)
				{
					httpStateCode = response.getStatusLine().getStatusCode();
					FosLog.info(tag, "httpStateCode===" + httpStateCode);
					switch (httpStateCode)
					{
					case HttpStatus.SC_OK:
						strResponse = new String(bytes);
						FosLog.info(tag, "strResponse===" + strResponse);
						// A body that names error_code counts as failure. Codes 110 and 111 also
						// post 100320 first, so the handler then receives 100320 followed by
						// 100422.
						if (strResponse.contains("error_code"))
						{
							try
							{
								JSONObject json = new JSONObject(strResponse);
								int errorCode = json.getInt("error_code");
								switch (errorCode)
								{
								case 111:
								case 110:
									handler.sendEmptyMessage(100320);
									break;
								}
							}
							catch (JSONException ex)
							{
								throw new RuntimeException(ex);
							}
						}
						else
						{
							operResult = true;
						}
						break;
					// Any non-200 status leaves operResult false and ends in 100422.
					default:
						break;
					}
				}
				else
				{
					operResult = true;
				}
			}
			else
			{
				operResult = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (handler != null)
		{
			Message m = new Message();
			if (operResult)
			{
				m.what = 100421;
				// On success arg1 carries startTime.
				m.arg1 = startTime;
				handler.sendMessage(m);
			}
			else
			{
				m.what = 100422;
				m.arg2 = resultCode;
				handler.sendMessage(m);
			}
		}
	}

	/**
	 * Follows the same flow as dropVideo, but sends the whole drop list in one request through
	 * BaiduApi.dropVideos.
	 */
	private void dropVideoBatch()
	{
		HttpResponse response;
		HttpEntity entity;
		byte[] bytes;
		int httpStateCode;
		boolean operResult = false;
		String strResponse;
		try
		{
			response = BaiduApi.dropVideos(deviceId, dropList);
			entity = response.getEntity();
			if (entity != null)
			{
				bytes = EntityUtils.toByteArray(entity);
				if (bytes != null)
				{
					httpStateCode = response.getStatusLine().getStatusCode();
					switch (httpStateCode)
					{
					case HttpStatus.SC_OK:
						strResponse = new String(bytes);
						if (strResponse.contains("error_code"))
						{
							try
							{
								JSONObject json = new JSONObject(strResponse);
								int errorCode = json.getInt("error_code");
								switch (errorCode)
								{
								case 111:
								case 110:
									handler.sendEmptyMessage(100320);
									break;
								}
							}
							catch (JSONException ex)
							{
								throw new RuntimeException(ex);
							}
						}
						else
						{
							operResult = true;
						}
						break;
					default:
						break;
					}
				}
				else
				{
					operResult = true;
				}
			}
			else
			{
				operResult = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (handler != null)
		{
			Message m = new Message();
			if (operResult)
			{
				m.what = 100421;
				m.arg1 = startTime;
				handler.sendMessage(m);
			}
			else
			{
				m.what = 100422;
				m.arg2 = resultCode;
				handler.sendMessage(m);
			}
		}
	}

	@Override
	public void run()
	{
		synchronized (DropVideoRunnable.class)
		{
			if (dropList != null)
			{
				dropVideoBatch();
				// The list is cleared after use, so running this same instance again takes the
				// single-range path with its range fields.
				dropList = null;
			}
			else
			{
				dropVideo();
			}
		}
	}

}
