/*
 * Drives the app's real screens under Robolectric, talking over HTTP to a local ApiServer. Setup
 * for every test starts the server on first use, installs the key store and grants the runtime
 * permissions. The helpers then step the main looper, so server answers, delayed taps and started
 * activities are handled in order. login builds the login screen, types the account and password,
 * taps the button, waits for the next activity request and opens it as the main screen.
 */
package com.zalsalix.xkc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.xkc.ui.activity.LoginActivity;
import com.zalsalix.xkc.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import keystore.AndroidKeyStoreStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test class in the JVM; startServer creates it only while
     * it is still null.
     */
    protected static ApiServer server;

    /** Started once, at the port of the app's server address setting. */
    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // The port comes from the api_base_url resource, so the app's requests reach this
            // server with no other setting.
            server = ApiServer.start(Uri.parse(app().getString(R.string.api_base_url)).getPort());
        }
    }

    /** The device's key store, which the host lacks. */
    @Before
    public void installKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    /** The permissions that the screens ask for are granted, as on a phone where the user said yes before. */
    @Before
    public void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /** Lets the main looper run until the condition holds (server answers arrive on the main thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. The looper is idled before each check so that posted callbacks run
        // first, and the 10 ms sleep gives network threads time to post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap as a user makes it: some time after the last one. */
    protected static void click(View view) {
        // Moving the clock one second first keeps the views' guard against quick repeat taps from
        // dropping this tap. The idle afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Opens the screen that the last startActivity asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Fails when nothing was started or a different activity was. getNextStartedActivity also
        // removes the intent, so each request can be opened only once.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs in through the login screen as a user does and returns the main screen that it opens. */
    protected static MainActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.et_login_account), account);
        type(login.findViewById(R.id.et_login_password), password);
        click(login.findViewById(R.id.btn_login));
        // Peeks rather than takes, leaving the intent for openNext to consume.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return openNext(MainActivity.class);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
