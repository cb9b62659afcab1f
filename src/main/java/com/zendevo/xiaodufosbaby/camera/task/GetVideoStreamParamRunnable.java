/*
 * Reads the main stream settings from the camera with cmd=getVideoStreamParam and turns the
 * reported bit rate back into the quality number that SetVideoStreamParamRunnable takes. run()
 * holds the class lock, so all instances of this class run one after another. A reply counts only
 * with HTTP 200 and "0" between the result tags; the handler then gets 10106 with the quality in
 * arg1, and 10107 otherwise. Error codes 110 and 111 also send 100320.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoStreamParamRunnable implements Runnable
{
	private String device_url;
	private Handler handler;
	/**
	 * Starts at 1 and is overwritten only on success; it is read only when building the 10106
	 * message.
	 */
	private int quality = 1;
	public GetVideoStreamParamRunnable(String url, Handler handler)
	{
		this.device_url = url;
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		synchronized (GetVideoStreamParamRunnable.class)
		{
			request();
		}
	}
	
	private void request()
	{
		
		boolean isSucc = false;
		try
		{
			HttpResponse resp = BaiduApi.controlDevice(device_url, "cmd=getVideoStreamParam");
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
								// 13 and 10 are the lengths of "<resolution0>" and "<bitRate0>",
								// so each substring is the text between the opening tag and its
								// escaped closing tag.
								String resolution = str_result.substring(str_result.indexOf("<resolution0>")+13, str_result.indexOf("<\\/resolution0>"));
								String bitRate = str_result.substring(str_result.indexOf("<bitRate0>")+10, str_result.indexOf("<\\/bitRate0>"));
								// The inverse of SetVideoStreamParamRunnable's 100 + 4q kbit: 204800
								// gives 200 kbit, then (200 - 100) / 4 = 25. Nothing is clamped, so
								// rates below 100 kbit give zero or negative quality.
								int kBitRate = Integer.parseInt(bitRate)/1024;
								int q = (kBitRate - 100)/4;
								quality = q;
								isSucc = true;	
							}
						}
						
					}
					
					// Runs even when the result tag already gave success, so one reply can produce
					// both 100320 and the final message. A rethrown JSONException lands in the
					// outer catch and leaves isSucc false.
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
			e.printStackTrace();
		}
		
		// The final report is skipped when no handler was given; the request itself is still sent.
		if(handler != null)
		{
			if(isSucc)
			{
				Message msg = new Message();
				msg.what = 10106;
				msg.arg1 = quality;
				handler.sendMessage(msg);
			}else
			{
				handler.sendEmptyMessage(10107);
			}
		}
		
	}

}
