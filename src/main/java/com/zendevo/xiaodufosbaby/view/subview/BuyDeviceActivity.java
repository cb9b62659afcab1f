/*
 * Shows a purchase web page inside a WebView, choosing one of two fixed addresses from the intent
 * flags that About sets; the back area finishes the activity through its own listener.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.IntentFlag;
import com.zendevo.xiaodufosbaby.base.BaseActivity;

public class BuyDeviceActivity extends BaseActivity {
	private WebView webView;
	private final String homeUrl = "http://a.m.taobao.com/i39495585407.htm";
	private final String freeUrl = "http://kankan.baidu.com/Free";
	private String currentUrl = homeUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_device_activity);
		
		// The flags are compared for equality as a whole, so an intent that carries any extra flag
		// matches neither code and keeps the default homeUrl.
		if (getIntent().getFlags()==IntentFlag.GO_TAO_BAO.getCode()) {
			currentUrl = homeUrl;
		}else if(getIntent().getFlags()==IntentFlag.BUY_NO_MONEY.getCode()){
			currentUrl = freeUrl;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TextView titleView = (TextView) findViewById(R.id.navigate_title);
		titleView.setText(R.string.buy_device);
		// The page loads again on every resume. The WebViewClient keeps link navigation inside
		// this view, and JavaScript is turned on after the load call.
		webView  = (WebView) findViewById(R.id.wv_buy_device);
		webView.loadUrl(currentUrl);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		findViewById(R.id.navigate_left).setOnClickListener(
				new BuyDeviceFinishListener(this));
	}
}
