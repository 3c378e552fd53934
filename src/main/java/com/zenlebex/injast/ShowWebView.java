/*
 * Shows the page given in the "url" extra in a WebView with JavaScript enabled. A progress dialog
 * stays up until the WebViewClient reports the page finished. The client set in the second
 * setWebViewClient call replaces the first one.
 */
package com.zenlebex.injast;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ShowWebView extends AppCompatActivity
{
	private WebView webView;
	String url="";

	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_web_view);

		// The starting intent must carry extras with a "url" string.
		url=getIntent().getExtras().getString("url");

		Log.wtf("url",url);

		progressDialog = ProgressDialog.show(this, "", "دریافت اطلاعات...", true);

		webView = findViewById(R.id.webView1);
		webView.setWebViewClient(new MyBrowser());

		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.loadUrl(url);

		// Replaces the MyBrowser client set above. From here on, onPageFinished dismisses the
		// dialog.
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {

				progressDialog.dismiss();
			}
		});
	}

	/**
	 * Keeps link navigation inside the same WebView by loading the URL in it and returning true.
	 */
	private class MyBrowser extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}
	}
}
