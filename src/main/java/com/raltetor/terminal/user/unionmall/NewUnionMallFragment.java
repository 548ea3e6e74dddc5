/*
 * Shows a horizontally scrolling strip of category radio buttons above a ViewPager, with a
 * separate "hot" button tied to page 0. The order of calls matters: onCreateView binds the views,
 * onActivityCreated wires the listeners and requests the column list, and successCallBack parses
 * the reply's "ReObj" array into mTasBeans before initData builds one button per column and sets
 * the pager adapter. Category button ids are their list indices, so button i maps to page i + 1.
 * When a page is selected, the matching button is checked and the strip scrolls so that button
 * sits near the screen centre.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.BaseFragment;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUnionMallFragment extends BaseFragment {


    @BindView(R.id.rb_hot)
    RadioButton rbHot;
    @BindView(R.id.id_rg_top)
    RadioGroup idRgTop;
    @BindView(R.id.id_horizontalScrollView)
    HorizontalScrollView idHorizontalScrollView;
    @BindView(R.id.id_vp_content)
    ViewPager idVpContent;
    Unbinder unbinder;
    private String UserAuthId;
    private Context mContext;
    /**
     * Screen width in pixels, captured once on attach; onPageSelected uses half of it to centre
     * the selected tab.
     */
    private int mScreenWidth;
    /**
     * Columns from the latest successful response. Index i here equals the id of the i-th
     * generated RadioButton and is passed whole to the pager adapter.
     */
    private List<TabsBean> mTasBeans = new ArrayList<TabsBean>();
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private String token;
    private boolean isPrepared;

    public NewUnionMallFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_unionmallpage, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Reading the display metrics here, before any view exists, lets the centring maths use a
        // fixed screen width instead of the strip's own measured width.
        final DisplayMetrics metrics = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //窗口的宽度
        mScreenWidth = metrics.widthPixels;
    }


    @Override
    protected void preLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the fields bound in onCreateView, which has already run by the time
        // onActivityCreated is called.
        initView();
    }

    private void initView() {
        UserAuthId = getActivity().getResources().getString(R.string.store_id);
        rbHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idVpContent.setCurrentItem(0);
            }
        });
        idRgTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                // Page 0 belongs to rbHot, so the offset is +1; for example, the column button
                // with id 2 opens page 3. clearCheck() in onPageSelected reports checkedId -1,
                // which gives page 0, the page already shown.
                idVpContent.setCurrentItem(checkedId + 1);

            }
        });

        idVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * 当页面选中状态发生改变的时候，调用该方法。
             * 在该方法里我设置了相应的选中tab高亮。
             */
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the hot page: every generated button is unchecked and the strip
                // returns to its left edge.
                if (position == 0) {
                    CommonUtils.DebugLog(getActivity(), "等于0");
                    rbHot.setChecked(true);
                    for (int i = 0; i < idRgTop.getChildCount(); i++) {
// 选择RadioGroup层次布局中的每一个子布局
                        RadioButton rb = (RadioButton) idRgTop.getChildAt(i);
// 依次进行按钮选中取消
                        rb.setChecked(false);
                    }
                    idRgTop.clearCheck();
                    idHorizontalScrollView.smoothScrollTo(0, 0);  // 偏移 等于0
                } else {
                    CommonUtils.DebugLog(getActivity(), "等于position===" + position);
                    rbHot.setChecked(false);
                    // Reverses the +1 offset: page 3 checks the child at index 2.
                    View childAt = idRgTop.getChildAt(position - 1);
                    ((RadioButton) childAt).setChecked(true);
                    //偏移位置根据所选item动态改变
                    int len = childAt.getLeft() + childAt.getWidth() / 2 - mScreenWidth / 2;
                    //注意这里是每一次测量都是相对于屏幕左端而言的，所以不需要多次调用smoothScrollBy
                    idHorizontalScrollView.smoothScrollTo(len, 0);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

        // The request is sent only after the listeners are attached, so rbHot.setChecked in
        // initData runs against a fully wired group.
        getColumnData();

    }

    /**
     * 获取分类的 数据
     */
    private void getColumnData() {

        // 联盟商城
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        RequestParams params = new RequestParams();
        params.put("types", "2");
        // The reply comes back through baseHanlder to successCallBack or failCallBack together
        // with this relative path. The same string is compared in successCallBack, so the two must
        // stay identical.
        HttpRequestUtils.GetParams(getActivity(), baseHanlder, "https://api.unionmall.example/api/v1/",
                "365union/product_column_list/customer", params, null, token);

    }

    @Override
    public void successCallBack(String url, String jsonString) {
        super.successCallBack(url, jsonString);
        // An answer that arrives after onDestroyView has no views left to fill, so it is dropped.
        if (getView() == null) {
            return;
        }
        if (url.equals("365union/product_column_list/customer")) {
            try {
                // The list is cleared first so that it holds only this response's columns.
                mTasBeans.clear();
                JSONObject jsonObject = new JSONObject(jsonString);
                // A missing "ReObj" key throws a JSONException, which is caught below, so no tabs
                // are built.
                String ReObj = jsonObject.getString("ReObj");

                Gson gson = new Gson();
                List<TabsBean> list = new ArrayList<>();
                list = gson.fromJson(ReObj, new TypeToken<ArrayList<TabsBean>>() {
                }.getType());
                mTasBeans.addAll(list);
                initData();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void failCallBack(String url, String jsonString) {
        super.failCallBack(url, jsonString);
        // On failure, the raw response text is shown to the user as a toast.
        CommonUtils.showToast(getActivity(), jsonString);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 设置数据
     */

    private void initData() {

        // Each column gets a button whose view id is its index, which keeps the checkedId + 1 page
        // mapping valid.
        for (int i = 0; i < mTasBeans.size(); i++) {
            // 创建对象
            RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(
                    R.layout.radio_btn, null);
            rb.setId(i);
            rb.setText(mTasBeans.get(i).getColumnName());

            // 参数：宽、高
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);

            idRgTop.addView(rb, params);
        }


        // The adapter receives the same list instance as mTasBeans.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getActivity().getSupportFragmentManager(), mTasBeans);
        idVpContent.setAdapter(myFragmentAdapter);
        // Checking rbHot marks the hot tab as the starting selection once the pages exist.
        rbHot.setChecked(true);
    }


}
