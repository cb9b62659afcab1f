/*
 * Steps the camera's music playback back or forward with cmd=setMusicPlayPre or
 * cmd=setMusicPlayNext and reports the result. The lock in run() is the instance, so separate
 * instances may send at the same time. Success needs HTTP 200 and "0" between the result tags. The
 * final message then depends on direction: 10086 for previous and 10089 for next, with 10087 and
 * 10088 as their failures. Error codes 110 and 111 also send 100320.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchMusicRunnable implements Runnable {
	private String device_url;
	private Handler handler;
	/**
	 * Only 0 and 1 are handled; any other value sends an empty parameter string and gets no final
	 * message.
	 */
	private short direction;	//0:previous 1:next
	
	public SwitchMusicRunnable(String url, short d, Handler handler) {
		this.device_url = url;
		this.handler = handler;
		this.direction = d;
	}


	@Override
	public void run() {
		synchronized (this) {
			request();
		}
		
	}
	
	private void request() {
		boolean success = false;
		try
		{
			String params = "";
			if(direction == 0)
				params = "cmd=setMusicPlayPre";
			else if(direction == 1)
				params = "cmd=setMusicPlayNext";
			
			HttpResponse resp = BaiduApi.controlDevice(device_url, params);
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
					
					// An error reply can send 100320 ahead of the failure code for its direction.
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
			
		}
		
		// Any exception above is dropped without logging and leaves success false, so the failure
		// code for the direction still goes out.
		if(handler != null)
		{
			if(success)
			{
				// Each direction has its own pair of codes, so the receiver learns which way the
				// switch went without keeping state.
				if(direction == 0)
					handler.sendEmptyMessage(10086);
				else if(direction == 1)
					handler.sendEmptyMessage(10089);
			}
			else
			{
				if(direction == 0)
				{
					handler.sendEmptyMessage(10087);

				}
				else if(direction == 1)
				{
					handler.sendEmptyMessage(10088);
				}
			}
		}
	}

}
