package com.zalsalix.xkc;

import android.widget.EditText;

import com.zalsalix.xkc.ui.activity.LoginActivity;
import com.zalsalix.xkc.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void loginChecksFieldsSavesTheAccountAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_login));
        assertEquals(app().getString(R.string.account_account_hint), toast());
        type(login.findViewById(R.id.et_login_account), "13800000000");
        click(login.findViewById(R.id.btn_login));
        assertEquals(app().getString(R.string.account_login_pwd_hint), toast());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        type(login.findViewById(R.id.et_login_password), "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("登录成功", toast());
        openNext(MainActivity.class);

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
        waitFor(() -> toast() != null);
        assertEquals("账号或密码错误", toast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }
}
