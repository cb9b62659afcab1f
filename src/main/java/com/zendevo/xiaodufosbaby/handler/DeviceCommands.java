package com.zendevo.xiaodufosbaby.handler;

import android.net.wifi.ScanResult;
import android.os.Message;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

public class DeviceCommands {

	/**
	 * 发送命令的执行结果
	 * @param handler 继承SdkMessageHandler的Handler子类
	 * @param what 指明是成功或错误的执行结果
	 * @param arg1 命令的类型
	 * @param obj  携带的数据
	 */
	static void postResult(SdkMessageHandler handler, int what, int arg1, Object obj) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			if (obj != null) {
				msg.obj = obj;
			}
			msg.arg1 = arg1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 获取所有设备信息
	 *
	 * @param handler
	 * @param iCam
	 */
	public static void getProductInfo(SdkMessageHandler handler, CameraInfo2 iCam) {
		// Runs on the shared executor, so the result arrives later on the handler with arg1 10127.
		AppState.executorService.execute(new ProductInfoTask(iCam, handler));
	}

	/**
	 * 设置Wi-Fi
	 *
	 * @param handler
	 * @param iCam
	 * @param connectCamWifi
	 * @param connectWifiPw
	 */
	public static void setWifi(SdkMessageHandler handler, CameraInfo2 iCam, ScanResult connectCamWifi, String connectWifiPw) {
		// submit() keeps any exception thrown by the task inside the returned Future, which is
		// discarded here, so such a failure posts nothing.
		AppState.executorService.submit(new SetWifiTask(connectCamWifi, connectWifiPw, iCam, handler));
	}

	/**
	 * 切换网络模式
	 *
	 * @param handler
	 * @param iCam
	 * @param netMode
	 */
	public static void changeNetMode(SdkMessageHandler handler, CameraInfo2 iCam, int netMode) {
		AppState.executorService.submit(new ChangeNetModeTask(iCam, netMode, handler));
	}

	/**
	 * PTZ变焦
	 *
	 * @param handler
	 * @param iCam
	 * @param zoomAction
	 * @param type     0:sdk 1:http
	 */
	public static void ptzZoom(SdkMessageHandler handler, CameraInfo2 iCam, int zoomAction, int type) {
		// Only types 0 and 1 are handled; any other type sends nothing. The HTTP task gets no
		// handler, so it never posts a result.
		if(type == 0){
			AppState.executorService.submit(new PtzZoomSdkTask(iCam, zoomAction, handler));
		}else if (type == 1){
			AppState.executorService.submit(new PtzZoomHttpTask(zoomAction, iCam));
		}
	}

	/**
	 * 获取设备信息
	 *
	 * @param handler
	 * @param iCam
	 */
	public static void getDevInfo(SdkMessageHandler handler, CameraInfo2 iCam) {
		AppState.executorService.execute(new DevInfoTask( iCam, handler ));
	}

	/**
	 * PTZ聚焦
	 *
	 * @param handler
	 * @param iCam
	 * @param dir
	 * @param type    0:sdk 1:http
	 */
	public static void ptzFocus(SdkMessageHandler handler, CameraInfo2 iCam, int dir, int type) {
		// Same dispatch rule as ptzZoom: other types are ignored and the HTTP path posts no
		// result.
		if(type == 0){
			AppState.executorService.submit(new PtzFocusSdkTask(iCam, dir, handler));
		}else if (type == 1){
			AppState.executorService.submit(new PtzFocusHttpTask(dir, iCam));
		}
	}

	/**
	 * 打开音频
	 *
	 * @param handler
	 * @param iCam
	 */
	public static void openAudio(SdkMessageHandler handler, CameraInfo2 iCam) {
		AppState.executorService.execute(new OpenAudioTask( iCam, handler));
	}

	/**
	 * 关闭音频
	 *
	 * @param handler
	 * @param iCam
	 */
	public static void closeAudio(SdkMessageHandler handler, CameraInfo2 iCam) {
		AppState.executorService.execute(new CloseAudioTask( iCam, handler));
	}

	/**
	 * 打开视频
	 *
	 * @param handler
	 * @param iCam
	 */
	public static void openVideo(SdkMessageHandler handler, CameraInfo2 iCam) {
		AppState.executorService.submit(new OpenVideoTask( iCam, handler));
	}

	/**
	 * 关闭视频
	 *
	 * @param handler
	 * @param iCam
	 */
	public static void closeVideo(SdkMessageHandler handler, CameraInfo2 iCam) {
		AppState.executorService.submit(new CloseVideoTask( iCam, handler));
	}

}
