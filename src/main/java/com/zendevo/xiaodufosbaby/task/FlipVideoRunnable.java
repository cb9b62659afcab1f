/*
 * Asks a camera to flip its video by sending cmd=flipVideo with isFlip through
 * BaiduApi.controlDevice, then turns the reply into exactly one handler message. On HTTP 200 it
 * searches the text for a result tag and treats a value of 0 as success. Any other status is read
 * as JSON, and its error_code is mapped to a code. sendCode and sendMessage skip posting when no
 * handler was given.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * Sends cmd=flipVideo with isFlip to the device and posts 10116 with isFlip on success,
 * or one of several codes on failure.
 */
public class FlipVideoRunnable implements Runnable
{
	private int isFlip = 0;
	private CameraInfo2 device = null;
	private Handler handler = null;

	public FlipVideoRunnable(CameraInfo2 dev, int _isFlip, Handler resultHandler)
	{
		device = dev;
		isFlip = _isFlip;
		handler = resultHandler;
	}

	private void flipVideo()
	{
		String url = "cmd=flipVideo&isFlip=" + isFlip;
		// device must be non-null, because getUuid is called on it without a check.
		HttpResponse response = BaiduApi.controlDevice(device.getUuid(), url);
		int httpStateCode;
		// Stays empty if the body cannot be read. The 200 branch then finds no tag and posts
		// 10117, and the other branch hits a JSONException and also posts 10117.
		String strResponse = "";
		if (response != null)
		{
			httpStateCode = response.getStatusLine().getStatusCode();
			FosLog.info("FlipVideoRunnable", "httpStateCode===" + httpStateCode);
			HttpEntity entity = response.getEntity();
			if (entity != null)
			{
				try
				{
					byte[] bytes = EntityUtils.toByteArray(entity);
					if (bytes != null)
					{
						strResponse = new String(bytes);
						FosLog.info("FlipVideoRunnable", "strResponse===" + strResponse);
					}
				}
				catch (IOException e)
				{
					FosLog.error("FlipVideoRunnable", "IOException：" + e.getMessage());
				}

				switch (httpStateCode)
				{
				case HttpStatus.SC_OK:
					boolean operResult = false;
					int start = strResponse.indexOf("<result>");
					// The closing tag is searched for with a backslash before the slash, as in
					// <\/result>. For "<result>0<\/result>", start becomes 0 + 8 = 8 and end is 9,
					// so subString is "0".
					int end = strResponse.indexOf("<\\/result>");
					if (start >= 0 && end >= 0)
					{
						start += 8;
						String subString = strResponse.substring(start, end);
						if (subString.equals("0"))
						{
							operResult = true;
						}
					}

					if (operResult)
					{
						Message m = new Message();
						m.what = 10116;
						Bundle bundle = new Bundle();
						// The receiver finds isFlip under the key cgicmdtype.
						bundle.putInt("cgicmdtype", isFlip);
						m.setData(bundle);
						sendMessage(m);
					}
					else
					{
						sendCode(10117);
					}
					break;
				default:
					try
					{
						JSONObject json = new JSONObject(strResponse);
						if (!json.isNull("error_code"))
						{
							int errorCode = json.getInt("error_code");
							// Codes 110 and 111 map to 100320, 31021 to 10003 and 31023 to 10002.
							// Every other code, and a body without error_code, gives 10117.
							switch (errorCode)
							{
							case 110:
							case 111:
								sendCode(100320);
								break;
							case 31021:
								sendCode(10003);
								break;
							case 31023:
								sendCode(10002);
								break;
							case 31388:
								sendCode(10117);
								break;
							default:
								sendCode(10117);
								break;
							}
						}
						else
						{
							sendCode(10117);
						}
					}
					catch (JSONException e)
					{
						FosLog.error("FlipVideoRunnable", "JSONException：" + e.getMessage());
						sendCode(10117);
					}
					break;
				}

			}
			else
			{
				sendCode(10117);
			}
		}
		else
		{
			sendCode(10117);
		}
	}

	private void sendCode(int code)
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(code);
		}
	}

	private void sendMessage(Message m)
	{
		if (handler != null)
		{
			handler.sendMessage(m);
		}
	}

	@Override
	public void run()
	{
		// The class lock keeps flip requests from different instances from overlapping.
		synchronized (FlipVideoRunnable.class)
		{
			flipVideo();
		}
	}

}
