/*
 * Logs a camera in without blocking the caller: holding the camera object's lock, it logs out and
 * releases any existing handle, then creates a new SDK handle and logs in, reporting the result to
 * a Handler. The static state field shows the current phase across all instances. LogoutThread
 * locks the same CameraInfo2, so a login and a logout of one camera can't interleave.
 */
package com.jallevan.sdk;

import android.os.Handler;
import android.os.Message;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 登录IPC线程处理类 
 */
public class LoginThread extends Thread {
	
	private static final String TAG = "LoginThread";
	
	public enum ELoginState{
		NORMAL,LOGIN,LOGOUT	//登录状态
	}
	
	public static ELoginState state = ELoginState.NORMAL; 
	
	private CameraInfo2 loginCam = null;  //保存CameraInfo2机构体
	private int _connType = 1;
	private Handler handler = null;
	private int _mLoginReturn = 0;
	

	/**
	 * The connection type comes from the IP: a non-empty IP gives 1, an empty one gives 0.
	 */
	public LoginThread(CameraInfo2 mloginCam, int mConnType, Handler handler){
		loginCam = mloginCam;
		if (!loginCam.getIp().equals("")) {
			_connType = 1;
		}else{
			_connType = 0;
		}
		this.handler = handler;
	}
	
	/**
	 * 登录IPC
	 */
	
	private void loginIPC(){
		
		if (loginCam.getHandle() > 0) {
			state = ELoginState.LOGOUT;
			FosLog.info(TAG, loginCam.getDescription() + "  开始登出 " );
			//登出此IPC用户
			FosSdkJNI.Logout(loginCam.getHandle(), 500);
			//释放登出用户内存空间
			FosSdkJNI.Release(loginCam.getHandle());
			loginCam.setHandle(-1);
			FosLog.info(TAG, loginCam.getDescription() + "  登出结束 " );
		}
		
		state = ELoginState.LOGIN;
		//用户创建登录情况
		int userNo = FosSdkJNI.Create(loginCam.getIp(), 
				loginCam.getUuid(), loginCam.getUsername(),
				loginCam.getPassword(), loginCam.getPort(), 
				loginCam.getRtspPort(), 0,_connType);
		
		// The handle is stored even when creation fails (zero or below), so a later login skips
		// the logout step.
		loginCam.setHandle(userNo);
		
		//当用户创建成功,则登录
		if (userNo > 0) {
			Integer loginErrorCode = new Integer(-1);
			FosLog.info(TAG, loginCam.getDescription() + "  开始登录 " );
			_mLoginReturn = FosSdkJNI.Login(userNo, loginErrorCode, 1000);
			FosLog.info(TAG, loginCam.getDescription() + "  登录结束 ， 登录结果 :  " +  _mLoginReturn);
		
			Message msg = Message.obtain();
			// The receiver gets the login return in arg1 and the new handle in arg2.
			msg.what = 100500;
			msg.arg1 = _mLoginReturn;
			msg.arg2 = userNo;
			sendMsg(msg);
			state = ELoginState.NORMAL;
		}
	}
	
	/**
	 * 发送消息
	 * @param msg  所有需要发送的消息
	 */
	private void sendMsg(Message msg){
		if (handler != null && msg != null) {
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void run(){
		super.run();
		synchronized (loginCam) {
			loginIPC();
		}
	}
}
