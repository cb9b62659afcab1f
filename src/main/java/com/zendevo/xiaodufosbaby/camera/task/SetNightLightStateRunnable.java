/*
 * Sends cmd=setNightLightState with the caller's state value to the camera and reports 100524 on
 * success or 100525 otherwise. The lock in run() is the instance itself, so it only keeps one
 * instance from running twice at once; separate instances may send in parallel. Success needs HTTP
 * 200 and "0" between the result tags. Error codes 110 and 111 also send 100320.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SetNightLightStateRunnable implements Runnable
{
	private String url;
	private Handler handler;
	/**
	 * Sent as a decimal number with no range check; for example, 1 gives "state=1".
	 */
	private int state;
	
	public SetNightLightStateRunnable(String control_url, int state, Handler h)
	{
		url = control_url;
		this.state = state;
		handler = h;
	}
	
	@Override
	public void run()
	{
		synchronized (this) {
			request();
		}
	}
	
	private void request()
	{
		
		boolean success = false;
		try
		{
			String params = "cmd=setNightLightState&state="+state;
			HttpResponse resp = BaiduApi.controlDevice(url, params);
			HttpEntity entity = resp.getEntity();
			if(entity != null)
			{
				byte[] result = EntityUtils.toByteArray(entity);
				if(result != null && resp.getStatusLine().getStatusCode() == 200)
				{
					String str_result = new String(result);
					if(!TextUtils.isEmpty(str_result))
					{
						int start = str_result.indexOf("<result>");
						int end = str_result.indexOf("<\\/result>");
						if(start>=0 && end>=0)
						{
							start += 8;
							String result_str = str_result.substring(start, end);
							if(result_str.equals("0"))
							{
								success = true;
							}
						}
						
					}
					
					// Runs whatever the result tag held, so an error reply can give 100320 and
					// then 100525. A rethrown JSONException is caught by the outer catch.
					if(str_result.contains("error_code"))
					{
						try {
							JSONObject json = new JSONObject(str_result);
							int errorCode = json.getInt("error_code");
							switch (errorCode) {
							case 111:
							case 110:
								handler.sendEmptyMessage(100320);
								break;
							}
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
					}
					
				}
			}
			
		}catch(Exception e)
		{
			FosLog.error("SetNightLightStateRunnable", "Exception:" + e.getMessage());
		}
		
		// Both final messages are sent without a null check, so a handler must be supplied.
		if(success)
		{
			handler.sendEmptyMessage(100524);
		}else
		{
			handler.sendEmptyMessage(100525);
		}
		
	}

}
