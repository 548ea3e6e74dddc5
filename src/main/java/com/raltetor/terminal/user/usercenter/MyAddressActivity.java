/*
 * Lists the signed-in customer's delivery addresses and, when started with the boolean extra
 * "flag" set to true, lets the user pick one and hands it back to the caller with result code 666.
 * Each onResume fetches the list with the stored token and parses its "ReObj" array into
 * addrssInfos, the same list object the adapter draws from. Row, edit and delete taps come back
 * from the adapter through the AddressManagerCallListener methods. A delete goes out through
 * HttpRequestUtils with BaseActivity's baseHanlder; its outcome arrives in successCallBack or
 * failCallBack, and a success reloads the list. Adding and editing open AddNewAddress with request
 * code 444, and in selection mode a 666 result from it is passed on unchanged.
 */
package com.raltetor.terminal.user.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.lisenter.AddressManagerCallListener;
import com.raltetor.terminal.user.model.UserAddress;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.Consts;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.CustomDialog;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 配送地址管理
 */
public class MyAddressActivity extends BaseActivity implements View.OnClickListener, AddressManagerCallListener {
    private Context context;
    private String token;
    private TextView topbase_center_text;
    private String AddressId;
    /**
     * True means selection mode: it sets the title, makes a row tap return that row, and lets
     * onActivityResult pass an added or edited address on to the caller.
     */
    private boolean flag;
    private MyListView lv_address;
    private MyAddressAdapter adapter;
    private LinearLayout ll_add_address;
    /**
     * Shared by reference with the adapter and refilled in place, so it must never be reassigned
     * or the adapter would keep drawing the old list.
     */
    private ArrayList<UserAddress> addrssInfos = new ArrayList<>();
    /**
     * Id of the address awaiting delete confirmation, stored before the dialog opens so the
     * confirm button can read it later.
     */
    private String id;
    private LinearLayout li_list_null;
    private UserAddress userAddress;
    private LoadingWhite loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the front, including when AddNewAddress closes, so new or
        // edited addresses show up in management mode without a result being handled.
        getAddressData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        context = this;
        loading = (LoadingWhite) findViewById(R.id.loading);
        // Dismissed by whichever getAddressData callback runs, whether it fails or succeeds.
        loading.show("页面加载中...");
        flag = getIntent().getBooleanExtra("flag", false);
        AddressId = getIntent().getStringExtra("AddressId");
        // Read again before each request, so each request sends whatever token is stored at that
        // moment.
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        topbase_center_text = (TextView) findViewById(R.id.topbase_center_text);
        if (flag) {
            topbase_center_text.setText("选择收货地址");
        } else {
            topbase_center_text.setText("管理我的地址");
        }
        lv_address = (MyListView) findViewById(R.id.lv_address);
        ll_add_address = (LinearLayout) findViewById(R.id.ll_add_address);
        ll_add_address.setOnClickListener(this);
        li_list_null = (LinearLayout) findViewById(R.id.li_list_null);
        // The adapter's flag is fixed at true, so the flag argument of every callback is always
        // true; the callbacks below test this.flag instead.
        adapter = new MyAddressAdapter(context, addrssInfos, true);
        lv_address.setAdapter(adapter);
        adapter.setOnItemClick(this);
    }

    private void getAddressData() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        AsyncHttpClient client = new AsyncHttpClient();
        // ClientId and ClientSecret identify the app, and CustomerToken identifies the user; the
        // list request sends all three headers.
        client.addHeader("ClientId", Consts.ClientId);
        client.addHeader("ClientSecret", Consts.ClientSecret);
        client.addHeader("CustomerToken", token);
        client.get(context, "https://api.shop.example/api/v1/customer_address/list", new
                AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        CommonUtils.DebugLog(context, "获取地址列表失败===" + content);
                        lv_address.setVisibility(View.GONE);
                        li_list_null.setVisibility(View.VISIBLE);
                        loading.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        CommonUtils.DebugLog(context, "获取地址列表成功===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns the address array as JSON text, which Gson then
                            // parses; for example, a ReObj of [] gives an empty list and the empty
                            // view.
                            String result = jsonObject.getString("ReObj");
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<UserAddress>>() {
                            }.getType();
                            ArrayList<UserAddress> addresses = new ArrayList<UserAddress>();
                            // Clearing first makes a reload replace the list rather than append to
                            // it. If Gson returns null, addAll throws and control goes to the
                            // catch below with the list already emptied.
                            addrssInfos.clear();
                            addresses = gson.fromJson(result, type);
                            addrssInfos.addAll(addresses);
                            if (addrssInfos.size() <= 0) {
                                lv_address.setVisibility(View.GONE);
                                li_list_null.setVisibility(View.VISIBLE);
                            } else {
                                lv_address.setVisibility(View.VISIBLE);
                                li_list_null.setVisibility(View.GONE);
                            }

                            // Must follow the in-place changes so the list view redraws from the
                            // updated contents.
                            adapter.notifyDataSetChanged();
                            loading.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An answer without a readable address array ends as a failed request
                            // does; the adapter is told of the list that may have been cleared.
                            adapter.notifyDataSetChanged();
                            lv_address.setVisibility(View.GONE);
                            li_list_null.setVisibility(View.VISIBLE);
                            loading.dismiss();
                        }

                    }

                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_add_address:
                // The cap is checked against the list as last loaded; with 8 addresses loaded, the
                // toast shows and the add screen does not open.
                if (addrssInfos.size() >= 8) {
                    CommonUtils.showToast(context, "最多可添加8条地址");
                    return;
                }
                // Request code 444 is what onActivityResult matches on; flag tells the add screen
                // whether the address is being picked.
                startActivityForResult(new Intent(context, AddNewAddress.class).putExtra("edit", false).putExtra("flag", flag), 444);
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemChooseDefultClick(int position, boolean flag) {
    }

    @Override
    public void onItemParentClick(int position, boolean flag) {
        // In management mode a row tap does nothing; in selection mode the tapped address goes
        // back as the Serializable extra "data".
        if (this.flag) {
            userAddress = (UserAddress) adapter.getItem(position);
            Bundle b = new Bundle();
            Intent i = new Intent();
            b.putSerializable("data", userAddress);
            i.putExtras(b);
            setResult(666, i);
            finish();
        }

    }

    @Override
    public void onItemDeteleClick(int position, boolean flag) {
        // The address is taken from the adapter's current list at the tapped position, before the
        // dialog is shown.
        userAddress = (UserAddress) adapter.getItem(position);
        id = userAddress.getId();

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确认要删除该地址吗？");
        builder.setTitle("温馨提示");
        builder.setNegativeButton("取消", new android.content.DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new android.content.DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes right after the request is sent; the outcome arrives later in
                // successCallBack or failCallBack.
                deleteAddress(id);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemEditClick(int position, boolean flag) {
        userAddress = (UserAddress) adapter.getItem(position);
        // The whole UserAddress goes along as the "userAddress" extra so the edit screen opens
        // with its fields filled in.
        startActivityForResult(new Intent(context, AddNewAddress.class).putExtra("edit", true).putExtra("flag", this.flag).putExtra("userAddress", userAddress), 444);
    }

    private void deleteAddress(String id) {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();

        // Sends a DELETE to the base path followed by "customer_address/" plus the id, passing the
        // token and no body.
        HttpRequestUtils.Delete(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_address/" + id, null, token);
    }

    @Override
    public void successCallBack(String url, String entity) {
        super.successCallBack(url, entity);
        // Matches any success whose url contains this path, shows the toast, then reloads the list
        // from the server.
        if (url.contains("customer_address/")) {
            CommonUtils.showToast(context, "删除成功");
            getAddressData();
        }

    }

    @Override
    public void failCallBack(String method, String result) {
        super.failCallBack(method, result);
        // The exact text "Unauthorized" sends the user to log in; any other failure text is shown
        // as it is.
        if (result.equals("Unauthorized")) {
            CommonUtils.showToast(getApplicationContext(), "登录超时");
            HttpRequestUtils.goLogin(getApplicationContext());
        } else {
            CommonUtils.showToast(context, result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only in selection mode, and only for a 666 result from the add or edit screen, is the
        // returned "data" address passed on and this screen closed.
        if (this.flag && requestCode == 444 && resultCode == 666) {
            Bundle extras = data.getExtras();
            UserAddress address = (UserAddress) extras.getSerializable("data");
            Bundle b = new Bundle();
            Intent i = new Intent();
            CommonUtils.DebugLog(context, "返回的=====" + address);
            b.putSerializable("data", address);
            i.putExtras(b);
            setResult(666, i);
            finish();
        }
    }
}
