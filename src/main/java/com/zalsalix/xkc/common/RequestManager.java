/*
 * Validates form input and builds the request parameter maps for the SMS, register, login,
 * password reset and trade requests. Every builder fills one static map, which getInstance clears
 * before returning. Call getInstance() right before each builder so the map starts empty. Each
 * builder returns null after showing a hint toast when validation fails, and callers must check
 * for that before sending.
 */
package com.zalsalix.xkc.common;

import android.text.TextUtils;

import com.brasano.common.api.ParamsManager;
import com.brasano.common.utils.ToastUtils;
import com.zalsalix.xkc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例模式
 */

public class RequestManager {

    /**
     * Shared by every builder. It is static, so it outlives the instance and is reused by every
     * call.
     */
    private static Map<String, String> params;

    /**
     * volatile lets the double-checked locking in getInstance publish the fully built instance to
     * other threads.
     */
    private static volatile RequestManager instance = null;

    //获得单例
    public static RequestManager getInstance() {
        // The clear after this block runs on every call, not only the first. For example,
        // getSmsParams("a") followed by getInstance().getLoginParams(...) yields username,
        // password and mobile_only but no phone. Calling two builders on a saved instance skips
        // the clear, so the first call's keys stay in the map.
        if (null == instance) {
            synchronized (RequestManager.class) {
                if (null == instance) {
                    instance = new RequestManager();
                }
            }
        }

        //参数清理器
        params.clear();
        return instance;
    }

    //防止多例
    private RequestManager() {
        // The constructor runs only once, through getInstance, and creates the shared map that the
        // clear in getInstance then relies on.
        if (params == null) {
            params = new HashMap<>();
        }
    }

    public interface Api {

    }

    /**
     * Static and independent of the shared map: it only asks ParamsManager for the base
     * parameters.
     */
    public static Map<String, String> getParams(boolean needToken) {
        return ParamsManager.buildParams(needToken);
    }

    public Map<String, String> getTypeParams() {
        // This is the only key added here, so the map becomes type=1 plus whatever ParamsManager
        // adds.
        params.put("type", "1");
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 短信验证码
     */

    public Map<String, String> getSmsParams(String phone) {
        // This follows the pattern every builder uses: the first failing check shows its own hint
        // and returns null, and nothing is added to the map.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.account_phone_hint);
            return null;
        }

        params.put("phone", phone);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 注册
     */

    public Map<String, String> getRegisterParams(String invitationCode,
                                                 String phone,
                                                 String verificationCode,
                                                 String loginPwd,
                                                 String confirmLoginPwd,
                                                 String payPwd,
                                                 String confirmPayPwd) {
        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtils.show(R.string.account_invitation_code_hint);
            return null;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.account_phone_hint);
            return null;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.show(R.string.account_verification_code_hint);
            return null;
        }
        if (TextUtils.isEmpty(loginPwd)) {
            ToastUtils.show(R.string.account_login_pwd_hint);
            return null;
        }
        // loginPwd is already known to be non-empty, so equals cannot throw. A null
        // confirmLoginPwd simply counts as a mismatch.
        if (!loginPwd.equals(confirmLoginPwd)) {
            ToastUtils.show(R.string.account_inconsistent_login_pwd);
            return null;
        }
        if (TextUtils.isEmpty(payPwd)) {
            ToastUtils.show(R.string.account_pay_pwd_hint);
            return null;
        }
        if (!payPwd.equals(confirmPayPwd)) {
            ToastUtils.show(R.string.account_inconsistent_pay_pwd);
            return null;
        }

        // Every check has passed by now, so all five values are non-empty. The phone number is
        // sent as username.
        params.put("invite_code", invitationCode);
        params.put("username", phone);
        params.put("code", verificationCode);
        params.put("password", loginPwd);
        params.put("traspass", payPwd);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 登录
     */

    public Map<String, String> getLoginParams(String account, String loginPwd, String mobile_only) {
        // Only the account and password are checked. mobile_only goes into the map as given, and
        // may be null.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.account_account_hint);
            return null;
        }
        if (TextUtils.isEmpty(loginPwd)) {
            ToastUtils.show(R.string.account_login_pwd_hint);
            return null;
        }

        params.put("username", account);
        params.put("password", loginPwd);
        params.put("mobile_only", mobile_only);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 忘记密码
     */

    public Map<String, String> getForgetPwdParams(String phone, String verificationCode, String loginPwd, String confirmLoginPwd) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.account_phone_hint);
            return null;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.show(R.string.account_verification_code_hint);
            return null;
        }
        if (TextUtils.isEmpty(loginPwd)) {
            ToastUtils.show(R.string.account_login_pwd_hint);
            return null;
        }
        if (!loginPwd.equals(confirmLoginPwd)) {
            ToastUtils.show(R.string.account_inconsistent_pwd);
            return null;
        }

        params.put("phone", phone);
        params.put("code", verificationCode);
        params.put("password", loginPwd);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * The car id is not checked; only an empty password stops the build.
     */
    public Map<String, String> getCarPwdParams(String number, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(R.string.dialog_password_tip);
            return null;
        }

        params.put("car_id", number);
        params.put("transpwd", pwd);
        // The trade and car builders pass true as buildParams' flag, while the account-flow
        // builders pass false.
        return ParamsManager.buildParams(params, true);
    }

    public Map<String, String> getTradeParams(String areaId, String amount, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.dialog_password_tip);
            return null;
        }

        // areaId and amount are put in unchecked, with the server keys number, jymm and areaid.
        params.put("number", amount);
        params.put("jymm",password);
        params.put("areaid",areaId);
        return ParamsManager.buildParams(params, true);
    }
}
