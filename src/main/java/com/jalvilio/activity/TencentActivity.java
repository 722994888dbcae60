/*
 * Opens an OAuth2 authorization page with response_type=token inside a WebView, showing a progress
 * dialog while it loads. The AuthWebViewClient, built with this activity, is attached to the page.
 * The public token fields stay null in this class. hideProgress and startShareTask are the entry
 * points for code outside this activity.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.AuthWebViewClient;
import unnamed.ShareRunnable;

public class TencentActivity extends Activity{

	/**上下文*/
	public Context context;
	WebView webView;
	public String accessToken = null;
	public String expiresIn = null;
	public String openId = null;
	public String openKey = null;
	public String refreshToken = null;
	public String state = null;
	ProgressDialog progressDialog;
	
	
	/**加载页面的WebViewClient*/
	WebViewClient webViewClient = new AuthWebViewClient(this);

	/**供外部回调隐藏加载框*/
	public static void hideProgress(TencentActivity activity){
		activity.dismissProgress();
	}

	private void initWebView(){
		context = this;
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings webSetting = webView.getSettings();
		//支持javascript
		webSetting.setJavaScriptEnabled(true);
		//支持缩放
		webSetting.setSupportZoom(true);
		
		webView.requestFocus();
		
		//拼接链接
		StringBuffer loadingUrl = new StringBuffer();
		loadingUrl.append("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=");
		loadingUrl.append("YOUR_TENCENT_CLIENT_ID");
		loadingUrl.append("&response_type=token&redirect_uri=http%3A%2F%2Fwww.sharesite.example");

		webView.loadUrl(loadingUrl.toString());
		// The client is attached right after loadUrl, while the page is still loading.
		webView.setWebViewClient(webViewClient);

		showProgress();
	}
	
	/**Show loading dialog*/
	private void showProgress(){
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在前往腾讯授权页，稍等下哦~");
		progressDialog.show();
	}
	
	/**Hide loading dialog*/
	private void dismissProgress(){
		// progressDialog is created only in showProgress, so this must run after initWebView has
		// shown it.
		progressDialog.dismiss();
	}
	
	/**
	 * Start the async sharing thread
	 */
	public void startShareTask(){
		// The share request runs on its own thread and receives this activity.
		Thread shareThread = new Thread(new ShareRunnable(this));
		shareThread.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tencent);
		initWebView();
	}
}
