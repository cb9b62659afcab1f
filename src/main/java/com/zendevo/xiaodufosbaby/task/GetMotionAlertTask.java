/*
 * Reads a device's motion-detection settings over HTTP and passes them to a Handler. run locks the
 * class, so runs of any instances wait for each other. The worker sends getMotionDetectConfig
 * through controlDevice. On HTTP 200 with a <result> of 0 it copies each tag value into the config
 * made in the constructor. It posts 100460 with that config as obj on success and 100461
 * otherwise, and also posts 100320 when the body holds a JSON error_code of 110 or 111.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.alertconfig.MotionAlertConfig;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取侦测配置
 */
public class GetMotionAlertTask implements Runnable {

	private String deviceId;
	private Handler handler;
	/**
	 * Made once in the constructor and filled in place, so running the same instance again
	 * overwrites the fields of the object it already sent.
	 */
	private MotionAlertConfig config = null;
	private String tag = "GetMotionAlertRunnable";

	public GetMotionAlertTask(String deviceId, Handler handler) {
		super();
		this.config = new MotionAlertConfig();
		this.deviceId = deviceId;
		this.handler = handler;
	}

	@Override
    public void run() {
		synchronized (GetMotionAlertTask.class) {
			fetchMotionConfig();
		}
    }
	
	/**
	 * 获取侦测配置
	 */
	private void fetchMotionConfig() {
		boolean isSuc = false;// 是否获取成功标记
		
		String xml = "cmd=getMotionDetectConfig";

		try {
			// A null response would throw inside the try, so that case ends as a 100461 message.
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, xml);
			HttpEntity httpEntity = httpResponse.getEntity();// 接收到网络相应内容
			if (httpEntity != null) {
				byte[] responseContent = EntityUtils.toByteArray(httpEntity);// 把内容转化为byte数组
				if (responseContent != null) {
					int httpStateCode = httpResponse.getStatusLine()
							.getStatusCode();//http相应状态码
					FosLog.info(tag, "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {//相应状态码为200，相应成功
						String strResponse = new String(responseContent);// 把内容表示为字符串
						FosLog.info(tag, "strResponse===" + strResponse);
						if (!TextUtils.isEmpty(strResponse)) {
							int resultStartIndex = strResponse.indexOf("<result>");
							// The closing tag is searched in its escaped form <\/result>; if
							// either tag is missing, isSuc stays false.
							int resultEndIndex = strResponse.indexOf("<\\/result>");
							if (resultStartIndex >= 0 && resultEndIndex >= 0) {//xml格式合法
								resultStartIndex += "<result>".length();
								String result = strResponse.substring(resultStartIndex, resultEndIndex);
								if (result.equals("0")) {//返回 0，表示成功，其他代表失败
									
									// Each field is the text between <tag> and <\/tag>, parsed as
									// a short; e.g. <sensitivity>2<\/sensitivity> sets sensitivity
									// to 2. A missing tag or non-numeric text throws and the catch
									// logs it; isSuc stays false, so fields already written are
									// never delivered.
									short isEnable = Short.parseShort(strResponse.substring(strResponse.indexOf("<isEnable>") + "<isEnable>".length(), strResponse.indexOf("<\\/isEnable>")));
									config.isEnable = isEnable;
									short linkage = Short.parseShort(strResponse.substring(strResponse.indexOf("<linkage>") + "<linkage>".length(), strResponse.indexOf("<\\/linkage>")));
									config.linkage = linkage;
									short snapInterval = Short.parseShort(strResponse.substring(strResponse.indexOf("<snapInterval>") + "<snapInterval>".length(), strResponse.indexOf("<\\/snapInterval>")));
									config.snapInterval = snapInterval;
									short sensitivity = Short.parseShort(strResponse.substring(strResponse.indexOf("<sensitivity>") + "<sensitivity>".length(), strResponse.indexOf("<\\/sensitivity>")));
									config.sensitivity = sensitivity;
									// area0 to area9 are read as ten separate shorts, in index
									// order.
									short area0 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area0>") + "<area0>".length(), strResponse.indexOf("<\\/area0>")));
									config.area0 = area0;
									short area1 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area1>") + "<area1>".length(), strResponse.indexOf("<\\/area1>")));
									config.area1 = area1;
									short area2 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area2>") + "<area2>".length(), strResponse.indexOf("<\\/area2>")));
									config.area2 = area2;
									short area3 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area3>") + "<area3>".length(), strResponse.indexOf("<\\/area3>")));
									config.area3 = area3;
									short area4 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area4>") + "<area4>".length(), strResponse.indexOf("<\\/area4>")));
									config.area4 = area4;
									short area5 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area5>") + "<area5>".length(), strResponse.indexOf("<\\/area5>")));
									config.area5 = area5;
									short area6 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area6>") + "<area6>".length(), strResponse.indexOf("<\\/area6>")));
									config.area6 = area6;
									short area7 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area7>") + "<area7>".length(), strResponse.indexOf("<\\/area7>")));
									config.area7 = area7;
									short area8 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area8>") + "<area8>".length(), strResponse.indexOf("<\\/area8>")));
									config.area8 = area8;
									short area9 = Short.parseShort(strResponse.substring(strResponse.indexOf("<area9>") + "<area9>".length(), strResponse.indexOf("<\\/area9>")));
									config.area9 = area9;
									short triggerInterval = Short.parseShort(strResponse.substring(strResponse.indexOf("<triggerInterval>") + "<triggerInterval>".length(), strResponse.indexOf("<\\/triggerInterval>")));
									config.triggerInterval = triggerInterval;
									
									// schedule0 to schedule6 are kept as raw strings without
									// parsing, so their format is left to whoever reads the
									// config.
									String schedule0 = strResponse.substring(strResponse.indexOf("<schedule0>") + "<schedule0>".length(), strResponse.indexOf("<\\/schedule0>"));
									config.schedule0 = schedule0;
									String schedule1 = strResponse.substring(strResponse.indexOf("<schedule1>") + "<schedule1>".length(), strResponse.indexOf("<\\/schedule1>"));
									config.schedule1 = schedule1;
									String schedule2 = strResponse.substring(strResponse.indexOf("<schedule2>") + "<schedule2>".length(), strResponse.indexOf("<\\/schedule2>"));
									config.schedule2 = schedule2;
									String schedule3 = strResponse.substring(strResponse.indexOf("<schedule3>") + "<schedule3>".length(), strResponse.indexOf("<\\/schedule3>"));
									config.schedule3 = schedule3;
									String schedule4 = strResponse.substring(strResponse.indexOf("<schedule4>") + "<schedule4>".length(), strResponse.indexOf("<\\/schedule4>"));
									config.schedule4 = schedule4;
									String schedule5 = strResponse.substring(strResponse.indexOf("<schedule5>") + "<schedule5>".length(), strResponse.indexOf("<\\/schedule5>"));
									config.schedule5 = schedule5;
									String schedule6 = strResponse.substring(strResponse.indexOf("<schedule6>") + "<schedule6>".length(), strResponse.indexOf("<\\/schedule6>"));
									config.schedule6 = schedule6;
									
									// Set only after every field has parsed, so a success message
									// always carries a fully filled config.
									isSuc = true;
								}
							}
						}
						// Runs whatever the result tag said; a body that contains error_code but
						// is not valid JSON throws a RuntimeException, which the outer catch logs.
						if (strResponse.contains("error_code")) {
							try {
								JSONObject jsonObject = new JSONObject(strResponse);
								int errorCode = jsonObject.getInt("error_code");
								if (errorCode == 111 || errorCode == 110) {
									handler.sendEmptyMessage(100320);
								}
							} catch (JSONException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			FosLog.error(tag, "Exception:" + ex.getMessage());
		}
		// Exactly one of 100460 or 100461 is posted on each run, and 100320 may already have been
		// sent before it.
		if (isSuc) {
			Message msg = new Message();
			msg.what = 100460;
			msg.obj = config;
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(100461);
		}
	}
}
