/*
 * Binds the home fragment's view fields to a layout: the constructor looks up each id in the given
 * root view, checks its type and stores it on the target fragment, and unbind later sets all
 * eleven fields back to null. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType,
 * which receives a field description to report when a required view is missing or has the wrong
 * type.
 */
package com.raltetor.terminal.user.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.MarqueeView;
import com.raltetor.terminal.user.views.MyGridView;
import com.raltetor.terminal.user.views.MyScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a second call.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.img_notice, "field 'imgNotice'", ImageView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.scrollHome = Utils.findRequiredViewAsType(source, R.id.scroll_home, "field 'scrollHome'", MyScrollView.class);
    target.homeGridview = Utils.findRequiredViewAsType(source, R.id.home_gridview, "field 'homeGridview'", MyGridView.class);
    target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
    target.lvHomeListview = Utils.findRequiredViewAsType(source, R.id.lv_home_listview, "field 'lvHomeListview'", MyGridView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.imgGold = Utils.findRequiredViewAsType(source, R.id.img_gold, "field 'imgGold'", ImageView.class);
    target.imgGotoUse = Utils.findRequiredViewAsType(source, R.id.img_goto_use, "field 'imgGotoUse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    target.bannerGuideContent = null;
    target.imgNotice = null;
    target.marqueeView = null;
    target.llMore = null;
    target.scrollHome = null;
    target.homeGridview = null;
    target.tvBlance = null;
    target.lvHomeListview = null;
    target.tvStoreName = null;
    target.imgGold = null;
    target.imgGotoUse = null;
  }
}
