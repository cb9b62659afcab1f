/*
 * Asks the camera at a control URL for its night light state with cmd=getNightLightState and
 * reports the outcome to a Handler. run() holds the class lock, so requests from every instance of
 * this class run one at a time. request() reads the body only on HTTP 200 and counts success only
 * when the text between the result tags is "0"; it then parses the state tag as a short. At the
 * end the handler gets either 100526 with the state in arg1 or 100527, and error codes 110 or 111
 * send 100320 as well.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNightLightStateRunnable implements Runnable
{
	private String url;
	private Handler handler;
	/**
	 * Public so the caller can read the last parsed state; it keeps its old value when a request
	 * fails.
	 */
	public short nightLightState;
	
	public GetNightLightStateRunnable(String control_url, Handler h)
	{
		url = control_url;
		handler = h;
	}
	
	@Override
	public void run()
	{
		synchronized (GetNightLightStateRunnable.class)
		{
			request();
		}
	}
	
	private void request()
	{
		boolean success = false;
		try
		{
			HttpResponse resp = BaiduApi.controlDevice(url, "cmd=getNightLightState");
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
						// The closing tag is matched as <\/result>, with a backslash before the
						// slash, as the reply carries it; 8 added below is the length of
						// "<result>".
						int end = str_result.indexOf("<\\/result>");
						if(start>=0 && end>=0)
						{
							start += 8;
							String result_str = str_result.substring(start, end);
							if(result_str.equals("0"))
							{
								// 7 is the length of "<state>"; text that is not a short makes
								// parseShort throw, which the outer catch turns into the 100527
								// failure message.
								String state_str = str_result.substring(str_result.indexOf("<state>")+7, str_result.indexOf("<\\/state>"));
								nightLightState = Short.parseShort(state_str);
								success = true;
							}
						}
					}
					
					// Checked apart from the result tag, so an error reply can send 100320 and
					// still end with 100527. A JSONException rethrown here is caught by the outer
					// catch.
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
			FosLog.error("GetLedEnableStateRunnable", "Exception:" + e.getMessage());
		}
		
		if(success)
		{
			Message msg = new Message();
			msg.what = 100526;
			msg.arg1 = nightLightState;
			handler.sendMessage(msg);
		}else
		{
			handler.sendEmptyMessage(100527);
		}
		
	}

}
