/*
 * Sets up the red-bag product list screen: it inflates activity_redbag_product_list and binds its
 * title, banner, pull-to-refresh grid and no-data text views through ButterKnife. Network success
 * and failure callbacks are passed straight to BaseActivity.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshGridView;

public class RedbagProductListActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.union_banner_content)
    BGABanner unionBannerContent;
    @BindView(R.id.pull_refresh_grid)
    PullToRefreshGridView pullRefreshGrid;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redbag_product_list);
        // Binding must follow setContentView, because the generated binding searches the window's
        // decor view for each id.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Keeps the activity as a Context field for later use by this screen.
        context = this;

    }

    @Override
    public void successCallBack(String url, String jsonString) {
        super.successCallBack(url, jsonString);

    }

    @Override
    public void failCallBack(String url, String jsonString) {
        super.failCallBack(url, jsonString);

    }
}
