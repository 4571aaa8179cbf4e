/*
 * Drives the account screens under Robolectric against a local ApiServer held in the inherited
 * server field. Each test checks only what the user sees: toasts, dialogs, started activities and
 * button states. It covers login and the saved account, the version check behind the phone-state
 * permission, registration with the SMS countdown, password reset, double-back exit, token and
 * other failures, an unreachable server, and logout. Each test that creates an account uses its
 * own phone number.
 */
package com.zalsalix.xkc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.VersionUtils;
import com.zalsalix.xkc.base.FailCallback;
import com.zalsalix.xkc.ui.activity.ForgetPwdActivity;
import com.zalsalix.xkc.ui.activity.LoginActivity;
import com.zalsalix.xkc.ui.activity.MainActivity;
import com.zalsalix.xkc.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void loginChecksFieldsSavesTheAccountAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the account check fires first. No screen opens until both fields
        // pass.
        click(login.findViewById(R.id.btn_login));
        assertEquals(app().getString(R.string.account_account_hint), toast());
        type(login.findViewById(R.id.et_login_account), "13800000000");
        click(login.findViewById(R.id.btn_login));
        assertEquals(app().getString(R.string.account_login_pwd_hint), toast());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        type(login.findViewById(R.id.et_login_password), "123456");
        click(login.findViewById(R.id.btn_login));
        // Login is asynchronous, so the test waits for the next activity instead of asserting at
        // once.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("登录成功", toast());
        openNext(MainActivity.class);
        // The password must not be stored in readable form under the password key.
        assertFalse(SPUtils.getString("password", "").contains("123456"));

        // A fresh login screen restores both account and password, so the saved password is kept
        // in a form SPUtils can turn back into text.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_login_account)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.et_login_account), "13800000000");
        type(login.findViewById(R.id.et_login_password), "wrong");
        click(login.findViewById(R.id.btn_login));
        // The server's reason is shown word for word as a toast, and the user stays on the login
        // screen.
        waitFor(() -> toast() != null);
        assertEquals("账号或密码错误", toast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    /**
     * Demo account the server accepts with password 123456.
     */
    private static final String DEMO = "13800000000";

    @Test
    public void newerServerVersionOpensTheUpdateDialogWhoseOkOpensTheDownload() {
        // Building the login screen is enough. It checks the version at start, the server reports
        // one newer than this app's 1.0.0, and the update dialog appears with its ticker text.
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> text(dialog(), R.id.tv_dialog_content) != null);
        assertEquals(app().getString(R.string.android_auto_update_notify_ticker), text(dialog(), R.id.tv_dialog_content));
        click(dialog().findViewById(R.id.btn_dialog_ok));
        // getNextStartedActivity also removes the intent from the queue, unlike the
        // peekNextStartedActivity calls elsewhere.
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/page/download.html", download.getDataString());
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertEquals("1.0.0", VersionUtils.getVersionName(app()));
        assertEquals(-1, VersionUtils.compareVersion("1.0.0", "1.0.1"));
        // Missing parts count as zero, so 1 and 1.0.0 are equal in either order.
        assertEquals(0, VersionUtils.compareVersion("1.0.0", "1"));
        assertEquals(0, VersionUtils.compareVersion("1", "1.0.0"));
        assertEquals(1, VersionUtils.compareVersion("1.0.1", "1.0.0"));
        // Parts compare as numbers, not text: 10 beats 9, so 1.10 is after 1.9, and 2 beats 1.9.9
        // on the first part alone.
        assertEquals(1, VersionUtils.compareVersion("1.10", "1.9"));
        assertEquals(-1, VersionUtils.compareVersion("1.9", "1.10"));
        assertEquals(1, VersionUtils.compareVersion("2", "1.9.9"));
    }

    @Test
    public void versionCheckRunsOnceThePhoneStatePermissionIsGranted() throws Exception {
        // The permission is granted by default, so no request is made and the version check shows
        // its one dialog.
        LoginActivity granted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);

        // Revoking the permission makes the next screens ask for it.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity denied = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A denied answer must not start the version check. The sleep gives a wrongly started
        // check time to show a dialog, which the final count would catch.
        denied.onRequestPermissionsResult(askedCode(denied), new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Thread.sleep(500);
        LoginActivity asked = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The request code is read before granting, so the result goes back with the code the
        // activity chose.
        int code = askedCode(asked);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        asked.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only the granted answer starts the check, which brings the dialog count to two.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        // The test waits and drains the main looper, then confirms that no further dialog came
        // from the denied screen or from a repeated check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    private static int askedCode(Activity activity) {
        // Fails unless the activity's latest request was for exactly READ_PHONE_STATE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        return request.requestCode;
    }

    @Test
    public void registerCountsDownSendsTheFormAndTheNewAccountLogsIn() {
        // register() returns with the form sent and the success dialog up, and the countdown still
        // running.
        RegisterActivity register = register("13904000001", "reg111");
        Button code = register.findViewById(R.id.btn_register_get_code);
        assertFalse(code.isEnabled());
        // During the countdown the button is disabled and labelled in seconds, such as 59s.
        assertTrue(code.getText().toString().matches("\\d+s"));
        assertEquals("注册成功", text(dialog(), R.id.tv_dialog_content));
        click(dialog().findViewById(R.id.btn_dialog_ok));
        assertTrue(register.isFinishing());
        // Moving the main looper clock forward the full 60 seconds ends the countdown. This
        // restores the button's normal label and re-enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.isEnabled());
        assertEquals(app().getString(R.string.account_get_code), code.getText().toString());
        // The new account can log in at once with the password it was registered with.
        assertNotNull(login("13904000001", "reg111"));
    }

    /** Opens register from the login screen, gets the SMS code and sends a full form; the result dialog is shown. */
    private static RegisterActivity register(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_login_regist));
        RegisterActivity register = openNext(RegisterActivity.class);
        type(register.findViewById(R.id.et_register_phone), phone);
        click(register.findViewById(R.id.btn_register_get_code));
        // The test waits for both things: the server holding a code for this phone, and onCodeSent
        // having disabled the button by starting the countdown.
        waitFor(() -> server.lastCode(phone) != null && !register.findViewById(R.id.btn_register_get_code).isEnabled());
        assertEquals("验证码已发送", toast());
        // 888888 is the invitation code used for every accepted registration here.
        type(register.findViewById(R.id.et_register_invitation_code), "888888");
        // The code the server recorded for this phone is typed in, as if read from the SMS.
        type(register.findViewById(R.id.et_register_verification_code), server.lastCode(phone));
        // The same password goes into both login fields and both pay fields, so neither
        // confirmation mismatches.
        for (int id : new int[]{R.id.et_register_login_pwd, R.id.et_register_confirm_login_pwd, R.id.et_register_pay_pwd, R.id.et_register_confirm_pay_pwd}) {
            type(register.findViewById(id), password);
        }
        click(register.findViewById(R.id.btn_register));
        waitFor(() -> "注册成功".equals(text(dialog(), R.id.tv_dialog_content)));
        return register;
    }

    @Test
    public void registerNamesTheFirstMissingOrMismatchedField() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty phone stops the code request locally with the phone hint.
        click(register.findViewById(R.id.btn_register_get_code));
        assertEquals(app().getString(R.string.account_phone_hint), toast());
        // fields, tips and values are parallel arrays in the order the form is checked. The two
        // confirmation tips are mismatch messages, so an empty confirmation counts as not
        // matching.
        int[] fields = {R.id.et_register_invitation_code, R.id.et_register_phone, R.id.et_register_verification_code,
                R.id.et_register_login_pwd, R.id.et_register_confirm_login_pwd, R.id.et_register_pay_pwd, R.id.et_register_confirm_pay_pwd};
        int[] tips = {R.string.account_invitation_code_hint, R.string.account_phone_hint, R.string.account_verification_code_hint,
                R.string.account_login_pwd_hint, R.string.account_inconsistent_login_pwd, R.string.account_pay_pwd_hint,
                R.string.account_inconsistent_pay_pwd};
        String[] values = {"888888", "13904000003", "000000", "a1", "a1", "p1", "p1"};
        // Each round clicks register, expects the tip for the first empty field, then fills that
        // field; by the end all seven fields are set.
        for (int i = 0; i < fields.length; i++) {
            click(register.findViewById(R.id.btn_register));
            assertEquals(app().getString(tips[i]), toast());
            type(register.findViewById(fields[i]), values[i]);
        }
        click(register.findViewById(R.id.btn_register));
        // With every local check passed, the form reaches the server, which rejects the made-up
        // code 000000.
        waitForToast("验证码错误");
        type(register.findViewById(R.id.et_register_confirm_login_pwd), "a2");
        // The toast is checked with no wait, which shows the mismatch is caught locally before any
        // request.
        click(register.findViewById(R.id.btn_register));
        assertEquals(app().getString(R.string.account_inconsistent_login_pwd), toast());
        type(register.findViewById(R.id.et_register_confirm_login_pwd), "a1");
        type(register.findViewById(R.id.et_register_confirm_pay_pwd), "p2");
        click(register.findViewById(R.id.btn_register));
        assertEquals(app().getString(R.string.account_inconsistent_pay_pwd), toast());
    }

    @Test
    public void forgetPasswordResetsWithACodeAndOnlyTheNewPasswordLogsIn() {
        String phone = "13904000002";
        register(phone, "old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_login_forget_pwd));
        ForgetPwdActivity forget = openNext(ForgetPwdActivity.class);
        Button code = forget.findViewById(R.id.btn_forget_pwd_get_code);
        type(forget.findViewById(R.id.et_forget_pwd_phone), phone);
        click(code);
        // The label reads 60s right after the code is sent, before the first tick.
        waitFor(() -> "60s".equals(code.getText().toString()));
        // The button's Layout, the text it draws, must also read 60s, not only its text property.
        assertEquals("60s", code.getLayout().getText().toString());
        assertFalse(code.isEnabled());
        type(forget.findViewById(R.id.et_forget_pwd_verification_code), server.lastCode(phone));
        type(forget.findViewById(R.id.et_forget_pwd_login_pwd), "new222");
        // With a different confirmation, the reset is refused locally with the
        // inconsistent-password tip.
        type(forget.findViewById(R.id.et_forget_pwd_confirm_login_pwd), "new333");
        click(forget.findViewById(R.id.btn_forget_pwd_confirm));
        assertEquals(app().getString(R.string.account_inconsistent_pwd), toast());
        type(forget.findViewById(R.id.et_forget_pwd_confirm_login_pwd), "new222");
        click(forget.findViewById(R.id.btn_forget_pwd_confirm));
        // The reset result comes from the server, so the test waits for its dialog.
        waitFor(() -> "密码已重置，请重新登录".equals(text(dialog(), R.id.tv_dialog_content)));
        click(dialog().findViewById(R.id.btn_dialog_ok));
        assertTrue(forget.isFinishing());

        assertNotNull(login(phone, "new222"));
        // Only the password is typed; the account field is prefilled with the account saved at the
        // last login.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old.findViewById(R.id.et_login_password), "old111");
        click(old.findViewById(R.id.btn_login));
        // The server must now refuse the old password.
        waitForToast("账号或密码错误");

        // The controller is kept so the screen can be taken through pause, stop and destroy
        // explicitly.
        ActivityController<ForgetPwdActivity> again = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        Button againCode = again.get().findViewById(R.id.btn_forget_pwd_get_code);
        type(again.get().findViewById(R.id.et_forget_pwd_phone), phone);
        click(againCode);
        waitFor(() -> !againCode.isEnabled());
        click(again.get().findViewById(R.id.iv_top_bar_left));
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 61 seconds, past the 60-second countdown, the button is still disabled. Destroying
        // the screen stopped the countdown before it could re-enable the button.
        assertFalse(againCode.isEnabled());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheAppsScreens() throws Exception {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        back(first);
        // The first back only shows the exit tip.
        assertEquals(app().getString(R.string.exit_tip), toast());
        assertFalse(first.isFinishing());
        // A second back straight after, inside the two-second window, finishes the screen.
        back(first);
        assertTrue(first.isFinishing());

        MainActivity main = login(DEMO, "123456");
        back(main);
        // The toast count is taken after the first back, so the comparison below counts only what
        // the late back shows.
        int toasts = ShadowToast.shownToastCount();
        // Real time just past two seconds, so the next back falls outside the window.
        Thread.sleep(2100);
        back(main);
        // A back after the window acts as a new first press: one more exit toast and no finish.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // The third back comes within two seconds of the second, so it finishes the screen.
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        // Only the down event is sent. The main looper is then drained so posted work, such as the
        // toast or finish, runs before the caller checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownTokenWarnsAndOkClosesEveryScreenAndOpensLogin() {
        // An unrelated screen is opened first to show that OK closes every screen, not only the
        // one that met the failure.
        ForgetPwdActivity other = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // A token the server does not know is saved before the main screen sends its first
        // request.
        SPUtils.putString("token", "unknown");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The warning is a system AlertDialog, so its text sits in android.R.id.message rather
        // than in the app's dialog layout.
        waitFor(() -> text(dialog(), android.R.id.message) != null);
        assertEquals(app().getString(R.string.token_invalid), text(dialog(), android.R.id.message));
        // The dialog cannot be cancelled, which leaves OK as the only way out.
        assertFalse(shadowOf(dialog()).isCancelable());
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
        openNext(LoginActivity.class);
    }

    @Test
    public void otherFailureCodesShowTheServersTextAsAToast() {
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // A code other than the token failure shows the server's text as a toast.
        FailCallback.showFailure(screen, "0009", "系统维护中");
        assertEquals("系统维护中", toast());
        // An empty code with a null message gives an empty toast, and neither call shows a dialog.
        FailCallback.showFailure(screen, "", null);
        assertEquals("", toast());
        assertNull(dialog());
    }

    @Test
    public void unreachableServerIsToldAndLoadingEnds() throws Exception {
        // The port is kept so the server can return at the same address afterwards.
        int port = server.port();
        server.stop();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The login screen's start-up request fails and shows the network-error toast.
            waitForToast(app().getString(R.string.network_error));
            // Toasts are reset so the next wait matches only the toast caused by the login click.
            ShadowToast.reset();
            type(login.findViewById(R.id.et_login_account), DEMO);
            type(login.findViewById(R.id.et_login_password), "123456");
            click(login.findViewById(R.id.btn_login));
            waitForToast(app().getString(R.string.network_error));
            // The only dialog shown is the loading one. It still holds its progress view but is no
            // longer showing, so a failed request ends the loading.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            assertEquals(View.VISIBLE, dialog().findViewById(R.id.from_dialog_progress).getVisibility());
            assertFalse(dialog().isShowing());
            assertNull(shadowOf(app()).peekNextStartedActivity());
        } finally {
            // Restarting in finally gives later tests a server even when an assertion above
            // failed; the inherited server field takes the new instance.
            server = ApiServer.start(port);
        }
    }

    @Test
    public void logoutAsksFirstThenClearsThePasswordAndOpensLoginWithTheAccount() {
        MainActivity main = login(DEMO, "123456");
        // Waits for the 平台公告 notice dialog that appears after login before the page is switched.
        waitFor(() -> "平台公告".equals(text(dialog(), R.id.tv_dialog_title)));
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        // Page index 3, the fourth page, was selected without animation. The test waits until its
        // account view exists and shows the demo account, because that data arrives
        // asynchronously.
        waitFor(() -> main.findViewById(R.id.tv_me_account) != null && DEMO.equals(text(main, R.id.tv_me_account)));
        RecyclerView menu = main.findViewById(R.id.rv_me_menu);
        // The logout button is only found after the menu is scrolled to its last position and
        // given a second to lay out.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main.findViewById(R.id.btn_me_logout));
        // Cancel must change nothing: the screen stays open, the password stays saved and
        // readable, and no screen starts.
        click(dialog().findViewById(R.id.btn_dialog_cancel));
        assertFalse(main.isFinishing());
        assertEquals("123456", SPUtils.getSecret("password", ""));
        assertNull(shadowOf(app()).peekNextStartedActivity());

        click(main.findViewById(R.id.btn_me_logout));
        // OK finishes the main screen and opens login with the account kept and the password field
        // empty.
        click(dialog().findViewById(R.id.btn_dialog_ok));
        assertTrue(main.isFinishing());
        LoginActivity login = openNext(LoginActivity.class);
        assertEquals(DEMO, text(login, R.id.et_login_account));
        assertEquals("", text(login, R.id.et_login_password));
    }

    private static String text(Dialog dialog, int id) {
        // Returns null when there is no dialog or no such view, so waitFor conditions can call it
        // before a dialog appears.
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String text(Activity activity, int id) {
        // There is no null check here: the view must exist and be a TextView, which EditText is.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
