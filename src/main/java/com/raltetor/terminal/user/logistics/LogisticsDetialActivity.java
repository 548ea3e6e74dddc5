/*
 * Shows the tracking history for one order. The order id and the waybill number come from the
 * launching intent, and an authenticated GET asks the server for the order's express traces.
 * successCallBack fills in the courier, the phone and the number label, then passes the parsed
 * traces on. MachData collects each trace's date, removeDuplicate reduces these to distinct days
 * in first-seen order, and initMyData builds one MyLogisticsInfo per day into MyLogistics, the
 * same list object that StatusExpandAdapter reads; it then refreshes the adapter and expands every
 * group. An empty trace list, a parse error or a failed request shows the empty layout instead.
 */
package com.raltetor.terminal.user.logistics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.MyApplication;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.LogisticsInfo;
import com.raltetor.terminal.user.model.MyLogisticsInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyExpandableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class LogisticsDetialActivity extends BaseActivity {

    private TextView tv_courier_name;
    private TextView tv_waybill_name;
    private TextView tv_waybill_number;

    private MyExpandableListView exListView;
    private LoadingWhite loading;
    private ScrollView scrollView;
    private StatusExpandAdapter statusExpandAdapter;
    /**
     * Raw traces exactly as deserialized from the response; they are cleared before each parse and
     * then grouped into MyLogistics.
     */
    private ArrayList<LogisticsInfo> Logistics = new ArrayList<>();
    /**
     * Day groups shown by the list; the adapter holds this same object, so it must be changed in
     * place and never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<MyLogisticsInfo> MyLogistics = new ArrayList<>();
    private Context context;
    private LinearLayout ll_order_empty;

    private String orderId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_logistics_detial);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private TextView topbase_center_text;
    private TextView tv_logistics;
    private String LogisticsNo;


    /**
     * 初始化View
     */
    private void initView() {
        orderId = getIntent().getStringExtra("OrderId");
        loading = (LoadingWhite) findViewById(R.id.loading);
        // The spinner stays up until a response arrives; on an Unauthorized failure it is not
        // dismissed, because the user is sent to login instead.
        loading.show("页面加载中...");
        LogisticsNo = getIntent().getStringExtra("LogisticsNo");
        context = this;
        topbase_center_text = (TextView) findViewById(R.id.topbase_center_text);
        topbase_center_text.setText("物流详情");
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_courier_name = (TextView) findViewById(R.id.tv_courier_name);
        tv_waybill_name = (TextView) findViewById(R.id.tv_waybill_name);
        tv_waybill_number = (TextView) findViewById(R.id.tv_waybill_number);
        exListView = (MyExpandableListView) findViewById(R.id.exListView);
        statusExpandAdapter = new StatusExpandAdapter(context, MyLogistics);
        exListView.setAdapter(statusExpandAdapter);
        // Returning true consumes the group click, so tapping a day header cannot collapse it and
        // all groups stay expanded as initExpandableListView leaves them.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Shown as-is from the intent extra; if the extra is missing the field is simply left
        // empty.
        tv_waybill_number.setText(LogisticsNo);

        tv_service_tel = (TextView) findViewById(R.id.tv_service_tel);
        ll_express_list = (LinearLayout) findViewById(R.id.ll_express_list);
        ll_order_empty = (LinearLayout) findViewById(R.id.ll_order_empty);

        ll_waybill_number = (LinearLayout) findViewById(R.id.ll_waybill_number);
        tv_logistics = (TextView) findViewById(R.id.tv_logistics);
        getExpressData();
    }

    private LinearLayout ll_express_list;
    private LinearLayout ll_waybill_number;
    private TextView tv_service_tel;

    /**
     * The token is read fresh for each request and sent with it; the relative path built here must
     * match the one compared in successCallBack.
     */
    private void getExpressData() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "kdbird/express_search_new?orderId=" + orderId, null, token);
    }

    @Override
    public void successCallBack(String url, String response) {
        // Only the response for this order's trace request is handled here, matched by the same
        // relative path that getExpressData sent.
        if (url.equals("kdbird/express_search_new?orderId=" + orderId)) {
            CommonUtils.DebugLog(context, "获取物流信息==" + response);
            // The spinner is dismissed before parsing, so it also goes away when parsing then
            // throws.
            loading.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject express = jsonObject.getJSONObject("ReObj");
                tv_courier_name.setText(express.getString("Name"));
                String mobile = express.getString("Mobile");
                // org.json's getString turns a JSON null into the text "null", so both that text
                // and an empty string mean no phone number and show the placeholder.
                if (mobile.equals("") || mobile.equals("null")) {
                    tv_service_tel.setText("暂无");
                } else {
                    tv_service_tel.setText(express.getString("Mobile"));
                }
                // With the code KHZT, the number is labeled as a pickup code instead of a waybill
                // number.
                if (express.getString("Code").equals("KHZT")) {
                    tv_waybill_name.setText("提货码：");
                } else {
                    tv_waybill_name.setText("运单编号：");
                }
                // getString on a JSON array returns the array's JSON text, which Gson then maps
                // into LogisticsInfo objects through the TypeToken.
                String tracesJson = express.getString("Traces");
                Gson gson = new Gson();
                ArrayList<LogisticsInfo> traces = new ArrayList<>();
                Type tracesType = new TypeToken<ArrayList<LogisticsInfo>>() {
                }.getType();
                Logistics.clear();
                traces = gson.fromJson(tracesJson, tracesType);
                Logistics.addAll(traces);
                // MachData must run only when there is at least one trace, because initMyData
                // reads the first group unconditionally.
                if (Logistics.size() > 0) {
                    MachData();
                } else {
                    ll_order_empty.setVisibility(View.VISIBLE);
                    tv_logistics.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ll_order_empty.setVisibility(View.VISIBLE);
                tv_logistics.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void failCallBack(String apiUrl, String errMsg) {
        super.failCallBack(apiUrl, errMsg);
        // A session timeout shows a toast and redirects to login, skipping the empty-state
        // handling below.
        if (errMsg.equals("Unauthorized")) {
            CommonUtils.showToast(getApplicationContext(), "登录超时");
            HttpRequestUtils.goLogin(getApplicationContext());
            return;

        } else {
            CommonUtils.DebugLog(context, "获取物流信息error==" + errMsg);
            // For a customer self-pickup order the server's error text itself is shown in the
            // courier-name field, and the empty trace state is still shown.
            if(errMsg.equals("客户自提")){
                tv_courier_name.setText(errMsg);
            }
            ll_order_empty.setVisibility(View.VISIBLE);
            tv_logistics.setVisibility(View.GONE);
            loading.dismiss();
        }
    }

    private void initExpandableListView() {
        // This runs right after the data refresh while every group is still collapsed, so the flat
        // item count equals the number of day groups.
        int groupCount = exListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            exListView.expandGroup(i);
        }
        // Expanding the groups makes the embedded list taller, so the scroll view is moved back to
        // the top to show the header and the newest entries first.
        scrollView.smoothScrollTo(0, 0);
    }

    private void initMyData() {
        ArrayList<LogisticsInfo> dayTraces;
        // For each distinct date, gathers the traces whose AcceptTime falls on that date.
        for (int i = 0; i < dates.size(); i++) {
            MyLogisticsInfo day = new MyLogisticsInfo();
            dayTraces = new ArrayList<>();
            for (int j = 0; j < Logistics.size(); j++) {
                if (CommonUtils.DateToStr(dates.get(i)).equals(CommonUtils.DateToStr(CommonUtils.strToDate(Logistics.get(j).getAcceptTime())))) {
                    dayTraces.add(Logistics.get(j));
                }
            }
            // Traces within a day are reversed from their response order. For example, traces t1,
            // t2 on day A and t3 on day B give group A as [t2, t1] and group B as [t3].
            Collections.reverse(dayTraces);
            day.setDateTime(CommonUtils.DateToStr(dates.get(i)));
            day.setLogistics(dayTraces);
            MyLogistics.add(day);
        }
        // Days are reversed too, so the example becomes [B: t3] followed by [A: t2, t1]. If the
        // server sends traces oldest first, the latest trace therefore lands at group 0, child 0,
        // which is where the adapter draws the green markers.
        Collections.reverse(MyLogistics);
        // get(0) cannot fail here, because MachData only calls this method with a non-empty trace
        // list, which yields at least one date.
        CommonUtils.DebugLog(context, "第一个含有的数目==" + MyLogistics.get(0).getLogistics().size());
        statusExpandAdapter.notifyDataSetChanged();
        initExpandableListView();
    }

    /**
     * One entry per distinct day, in first-seen order; MachData replaces this list with the
     * deduplicated one.
     */
    private List<Date> dates = new ArrayList<>();

    private void MachData() {
        for (int i = 0; i < Logistics.size(); i++) {
            dates.add(CommonUtils.strToDate(Logistics.get(i).getAcceptTime()));
        }

        // Collapses several traces on the same day into one date, so initMyData builds exactly one
        // group per day.
        dates = removeDuplicate(dates);
        CommonUtils.DebugLog(context, "统计时间===" + dates.size());
        initMyData();
    }

    // List 去重
    public List<Date> removeDuplicate(List<Date> list) {
        List<String> dayTexts = new ArrayList<>();
        List<Date> days = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dayTexts.add(CommonUtils.DateToStr(list.get(i)));
        }

        for (int i = 0; i < dayTexts.size(); i++) {
            CommonUtils.DebugLog(context, "===========" + dayTexts.get(i));
        }
        for (int i = 0; i < dayTexts.size(); i++) {
            days.add(CommonUtils.TempToDate(dayTexts.get(i)));
        }
        Set<Date> set = new LinkedHashSet<Date>();
        set.addAll(days);
        days.clear();
        days.addAll(set);
        return days;
    }

}
