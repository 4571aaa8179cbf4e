/*
 * Connects LoginActivity's fields and click handling to the inflated layout and undoes this on
 * unbind. The constructor looks up each view by id, casts it to the field's type and assigns it.
 * The four clickable views also get a DebouncingOnClickListener that forwards to onViewClicked,
 * where SingleClickAspect then applies its own check. Each clickable view is kept here as well, so
 * unbind can remove its listener.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These are kept apart from the activity fields because unbind clears those fields first and
   * still needs these references to detach the listeners.
   */
  private View tvLoginLanguageView;
  private View tvLoginRegistView;
  private View tvLoginForgetPwdView;
  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView fails if the view has another type. A layout change therefore shows up when binding
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_login_language, "field 'tvLoginLanguage' and method 'onViewClicked'");
    target.tvLoginLanguage = Utils.castView(view, R.id.tv_login_language, "field 'tvLoginLanguage'", TextView.class);
    tvLoginLanguageView = view;
    // The anonymous listener captures target, so this view holds a reference to the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no extra reference here.
    target.ivLoginIcon
            = Utils.findRequiredViewAsType(source, R.id.iv_login_icon, "field 'ivLoginIcon'", ImageView.class);
    target.etLoginAccount
            = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    target.etLoginPassword
            = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_regist, "field 'tvLoginRegist' and method 'onViewClicked'");
    target.tvLoginRegist = Utils.castView(view, R.id.tv_login_regist, "field 'tvLoginRegist'", TextView.class);
    tvLoginRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd' and method 'onViewClicked'");
    target.tvLoginForgetPwd = Utils.castView(view, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd'", TextView.class);
    tvLoginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind is rejected because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginLanguage = null;
    target.ivLoginIcon = null;
    target.etLoginAccount = null;
    target.etLoginPassword = null;
    target.tvLoginRegist = null;
    target.tvLoginForgetPwd = null;
    target.btnLogin = null;

    // Detaching the listeners drops the references to the activity that the views held through the
    // captured target.
    tvLoginLanguageView.setOnClickListener(null);
    tvLoginLanguageView = null;
    tvLoginRegistView.setOnClickListener(null);
    tvLoginRegistView = null;
    tvLoginForgetPwdView.setOnClickListener(null);
    tvLoginForgetPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
