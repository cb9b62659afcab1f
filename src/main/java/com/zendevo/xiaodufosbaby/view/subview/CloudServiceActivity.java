/*
 * Opens the cloud-service purchase page for AppSession.currentCamera in a WebView, with the
 * session access token and device id put into the address, and lets the back area close the
 * screen.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;

public class CloudServiceActivity extends Activity {

	private final String baseUrl ="https://kankan.baidu.com/mobile/#/buy/";
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_service);
		TextView tiTextView = (TextView) findViewById(R.id.navigate_title);
		tiTextView.setText(R.string.renew_cloud_service);
		webView = (WebView) findViewById(R.id.wv_cloud_service);
		// Values are appended unencoded. currentCamera must be non-null here. For example, a token
		// abc and device d1 give ".../buy/access_token=abc&deviceid=d1".
		String url = baseUrl+"access_token="+AppSession.accessToken+"&deviceid="+AppSession.currentCamera.getUuid();
		webView.loadUrl(url);
		// A plain WebViewClient keeps the page's link navigation inside this view rather than
		// handing it to a browser. Without the JavaScript setting, script-driven parts of the page
		// would not run.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		findViewById(R.id.navigate_left).setOnClickListener(
				new CloudServiceFinishListener(this));
	}
}
