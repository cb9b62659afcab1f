/*
 * Turns the dropDevice response into messages: 10026 for HTTP 200, a specific code for some
 * error_code values, and 10027 as the fallback for every other outcome.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Runs off the UI thread. It calls dropDevice and reports the outcome to activity.detailMessageHandler as
 * message codes.
 */
class TokenCheckTask implements Runnable {

	final MyCameraDetailFragmentActivity activity;
	
	TokenCheckTask(MyCameraDetailFragmentActivity activity){

		this.activity = activity;
	}

	@Override
	public void run() {
		HttpResponse hRes = BaiduApi.dropDevice(AppSession.currentCamera.getUuid());

		// Checked after the request: if loading has ended or the handler is gone, the response is
		// dropped, and 99999 is sent only when a handler exists.
		if (!activity.loading || activity.detailMessageHandler == null) {
			if (activity.detailMessageHandler != null) {
				activity.detailMessageHandler.sendEmptyMessage(99999);
			}
			return;
		}
		if (hRes != null) {
			if (hRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				activity.detailMessageHandler
						.sendEmptyMessage(10026);

				return;

			}
			// check error code
			else {
				// The body is read as JSON with error_code. 31367, 31023 and 31021 send their own
				// code and return; 110 and 111 send 100320 and then still reach 10027, as do other
				// codes, parse errors and a null response.
				try {
					byte[] arrByte = EntityUtils.toByteArray(hRes.getEntity());
					// Decoded with the platform default charset.
					String res = new String(arrByte);

					JSONObject jSen = new JSONObject(res);

					int errorCode = jSen.getInt("error_code");
					switch (errorCode) {
					case 31367:
						activity.detailMessageHandler.sendEmptyMessage(10012);

						return;
					case 110:
					case 111:

						activity.detailMessageHandler.sendEmptyMessage(100320);

						break;
					case 31023:

						activity.detailMessageHandler.sendEmptyMessage(10002);

						return;
					case 31021:

						activity.detailMessageHandler.sendEmptyMessage(10003);

						return;
					default:

						break;
					}
				} catch (Exception e) {
					FosLog.error("MyCameraDetailFragmentActivity", "Exception："
							+ e.getMessage());
				}
			}

		}

		// send message to handler for ui action
		activity.detailMessageHandler.sendEmptyMessage(10027);

	}
}
