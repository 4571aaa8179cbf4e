/*
 * Runs the forgot-password screen. The get-code button validates the phone through RequestManager
 * and asks PForgetPwd to send an SMS. onCodeSent then shows the server's info and starts a
 * countdown on that button. The confirm button validates phone, code and matching passwords before
 * calling resetPassword. onPwdReset shows the result in a dialog that finishes the screen.
 */
package com.zalsalix.xkc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.common.utils.CountDownTimerUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.dialog.JDialog;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseActivity;
import com.zalsalix.xkc.common.RequestManager;
import com.zalsalix.xkc.ui.contract.CForgetPwd;
import com.zalsalix.xkc.ui.presenter.PForgetPwd;

import java.util.Map;

/**
 * desc ：忘记密码
 */
public class ForgetPwdActivity extends MvpBaseActivity<PForgetPwd> implements CForgetPwd.IVForgetPwd {

    /**
     * These view fields are filled by ForgetPwdActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_forget_pwd_area_code)
    TextView tvForgetPwdAreaCode;
    @BindView(R.id.et_forget_pwd_phone)
    EditText etForgetPwdPhone;
    @BindView(R.id.et_forget_pwd_verification_code)
    EditText etForgetPwdVerificationCode;
    @BindView(R.id.btn_forget_pwd_get_code)
    Button btnForgetPwdGetCode;
    @BindView(R.id.et_forget_pwd_login_pwd)
    EditText etForgetPwdLoginPwd;
    @BindView(R.id.et_forget_pwd_confirm_login_pwd)
    EditText etForgetPwdConfirmLoginPwd;
    @BindView(R.id.btn_forget_pwd_confirm)
    Button btnForgetPwdConfirm;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This cancel call pairs with the countdown started in onCodeSent, stopping it when the
        // screen is destroyed.
        CountDownTimerUtil.newInstance().cancelTimer();
    }

    @Override
    protected void initWidget() {
        // The presenter gets this activity as its view, so its results come back through
        // onCodeSent and onPwdReset.
        presenter = new PForgetPwd(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTopBarTitle.setText(R.string.title_forget_pwd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // The text is read at click time. A null map means the phone was empty and a hint toast
        // has already been shown.
        Map<String, String> smsParams = RequestManager.getInstance().getSmsParams(etForgetPwdPhone.getText().toString());
        if (smsParams == null) {
            return;
        }

        // The endpoint path is passed as a relative path with the parameters built above.
        presenter.sendVerifyCode("api/intsendmsg.html", smsParams);
    }

    /**
     * 忘记密码
     */
    private void submitReset() {
        // Any one of the four fields can stop the submit, and the order of checks decides which
        // hint appears first.
        Map<String, String> confirmParam = RequestManager.getInstance().getForgetPwdParams(etForgetPwdPhone.getText().toString(),
                etForgetPwdVerificationCode.getText().toString(),
                etForgetPwdLoginPwd.getText().toString(),
                etForgetPwdConfirmLoginPwd.getText().toString());
        if (confirmParam == null) {
            return;
        }

        // This request goes out only after validation has produced a non-null map.
        presenter.resetPassword("api/forgetpasswordapi.html", confirmParam);
    }

    /**
     * The reset succeeded path: the message text comes from the presenter and is shown as given.
     */
    @Override
    public void onPwdReset(String message) {
        // OK closes this screen.
        new JDialog.Builder(context)
                .setContent(message)
                .setOnOkClickListener(this::finish)
                .build().show();
    }

    @Override
    public void onCodeSent(String info) {
        showToast(info);

        // Starts a countdown of 60 on the get-code button, only after the presenter reports the
        // code as sent.
        CountDownTimerUtil.newInstance().startCountDown(btnForgetPwdGetCode, 60L);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.tv_forget_pwd_area_code, R.id.btn_forget_pwd_get_code, R.id.btn_forget_pwd_confirm})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every bound click, including back.
        KeyboardUtils.hideSoftInput(view);
        // Clicking the area code lands in default and does nothing.
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.btn_forget_pwd_get_code:
                requestVerifyCode();//获取验证码
                break;
            case R.id.btn_forget_pwd_confirm:
                submitReset();//确认重置
                break;
            default:
                break;
        }
    }
}
