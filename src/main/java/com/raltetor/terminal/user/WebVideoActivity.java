/*
 * Shows a web page full-size in an embedded AgentWeb browser. initView reads the url and Title
 * intent extras and sets the header title. loadVideo then builds the AgentWeb view inside
 * mLinearLayout and starts loading. onDestroy forwards the destroy event to AgentWeb before the
 * activity finishes destroying.
 */
package com.raltetor.terminal.user;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

public class WebVideoActivity extends BaseActivity {
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    String url;
    private TextView tv_title;
    private AgentWeb mAgentWeb;
    private Context context;
   private String Title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        context = WebVideoActivity.this;
        // A missing extra comes back as null; the title then shows empty and loadVideo receives
        // null.
        url = getIntent().getStringExtra("url");
        tv_title = (TextView) findViewById(R.id.tv_title);
        Title = getIntent().getStringExtra("Title");
        tv_title.setText(Title);
        loadVideo(url);
    }

    public void loadVideo(String returnUrl) {
        // -1 for both LayoutParams dimensions is MATCH_PARENT, so the web view fills
        // mLinearLayout. The received-title callback is empty, so the header keeps the title from
        // the intent.
        mAgentWeb = AgentWeb.with(this) //传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor()
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                    }
                })
                .createAgentWeb()
                .ready()
                .go(returnUrl); //内置浏览器加载
        // The settings change after go has already started the load. From KitKat text is
        // auto-sized; earlier versions use the normal layout.
        WebSettings settings = mAgentWeb.getWebCreator().get().getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 文字自动缩放
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        // mAgentWeb is assigned in loadVideo, which initView always reaches from onCreate, so it
        // is set here whenever onCreate completed.
        mAgentWeb.getWebLifeCycle().onDestroy();  // WebView生命周期
        super.onDestroy();
    }
}
