/*
 * Lets the user review a purchased order by loading the order, showing its first product line, and
 * collecting a satisfied or unsatisfied choice, a required text and up to three uploaded photos,
 * which it then posts as a share. Both network calls report back through successCallBack and
 * failCallBack, which tell them apart by the request path used as the tag. Photo picking runs
 * through ItemClick, onActivityResult and UpdateData, which compresses and uploads the picks and
 * appends each returned URL to ImgUrls. The same list backs the grid adapter, so every change is
 * followed by notifyDataSetChanged. Submitting needs OrderDetailId, which only the order load
 * sets.
 */
package com.raltetor.terminal.user.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.imageselector.AlbumConfig;
import com.raltetor.terminal.user.imageselector.ImageSelector;
import com.raltetor.terminal.user.imageselector.album.AlbumActivity;
import com.raltetor.terminal.user.lisenter.UploadCallback;
import com.raltetor.terminal.user.model.ConfirmProductsInfo;
import com.raltetor.terminal.user.model.OrderDetailInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.GsonUtil;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.PermissionsManager;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.utils.UploadUtils;
import com.raltetor.terminal.user.utils.Utils;
import com.raltetor.terminal.user.views.MyGridView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SunburnShareActivity extends BaseActivity implements View.OnClickListener, PhotoItemLisenter {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_url)
    ImageView imgUrl;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_phone_price)
    TextView tvPhonePrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_smile)
    LinearLayout llSmile;
    @BindView(R.id.ll_cry)
    LinearLayout llCry;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.edt_detail_desc)
    EditText edtDetailDesc;
    @BindView(R.id.gv_gridview)
    MyGridView gvGridview;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    private Context context;
    /**
     * Read from the launching intent; it builds both the detail request path and the tag of its
     * response.
     */
    private String OrderId;
    private String OrderDetailId;
    private String Title;
    private String token;
    private OrderDetailInfo orderDetailInfo;
    /**
     * Uploaded photo URLs, shared with mAdapter and sent as Images; ItemClick keeps it at three or
     * fewer.
     */
    private ArrayList<String> ImgUrls = new ArrayList<>();
    private ArrayList<ConfirmProductsInfo> confirmProductsInfos = new ArrayList<>();
    private PhotoGridAdapter mAdapter;
    /**
     * Starts true to match llSmile being preselected in initView; the smile and cry rows flip it.
     */
    private boolean IsSatisfied = true;
    /**
     * Always two decimals: 1234.5 shows as 1234.50.
     */
    DecimalFormat df=new DecimalFormat("####0.00");
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sunburn_share);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        Intent intent = getIntent();
        OrderId = intent.getStringExtra("OrderId");
        tvTitle.setText("晒单分享");
        llSmile.setOnClickListener(this);
        llCry.setOnClickListener(this);
        // The adapter keeps this very list, so later additions and removals only need a refresh.
        mAdapter = new PhotoGridAdapter(context, ImgUrls);
        gvGridview.setAdapter(mAdapter);
        mAdapter.SetLisenter(this);
        tvBuy.setOnClickListener(this);
        llSmile.setSelected(true);
        getDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_smile:
                llSmile.setSelected(true);
                llCry.setSelected(false);
                IsSatisfied = true;
                break;
            case R.id.ll_cry:
                llSmile.setSelected(false);
                llCry.setSelected(true);
                IsSatisfied = false;
                break;
            case R.id.tv_buy:
                // The text is kept in Title and sent as the share's Title field.
                Title = edtDetailDesc.getText().toString();
                if (TextUtils.isEmpty(Title)) {
                    CommonUtils.showToast(context, "请留下您的建议或评价");
                    return;
                }
                // Set only when the order detail has loaded with a line to review.
                if (TextUtils.isEmpty(OrderDetailId)) {
                    CommonUtils.showToast(context, "获取订单信息失败");
                    return;
                }
                ShareOrder();
                break;
        }
    }

    private void getDetail() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The response arrives in successCallBack with the tag customer_orders/ plus OrderId.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_orders/" + OrderId, null, token);
    }


    private void ShareOrder() {
        showLoadingDialog("正在提交。。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        Map<String, Object> maps = new HashMap<>();
        maps.put("OrderId", OrderId + "");
        maps.put("OrderDetailId", OrderDetailId + "");
        maps.put("IsSatisfied", IsSatisfied);
        // Images is left out of the body entirely when no photo was uploaded.
        if (ImgUrls.size() > 0) {
            maps.put("Images", ImgUrls);
        }
        maps.put("Title", Title);
        CommonUtils.DebugLog(context, "晒单提交数据====" + GsonUtil.MapsToGson(maps));
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_shares", GsonUtil.MapsToGson(maps), token);
    }

    @Override
    public void successCallBack(String tag, String str_result) {
        super.successCallBack(tag, str_result);
        dismissLoadingDialog();
        // Tags equal the path strings passed to Get and PostJSON, which is how the two responses
        // are told apart.
        if (tag.equals("customer_orders/" + OrderId)) {
            CommonUtils.DebugLog(context, "订单详情=" + str_result);
            try {
                JSONObject jsonObject = new JSONObject(str_result);
                // The order sits under ReObj in the response JSON.
                orderDetailInfo = new Gson().fromJson(jsonObject.getString("ReObj"), OrderDetailInfo.class);
                confirmProductsInfos = orderDetailInfo.getDetails();
                // Only the first detail line and its first SKU are shown and reviewed; an empty
                // list leaves OrderDetailId unset, so submitting stays blocked.
                if (confirmProductsInfos.size() > 0) {
                    OrderDetailId = confirmProductsInfos.get(0).getId();
                    tvProductName.setText(confirmProductsInfos.get(0).getTitle());
                    Glide.with(context).load(confirmProductsInfos.get(0).getProductImg()).apply(CommonUtils.getRequestOptions()).into(imgUrl);
                    tvPhonePrice.setText(""+df.format(confirmProductsInfos.get(0).getSkus().get(0).getPrice()));
                    tvNumber.setText("X" + confirmProductsInfos.get(0).getSkus().get(0).getBuyCount());
                }
            } catch (Exception e) {
                // Any parse or lookup failure is only logged; the fields stay empty and
                // OrderDetailId stays unset.
                e.printStackTrace();
            }
        } else if (tag.equals("customer_shares")) {
            CommonUtils.showToast(context, "晒单成功");
            // The share was saved, so the screen closes.
            finish();
        }
    }

    @Override
    public void failCallBack(String tag, String str_error) {
        super.failCallBack(tag, str_error);
        dismissLoadingDialog();
        // Both requests share this path: the loading dialog closes and the error text is shown.
        CommonUtils.showToast(context, str_error);
    }

    @Override
    public void ItemClick(int position) {
        // Any tile tap lands here, photo or add tile; once three URLs are stored, no picker opens.
        if (ImgUrls.size() >= 3) {
            CommonUtils.showToast(context, "最多添加3张图片");
        } else if (PermissionsManager.getCameraPermission(SunburnShareActivity.this)) {
            ImageSelector imageSelector = ImageSelector.getInstance();
            imageSelector.setSelectModel(AlbumConfig.MODE_SINGLE);
            imageSelector.setToolbarColor(getResources().getColor(R.color.orange));
            imageSelector.setShowCamera(true);
            // One image per pick, with a camera entry; the result comes back in onActivityResult.
            imageSelector.setMaxCount(1);
            imageSelector.setGridColumns(3);
            Intent intent = new Intent(SunburnShareActivity.this, AlbumActivity.class);
            intent.putExtra("albumConfig", ImageSelector.getConfig());
            startActivityForResult(intent, 0x1024);
        }
    }

    @Override
    public void DelClick(int position) {
        // The position is always a photo index, since the add tile hides its delete badge.
        ImgUrls.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; the picked paths are read from the selected_result extra.
        if (resultCode == Activity.RESULT_OK) {
            try {
                ArrayList<String> images = data.getStringArrayListExtra("selected_result");
                if (images != null & images.size() > 0) {
                    UpdateData(images);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (NullPointerException e) {
                // A null data intent or a null list throws inside the try and is only logged, so
                // nothing is added.
                e.printStackTrace();
            }
        }
    }

    private void UpdateData(ArrayList<String> images) {
        // Each picked path is compressed to a new file before the batch upload.
        File[] files = new File[images.size()];
        for (int i = 0; i < images.size(); i++) {
            //压缩的存储的图片的名字
            String FileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString() + CommonUtils.generateRandomNumber(4);
            //指定压缩的图片存储路径
            String targetFilePath = Environment.getExternalStorageDirectory() + "/temp/" + FileName + ".jpg";
            //调用压缩方法,分别压缩选择的图片
            String selectPath = Utils.compressImage(images.get(i), targetFilePath, 50);
            files[i] = new File(selectPath);
        }
        showLoadingDialog("正在上传。。。");
        // The upload folder is per user: StoreShareOrder/ followed by the stored mobile number.
        String ChannelName = "StoreShareOrder/" + SharedPreferenceUtils.getInstance(context).getSettingUserMobile();
        UploadUtils.UploadFile(context, files, new UploadCallback() {
            @Override
            public void setUrl(String str_url) {
                // For a non-empty URL, double quotes are stripped, so a reply of "a.jpg" in quotes
                // is stored as a.jpg and message 1 follows; otherwise message 0 reports the
                // failure.
                if (str_url != null && !str_url.equals("")) {
                    ImgUrls.add(str_url.replace("\"", ""));
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                    CommonUtils.DebugLog(context, "上传成功后的====" + str_url);
                } else {
                    Message message = Message.obtain();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        }, ChannelName);
    }

    /**
     * Created along with the activity and so bound to the main thread's Looper, it moves the
     * callback's UI work there. It closes the upload dialog, then either reports a failure (0) or
     * refreshes the grid after a URL was added (1).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissLoadingDialog();
                    CommonUtils.showToast(context, "上传失败");
                    break;
                case 1:
                    dismissLoadingDialog();
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
