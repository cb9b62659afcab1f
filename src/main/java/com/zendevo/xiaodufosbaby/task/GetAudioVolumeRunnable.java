/*
 * Reads the device's audio volume with cmd=getAudioVolume and posts 100444 with the volume in
 * arg1, or 100445 when the volume could not be read. Success needs HTTP 200 and a result tag
 * holding 0. The volume is then cut out of the volume tag. The class lock in run serialises calls
 * across instances. handler must be non-null, because it is used without a check.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

public class GetAudioVolumeRunnable implements Runnable
{
	private String deviceId = "";
	private Handler handler = null;
	private int volume;

	public GetAudioVolumeRunnable(String deviceId, Handler resultHandler)
	{
		this.deviceId = deviceId;
		this.handler = resultHandler;
	}

	private void getAudioVolume()
	{
		HttpResponse response;
		HttpEntity entity;
		byte[] bytes;
		int httpStateCode;
		boolean operResult = false;
		String strResponse;
		try
		{
			response = BaiduApi.controlDevice(deviceId, "cmd=getAudioVolume");
			entity = response.getEntity();
			if (entity != null)
			{
				bytes = EntityUtils.toByteArray(entity);
				if (bytes != null)
				{
					httpStateCode = response.getStatusLine().getStatusCode();
					FosLog.info("GetAudioVolume", "httpStateCode===" + httpStateCode);
					switch (httpStateCode)
					{
					case HttpStatus.SC_OK:
						strResponse = new String(bytes);
						FosLog.info("GetAudioVolume", "strResponse===" + strResponse);
						if (!TextUtils.isEmpty(strResponse)) {
							int start = strResponse.indexOf("<result>");
							int end = strResponse.indexOf("<\\/result>");
							if (start >= 0 && end >= 0)
							{
								start += 8;
								String subString = strResponse.substring(start, end);
								if (subString.equals("0"))
								{
									start = strResponse.indexOf("<volume>");
									end = strResponse.indexOf("<\\/volume>");
									// "<volume>" is 8 characters, so start + 8 is the first digit;
									// "<volume>55<\/volume>" gives "55". A missing tag or a
									// non-numeric value throws, and the outer catch logs it.
									// operResult stays false in that case because it is set only
									// after parsing.
									String volumeStr = strResponse.substring(start + 8, end);
									volume = Integer.parseInt(volumeStr);
									operResult = true;
								}
							}
						}

						// This check runs even after a success. On 110 or 111 the handler also
						// gets 100320. A JSONException here is rethrown and then caught by the
						// outer catch, which only logs it.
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
						break;
					default:
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			FosLog.error("GetAudioVolume", "Exception:" + e.getMessage());
		}

		if (operResult)
		{
			Message m = new Message();
			m.what = 100444;
			m.arg1 = volume;
			handler.sendMessage(m);
		}
		else
		{
			handler.sendEmptyMessage(100445);
		}
	}

	@Override
	public void run()
	{
		synchronized (GetAudioVolumeRunnable.class)
		{
			getAudioVolume();
		}
	}

}
