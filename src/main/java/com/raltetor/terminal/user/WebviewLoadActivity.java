/*
 * Shows HTML content in a WebView. The intent's url extra is passed through
 * CommonUtils.HtmlForImage, and the returned markup is loaded as UTF-8 text/html with no base URL.
 * The title defaults to a terms-of-service heading and is replaced by the Title extra. Page script
 * can close the screen through callFromJS, a progress bar follows loading, tel: and QQ chat links
 * open the dialer or the QQ app, other links load in this view, and certificate errors cancel
 * loading.
 */
package com.raltetor.terminal.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

public class WebviewLoadActivity extends BaseActivity {
	/**
	 * 加载html内容页面。
	 */
	private WebView web_content;
	private TextView tv_title;
	private ProgressBar bar;
	private String token, Title ;
	private Context context;
	private Bundle bundle;
	String url;



	/***********************JS本地代码交互*******************************************/
	public class CallFromJS {
		@JavascriptInterface
		public void HtmlcallJava(String param) {


		}

		@JavascriptInterface
		public void exit() {

			// Called from page script as callFromJS.exit().
			finish();

		}
	}
	/***********************JS本地代码交互*******************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initView();
	}
	public void initView() {
		context = this;
		// 获取标题控件
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Fallback heading, kept only when the intent carries no extras.
		tv_title.setText("服务条款");
		token = SharedPreferenceUtils.getInstance(context).getUserToken();

		bundle	= this.getIntent().getExtras();
		if (bundle != null) {
			// This value is handed to HtmlForImage and loaded as markup, not fetched as an
			// address.
			url = this.getIntent().getStringExtra("url");
			Title = this.getIntent().getStringExtra("Title");
			tv_title.setText(Title);

		}else{
			CommonUtils.showToast(context, "数据加载异常");
			finish();
		}
		// Logs the raw extra, which is null when the intent had no extras.
		CommonUtils.DebugLog(context, "加载url====" + url );

		web_content = (WebView) findViewById(R.id.web_url_content);
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		//设置支持字体大小设置；默认正常大小 NORMAL
		web_content.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		//设置字符编码
		web_content.getSettings().setDefaultTextEncodingName("UTF-8");
		//设置可以支持js
		web_content.getSettings().setJavaScriptEnabled(true);
		//不显示缩放按钮
		web_content.getSettings().setBuiltInZoomControls(false);
		//强制不使用缓存
		web_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		//添加java和js交互，js端看情况掉不掉此代码
		web_content.addJavascriptInterface(new CallFromJS(), "callFromJS");
		web_content.setWebChromeClient(new WebChromeClient() {

			// 设置进度条
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 当加载到100%的时候，ProgressBar消失
				if (newProgress == 100) {
					bar.setVisibility(ProgressBar.INVISIBLE);
				} else {
					// Shows the bar again if an earlier finished load hid it, then updates its
					// value.
					if (ProgressBar.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(ProgressBar.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		web_content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try{
					if (url.contains("tel:")) {
						// The number is the text after the last colon, so tel:123 opens the dialer
						// with 123.
						String number = url.substring(url.lastIndexOf(":")+1, url.length());
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + number));
						startActivity(intent);
						return true;
					}
					//页面任何内地址拨打QQ请用此段跳转腾讯QQ
					else if (url.contains("mqqwpa://im/chat?")) {
						if (!CommonUtils.isAvailable(context, "com.tencent.mobileqq")) {
							CommonUtils.showToast(context, "请先安装qq应用");
							return true;
						} else {
							if (url.indexOf("version") > 0) {
								// Trims from one character before version, so ...?uin=1&version=2
								// becomes ...?uin=1.
								url = url.substring(0, url.indexOf("version") -1);
							}
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							return true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Errors are logged and the link is reported as handled, so nothing loads.
					return true;
				}
				// Other links replace the HTML content inside this WebView.
				view.loadUrl(url);
				return true;
			}
			//网页加载https问题
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				//证书错误时停止加载
				handler.cancel();
			}


		});
		// 加载数据
		web_content.loadDataWithBaseURL(null, CommonUtils.HtmlForImage(url), "text/html", "UTF-8", null);
	}
}
