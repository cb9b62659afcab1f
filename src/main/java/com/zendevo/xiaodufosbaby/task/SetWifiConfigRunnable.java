/*
 * Applies a chosen Wi-Fi network to a device as a setWifiSetting command and reports the outcome
 * to a Handler. WifiListAdapter or WifiConnectClickListener build it with the SSID, key and
 * encryption type. run holds the class lock and calls setWifiConfig, which URL-encodes the SSID
 * and key, sends the command through BaiduApi.controlDevice and checks for a result of 0. It posts
 * 100538 on success and 100539 otherwise; error codes 110 or 111 also post 100320.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.alertconfig.WifiConfig;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交WIFI配置信息作后台运行
 */
public class SetWifiConfigRunnable implements Runnable {
	
	private String logTag = "GetWifiConfigRunnable";
	private String deviceId;
	
	private Handler handler;
	private WifiConfig wifiInfo = null;
	private String ssid;
	private String psk;
	/**
	 * Sent as encryptType=. A value of 1 also fills key1 with the key, and WifiListAdapter passes
	 * 0 for open networks.
	 */
	private int encryptType;
		
	
	public SetWifiConfigRunnable(String deviceId, String ssid ,String psk,int encryptType,Handler _handler) {
		
		this.deviceId = deviceId;
		this.handler = _handler;
		this.ssid = ssid;
		this.encryptType = encryptType;
		this.psk = psk;
	}
	
	/**
	 * 设置WIFI配置
	 */
	private void setWifiConfig() {
		
		boolean resultOk = false;
		
		try {
			
			// UTF-8 URL encoding keeps spaces, & and = inside an SSID from breaking the query; for
			// example, "My Net&1" is sent as My+Net%261.
			String ssid_tmp = URLEncoder.encode(ssid, "UTF-8");
			// psk= always carries the encoded key, while key1 carries it only when encryptType is
			// 1 and is empty for any other type. WifiListAdapter passes "" as the key for open
			// networks, so psk= is empty then.
			String cmd = "cmd=setWifiSetting&isEnable=1&isUseWifi=1&ssid="+ssid_tmp+
					"&netType=0&encryptType="+encryptType+"&psk="+URLEncoder.encode(psk, "UTF-8")+
					"&authMode=0&keyFormat=0&defaultKey=1&key1="+(encryptType == 1 ? URLEncoder.encode(psk, "UTF-8") : "")+"&key2=&key3=&key4="+
					"&key1Len=64&key2Len=64&key3Len=64&key4Len=64";
			
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, cmd);
			
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if (httpEntity != null) {
				
				byte[] data = EntityUtils.toByteArray(httpEntity);

	            if (data != null) {
	            	int httpStateCode = httpResponse.getStatusLine().getStatusCode();
	            	FosLog.info(logTag, "httpStateCode===" + httpStateCode);
	            	
        			if (httpStateCode == HttpStatus.SC_OK) {
        				
        				String strResponse = new String(data);
        				FosLog.info(logTag, "strResponse===" + strResponse);
        				
        				if (!TextUtils.isEmpty(strResponse)) {
	        				String stag_1 = "<result>";
							String stag_2 = "<\\/result>";
	        				int index_1 = strResponse.indexOf(stag_1);
	        				int index_2 = strResponse.indexOf(stag_2);
	        				
	        				if (index_1 >= 0 && index_2 >= 0) {
	        					String result = strResponse.substring(index_1+stag_1.length(), index_2);
	        					if (result.equals("0")) {
	        						resultOk = true;
	        					}
	        				}
        				}
        				
        				if(strResponse.contains("error_code")) {
							try {
								JSONObject json = new JSONObject(strResponse);
								int errorCode = json.getInt("error_code");
								if (errorCode == 111 || 
										errorCode == 110) 
									handler.sendEmptyMessage(100320);
							} catch (JSONException e) {
								// The outer catch catches this and only logs it, so a success flag
								// set before it stays set.
								throw new RuntimeException(e);
							}
						}
        				
        			}
	            }
            }
		}
		catch (Exception e) {
			// A null ssid or psk, a missing response or a failed read all end here and lead to
			// 100539.
			FosLog.error(logTag, "Exception:" + e.getMessage());
		}
		
		if (resultOk) {
				
			Message msg = new Message();
			msg.what = 100538;
			handler.sendMessage(msg);
		}
		else {
			handler.sendEmptyMessage(100539);
		}
		
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		
		//同步运行
		synchronized (SetWifiConfigRunnable.class) {
			// The class lock prevents two Wi-Fi submissions from running at once.
			setWifiConfig();
		}

	}

}
