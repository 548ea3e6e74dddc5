/*
 * Fetches the download link for the store named by the store_id string resource and shows it as
 * text, with a loading dialog during the request and a fixed error message on failure.
 */
package com.raltetor.terminal.user.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;

import org.json.JSONObject;

/**
 * 应用下载: the store's app download link, as MainActivity fetches it.
 */
public class AppCodeActivity extends BaseActivity {
    private TextView tv_app_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_code);
        ((TextView) findViewById(R.id.tv_title)).setText("应用下载");
        tv_app_url = (TextView) findViewById(R.id.tv_app_url);
        showLoadingDialog("正在加载。。。");
        // No user token or parameters are sent; only the store id in the path selects the link.
        HttpRequestUtils.Get(this, baseHanlder, "https://api.mall.example/api/v1/",
                "terminal_store/app_url/" + getResources().getString(R.string.store_id), null, null);
    }

    @Override
    public void successCallBack(String method, String data) {
        super.successCallBack(method, data);
        dismissLoadingDialog();
        try {
            // The "ReObj" value is shown as plain text; a malformed reply is only logged, and the
            // text stays as the layout left it.
            tv_app_url.setText(new JSONObject(data).getString("ReObj"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failCallBack(String method, String error) {
        super.failCallBack(method, error);
        dismissLoadingDialog();
        CommonUtils.showToast(this, "获取下载地址失败");
    }
}
