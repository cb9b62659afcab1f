/*
 * Handles result codes posted to the live detail activity, on the looper thread the handler was
 * created on. Code 10000 starts the player. Each error code hides the loading view and shows a
 * toast for that error. The token-expired code ends the session and opens the load screen. Codes
 * that are not listed are ignored.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.Constants.LOGLEVEL;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.LoadActivity;

/**
 * 响应后台任务
 */
class DetailMessageHandler2 extends Handler
{
	final LiveDemoDetailActivity	activity;
	
	DetailMessageHandler2(LiveDemoDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		switch (msg.what)
		{
			// Success starts the player if one exists. The log level is set only while logging is
			// on.
			case 10000:
				// With no player, this message does nothing, and the loading view is not dismissed
				// here.
				if (null != activity.player)
				{
					if (AppState.logEnabled)
					{
						activity.player.setLogLevel(LOGLEVEL.LOG_LEVEL_E);
					}
					activity.player.start();
					
				} // end if player != null
				break;
			// A request failure and the catch-all code share one long toast.
			case 10001:
			case 99999: // 其他错误
				activity.dismissLoading();
				Toaster.showLongToast(activity, R.string.conn_fail); // 请求出错
				break;
			case 100: // 别人浏览中
				activity.dismissLoading();
				Toaster.showToast(activity, R.string.exceed_max_user);
				break;
			case 5000: // 离线摄像机
				activity.dismissLoading();
				Toaster.showLongToast(activity, R.string.offline_camera);
				break;
			case 10002: // 参数错误
				activity.dismissLoading();
				Toaster.showLongToast(activity, R.string.bdc_param_err);
				break;
			case 10003: // 网络错误
				activity.dismissLoading();
				Toaster.showLongToast(activity, R.string.bdc_network_err);
				break;
			case 10005: // 无权限
				activity.dismissLoading();
				Toaster.showLongToast(activity, R.string.bdc_no_permission);
				break;
			case 10007: // 设备不存在
				activity.dismissLoading();
				Toaster.showLongToast(activity, R.string.bdc_device_not_exist);
				break;
			
			/* token过期 */
			case 100320:
				// Unlike the other errors, this case does not dismiss the loading view. Instead it
				// stops push work, then clears the saved login state, then starts LoadActivity, in
				// that order.
				Toaster.showToast(activity, R.string.bd_token_invalid_expired);
				PushManager.stopWork(activity.getApplicationContext());
				
				AppSession.clearLoginState(activity);
				
				// 转到登录界面
				Intent intent = new Intent(activity, LoadActivity.class);
				activity.startActivity(intent);
				break;
			default:
				break;
		}
	} // end method handleMessage(Message)
	
} // end class DetailMessageHandler2
