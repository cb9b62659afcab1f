// Stand-in for the chat app share SDK's callback for requests and responses coming back from the chat app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
