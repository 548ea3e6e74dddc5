/*
 * Lists hot notices for the store named by a string resource and opens each one in a web view on
 * tap. initView binds the list to the shared notice list, and getNoticeList then sends a GET with
 * the saved user token while a loading dialog shows. successCallBack parses the reply's ReObj
 * array with Gson, refills the shared list in place and notifies the adapter. failCallBack closes
 * the dialog and shows the error text.
 */
package com.raltetor.terminal.user.hotnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.WebviewLoadActivity;
import com.raltetor.terminal.user.home.AdsInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点文章页面
 */

public class HotNoticeActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_top_line)
    ListView lvTopLine;
    HotNoticeListAdapter hotNoticeListAdapter;
    /**
     * The adapter reads this same list reference, so updates must change its contents rather than
     * replace it.
     */
    private ArrayList<AdsInfo> hotNotices=new ArrayList<>();
    private String token;
    private String UserAuthId;//商户id



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_notice_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        // The store id is read from app resources, not from the saved login data.
        UserAuthId = getResources().getString(R.string.store_id);
        tvTitle.setText("活动列表");
        hotNoticeListAdapter =new HotNoticeListAdapter(context,hotNotices);
        lvTopLine.setAdapter(hotNoticeListAdapter);
        lvTopLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdsInfo adsInfo = hotNotices.get(position);
                Intent intent = new Intent();
                // The notice's content field is passed as the page URL and its name as the page
                // title.
                intent.putExtra("url", adsInfo.getContent());
                intent.putExtra("Title", adsInfo.getName());
                intent.setClass(context, WebviewLoadActivity.class);
                startActivity(intent);
            }
        });

        getNoticeList();
    }


    private void getNoticeList() {
        showLoadingDialog("加载中。。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The path ends in the store id, which is why the success check below matches with
        // contains rather than equals.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.terminal.example/api/v1/", "customer_app_index/2/" + UserAuthId, null, token);
    }

    @Override
    public void successCallBack(String requestUrl, String result) {
        super.successCallBack(requestUrl, result);
        dismissLoadingDialog();
        if (requestUrl.contains("customer_app_index/")) {
            try {
                JSONObject Res = new JSONObject(result);
                // ReObj is read as raw text so that Gson can parse the array itself into AdsInfo
                // objects.
                String ReObj = Res.getString("ReObj");
                hotNotices.clear();
                Gson gson = new Gson();
                ArrayList<AdsInfo> notices = new ArrayList<>();
                notices = gson.fromJson(ReObj,
                        new TypeToken<ArrayList<AdsInfo>>() {
                        }.getType());
                hotNotices.addAll(notices);
                hotNoticeListAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String requestUrl, String result) {
        super.failCallBack(requestUrl, result);
        dismissLoadingDialog();
        CommonUtils.showToast(context, result);

    }
}
