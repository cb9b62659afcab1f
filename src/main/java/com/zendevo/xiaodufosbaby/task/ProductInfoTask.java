/*
 * Asks the camera for its full product information over BaiduApi and copies the model name and app
 * version onto the shared CameraInfo2. run() calls requestProductInfo(), which checks for HTTP 200
 * and a <result> of 0 in the reply. It then hands the same text to parseProductInfo(), which cuts
 * each value out from between its tags. The device object is changed on whichever thread runs the
 * task, and the outcome goes to the handler as an empty message. Error codes 110 and 111 add a
 * 100320 message ahead of the final one.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.text.TextUtils;

import com.fos.sdk.ProductAllInfo;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the device's product info over BaiduApi and reports through handler: 100532 when the
 * device answered with result 0, otherwise 100533. run() takes no lock, so several instances can
 * run at the same time.
 */
public class ProductInfoTask implements Runnable {

	/**
	 * Read for its uuid and written with the parsed info; a null device makes getUuid() throw,
	 * which the catch in requestProductInfo() turns into 100533.
	 */
	private CameraInfo2 device = null;
	private Handler handler = null;

	public ProductInfoTask(CameraInfo2 device, Handler handler) {
		this.device = device;
		this.handler = handler;
	}

	/**
	 * 解析设备产品信息
	 * 
	 * @param result
	 *            设备返回的信息.
	 * @return 产品信息对象, 解析失败时为 null
	 */
	private ProductAllInfo parseProductInfo(String result) {
		// A null or empty reply returns null before any indexOf call.
		if (TextUtils.isEmpty(result))
			return null;
		ProductAllInfo info = new ProductAllInfo();
		try {

			// Each value lies between an opening tag and a closing tag written with a backslash,
			// "<\/model>", so the text must carry '/' escaped as '\/'. The added number is the
			// opening tag's length: for "<model>12<\/model>" at index 0, substring(7, 9) gives
			// "12".
			int model = Integer.parseInt(result.substring(
					result.indexOf("<model>") + 7,
					result.indexOf("<\\/model>")));
			String modelName = result.substring(
					result.indexOf("<modelName>") + 11,
					result.indexOf("<\\/modelName>"));
			int language = Integer.parseInt(result.substring(
					result.indexOf("<language>") + 10,
					result.indexOf("<\\/language>")));
			int sensorType = Integer.parseInt(result.substring(
					result.indexOf("<sensorType>") + 12,
					result.indexOf("<\\/sensorType>")));
			int wifiType = Integer.parseInt(result.substring(
					result.indexOf("<wifiType>") + 10,
					result.indexOf("<\\/wifiType>")));
			// reserve1 to reserve4 fill slots 0 to 3 in order.
			int reserve[] = new int[4];
			reserve[0] = Integer.parseInt(result.substring(
					result.indexOf("<reserve1>") + 10,
					result.indexOf("<\\/reserve1>")));
			reserve[1] = Integer.parseInt(result.substring(
					result.indexOf("<reserve2>") + 10,
					result.indexOf("<\\/reserve2>")));
			reserve[2] = Integer.parseInt(result.substring(
					result.indexOf("<reserve3>") + 10,
					result.indexOf("<\\/reserve3>")));
			reserve[3] = Integer.parseInt(result.substring(
					result.indexOf("<reserve4>") + 10,
					result.indexOf("<\\/reserve4>")));
			int sdFlag = Integer.parseInt(result.substring(
					result.indexOf("<sdFlag>") + 8,
					result.indexOf("<\\/sdFlag>")));
			int outdoorFlag = Integer.parseInt(result.substring(
					result.indexOf("<outdoorFlag>") + 13,
					result.indexOf("<\\/outdoorFlag>")));
			int ptFlag = Integer.parseInt(result.substring(
					result.indexOf("<ptFlag>") + 8,
					result.indexOf("<\\/ptFlag>")));
			int zoomFlag = Integer.parseInt(result.substring(
					result.indexOf("<zoomFlag>") + 10,
					result.indexOf("<\\/zoomFlag>")));
			int rs485Flag = Integer.parseInt(result.substring(
					result.indexOf("<rs485Flag>") + 11,
					result.indexOf("<\\/rs485Flag>")));
			int ioAlarmFlag = Integer.parseInt(result.substring(
					result.indexOf("<ioAlarmFlag>") + 13,
					result.indexOf("<\\/ioAlarmFlag>")));
			int onvifFlag = Integer.parseInt(result.substring(
					result.indexOf("<onvifFlag>") + 11,
					result.indexOf("<\\/onvifFlag>")));
			int p2pFlag = Integer.parseInt(result.substring(
					result.indexOf("<p2pFlag>") + 9,
					result.indexOf("<\\/p2pFlag>")));
			int wpsFlag = Integer.parseInt(result.substring(
					result.indexOf("<wpsFlag>") + 9,
					result.indexOf("<\\/wpsFlag>")));
			int audioFlag = Integer.parseInt(result.substring(
					result.indexOf("<audioFlag>") + 11,
					result.indexOf("<\\/audioFlag>")));
			int talkFlag = Integer.parseInt(result.substring(
					result.indexOf("<talkFlag>") + 10,
					result.indexOf("<\\/talkFlag>")));
			int[] reserveFlag = new int[4];
			reserveFlag[0] = Integer.parseInt(result.substring(
					result.indexOf("<reserveFlag1>") + 14,
					result.indexOf("<\\/reserveFlag1>")));
			reserveFlag[1] = Integer.parseInt(result.substring(
					result.indexOf("<reserveFlag2>") + 14,
					result.indexOf("<\\/reserveFlag2>")));
			reserveFlag[2] = Integer.parseInt(result.substring(
					result.indexOf("<reserveFlag3>") + 14,
					result.indexOf("<\\/reserveFlag3>")));
			reserveFlag[3] = Integer.parseInt(result.substring(
					result.indexOf("<reserveFlag4>") + 14,
					result.indexOf("<\\/reserveFlag4>")));
			// appVer stays text, so any version string is accepted as it is.
			String strAppVer = result.substring(
					result.indexOf("<appVer>") + 8,
					result.indexOf("<\\/appVer>"));
			// Fields are set only after every value has parsed, so a caller never receives a
			// partly filled object.
			info.model = model;
			info.modelName = modelName;
			info.language = language;
			info.sensorType = sensorType;
			info.wifiType = wifiType;
			info.reserve = reserve;
			info.sdFlag = sdFlag;
			info.outdoorFlag = outdoorFlag;
			info.ptFlag = ptFlag;
			info.zoomFlag = zoomFlag;
			info.rs485Flag = rs485Flag;
			info.ioAlarmFlag = ioAlarmFlag;
			info.onvifFlag = onvifFlag;
			info.p2pFlag = p2pFlag;
			info.wpsFlag = wpsFlag;
			info.audioFlag = audioFlag;
			info.talkFlag = talkFlag;
			info.reserveFlag = reserveFlag;
			info.appVer = strAppVer;
		} catch (Exception e) {

			// A missing tag gives indexOf -1, for example begin -1+7=6 and end -1, and substring
			// throws. A non-numeric value makes parseInt throw. Either way the method returns
			// null.
			e.printStackTrace();
			return null;
		}
		return info;
	}

	/**
	 * 获取设备产品信息
	 */
	private void requestProductInfo() {
		boolean isGetProductInfoSuccess = false;
		try {

			// A null response throws at getEntity() and lands in the catch at the end, giving
			// 100533.
			HttpResponse response = BaiduApi.controlDevice(device.getUuid(),
					"cmd=getProductAllInfo");
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				byte[] data = EntityUtils.toByteArray(entity);
				if (data != null) {
					int httpStateCode = response.getStatusLine()
							.getStatusCode();
					String strResponse;
					FosLog.info("GetProductAllInfoRunnable", "httpStateCode===" + httpStateCode);
					// Any status but 200 skips all parsing and ends as 100533.
					if (httpStateCode == HttpStatus.SC_OK) {
						strResponse = new String(data);
						FosLog.info("GetProductAllInfoRunnable", "strResponse===" + strResponse);

						int startIndex;
						int endIndex;
						if (!TextUtils.isEmpty(strResponse)) {
							// startIndex+8 skips the eight characters of "<result>".
							if (((startIndex = strResponse
									.indexOf("<result>")) >= 0)
									&& ((endIndex = strResponse
											.indexOf("<\\/result>")) >= 0)) {
								String strResult = strResponse.substring(
										startIndex + 8, endIndex);
								// Only the exact text "0" passes; "00" or " 0" do not.
								if (strResult.equals("0")) {
									ProductAllInfo info = parseProductInfo(strResponse);
									// When parsing returns null, the device keeps whatever product
									// info it held before.
									if (info != null) {
										device.setProductInfo(parseProductInfo(strResponse));
										device.setModelName(info.modelName);
										device.setVersion(info.appVer);
									}
									isGetProductInfoSuccess = true;
								}
							}

							// This check runs even after a successful parse. Codes 110 and 111
							// send 100320 first, so the handler then gets two messages.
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
									// The wrapped exception is caught by the outer catch and
									// logged. The final message then depends only on the flag as
									// it stood.
									throw new RuntimeException(e);
								}
							}

						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("GetProductAllInfoRunnable", "Exception:" + e.getMessage());
		}

		// Reached after the try completes or after its catch, so one of 100532 or 100533 follows
		// every request.
		if (isGetProductInfoSuccess)
			handler.sendEmptyMessage(100532);
		else {
			handler.sendEmptyMessage(100533);
		}
	}

	@Override
	public void run() {
		// Runs the request on the calling thread and blocks it until the reply is handled.
		requestProductInfo();
	}

}
