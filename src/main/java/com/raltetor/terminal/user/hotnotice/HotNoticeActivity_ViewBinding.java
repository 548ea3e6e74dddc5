package com.raltetor.terminal.user.hotnotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;

/**
 * 活动列表
 */

public class HotNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Binds the title and list views of HotNoticeActivity by id. Missing views throw when binding.
   */
  private HotNoticeActivity target;

  @UiThread
  public HotNoticeActivity_ViewBinding(HotNoticeActivity target) {
    // Looks up ids in the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotNoticeActivity_ViewBinding(HotNoticeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvTopLine = Utils.findRequiredViewAsType(source, R.id.lv_top_line, "field 'lvTopLine'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNoticeActivity target = this.target;
    // Unbinding works only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding no longer refers to the activity.
    this.target = null;

    target.tvTitle = null;
    target.lvTopLine = null;
  }
}
