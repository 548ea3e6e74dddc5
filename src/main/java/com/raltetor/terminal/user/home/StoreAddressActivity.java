/*
 * Shows the signed-in user's store: its name, a full address and a list of staff whose rows open
 * the dialer on tap. On creation the views are bound, the adapter is attached to the shared staff
 * list, and a GET for the store is sent with the saved user token while a loading dialog shows.
 * The base class delivers the reply to successCallBack or failCallBack, keyed by the relative
 * request path. On success the text views are filled, the staff list is refilled in place and the
 * adapter is told to redraw.
 */
package com.raltetor.terminal.user.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.StaffInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreAddressActivity extends BaseActivity {

    private Context context;
    private String token;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_staff)
    MyListView listStaff;
    private StaffListAdapter staffListAdapter;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    /**
     * The adapter holds this same list, so it must be cleared and refilled in place rather than
     * reassigned for the list view to see new staff.
     */
    private ArrayList<StaffInfo> staffInfos=new ArrayList<>();
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_address);
        // Binding must run before initView, because initView writes to the bound title and list
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context=this;
        tvTitle.setText("门店地址");
        staffListAdapter=new StaffListAdapter(context,staffInfos);
        listStaff.setAdapter(staffListAdapter);
        listStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the tapped person's number filled in and
                // leaves placing the call to the user.
                Uri data = Uri.parse("tel:" + staffInfos.get(position).getMobile());
                intent.setData(data);
                startActivity(intent);
            }
        });
        getStoreData();
    }
    private void getStoreData() {
        showLoadingDialog("正在加载。。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.terminal.example/api/v1/", "customer/terminal_store", null, token);
    }

    @Override
    public void successCallBack(String requestUrl, String result) {
        super.successCallBack(requestUrl, result);
        dismissLoadingDialog();
        // This path must match the one passed to Get, since replies arrive here keyed by that
        // path.
        if (requestUrl.equals("customer/terminal_store")) {
            CommonUtils.DebugLog(context, "获取门店信息==");
            try {
                JSONObject Res = new JSONObject(result);
                JSONObject storeInfo = Res.getJSONObject("ReObj");
                tvStoreName.setText(storeInfo.getString("StoreName"));
                String address = storeInfo.getString("ProvinceName");
                // The address parts are joined with no separators. For example, province A, an
                // empty city and town B give A, then B, then the street. Region and town are also
                // skipped when their text is the literal word null.
                if (storeInfo.getString("CityName") != null && !storeInfo.getString("CityName").equals("")) {
                    address += storeInfo.getString("CityName");
                }
                if (storeInfo.getString("RegionName") != null && !storeInfo.getString("RegionName").equals("") && !storeInfo.getString("RegionName").equals("null")) {
                    address += storeInfo.getString("RegionName");
                }
                if (storeInfo.getString("TownName") != null && !storeInfo.getString("TownName").equals("") && !storeInfo.getString("TownName").equals("null")) {
                    address += storeInfo.getString("TownName");
                }
                address += storeInfo.getString("Address");
                tvAddressDetail.setText(address);

                String staffJson=storeInfo.getString("Employees");
                staffInfos.clear();
                Gson gson = new Gson();
                ArrayList<StaffInfo> staff = new ArrayList<>();
                staff = gson.fromJson(staffJson,
                        new TypeToken<ArrayList<StaffInfo>>() {
                        }.getType());
                // Gson gives null for a JSON null, which then leaves the list empty.
                if (staff != null) {
                    staffInfos.addAll(staff);
                }

                staffListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast(context, "数据有误，请联系管理员！");
            }
        }
    }

    @Override
    public void failCallBack(String requestUrl, String result) {
        super.failCallBack(requestUrl, result);
        // The loading dialog closes on failure too, and the server's message is shown as it was
        // received.
        dismissLoadingDialog();
        CommonUtils.showToast(context, result);
    }
}
