/*
 * Attaches ForgetPasswordActivity's four annotated view fields to views found under a root view,
 * and clears them again on unbind.
 */
package com.raltetor.terminal.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type and throws otherwise; the quoted field
    // name goes into the error message.
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetYzm = Utils.findRequiredViewAsType(source, R.id.et_forget_yzm, "field 'etForgetYzm'", EditText.class);
    target.tvForgetYzm = Utils.findRequiredViewAsType(source, R.id.tv_forget_yzm, "field 'tvForgetYzm'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etForgetPhone = null;
    target.etForgetYzm = null;
    target.tvForgetYzm = null;
    target.btnNext = null;
  }
}
