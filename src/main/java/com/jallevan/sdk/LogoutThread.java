/*
 * Logs a camera out of the SDK on its own thread, releases the handle and sets it to -1, locking
 * the camera object.
 */
package com.jallevan.sdk;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

/**
 * 登出IPC线程处理类 
 *
 */
public class LogoutThread extends Thread {
	private static final int TIMEOUT_LOGOUT = 1000;
	
	private CameraInfo2 _camera = null;  //保存CameraInfo2机构体
	
	/**
	 * IPC 设备信息
	 * @param cam
	 */
	public LogoutThread(CameraInfo2 cam) {
		_camera = cam;
	}
	
	@Override
	public void run() {
		synchronized (_camera) {
			FosSdkJNI.Logout(_camera.getHandle(), TIMEOUT_LOGOUT);
			FosSdkJNI.Release(_camera.getHandle());
			_camera.setHandle(-1);
		}
	}
}
