// Stand-in for the chat app share SDK's API factory. The API it makes plays the chat app too: sendReq records the
// request (in sentRequests) and answers it with success, as the chat app does, by starting the app's
// <package>.wxapi.WXEntryActivity activity with extras "wx_resp_errcode" (0) and "wx_resp_transaction";
// handleIntent hands such an answer to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				synchronized (sentRequests) {
					sentRequests.add(req);
				}
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.putExtra("wx_resp_errcode", BaseResp.ErrCode.ERR_OK)
						.putExtra("wx_resp_transaction", req.transaction);
				if (!(context instanceof Activity)) {
					answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("wx_resp_errcode")) {
					return false;
				}
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = intent.getIntExtra("wx_resp_errcode", BaseResp.ErrCode.ERR_OK);
				resp.transaction = intent.getStringExtra("wx_resp_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
