/*
 * Binds RegisterActivity's views to the inflated layout. The constructor finds each view by id,
 * casts it to the field's type and stores it on the activity, then wires the back arrow, get-code
 * and register buttons to onViewClicked. It keeps the target and the three clickable views so
 * unbind can later clear every field and detach the listeners. After that, the binding cannot be
 * used again.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The three clickable views are kept apart from the activity fields because unbind clears those
   * fields first and still needs these views to remove their listeners.
   */
  private View viewTopBarLeft;

  private View viewGetCode;

  private View viewRegister;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so the
    // text names both the field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    // castView also fails with the description if the view under this id is not an ImageView.
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    viewTopBarLeft = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread runs
    // its posted reset, so a quick double tap reaches onViewClicked once. The View passed on lets
    // onViewClicked choose the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.etRegisterInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_register_invitation_code, "field 'etRegisterInvitationCode'", EditText.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'etRegisterVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_get_code, "field 'btnRegisterGetCode' and method 'onViewClicked'");
    target.btnRegisterGetCode = Utils.castView(view, R.id.btn_register_get_code, "field 'btnRegisterGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegisterLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_register_login_pwd, "field 'etRegisterLoginPwd'", EditText.class);
    target.etRegisterConfirmLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_login_pwd, "field 'etRegisterConfirmLoginPwd'", EditText.class);
    target.etRegisterPayPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pay_pwd, "field 'etRegisterPayPwd'", EditText.class);
    target.etRegisterConfirmPayPwd = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_pay_pwd, "field 'etRegisterConfirmPayPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws rather than doing nothing, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so once unbind returns the binding no longer holds the
    // activity.
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.etRegisterInvitationCode = null;
    target.etRegisterPhone = null;
    target.etRegisterVerificationCode = null;
    target.btnRegisterGetCode = null;
    target.etRegisterLoginPwd = null;
    target.etRegisterConfirmLoginPwd = null;
    target.etRegisterPayPwd = null;
    target.etRegisterConfirmPayPwd = null;
    target.btnRegister = null;

    // Each listener captures the target activity, so it is removed; otherwise the views would keep
    // the activity reachable.
    viewTopBarLeft.setOnClickListener(null);
    viewTopBarLeft = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
