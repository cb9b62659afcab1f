/*
 * Reads a camera's device info and records on its CameraInfo2 whether newer firmware exists. run
 * holds the class lock and calls checkFirmwareUpdate, which sends cmd=getDevInfo through
 * BaiduApi.controlDevice and stores the firmware version on the device. It also pulls the product
 * name and the hardware and firmware versions out of the tagged response and passes them to
 * checkUpgradeAvailable, which queries CloudApi.fetchLatestFirmware and sets the device's upgrade
 * flag. The only Handler message is 100320, for error codes 110 or 111. Other results stay on the
 * device object for later reads.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.baidu.CloudApi;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取固件版本信息，并记录固件是否可以升级
 */
public class UpgradeFirmRunnable implements Runnable {
	
	private CameraInfo2 device = null;
	/**
	 * Used only to post 100320.
	 */
	private Handler handler = null;
	
	public UpgradeFirmRunnable(CameraInfo2 device, Handler handler){
		
		this.device = device;
		this.handler = handler;
	}
	
	
	/**
	 * 获取固件版本信息，判断固件是否可以升级
	 */
	private void checkFirmwareUpdate() {
		
		String cmdType = "cmd=getDevInfo";
		HttpResponse httpResponse = BaiduApi.controlDevice(device.getUuid(), cmdType);
		if (httpResponse != null) {
			int httpStateCode = httpResponse.getStatusLine().getStatusCode();
			FosLog.info("UpgradeFirmRunnable", "httpStateCode===" + httpStateCode);

			HttpEntity httpEntity = httpResponse.getEntity();
			// Stays empty when there is no entity or the read fails. The tag scan below then finds
			// nothing and the device is left unchanged.
			String str = "";

			if (httpEntity != null) {
				try {
					byte[] data = EntityUtils.toByteArray(httpEntity);
					if (data != null) {
						str = new String(data);
						FosLog.info("UpgradeFirmRunnable", "strResponse===" + str);

						if (str.contains("error_code")) {
							try {
								JSONObject json = new JSONObject(str);
								int errorCode = json.getInt("error_code");
								if (errorCode == 111
										|| errorCode == 110)
									handler.sendEmptyMessage(100320);
							} catch (JSONException e) {
								FosLog.error("UpgradeFirmRunnable", "JSONException：" + e.getMessage());
							}
						}
					}

				} catch (IOException e) {
					FosLog.error("UpgradeFirmRunnable", "IOException："
							+ e.getMessage());
				}
			}
			
			// The status is checked after the body is read, so the error_code check above runs
			// whatever the status code is.
			if (httpStateCode == HttpStatus.SC_OK) {
				String stag_1 = "<result>";
				String stag_2 = "<\\/result>";
				int index_1 = str.indexOf(stag_1);
				int index_2 = str.indexOf(stag_2);

				if (index_1 >= 0 && index_2 >= 0) {
					// Each value below is the text between a tag and its backslash-escaped closing
					// form; for example, <productName>AB1<\/productName> gives "AB1".
					String result = str.substring(index_1 + stag_1.length(), index_2);
					if (result.equals("0")) {
						String stag_3 = "<firmwareVer>";
						String stag_4 = "<\\/firmwareVer>";
						int index_3 = str.indexOf(stag_3);
						int index_4 = str.indexOf(stag_4);
						String firmver = str.substring(index_3 + stag_3.length(), index_4);
						// The firmware version is stored before the upgrade query, so it is kept
						// even if that query fails.
						device.setVersion(firmver);
						
						String stag_5 = "<hardwareVer>";
						String stag_6 = "<\\/hardwareVer>";
						int index_5 = str.indexOf(stag_5);
						int index_6 = str.indexOf(stag_6);
						String hradver = str.substring(index_5 + stag_5.length(), index_6);

						String stag_7 = "<firmwareVer>";
						String stag_8 = "<\\/firmwareVer>";
						int index_7 = str.indexOf(stag_7);
						int index_8 = str.indexOf(stag_8);
						// This uses the same tags as firmver, so firm_ver holds the same text;
						// this copy is what goes to the upgrade query.
						String firm_ver = str.substring(index_7 + stag_7.length(), index_8);

						String stag_9 = "<productName>";
						String stag_10 = "<\\/productName>";
						int index_9 = str.indexOf(stag_9);
						int index_10 = str.indexOf(stag_10);
						String model = str.substring(index_9 + stag_9.length(), index_10);

						// Arguments are passed as model, hardware, firmware to match
						// checkUpgradeAvailable's parameter order.
						checkUpgradeAvailable(model, hradver, firm_ver);
					}
				}
			}
		}
	}
	
	/**
	 * 检测固件是否需要升级
	 */
	private void checkUpgradeAvailable(String modelNumber, String hardwareVersion, String firmwareVersion) {

		HttpResponse httpResponse = CloudApi.fetchLatestFirmware(modelNumber, hardwareVersion, firmwareVersion);
		if(httpResponse!=null){
			int httpStateCode = httpResponse.getStatusLine().getStatusCode();

			if (httpStateCode == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();

				if (entity != null) {
					try {
						byte[] data = EntityUtils.toByteArray(entity);
						if (data != null) {
							String str = new String(data);
							
							try {
								String download_uri = "";
								JSONObject json = new JSONObject(str);
								
								if (!json.isNull("firmwareList")) {
									// firmwareList is read as a string and parsed again as an
									// array, and only element 0 is examined.
									JSONArray array = new JSONArray(json.getString("firmwareList"));
									if(array.length()>0){
										JSONObject firmware = (JSONObject) array.get(0);
										download_uri = firmware.getString("downloadUri");
									}
								}
								
								// Example: {"firmwareList":[{"downloadUri":"x"}]} sets true. An
								// absent list, an empty list or an empty downloadUri sets false.
								boolean isCanUpdate = false;
								if(!download_uri.equals(""))
									isCanUpdate = true;
								
								// This is reached only when the body parses as JSON. On a non-200
								// status, a failed read or a JSONException the flag keeps its
								// previous value.
								device.setHasUpgrade(isCanUpdate);
								
							} catch (JSONException e) {
								FosLog.error("UpgradeFirmRunnable", "JSONException:"+ e.getMessage());
							}
						}
					} catch (IOException e) {
						FosLog.error("UpgradeFirmRunnable", "IOException："+ e.getMessage());
					}
				}
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		//同步运行
		synchronized (UpgradeFirmRunnable.class) {
			// The class lock lets only one firmware check run at a time.
			checkFirmwareUpdate();
        }

	}

}
