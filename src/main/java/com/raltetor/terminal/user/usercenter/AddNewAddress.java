/*
 * Edits a delivery address, either new or passed in, and posts it to the address service. The
 * region is picked through a chain of dialogs: pickProvince loads the provinces, and each pick
 * asks the provider for the next level, whose receiver shows the next dialog. The chain runs until
 * a street is chosen or a level comes back empty, and onAddressSelected then copies ids and names
 * into userAddress and refreshes the label. save validates the form, fills in the rest of
 * userAddress and posts it; successCallBack returns the server's copy to the caller and closes the
 * screen.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.citys.AddressProvider;
import com.raltetor.terminal.user.citys.City;
import com.raltetor.terminal.user.citys.County;
import com.raltetor.terminal.user.citys.NewAddressProvider;
import com.raltetor.terminal.user.citys.OnAddressSelectedListener;
import com.raltetor.terminal.user.citys.Province;
import com.raltetor.terminal.user.citys.Street;
import com.raltetor.terminal.user.model.UserAddress;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 新增/编辑收货地址. Answers 666 with the saved UserAddress under "data".
 */
public class AddNewAddress extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {
    private Context context;
    private EditText et_contacts, et_mobile, et_address;
    private TextView tv_region;
    private CheckBox cb_default;
    /**
     * Set once from the intent; it picks the title, whether userAddress comes from the intent, and
     * whether save posts to the address's own path.
     */
    private boolean edit;
    /**
     * Single object that gathers the region picks and the form fields; save sends the whole of it
     * as JSON.
     */
    private UserAddress userAddress;
    private NewAddressProvider provider;
    /**
     * Picks are kept in fields so later receivers can pass the earlier levels on to
     * onAddressSelected.
     */
    private Province province;
    private City city;
    private County county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        initView();
    }

    private void initView() {
        context = this;
        provider = new NewAddressProvider(context);
        edit = getIntent().getBooleanExtra("edit", false);
        ((TextView) findViewById(R.id.tv_title)).setText(edit ? "编辑收货地址" : "新增收货地址");
        et_contacts = (EditText) findViewById(R.id.et_contacts);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_region = (TextView) findViewById(R.id.tv_region);
        cb_default = (CheckBox) findViewById(R.id.cb_default);
        tv_region.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        if (edit) {
            // Edit mode expects a UserAddress under "userAddress"; without it the next lines would
            // throw a NullPointerException.
            userAddress = (UserAddress) getIntent().getSerializableExtra("userAddress");
            et_contacts.setText(userAddress.getContacts());
            et_mobile.setText(userAddress.getMobile());
            et_address.setText(userAddress.getAddress());
            cb_default.setChecked(userAddress.isIsDefault());
            showRegion();
        } else {
            userAddress = new UserAddress();
        }
    }

    private void showRegion() {
        String region = "";
        // Joins the four names in order without separators and skips nulls; the empty strings that
        // onAddressSelected stores for unpicked levels add nothing, so "A", "B", "", "" shows as
        // "AB".
        for (String name : new String[]{userAddress.getProvinceName(), userAddress.getCityName(), userAddress.getRegionName(), userAddress.getCountyName()}) {
            if (name != null) {
                region += name;
            }
        }
        tv_region.setText(region);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                pickProvince();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void showPicker(String title, String[] names, DialogInterface.OnClickListener listener) {
        // The items listener receives the index of the tapped name, and the dialog closes on that
        // tap.
        new AlertDialog.Builder(context).setTitle(title).setItems(names, listener).show();
    }

    // Each level opens the next; an empty level ends the choice with what has been picked.
    private void pickProvince() {
        provider.provideProvinces(new AddressProvider.AddressReceiver<Province>() {
            @Override
            public void send(final List<Province> data) {
                // Unlike the later levels, an empty province list means the load failed, so the
                // chain stops with a message and nothing is changed.
                if (data.isEmpty()) {
                    CommonUtils.showToast(context, "获取地区失败");
                    return;
                }
                String[] names = new String[data.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = data.get(i).getName();
                }
                showPicker("选择省份", names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which matches data because names was filled in the same order.
                        province = data.get(which);
                        provider.provideCitiesWith(province.getId(), cityReceiver);
                    }
                });
            }
        });
    }

    /**
     * Receivers are field initializers built along with the activity; they read province, city and
     * county when they run, not when they are created.
     */
    private AddressProvider.AddressReceiver<City> cityReceiver = new AddressProvider.AddressReceiver<City>() {
        @Override
        public void send(final List<City> data) {
            if (data.isEmpty()) {
                onAddressSelected(province, null, null, null);
                return;
            }
            String[] names = new String[data.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = data.get(i).getName();
            }
            showPicker("选择城市", names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    city = data.get(which);
                    provider.provideCountiesWith(city.getId(), countyReceiver);
                }
            });
        }
    };

    private AddressProvider.AddressReceiver<County> countyReceiver = new AddressProvider.AddressReceiver<County>() {
        @Override
        public void send(final List<County> data) {
            if (data.isEmpty()) {
                onAddressSelected(province, city, null, null);
                return;
            }
            String[] names = new String[data.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = data.get(i).getName();
            }
            showPicker("选择区县", names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    county = data.get(which);
                    provider.provideStreetsWith(county.getId(), streetReceiver);
                }
            });
        }
    };

    private AddressProvider.AddressReceiver<Street> streetReceiver = new AddressProvider.AddressReceiver<Street>() {
        @Override
        public void send(final List<Street> data) {
            if (data.isEmpty()) {
                onAddressSelected(province, city, county, null);
                return;
            }
            String[] names = new String[data.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = data.get(i).getName();
            }
            showPicker("选择街道", names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A street pick completes all four levels.
                    onAddressSelected(province, city, county, data.get(which));
                }
            });
        }
    };

    // The picker's county is the address's Region and its street the address's County.
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Every call comes after a province pick, so province is non-null. Levels not picked are
        // stored as empty strings, which also overwrites values left from an earlier pick or from
        // the edited address; "" + id turns the id into a string.
        userAddress.setProvince("" + province.getId());
        userAddress.setProvinceName(province.getName());
        userAddress.setCity(city == null ? "" : "" + city.getId());
        userAddress.setCityName(city == null ? "" : city.getName());
        userAddress.setRegion(county == null ? "" : "" + county.getId());
        userAddress.setRegionName(county == null ? "" : county.getName());
        userAddress.setCounty(street == null ? "" : "" + street.getId());
        userAddress.setCountyName(street == null ? "" : street.getName());
        showRegion();
    }

    private void save() {
        String contacts = et_contacts.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        // Checks run in form order, and the first failure shows its message and returns before
        // anything is changed or sent.
        if (TextUtils.isEmpty(contacts)) {
            CommonUtils.showToast(context, "请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showToast(context, "请输入手机号码");
            return;
        }
        if (!CommonUtils.isPhone(mobile)) {
            CommonUtils.showToast(context, "请正确输入手机号码");
            return;
        }
        // The region counts as picked when a province name is present, since every pick sets at
        // least the province.
        if (TextUtils.isEmpty(userAddress.getProvinceName())) {
            CommonUtils.showToast(context, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            CommonUtils.showToast(context, "请输入详细地址");
            return;
        }
        // Form fields are copied into userAddress only after every check passes.
        userAddress.setContacts(contacts);
        userAddress.setMobile(mobile);
        userAddress.setAddress(address);
        userAddress.setIsDefault(cb_default.isChecked());
        showLoadingDialog("正在提交。。。");
        // A new address posts to "customer_address" and an edited one to its own path, so id 42
        // gives "customer_address/42"; the body is the full userAddress as JSON.
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.shop.example/api/v1/",
                edit ? "customer_address/" + userAddress.getId() : "customer_address",
                new Gson().toJson(userAddress), SharedPreferenceUtils.getInstance(context).getUserToken());
    }

    @Override
    public void successCallBack(String method, String data) {
        super.successCallBack(method, data);
        dismissLoadingDialog();
        try {
            // The reply's "ReObj" is parsed back, and that server copy, not the local object, goes
            // back to the caller; a parse failure is only logged and the screen stays open without
            // a result.
            UserAddress saved = new Gson().fromJson(new JSONObject(data).getString("ReObj"), UserAddress.class);
            Bundle b = new Bundle();
            b.putSerializable("data", saved);
            CommonUtils.showToast(context, "保存成功");
            // setResult must come before finish for the caller to receive the result.
            setResult(666, new Intent().putExtras(b));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failCallBack(String method, String error) {
        super.failCallBack(method, error);
        dismissLoadingDialog();
        // The form stays open with its input, so the user can save again.
        CommonUtils.showToast(context, error);
    }
}
