/*
 * Runs the sign-in screen: it prefills the saved account and password, and through the presenter
 * checks for a newer version and submits logins, turning the replies into stored credentials and
 * navigation. initData and onViewClicked do not do their work directly. Each packs its arguments
 * into an AspectJ around-closure and hands it to PermissionAspect or SingleClickAspect, whose
 * advice decides whether the closure runs fetchMacAndCheckVersion or handleViewClick. The static
 * join point parts built in preClinit and the lazily cached annotations are shared by every
 * instance. macAddress is filled only on the initData path, so a login relies on that path having
 * run.
 */
package com.zalsalix.xkc.ui.activity;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.utils.GetMacUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.VersionUtils;
import com.brasano.upload.UpdateDialog;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseActivity;
import com.zalsalix.xkc.common.RequestManager;
import com.zalsalix.xkc.ui.bean.LoginBean;
import com.zalsalix.xkc.ui.bean.VersionBean;
import com.zalsalix.xkc.ui.contract.CLogin;
import com.zalsalix.xkc.ui.presenter.PLogin;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class LoginActivity extends MvpBaseActivity<PLogin> implements CLogin.IVLogin {
    /**
     * Join point descriptions and annotations used by the around advice. The static parts are set
     * once during class initialisation; the annotations are looked up on first use and then reused
     * by all instances.
     */
    private static JoinPoint.StaticPart initDataStaticPart;
    private static Annotation onViewClickedAnnotation;
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    private static Annotation initDataAnnotation;

    /**
     * The bound views are package-private because LoginActivity_ViewBinding assigns and clears
     * them directly.
     */
    @BindView(R.id.tv_login_language)
    TextView tvLoginLanguage;
    @BindView(R.id.iv_login_icon)
    ImageView ivLoginIcon;
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;

    @BindView(R.id.tv_login_regist)
    TextView tvLoginRegist;
    @BindView(R.id.tv_login_forget_pwd)
    TextView tvLoginForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Device id from GetMacUtil, passed into every login request; it stays null until
     * fetchMacAndCheckVersion has run.
     */
    private String macAddress;
    private String language;

    static {
        preClinit();
    }

    /**
     *   创建切面连接点所需的静态信息
     */
    private static void preClinit() {
        // This must run from the static initializer so both static parts exist before the first
        // initData or onViewClicked call passes them to Factory.makeJP. The signature strings give
        // each method's name, declaring type, parameter type and return type, which the aspects
        // can read through the join point.
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        initDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initData", "com.zalsalix.xkc.ui.activity.LoginActivity", "", "", "", "void"), 80);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.xkc.ui.activity.LoginActivity", "android.view.View",
                "view", "", "void"), 111);
    }

    @Override
    protected void initWidget() {
        // checkVersion and login both call through this field, so it must be set before either of
        // them runs.
        this.presenter=new PLogin(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Prefills the fields from preferences, and an absent key gives an empty field. The
        // password is read with getSecret, the counterpart of the putSecret call in onLoginResult.
        String account = SPUtils.getString("account", "");
        etLoginAccount.setText(account);
        String password=SPUtils.getSecret("password","");
        etLoginPassword.setText(password);
        language=SPUtils.getString("language","");
    }

    /**
     *   initData 的实际内容，由权限切面放行后执行
     */
    static final void fetchMacAndCheckVersion(LoginActivity activity, JoinPoint joinPoint) {
        // Runs only when PermissionAspect proceeds with the closure. If the advice does not
        // proceed, macAddress stays null and no version check is sent. The device id is read
        // before the version request so it is already in place for any later login.
        activity.macAddress = GetMacUtil.getDeviceId(activity.context);
        activity.checkVersion();
    }

    @Override
    @JPermission(value = Manifest.permission.READ_PHONE_STATE)
    protected void initData() {
        try {
            // Builds the join point for this call, wraps the activity and join point in
            // AjcClosure1 and lets PermissionAspect decide around it. The state array order must
            // match the casts in AjcClosure1.run, or run throws ClassCastException.
            JoinPoint joinPoint = Factory.makeJP(initDataStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The reflective lookup of the @JPermission annotation happens only on the first call;
            // later calls reuse the cached value.
            Annotation annotation = initDataAnnotation;
            if (annotation == null) {
                annotation = LoginActivity.class.getDeclaredMethod("initData").getAnnotation(JPermission.class);
                initDataAnnotation = annotation;
            }
            aspect.aroundPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the advice or the closure, checked ones included, is rethrown
            // unchanged without wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     *   版本检测
     */
    private void checkVersion() {
        // Sends the common type parameters from RequestManager to the version endpoint.
        // onVersionResult is the view callback in this class that handles a version reply.
        String url= "api/versionupdate.html";
        Map<String, String> typeParams = RequestManager.getInstance().getTypeParams();
        presenter.checkVersion(url, typeParams);
    }


    /**
     *       登陆
     */
    private void login() {
        String url= "api/loginapi.html";
        // Account and password are sent as typed, while onLoginResult trims them before saving.
        String account = etLoginAccount.getText().toString();
        String password = etLoginPassword.getText().toString();
        Map<String, String> params = RequestManager.getInstance().getLoginParams(account, password, macAddress);
        // A null map from getLoginParams ends the attempt with no request and no message from this
        // class.
        if(params==null){
            return;
        }
        presenter.login(url,params);
    }

    /**
     *   onViewClicked 的实际内容，由防重复点击切面放行后执行
     */
    static final void handleViewClick(LoginActivity activity, View view, JoinPoint joinPoint) {
        // Runs only after SingleClickAspect proceeds. The keyboard is hidden for every accepted
        // click, including tv_login_language, which has no case below and so does nothing more.
        KeyboardUtils.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.tv_login_regist://注册
                activity.navigate(RegisterActivity.class);
                break;
            case R.id.tv_login_forget_pwd://忘记密码
                activity.navigate(ForgetPwdActivity.class);
                break;
            case R.id.btn_login://登录
                activity.login();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_login_language, R.id.tv_login_regist, R.id.tv_login_forget_pwd, R.id.btn_login})
    @JSingleClick
    public void onViewClicked(View view) {
        try {
            // Follows the same pattern as initData. The view travels in the closure state between
            // the activity and the join point, in the order that AjcClosure3.run casts them.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onViewClickedAnnotation;
            if (annotation == null) {
                // The lookup passes the View parameter type because getDeclaredMethod needs the
                // exact signature.
                annotation = LoginActivity.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                onViewClickedAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     *   返回键交由基类处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.handleKeyDown(keyCode,event);
    }


    /**
     *   登录成功回调
     */
    @Override
    public void onLoginResult(ResponseBean<LoginBean> loginBean){
        //存储token
        SPUtils.putString("token", loginBean.getData().getToken());
        //记住账号密码（密码加密存储）
        SPUtils.putString("account", etLoginAccount.getText().toString().trim());
        // Account and password are saved trimmed, after the token, so the next initView prefills
        // them. The token comes from getData(), which must be non-null here.
        SPUtils.putSecret("password", etLoginPassword.getText().toString().trim());
        // The server's message text is shown as is before moving to MainActivity.
        showToast(loginBean.getMessage());
        //跳转主界面
        navigate(MainActivity.class);
    }

    /**
     *    版本更新回调
     */
    @Override
    public void onVersionResult(VersionBean bean) {
        // A closed flag skips the check entirely. Otherwise the dialog appears only when
        // compareVersion returns exactly -1 for the local version name against the server's. Any
        // other result shows nothing.
        if (bean.isOpen()) {
            String localVersionName = VersionUtils.getVersionName(context);
            String netVersionName = bean.getVersion();
            if (VersionUtils.compareVersion(localVersionName, netVersionName) == -1) {
                UpdateDialog.show(context, getString(R.string.android_auto_update_notify_ticker), bean.getUrl());
            }
        }
    }

    /**
     *   不经声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged.
        // At call sites T is inferred as RuntimeException, and the RuntimeException return type
        // lets callers write throw rethrow(...) so the catch block ends in a throw statement.
        throw (T) thrown;
    }

    /**
     * Carries the state array built in initData. run ignores its args and always returns null
     * because initData is void.
     */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            LoginActivity.fetchMacAndCheckVersion((LoginActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Carries the activity, clicked view and join point built in onViewClicked, casting them back
     * by position. It returns null because onViewClicked is void.
     */
    static class AjcClosure3 extends AroundClosure {
        AjcClosure3(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            LoginActivity.handleViewClick((LoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

}
