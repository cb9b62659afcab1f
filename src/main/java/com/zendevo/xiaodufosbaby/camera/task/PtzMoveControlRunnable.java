/*
 * Sends one pan/tilt command, given by the caller as a CGI cmd value, to the camera and reports
 * whether the camera accepted it. run() holds the class lock, so moves from all instances reach
 * the camera one at a time. Success means HTTP 200 with "0" between the result tags. The handler
 * then gets 100528, and 100529 otherwise, including after any exception. Error codes 110 and 111
 * also send 100320.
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

public class PtzMoveControlRunnable implements Runnable {
	private String url;
	private String cmd;
	private Handler handler;
	
	public PtzMoveControlRunnable(String control_url, String cgi_cmd, Handler h)
	{
		url = control_url;
		cmd = cgi_cmd;
		handler = h;
	}

	@Override
	public void run() {
		synchronized (PtzMoveControlRunnable.class)
		{
			request();
		}
		
	}
	
	private void request()
	{
		boolean success = false;
		
		try
		{
			// Nothing is encoded, so the caller's text goes onto the parameter string unchanged: a
			// command X becomes "cmd=X".
			String params = "cmd="+cmd;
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
					
					// An error reply can send 100320 and then 100529. A JSONException rethrown
					// here is caught by the outer catch.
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
			FosLog.error("PTZMoveControlRunnable", "Exception:" + e.getMessage());
		}
		
		// Sent without a null check, so this class needs a handler to report.
		if(success)
		{
			handler.sendEmptyMessage(100528);
		}else
		{
			handler.sendEmptyMessage(100529);
		}
		
	}

}
