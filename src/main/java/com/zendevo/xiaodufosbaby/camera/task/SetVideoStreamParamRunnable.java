/*
 * Turns a quality number into a bit rate, frame rate and GOP and sends them for stream 0 with
 * cmd=setVideoStreamParam. The instance lock in run() only stops the same instance from running
 * twice at once. The handler gets 10104 when the reply has "0" between the result tags and 10105
 * otherwise. Error codes 110 and 111 also send 100320.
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

public class SetVideoStreamParamRunnable implements Runnable
{
	private String device_url;
	private Handler handler;
	private int quality;
	
	public SetVideoStreamParamRunnable(String url, int quality, Handler h)
	{
		device_url = url;
		this.handler = h;
		this.quality = quality;
	}
	
	@Override
	public void run()
	{
		synchronized (this)
		{
			request();
		}
	}
	
	private void request()
	{
		boolean isSucc = false;
		try
		{
			// The clamp writes back to the field, so a second run of this instance uses the
			// clamped value.
			if(quality < 1)	//最低比特率
				quality = 1;
			if(quality >100) //最高比特率
				quality = 100;
			// Bit rate rises and frame rate falls as quality goes up. q=50 gives 300 kbit and 15 -
			// 350/100 = 12 fps. q=1 gives 104 kbit at 15 fps, and q=100 gives 500 kbit at 8 fps.
			int kbitRate = 100 + quality* 4;
			
			int fps = 15-(7*quality)/100;
			// Scaled only after fps is worked out, so fps uses quality alone; 300 becomes 307200,
			// the figure GetVideoStreamParamRunnable divides by 1024 again.
			kbitRate *= 1024;
			// GOP is twice the frame rate, for example 24 at 12 fps.
			String params ="cmd=setVideoStreamParam&streamType=0&resolution=0&bitRate="+ kbitRate+"&frameRate="+fps+"&GOP="+fps*2+"&isVBR=1";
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
								isSucc = true;
							}
						}
						
					}
					
					// A rethrown JSONException reaches the outer catch and leaves isSucc false, so
					// 10105 follows.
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
		
		if(handler != null)
		{
			if(isSucc)
			{
				handler.sendEmptyMessage(10104);
			}else
			{
				handler.sendEmptyMessage(10105);
			}
		}
		
	}

}
