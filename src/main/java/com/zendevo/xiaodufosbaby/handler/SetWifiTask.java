/*
 * Builds a WifiSetting from a scanned access point and a password, sends it to the camera through
 * the SDK on an executor thread and posts the return code under command 10167. The encryption type
 * is picked from the scan result's capabilities string; only WEP fills the key fields, while psk
 * always carries the password.
 */
package com.zendevo.xiaodufosbaby.handler;

import android.net.wifi.ScanResult;

import com.fos.sdk.FosSdkJNI;
import com.fos.sdk.WifiSetting;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

class SetWifiTask implements Runnable {
	private final ScanResult scanResult;
	private final String password;
	private final CameraInfo2 iCam;
	private final SdkMessageHandler handler;

	SetWifiTask(ScanResult scanResult, String password, CameraInfo2 iCam, SdkMessageHandler handler) {
		this.scanResult = scanResult;
		this.password = password;
		this.iCam = iCam;
		this.handler = handler;
	}

	@Override
	public void run() {

		WifiSetting wifiSetting = new WifiSetting();
		// Upper-casing with Locale.US makes the contains checks below case-insensitive whatever
		// the device locale.
		String encryption = scanResult.capabilities.toUpperCase(Locale.US);
		try {
			// The SSID is URL-encoded as GB2312; if that charset is unsupported the raw SSID is
			// sent instead.
			wifiSetting.ssid = URLEncoder.encode(scanResult.SSID, "GB2312");
		} catch (UnsupportedEncodingException e1) {
			wifiSetting.ssid = scanResult.SSID;
			e1.printStackTrace();
		}
		// Start from all-zero, empty-key defaults so only the WEP branch has to fill key slots.
		wifiSetting.encryptType = 0;
		wifiSetting.authMode = 0;
		wifiSetting.keyFormat = 0;
		wifiSetting.defaultKey = 0;
		wifiSetting.key1 = "";
		wifiSetting.key2 = "";
		wifiSetting.key3 = "";
		wifiSetting.key4 = "";
		wifiSetting.key1Len = 0;
		wifiSetting.key2Len = 0;
		wifiSetting.key3Len = 0;
		wifiSetting.key4Len = 0;
		if (encryption.contains("WEP")) {
			wifiSetting.encryptType = 1;
			wifiSetting.authMode = 2;
			wifiSetting.keyFormat = 1;
			wifiSetting.defaultKey = 1;
			wifiSetting.key1 = this.password;
			// A password longer than 10 characters gets 128, otherwise 64; for example 10
			// characters gives 64 and 13 gives 128.
			wifiSetting.key1Len = this.password.length() > 10 ? 128 : 64;
		} else if (encryption.contains("WPA") && !encryption.contains("WPA2")) {
			wifiSetting.encryptType = 2;
		} else if (!encryption.contains("WPA-") && encryption.contains("WPA2")) {
			wifiSetting.encryptType = 3;
		} else if (encryption.contains("WPA") && encryption.contains("WPA2")) {
			wifiSetting.encryptType = 4;
		} else {
			wifiSetting.encryptType = 0;
		}

		// psk is set for every type, including WEP and open networks.
		wifiSetting.psk = this.password;
		int ret = FosSdkJNI.SetWifiSetting(iCam.getHandle(), 500, wifiSetting);
		DeviceCommands.postResult(handler, ret, 10167, null);
	}
}
