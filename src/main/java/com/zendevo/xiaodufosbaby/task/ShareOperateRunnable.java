/*
 * Creates or cancels a share of a device and reports the result to a Handler. shareOperate calls
 * BaiduApi.cancelShare when cmdType is 0 and BaiduApi.createShare otherwise, then reads the body
 * as text. On HTTP 200 it posts 10040 with the command type and body in a bundle. On other
 * statuses it maps the body's error_code to a message code. A null response posts 10041, and run
 * holds the class lock so share requests run one after another.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareOperateRunnable implements Runnable {

	
	private String deviceId = "";
	/**
	 * 0 means cancel; any other value is passed to createShare and sent back as "cmdtype" in the
	 * success bundle.
	 */
	private int cmdType = 0;
	
	private Handler handler = null;
	
	public ShareOperateRunnable(String deviceId, int cmdType, Handler handler) {
		
		this.deviceId = deviceId;
		this.cmdType = cmdType;
		this.handler = handler;
	}

	private void shareOperate() {
		
		HttpResponse response = null;
		if(cmdType == 0)
			response = BaiduApi.cancelShare(deviceId);
		else
			response = BaiduApi.createShare(deviceId, cmdType);
			
		if (response != null) {
			int httpStateCode = response.getStatusLine().getStatusCode();
			FosLog.info("ShareOperateRunnable", "httpStateCode===" + httpStateCode);
			
			HttpEntity entity = response.getEntity();
			String str = "";
			
			// When the response has no entity, neither branch below runs and no message is posted.
			if (entity != null) {
				
				try {
					byte[] data = EntityUtils.toByteArray(entity);

					if (data != null) {
						str = new String(data);
						FosLog.info("ShareOperateRunnable", "strResponse===" + str);
					}
					
				} catch (IOException e) {
					// A failed read leaves str empty. A 200 status still reports success with an
					// empty "privateshare", while other statuses reach 10041 through the JSON
					// parse.
					FosLog.error("ShareOperateRunnable", "IOException："+ e.getMessage());
				}

				// 通过访问接口返回的状态码来判断信息发送是否成功。
				// 200成功；非200失败
				if (httpStateCode == HttpStatus.SC_OK) {
					Message msg = new Message();
					msg.what = 10040;
					
					Bundle data = new Bundle();
					data.putInt("cmdtype", cmdType);
					// The raw body is passed on unparsed; the receiver reads it from
					// "privateshare".
					data.putString("privateshare", str);
					msg.setData(data);
					
					sendMessage(msg);
					
				} else {
					
					try {
						// An empty or non-JSON body lands in the catch and reports 10041, as does
						// valid JSON without error_code.
						JSONObject json = new JSONObject(str);
						if (!json.isNull("error_code")) {
							int error_code = json.getInt("error_code");
							
							switch(error_code) {
							case 111:
							case 110:
								sendEmptyMessage(100320);
								break;
							// Example: a non-200 response with body {"error_code":31021} posts
							// 10003, and 31023 posts 10002.
							case 31021:
								sendEmptyMessage(10003);
								break;
							case 31023:
								sendEmptyMessage(10002);
								break;
							// 31388 and any unlisted code get the generic failure 10041.
							case 31388:
							default:
								sendEmptyMessage(10041);
							}
						} else {
							sendEmptyMessage(10041);
						}
					} catch (JSONException e) {
						FosLog.error("ShareOperateRunnable", "JSONException："+ e.getMessage());
						sendEmptyMessage(10041);
					}
				}
			}

		}else{	
			sendEmptyMessage(10041);
		}
	}	
	
	private void sendEmptyMessage(int type) {
		
		if(handler != null)
			handler.sendEmptyMessage(type);
	}
	
	private void sendMessage(Message msg) {
		
		if(handler != null)
			handler.sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		//同步运行
		synchronized (ShareOperateRunnable.class) {
			shareOperate();
        }
	}
}
