/*
 * Reads the device's Wi-Fi settings with BaiduApi's getWifiConfig command. requestWifiConfig()
 * checks for HTTP 200 and a <result> of 0, URL-decodes the whole reply and fills a new WifiConfig
 * from its tags. The config is stored on the shared CameraInfo2 before it is sent to the handler
 * as 100536; any failure sends 100537. Codes 110 and 111 also send 100320. run() locks on the
 * class, so only one Wi-Fi request runs at a time.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.WifiConfig;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求设备得Wifi信息.
 * 
 */
public class WifiConfigTask implements Runnable {
	private CameraInfo2 device = null;
	private Handler handler = null;
	private String tag = "GetWifiConfigRunnable";
	/**
	 * Stays null until a run sees result 0. Each such run makes a new WifiConfig, so objects sent
	 * earlier are not changed later.
	 */
	private WifiConfig config = null;

	public WifiConfigTask(CameraInfo2 device, Handler handler) {
		this.device = device;
		this.handler = handler;
	}

	private void requestWifiConfig() {
		boolean isGetConfigSuccess = false;

		try {
			// A null device or a null response throws here or at getEntity(); the catch then sends
			// 100537.
			HttpResponse response = BaiduApi.controlDevice(device.getUuid(),
					"cmd=getWifiConfig");
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				byte[] data = EntityUtils.toByteArray(entity);
				if (data != null) {

					int httpStateCode = response.getStatusLine()
							.getStatusCode();
					String strResponse;
					FosLog.info(tag, "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {

						strResponse = new String(data);
						// the response carries the Wi-Fi keys, so only its length is logged
						FosLog.info(tag, "strResponse length===" + strResponse.length());

						int startIndex;
						int endIndex;
						if (!TextUtils.isEmpty(strResponse)) {
							if (((startIndex = strResponse
									.indexOf("<result>")) >= 0)
									&& ((endIndex = strResponse
											.indexOf("<\\/result>")) >= 0)) {
								String strResult = strResponse.substring(
										startIndex + 8, endIndex);
								if (strResult.equals("0")) {
									// Set before any field is read; the catch clears it if a later
									// step throws.
									isGetConfigSuccess = true;

									// Decodes the whole reply: "%20" and "+" both become a space.
									// A malformed escape such as a lone "%" throws
									// IllegalArgumentException, which ends as 100537. The
									// error_code check below then sees the decoded text.
									strResponse = URLDecoder.decode(
											strResponse, "UTF-8");

									config = new WifiConfig();
									// "<isConnected>" is 13 characters long, so for
									// "<isConnected>1<\/isConnected>" at index 0, substring(13,
									// 14) yields "1".
									config.isConnected = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<isConnected>") + 13,
													strResponse
															.indexOf("<\\/isConnected>")));
									config.isEnable = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<isEnable>") + 10,
													strResponse
															.indexOf("<\\/isEnable>")));
									config.connectedAP = strResponse.substring(
											strResponse
													.indexOf("<connectedAP>") + 13,
											strResponse
													.indexOf("<\\/connectedAP>"));
									config.authMode = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<authMode>") + 10,
													strResponse
															.indexOf("<\\/authMode>")));
									config.defaultKey = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<defaultKey>") + 12,
													strResponse
															.indexOf("<\\/defaultKey>")));
									config.encryptType = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<encryptType>") + 13,
													strResponse
															.indexOf("<\\/encryptType>")));
									config.isUseWifi = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<isUseWifi>") + 11,
													strResponse
															.indexOf("<\\/isUseWifi>")));
									// ssid and the four keys are kept as decoded text. The key
									// lengths are parsed from their own tags and are not checked
									// against these strings.
									config.ssid = strResponse.substring(
											strResponse.indexOf("<ssid>") + 6,
											strResponse.indexOf("<\\/ssid>"));
									config.key1 = strResponse.substring(
											strResponse.indexOf("<key1>") + 6,
											strResponse.indexOf("<\\/key1>"));
									config.key2 = strResponse.substring(
											strResponse.indexOf("<key2>") + 6,
											strResponse.indexOf("<\\/key2>"));
									config.key3 = strResponse.substring(
											strResponse.indexOf("<key3>") + 6,
											strResponse.indexOf("<\\/key3>"));
									config.key4 = strResponse.substring(
											strResponse.indexOf("<key4>") + 6,
											strResponse.indexOf("<\\/key4>"));
									config.key1Len = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<key1Len>") + 9,
													strResponse
															.indexOf("<\\/key1Len>")));
									config.key2Len = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<key2Len>") + 9,
													strResponse
															.indexOf("<\\/key2Len>")));
									config.key3Len = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<key3Len>") + 9,
													strResponse
															.indexOf("<\\/key3Len>")));
									config.key4Len = Integer
											.parseInt(strResponse.substring(
													strResponse
															.indexOf("<key4Len>") + 9,
													strResponse
															.indexOf("<\\/key4Len>")));
									// The device gets the very object that the 100536 message will
									// carry.
									device.setWifiConfig(config);
								}
							}

							// Codes 110 and 111 send 100320 ahead of the final message, even after
							// a successful parse.
							if (strResponse.contains("error_code")) {
								try {
									JSONObject jsonobj = new JSONObject(
											strResponse);
									int nErrorCode = jsonobj
											.getInt("error_code");
									if ((nErrorCode == 111)
											|| (nErrorCode == 110)) {
										handler.sendEmptyMessage(100320);
									}

								} catch (JSONException e) {
									// Caught below, where the flag is reset, so a bad error_code
									// body turns even a result-0 reply into 100537.
									throw new RuntimeException(e);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A field that fails to parse after result 0 also ends here, so that reply counts as
			// a failure too.
			isGetConfigSuccess = false;
			FosLog.error(tag, "Exception:" + e.getMessage());
		}

		// Reached after the try or its catch, so one of 100536 or 100537 follows every request.
		if (isGetConfigSuccess) {
			Message message = new Message();
			message.what = 100536;
			message.obj = config;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(100537);
		}
	}

	@Override
	public void run() {
		// Requests from all WifiConfigTask instances wait on one class lock and run one after
		// another.
		synchronized (WifiConfigTask.class) {
			requestWifiConfig();

		}
	}
}
