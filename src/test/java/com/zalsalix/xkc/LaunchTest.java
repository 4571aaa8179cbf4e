/*
 * Checks that the login screen, built with the package's launch intent, has an EditText account
 * field and a password field. Extending AppTestBase sets up the server, key store and permissions
 * first.
 */
package com.zalsalix.xkc;

import android.content.Intent;
import android.widget.EditText;

import com.zalsalix.xkc.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsAccountAndPasswordFields() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.et_login_account) instanceof EditText);
        assertNotNull(activity.findViewById(R.id.et_login_password));
    }
}
