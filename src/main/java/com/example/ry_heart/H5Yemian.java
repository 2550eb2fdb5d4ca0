/*
 * Shows the web page named by the h5 extra in a WebView. Its back button starts MainActivity and
 * closes this page. Subclasses change only layout and back, in their constructors; those run
 * before onCreate, so onCreate always sees the subclass values. back names the boolean extra put
 * on the MainActivity intent, which picks the tab to return to. Here it stays null, so no extra is
 * sent and MainActivity shows its home tab.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

/**
 * 首页打开的网页：显示 h5 中的地址，返回键回到首页
 */
public class H5Yemian extends Activity {
	WebView web;
	ImageButton btnimg;
	/**
	 * Whichever layout is used must contain R.id.web and R.id.btnimg.
	 */
	int layout = R.layout.h5yemian;
	String back;	// 返回时告诉MainActivity回到哪个页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		web = (WebView) findViewById(R.id.web);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web.loadUrl(getIntent().getStringExtra("h5"));
		btnimg = (ImageButton) findViewById(R.id.btnimg);
		btnimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent to = new Intent();
				if (back != null) {
					to.putExtra(back, true);
				}
				to.setClass(H5Yemian.this, MainActivity.class);
				startActivity(to);
				// Finishing after the start takes the page off the back stack, so the back key in
				// MainActivity does not return here.
				finish();
			}
		});
	}
}
