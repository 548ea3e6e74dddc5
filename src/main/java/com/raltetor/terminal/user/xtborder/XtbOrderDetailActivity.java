/*
 * Shows one policy's details, taking its id from the OrderId intent extra. initView looks up the
 * fields and registers the clicks, then getData shows a loading dialog and sends a GET for
 * customer/policy/{OrderId} with the stored user token. successCallBack fills the TextViews from
 * the ReObj object of the JSON reply and keeps ServiceTerms, which onClick later opens as a URL in
 * WebviewLoadActivity. Both callbacks dismiss the dialog, and a failure only shows its message as
 * a toast.
 */
package com.raltetor.terminal.user.xtborder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.WebviewLoadActivity;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XtbOrderDetailActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private TextView tv_title;
    private TextView tv_order_number,tv_order_type,tv_order_time,tv_order_mobile,tv_customer_name;
    private TextView tv_id_number,tv_product_name,tv_device_imei;
    private String token;
    private String OrderId,ServiceTerms;
    private RelativeLayout rl_attach,rl_xieyi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtb_order_detail);
        initView();
    }

    private void initView() {
        context = this;
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("保单详情");

        // Read before getData builds the request path from it; if the extra is absent, string
        // concatenation puts the text null into the path.
        OrderId = getIntent().getStringExtra("OrderId");

        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_mobile = (TextView) findViewById(R.id.tv_order_mobile);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_id_number = (TextView) findViewById(R.id.tv_id_number);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_device_imei = (TextView) findViewById(R.id.tv_device_imei);

        rl_attach = (RelativeLayout) findViewById(R.id.rl_attach);
        rl_attach.setOnClickListener(this);
        rl_xieyi = (RelativeLayout) findViewById(R.id.rl_xieyi);
        rl_xieyi.setOnClickListener(this);

        getData();
    }

    private void getData() {
        showLoadingDialog("正在加载。。。");
        // The token is read from the stored preferences at request time and sent with the GET.
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context,baseHanlder, "https://api.example/api/v1/","customer/policy/"+OrderId,null,token);
    }

    @Override
    public void successCallBack(String apiPath, String result) {
        super.successCallBack(apiPath, result);
        dismissLoadingDialog();
        // Acts only on a reply whose path equals the one getData built; replies for any other path
        // are left to the base call above.
        if(apiPath.equals("customer/policy/"+OrderId)){
            CommonUtils.DebugLog(context,"单个保单详情=="+result);
            try {
                JSONObject reply = new JSONObject(result);
                JSONObject reobj = reply.getJSONObject("ReObj");
                tv_order_number.setText(reobj.getString("PolicyNo"));
                tv_order_type.setText(reobj.getString("ScreenInsuranceName"));


                // Kept in a field because onClick reads it later as the web page address for the
                // agreement row.
                ServiceTerms = reobj.getString("ServiceTerms");

                // JSONObject.getString turns a JSON null into the text null, so that text, not a
                // Java null, marks a missing end time; in that case the time field keeps its
                // layout text.
                if(!reobj.getString("EndTime").equals("null")){
                    tv_order_time.setText(CommonUtils.FormatOrderTime(reobj.getString("EndTime")));
                }
                tv_customer_name.setText(reobj.getString("CustomerName"));
                tv_order_mobile.setText(reobj.getString("Mobile"));
                tv_id_number.setText(reobj.getString("IdCard"));
                tv_product_name.setText(reobj.getString("ProductName"));
                tv_device_imei.setText(reobj.getString("Ime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String apiPath, String message) {
        super.failCallBack(apiPath, message);
        dismissLoadingDialog();
        CommonUtils.showToast(context,message);
    }

    @Override
    public void onClick(View v) {
        // Only the agreement row is handled here; WebviewLoadActivity receives the terms address
        // as url and a fixed title.
        if(v.getId() == R.id.rl_xieyi){ //服务协议
            Intent intent = new Intent();
            intent.putExtra("url",ServiceTerms);
            intent.putExtra("Title","服务条款");
            intent.setClass(context, WebviewLoadActivity.class);
            startActivity(intent);
        }
    }
}
