/*
 * Receives WeChat SDK callbacks: each incoming intent, at creation or when the activity is reused,
 * is handed to the IWXAPI, which calls back onReq or onResp. Requests of type 3 or 4 close the
 * activity; any response shows a toast chosen by its error code and then closes it.
 */
package com.zendevo.xiaodufosbaby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zendevo.xiaodufosbaby.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity_ extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so getIntent later returns this one, not the intent that
		// created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	// 请求回调
	@Override
	public void onReq(BaseReq req) {
		 switch (req.getType()) {
		 case 3: // 从微信获取消息
			 finish();
			 break;
		 case 4: // 微信展示消息
			 finish();
			 break;
		 default:
			 break;
		 }
	}

	// 响应回调
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;

		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;

		// Any error code other than success, cancel or auth denied shows the unknown-error text.
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
}
