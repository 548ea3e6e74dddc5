/*
 * Binds MainActivity's @BindView fields. The constructor looks up each id in the given view, by
 * default the window's decor view, and assigns it to the matching field. unbind clears them all
 * again. ButterKnife.bind(this) in MainActivity.onCreate leads here, so the layout must already be
 * set or the required lookups fail.
 */
package com.raltetor.terminal.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole decor view as the search root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // topView is looked up as a plain View, while the others are also cast to their declared type.
    // The last argument names the field in the error thrown when an id is missing or has the wrong
    // type.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", FrameLayout.class);
    target.imgClassify = Utils.findRequiredViewAsType(source, R.id.img_classify, "field 'imgClassify'", ImageView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.rlClassify = Utils.findRequiredViewAsType(source, R.id.rl_classify, "field 'rlClassify'", FrameLayout.class);
    target.imgUnionMall = Utils.findRequiredViewAsType(source, R.id.img_union_mall, "field 'imgUnionMall'", ImageView.class);
    target.tvUnionMall = Utils.findRequiredViewAsType(source, R.id.tv_union_mall, "field 'tvUnionMall'", TextView.class);
    target.rlUnionMall = Utils.findRequiredViewAsType(source, R.id.rl_union_mall, "field 'rlUnionMall'", FrameLayout.class);
    target.imgUsercenter = Utils.findRequiredViewAsType(source, R.id.img_usercenter, "field 'imgUsercenter'", ImageView.class);
    target.tvUsercenter = Utils.findRequiredViewAsType(source, R.id.tv_usercenter, "field 'tvUsercenter'", TextView.class);
    target.rlUsercenter = Utils.findRequiredViewAsType(source, R.id.rl_usercenter, "field 'rlUsercenter'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's bound fields are all null, so any use of them after unbind fails.
    target.topView = null;
    target.fragmentContent = null;
    target.imgHome = null;
    target.tvHome = null;
    target.rlHome = null;
    target.imgClassify = null;
    target.tvClassify = null;
    target.rlClassify = null;
    target.imgUnionMall = null;
    target.tvUnionMall = null;
    target.rlUnionMall = null;
    target.imgUsercenter = null;
    target.tvUsercenter = null;
    target.rlUsercenter = null;
  }
}
