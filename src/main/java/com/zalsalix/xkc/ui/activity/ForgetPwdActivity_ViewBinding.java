/*
 * Connects ForgetPwdActivity's fields to views in the layout, and sends clicks on four of them to
 * onViewClicked. Views that take clicks are kept in their own fields so unbind can remove their
 * listeners. unbind clears the target's fields and those listeners, and throws if it is called a
 * second time.
 */
package com.zalsalix.xkc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, which is how a second unbind is detected.
   */
  private ForgetPwdActivity target;

  /**
   * This reference and the three below are held only so unbind can detach their click listeners.
   */
  private View viewTopBarLeft;

  private View viewAreaCode;

  private View viewGetCode;

  private View viewConfirm;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    viewTopBarLeft = view;
    // A debouncing listener ignores rapid repeat taps before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title and the text inputs take no clicks, so they are only looked up with their type
    // checked.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    // The area code view gets a listener too, but onViewClicked gives this id no branch of its
    // own.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd_area_code, "field 'tvForgetPwdAreaCode' and method 'onViewClicked'");
    target.tvForgetPwdAreaCode = Utils.castView(view, R.id.tv_forget_pwd_area_code, "field 'tvForgetPwdAreaCode'", TextView.class);
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etForgetPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_phone, "field 'etForgetPwdPhone'", EditText.class);
    target.etForgetPwdVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_verification_code, "field 'etForgetPwdVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd_get_code, "field 'btnForgetPwdGetCode' and method 'onViewClicked'");
    target.btnForgetPwdGetCode = Utils.castView(view, R.id.btn_forget_pwd_get_code, "field 'btnForgetPwdGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etForgetPwdLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_login_pwd, "field 'etForgetPwdLoginPwd'", EditText.class);
    target.etForgetPwdConfirmLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_confirm_login_pwd, "field 'etForgetPwdConfirmLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd_confirm, "field 'btnForgetPwdConfirm' and method 'onViewClicked'");
    target.btnForgetPwdConfirm = Utils.castView(view, R.id.btn_forget_pwd_confirm, "field 'btnForgetPwdConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are cleared so the activity no longer refers to its destroyed
    // views.
    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvForgetPwdAreaCode = null;
    target.etForgetPwdPhone = null;
    target.etForgetPwdVerificationCode = null;
    target.btnForgetPwdGetCode = null;
    target.etForgetPwdLoginPwd = null;
    target.etForgetPwdConfirmLoginPwd = null;
    target.btnForgetPwdConfirm = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // listeners that refer to the target.
    viewTopBarLeft.setOnClickListener(null);
    viewTopBarLeft = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
