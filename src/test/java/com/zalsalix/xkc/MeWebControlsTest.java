/*
 * Covers the Me tab, WebActivity and the shared dialogs. WebActivity wraps an X5 WebView whose
 * inner system WebView is the one Robolectric shadows. The helpers reach its WebViewClient and
 * WebChromeClient through that inner view, and the tests call their callbacks by hand instead of
 * loading real pages. The dialog tests build JDialog on a bare activity and record button and
 * dismiss events in order. Several tests read private fields by reflection, so renaming
 * mCallbacks, sonicSession or destroyed breaks them.
 */
package com.zalsalix.xkc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.StatusBarUtil.StatusBarHeightView;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogLsitener;
import com.brasano.common.utils.dialog.JDialogType;
import com.brasano.common.web.JavaScriptInterface;
import com.brasano.common.web.ui.BaseWebActivity;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicSession;
import com.zalsalix.xkc.ui.activity.MainActivity;
import com.zalsalix.xkc.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeWebControlsTest extends AppTestBase {
    /**
     * Fixed account the server knows, with password 123456; HomeJobsTest uses it for mining too.
     */
    private static final String ACCOUNT = "13800000000";

    @Test
    public void meTabLoadsHeaderAndMenuGridRefreshesOpensPagesAndTogglesTheTopBar() throws Exception {
        MainActivity main = login(ACCOUNT, "123456");
        ArrayList<View> found = new ArrayList<>();
        // The Me tab is found by its title text. The loop then climbs to the first ancestor that
        // has a click listener, because that ancestor takes the tap.
        main.findViewById(R.id.bottom_bar).findViewsWithText(found, main.getString(R.string.bottom_bar_me), View.FIND_VIEWS_WITH_TEXT);
        View tab = found.get(0);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        RecyclerView grid = main.findViewById(R.id.rv_me_menu);
        // The Me page root sits two levels above the grid, and its top bar is looked up from
        // there.
        View me = (View) grid.getParent().getParent();
        TextView account = grid.findViewById(R.id.tv_me_account);
        // The account shows once the user info answer has arrived.
        waitFor(() -> ACCOUNT.equals(account.getText().toString()));
        assertFalse(((TextView) grid.findViewById(R.id.tvme_grade)).getText().toString().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // header, the menu entries in three columns, then the logout footer
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Position 0 is the header, so menu items start at 1. Items 1 to 3 share a row and item 4
        // starts the next.
        View item = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("我的资产", ((TextView) item.findViewById(R.id.tv_item_me_menu_name)).getText().toString());
        ImageView icon = item.findViewById(R.id.iv_item_me_menu_icon);
        waitFor(() -> icon.getDrawable() != null);
        assertEquals(item.getTop(), grid.findViewHolderForAdapterPosition(3).itemView.getTop());
        assertTrue(grid.findViewHolderForAdapterPosition(4).itemView.getTop() > item.getTop());
        // Position 5 may be off screen, so the grid is scrolled to it before its footer is
        // checked.
        grid.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.btn_me_logout) != null);

        // pull to refresh asks the server again
        account.setText("");
        ((SmartRefreshLayout) grid.getParent()).autoRefresh();
        // Clearing the text first shows that the refresh wrote it again.
        waitFor(() -> ACCOUNT.equals(account.getText().toString()));

        // The first menu entry opens the cash assets page with no title extra.
        click(item);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/page/assets-cash.html"));
        assertNull(page.getStringExtra("web_title"));

        // a scroll gesture ends: up shows the top bar, down hides it
        Field callbacks = grid.getClass().getDeclaredField("mCallbacks");
        callbacks.setAccessible(true);
        ObservableScrollViewCallbacks scroll = (ObservableScrollViewCallbacks) callbacks.get(grid);
        View topBar = me.findViewById(R.id.ll_top_bar);
        // DOWN hides the bar with INVISIBLE, which keeps its space; UP shows it again.
        scroll.onUpOrCancelMotionEvent(ScrollState.DOWN);
        assertEquals(View.INVISIBLE, topBar.getVisibility());
        scroll.onUpOrCancelMotionEvent(ScrollState.UP);
        assertEquals(View.VISIBLE, topBar.getVisibility());
    }

    /**
     * Builds the base url plus page/name.html.
     */
    private static String pageUrl(String name) {
        return app().getString(R.string.api_base_url) + "page/" + name + ".html";
    }

    private static ActivityController<WebActivity> openWeb(String url, String title) {
        Intent intent = new Intent(app(), WebActivity.class).putExtra("web_url", url).putExtra("web_title", title);
        // setup runs the lifecycle through resume, so the WebView exists by the time the
        // controller is returned.
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    /**
     * webView1 is a container whose first child is the X5 WebView.
     */
    private static WebView x5(WebActivity web) {
        return (WebView) ((ViewGroup) web.findViewById(R.id.webView1)).getChildAt(0);
    }

    /** The system WebView inside the X5 one: what Robolectric's WebView records. */
    private static android.webkit.WebView sys(WebActivity web) {
        return (android.webkit.WebView) x5(web).getView();
    }

    /**
     * Both clients are the ones WebActivity set on the inner system WebView.
     */
    private static WebViewClient client(WebActivity web) {
        return shadowOf(sys(web)).getWebViewClient();
    }

    private static WebChromeClient chrome(WebActivity web) {
        return shadowOf(sys(web)).getWebChromeClient();
    }

    @Test
    public void webPageLoadsShowsTitleAndProgressGoesBackClosesAndReloads() throws Exception {
        String url = pageUrl("help");
        WebActivity web = openWeb(url, "帮助").get();
        android.webkit.WebView sys = sys(web);
        // Opening the activity loads the url extra at once.
        assertEquals(url, shadowOf(sys).getLastLoadedUrl());
        // A received page title is ignored when a title extra was given; the untitled activity
        // below shows the page title instead.
        chrome(web).onReceivedTitle(sys, "Help page");
        assertEquals("帮助", ((TextView) web.findViewById(R.id.tv_top_bar_title)).getText().toString());

        ProgressBar progress = web.findViewById(R.id.progressBar1);
        // The progress bar shows when the page starts, follows onProgressChanged and hides when
        // the page finishes.
        client(web).onPageStarted(sys, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome(web).onProgressChanged(sys, 60);
        assertEquals(60, progress.getProgress());
        client(web).onPageFinished(sys, url);
        assertEquals(View.GONE, progress.getVisibility());

        ((SmartRefreshLayout) web.findViewById(R.id.refresh)).autoRefresh();
        // Pull to refresh reloads the current page.
        assertEquals(1, shadowOf(sys).getReloadInvocations());

        // Two history entries let the back icon step back inside the page instead of closing.
        shadowOf(sys).pushEntryToHistory(url);
        shadowOf(sys).pushEntryToHistory(pageUrl("assets-cash"));
        click(web.findViewById(R.id.iv_top_bar_left));
        assertEquals(1, shadowOf(sys).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // After that one step back, the back key finishes the activity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        ActivityController<WebActivity> controller = openWeb(url, null);
        WebActivity untitled = controller.get();
        chrome(untitled).onReceivedTitle(sys(untitled), "Help page");
        assertEquals("Help page", ((TextView) untitled.findViewById(R.id.tv_top_bar_title)).getText().toString());

        // closing ends the sonic session and clears the cookies
        Field sessionField = BaseWebActivity.class.getDeclaredField("sonicSession");
        sessionField.setAccessible(true);
        SonicSession session = (SonicSession) sessionField.get(untitled);
        // A token cookie is set for the page url while the activity lives; after destroy no cookie
        // remains.
        assertEquals("token=", CookieManager.getInstance().getCookie(url));
        click(untitled.findViewById(R.id.iv_top_bar_close));
        assertTrue(untitled.isFinishing());
        // Finishing alone does not run onDestroy under Robolectric, so the controller drives
        // pause, stop and destroy to run the cleanup.
        controller.pause().stop().destroy();
        Field destroyed = SonicSession.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertTrue(destroyed.getBoolean(session));
        assertNull(CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void linksDialHandOffReloadFilterAdsAndLoadWithTheTokenCookie() throws Exception {
        // Logs in first so that a token is stored for the cookie checks at the end.
        login(ACCOUNT, "123456");
        String url = pageUrl("help");
        WebActivity web = openWeb(url, "帮助").get();
        android.webkit.WebView sys = sys(web);
        WebViewClient client = client(web);

        // A tel link is taken over but not started at once: a dialog shows the number, and only
        // its OK starts ACTION_CALL.
        assertTrue(client.shouldOverrideUrlLoading(sys, "tel:10086"));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals("tel:10086", ((TextView) dialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        click(dialog().findViewById(R.id.btn_dialog_ok));
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // an installed app takes weixin:// links; nothing takes alipays:// ones, so the WebView keeps them
        ComponentName payApp = new ComponentName("com.example.pay", "com.example.pay.PayActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(payApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("weixin");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(payApp, filter);
        shadowOf(app()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(sys, "weixin://dl/pay"));
        assertEquals("weixin://dl/pay", shadowOf(app()).getNextStartedActivity().getDataString());
        // An intent: url is turned into the same view intent, using the scheme named in its
        // fragment.
        assertTrue(client.shouldOverrideUrlLoading(sys, "intent://dl/pay#Intent;scheme=weixin;end"));
        assertEquals("weixin://dl/pay", shadowOf(app()).getNextStartedActivity().getDataString());
        // Returning false for the unresolved scheme leaves the link to the WebView, and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(sys, "alipays://platformapi/startapp"));
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // The label link is consumed and loads nothing new; the last loaded url is still the page.
        assertTrue(client.shouldOverrideUrlLoading(sys, "label://update_view"));
        assertEquals(url, shadowOf(sys).getLastLoadedUrl());

        // Ordinary pages pass through as null. The first banner url gets an empty response whose
        // data is null, and the second passes through.
        assertNull(client.shouldInterceptRequest(sys, pageUrl("assets-cash")));
        assertNull(client.shouldInterceptRequest(sys, "http://cdn.ad.example.com/banner.js").getData());
        assertNull(client.shouldInterceptRequest(sys, "http://bad.example.com/banner.js"));

        String token = SPUtils.getString("token", "");
        assertFalse(token.isEmpty());
        // The token saved at login is sent as a cookie with the next overridden http load.
        String other = pageUrl("assets-cash");
        assertTrue(client.shouldOverrideUrlLoading(sys, other));
        assertEquals(other, shadowOf(sys).getLastLoadedUrl());
        assertEquals("token=" + token, CookieManager.getInstance().getCookie(other));
        // A url containing a space is loaded exactly as given.
        String spaced = other + "?q=a b";
        assertTrue(client.shouldOverrideUrlLoading(sys, spaced));
        assertEquals(spaced, shadowOf(sys).getLastLoadedUrl());
        // Local asset pages load with JavaScript off, and the next http page turns it back on.
        String local = "file:///android_asset/web/error.html";
        assertTrue(client.shouldOverrideUrlLoading(sys, local));
        assertEquals(local, shadowOf(sys).getLastLoadedUrl());
        assertFalse(x5(web).getSettings().getJavaScriptEnabled());
        assertTrue(client.shouldOverrideUrlLoading(sys, other));
        assertTrue(x5(web).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void loadErrorShowsTheErrorPageWhichLoadsTheFailingUrlAgain() {
        WebActivity web = openWeb(pageUrl("help"), null).get();
        android.webkit.WebView sys = sys(web);
        String failing = pageUrl("missing");
        client(web).onPageStarted(sys, failing, null);
        // A load error replaces the page with the asset error page and hides the progress, keeping
        // the failing url for a retry.
        client(web).onReceivedError(sys, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", failing);
        assertEquals("file:///android_asset/web/error.html", shadowOf(sys).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.progressBar1).getVisibility());

        ((JavaScriptInterface) shadowOf(sys).getJavascriptInterface("android")).reload();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failing, shadowOf(sys).getLastLoadedUrl());
    }

    @Test
    public void fileInputGetsTheChosenImageOrNullWhenTheUserComesBackWithout() {
        // One image in the media store gives the gallery a single item to pick.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        ActivityController<WebActivity> controller = openWeb(pageUrl("help"), null);
        WebActivity web = controller.get();
        List<Uri[]> results = new ArrayList<>();

        // The chooser returns true and starts the gallery. The WebActivity is paused while the
        // gallery is in front, as on a device.
        assertTrue(chrome(web).onShowFileChooser(sys(web), results::add, null));
        controller.pause();
        MediaActivity gallery = openNext(MediaActivity.class);
        ListView list = (ListView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        String path = (String) list.getItemAtPosition(0);
        // Picking the item finishes the gallery, and on resume the callback receives the file uri
        // of the picked path.
        shadowOf(list).performItemClick(0);
        assertTrue(gallery.isFinishing());
        controller.resume();
        assertEquals(1, results.size());
        assertEquals(Uri.fromFile(new File(path)), results.get(0)[0]);

        // Resuming without a pick calls the callback with null.
        chrome(web).onShowFileChooser(sys(web), results::add, null);
        controller.pause();
        openNext(MediaActivity.class);
        controller.resume();
        assertEquals(2, results.size());
        assertNull(results.get(1));
    }

    @Test
    public void tipChooseAndEditDialogsReportTheirButtonsAndDismissOnce() {
        // A bare AppCompatActivity hosts the dialogs, so no app screen logic takes part.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        JDialogLsitener.OnClickListener input = new JDialogLsitener.OnClickListener() {
            @Override
            public void onConfirm(String content) {
                events.add("confirm:" + content);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        };

        // Tip dialog: the true flag shows the close button, and there is no cancel row. Closing
        // reports only dismiss.
        new JDialog.Builder(activity).setContent("tip").setOnOkClickListener(() -> events.add("ok"), true)
                .setOnDismissListener(() -> events.add("dismiss")).build().show();
        Dialog tip = dialog();
        assertEquals("tip", ((TextView) tip.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.ll_dialog_cancel).getVisibility());
        click(tip.findViewById(R.id.btn_dialog_close));

        // Without the flag the close button is hidden, and OK reports ok and then dismiss.
        new JDialog.Builder(activity).setOnOkClickListener(() -> events.add("ok"))
                .setOnDismissListener(() -> events.add("dismiss")).build().show();
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_dialog_close).getVisibility());
        click(dialog().findViewById(R.id.btn_dialog_ok));

        // CHOOSE shows the cancel row, and cancel is reported before dismiss.
        new JDialog.Builder(activity, JDialogType.CHOOSE).setOnClickListener(input)
                .setOnDismissListener(() -> events.add("dismiss")).build().show();
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.ll_dialog_cancel).getVisibility());
        click(dialog().findViewById(R.id.btn_dialog_cancel));

        new JDialog.Builder(activity, JDialogType.EDIT).setOnClickListener(input)
                .setOnDismissListener(() -> events.add("dismiss")).build().show();
        Dialog edit = dialog();
        assertEquals(View.GONE, edit.findViewById(R.id.tv_dialog_content).getVisibility());
        // The edit text is trimmed before onConfirm, so "  new name " arrives as "new name".
        type(edit.findViewById(R.id.et_dialog_edit), "  new name ");
        click(edit.findViewById(R.id.btn_dialog_ok));
        // Each dialog dismisses once, always after its button event.
        assertEquals(Arrays.asList("dismiss", "ok", "dismiss", "cancel", "dismiss", "confirm:new name", "dismiss"), events);
    }

    @Test
    public void passwordDialogSubmitsOnTheSixthCharacterOrByItsButtonAndLoadingShowsTheAnimation() {
        WebActivity activity = openWeb(pageUrl("help"), null).get();
        List<String> events = new ArrayList<>();
        // With the false flag the confirm button is hidden and the sixth character submits.
        new JDialog.Builder(activity, JDialogType.PASSWORD).setPasswordCallback(events::add, false)
                .setOnDismissListener(() -> events.add("dismiss")).build().show();
        Dialog auto = dialog();
        assertEquals(View.GONE, auto.findViewById(R.id.btn_dialog_pwd_confirm).getVisibility());
        EditText field = auto.findViewById(R.id.et_dialog_pwd);
        // Each typed character fills one dot image: 3 characters fill the dots up to pwd_3 and
        // leave pwd_4 empty, and deleting clears them again.
        field.setText("123");
        assertTrue(((ImageView) auto.findViewById(R.id.et_dialog_pwd_3)).getDrawable() != null);
        assertNull(((ImageView) auto.findViewById(R.id.et_dialog_pwd_4)).getDrawable());
        field.setText("12");
        assertNull(((ImageView) auto.findViewById(R.id.et_dialog_pwd_3)).getDrawable());
        field.setText("123456");
        // Idling lets the submission and dismissal run; the callback gets the value before dismiss
        // is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(auto.isShowing());
        assertEquals(Arrays.asList("123456", "dismiss"), events);

        // With true, six characters alone do not submit; the confirm button does. No dismiss
        // listener is set, so nothing more is recorded.
        new JDialog.Builder(activity, JDialogType.PASSWORD).setPasswordCallback(events::add, true).build().show();
        Dialog confirm = dialog();
        type(confirm.findViewById(R.id.et_dialog_pwd), "654321");
        assertTrue(confirm.isShowing());
        click(confirm.findViewById(R.id.btn_dialog_pwd_confirm));
        assertFalse(confirm.isShowing());
        assertEquals(Arrays.asList("123456", "dismiss", "654321"), events);

        // The loading dialog hides its tip text and animates its progress image, and hideLoading
        // dismisses it.
        activity.showLoading();
        Dialog loading = dialog();
        assertEquals(View.GONE, loading.findViewById(R.id.from_dialog_tip).getVisibility());
        assertTrue(loading.findViewById(R.id.iv_dialog_progress).getAnimation() != null);
        activity.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void statusBarHeightViewTakesTheBarsHeightOrPadsByIt() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The first child of layout_top_bar takes the system status bar height as its own height.
        activity.setContentView(R.layout.layout_top_bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int barHeight = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(barHeight > 0);
        assertEquals(barHeight, ((ViewGroup) activity.findViewById(R.id.ll_top_bar)).getChildAt(0).getHeight());
        // With use_type 1 the view pads its top by that height instead.
        StatusBarHeightView padded = new StatusBarHeightView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.use_type, "1").build());
        assertEquals(barHeight, padded.getPaddingTop());
    }
}

