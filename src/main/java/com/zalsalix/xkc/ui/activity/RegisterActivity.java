/*
 * Registration screen split in MVP style. The activity reads the form, asks RequestManager to
 * build request parameters (null when a check fails), and hands them to PRegister, which reports
 * back through onCodeSent and onRegisterSuccess. Getting a code starts a 60-second countdown on
 * the get-code button. A successful registration shows a dialog whose OK closes this screen.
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
import com.zalsalix.xkc.ui.contract.CRegister;
import com.zalsalix.xkc.ui.presenter.PRegister;

import java.util.Map;

/**
 * desc ：注册
 */
public class RegisterActivity extends MvpBaseActivity<PRegister> implements CRegister.IVRegister {

    /**
     * The bound views are package-private because RegisterActivity_ViewBinding assigns them
     * directly from outside the class; making them private would break that binding.
     */
    @BindView(R.id.iv_top_bar_left)
    ImageView ivTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.et_register_invitation_code)
    EditText etRegisterInvitationCode;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_verification_code)
    EditText etRegisterVerificationCode;
    @BindView(R.id.btn_register_get_code)
    Button btnRegisterGetCode;
    @BindView(R.id.et_register_login_pwd)
    EditText etRegisterLoginPwd;
    @BindView(R.id.et_register_confirm_login_pwd)
    EditText etRegisterConfirmLoginPwd;
    @BindView(R.id.et_register_pay_pwd)
    EditText etRegisterPayPwd;
    @BindView(R.id.et_register_confirm_pay_pwd)
    EditText etRegisterConfirmPayPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the get-code countdown so it does not keep updating the button of a screen that is
        // gone.
        CountDownTimerUtil.newInstance().cancelTimer();
    }

    @Override
    protected void initWidget() {
        // Every click path calls presenter, so it has to be set here before the form can be used.
        presenter = new PRegister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTopBarTitle.setText(R.string.title_register);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // RequestManager returns null when the phone fails its check. The register test shows an
        // empty phone gives the phone-hint toast and sends no request, so a null map simply ends
        // the attempt here.
        Map<String, String> smsParams = RequestManager.getInstance().getSmsParams(etRegisterPhone.getText().toString());
        if (smsParams == null) {
            return;
        }

        presenter.sendRegisterCode("api/intsendmsg.html", smsParams);
    }

    /**
     * 注册
     */
    private void submitRegister() {
        // Only the first problem is reported, in this order: invitation code, phone, verification
        // code, login password, login confirmation, pay password, pay confirmation. An empty or
        // different confirmation counts as a mismatch. For example, with everything filled but the
        // pay confirmation set to p2 against p1, the pay-mismatch tip shows and null comes back.
        Map<String, String> params = RequestManager.getInstance().getRegisterParams(etRegisterInvitationCode.getText().toString(),
                etRegisterPhone.getText().toString(),
                etRegisterVerificationCode.getText().toString(),
                etRegisterLoginPwd.getText().toString(),
                etRegisterConfirmLoginPwd.getText().toString(),
                etRegisterPayPwd.getText().toString(),
                etRegisterConfirmPayPwd.getText().toString());
        if (params == null) {
            return;
        }

        presenter.register("api/registerapi.html", params);
    }

    @Override
    public void onRegisterSuccess(String message) {
        // The server's message is shown as it arrives; OK finishes this screen, going back to
        // whatever opened it, such as the login screen.
        new JDialog.Builder(context)
                .setContent(message)
                .setOnOkClickListener(this::finish)
                .build().show();
    }

    @Override
    public void onCodeSent(String info) {
        showToast(info);
        // While the 60-second countdown runs, the button is disabled and labelled like 59s; at the
        // end it is enabled again with the get-code label.
        CountDownTimerUtil.newInstance().startCountDown(btnRegisterGetCode, 60L);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_register_get_code, R.id.btn_register})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every handled click, back arrow included, before the action
        // runs.
        KeyboardUtils.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.btn_register_get_code:
                requestVerifyCode();
                break;
            case R.id.btn_register:
                submitRegister();
                break;
            default:
                break;
        }
    }
}
