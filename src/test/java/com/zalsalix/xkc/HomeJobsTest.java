/*
 * Tests the main screen's bottom tabs and the home tab against the local ApiServer. Users, coins,
 * trades and awards are set up by direct form posts through a shared OkHttpClient; then the app
 * logs in and the home fragment's list is inspected. Row 0 of rv_home is the header holding the
 * banner, mining area, assets and links, and later rows are trade records. The fields main, home,
 * phone and token are filled by open, login and newUser and read by the assertion helpers, so
 * those calls must come first.
 */
package com.zalsalix.xkc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasano.common.utils.LiveDataBus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalsalix.xkc.ui.activity.LoginActivity;
import com.zalsalix.xkc.ui.activity.MainActivity;
import com.zalsalix.xkc.ui.activity.WebActivity;
import com.zalsalix.xkc.ui.bean.HomeDataBean;
import com.zalsalix.xkc.ui.fragment.HomeFragment;
import com.zalsalix.xkc.ui.fragment.MeFragment;
import com.zalsalix.xkc.ui.fragment.MinerFragment;
import com.zalsalix.xkc.ui.fragment.TradeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen tabs and home tab; the tall screen shows the records under the header. */
@Config(qualifiers = "h1000dp")
public class HomeJobsTest extends AppTestBase {
    /**
     * Used by post, seller and trade for the direct server calls.
     */
    private static final OkHttpClient http = new OkHttpClient();
    private MainActivity main;
    private HomeFragment home;
    /**
     * Phone number and login token of the user that newUser last created; assertRecord, trade and
     * recordUrl read them.
     */
    private String phone;
    private String token;

    @Test
    public void tabsShowTheirPagesAndHighlightTheSelectedTitle() throws IOException {
        main = login(newUser(), "123456");
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // The titles row is the first child of the bottom bar's first child, and the four tab
        // items sit in it in order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        int[][] tabs = {{R.string.bottom_bar_home, R.drawable.bottom_bar_home}, {R.string.bottom_bar_miner, R.drawable.bottom_bar_miner},
                {R.string.bottom_bar_trade, R.drawable.bottom_bar_trade}, {R.string.bottom_bar_me, R.drawable.bottom_bar_me}};
        assertEquals(4, titles.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(app().getString(tabs[i][0]), text(titles.getChildAt(i), R.id.tv_item_bottom_bar_name));
            ImageView icon = titles.getChildAt(i).findViewById(R.id.iv_item_bottom_bar_icon);
            assertEquals(tabs[i][1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertSelected(titles, 0, HomeFragment.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Seven drags of a tenth of the width, 20 ms apart, move the pager 70% to the left, past
        // halfway, so ending the drag settles on page 1.
        pager.beginFakeDrag();
        for (int i = 0; i < 7; i++) {
            idle(20);
            pager.fakeDragBy(-pager.getWidth() * 0.1f);
        }
        pager.endFakeDrag();
        assertSelected(titles, 1, MinerFragment.class);
        click(titles.getChildAt(2));
        assertSelected(titles, 2, TradeFragment.class);

        // The home_index bus channel switches tabs from code; setting 3 and then 0 checks both
        // directions.
        LiveDataBus.get().with("home_index", Integer.class).setValue(3);
        assertSelected(titles, 3, MeFragment.class);
        LiveDataBus.get().with("home_index", Integer.class).setValue(0);
        assertSelected(titles, 0, HomeFragment.class);
    }

    @Test
    public void homeShowsBannersProgressAssetsRecordsAndTheNewsOnce() throws IOException {
        open(seller());

        // The banner's own pager is the first child of home_banner, and its adapter must hold two
        // pages.
        ViewPager banner = (ViewPager) ((ViewGroup) view(R.id.home_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        ViewGroup page = (ViewGroup) banner.getChildAt(0);
        assertEquals("新用户注册即送矿币", ((TextView) page.getChildAt(1)).getText().toString());
        // Images load only once a view has its size, so frames are settled until the first page's
        // image has arrived.
        waitForFrames(() -> ((ImageView) page.getChildAt(0)).getDrawable() != null);
        assertEquals(0, progress());
        assertTip(R.string.home_mining_tip);

        RecyclerView assets = (RecyclerView) view(R.id.rv_home_assets);
        assertEquals(3, assets.getChildCount());
        assertEquals("现金余额", text(assets.getChildAt(0), R.id.tv_item_asset_name));
        assertEquals("25", text(assets.getChildAt(0), R.id.tv_item_asset_value));
        // The coin balance is 0 because the seller sold the 10 award coins; the buy later in this
        // test raises it to 10.
        assertEquals("0", text(assets.getChildAt(1), R.id.tv_item_asset_value));
        // Tiles 0 and 1 share a row and tile 2 starts the next one, so the grid has two columns.
        assertEquals(assets.getChildAt(0).getTop(), assets.getChildAt(1).getTop());
        assertTrue(assets.getChildAt(2).getTop() > assets.getChildAt(0).getTop());
        RecyclerView.LayoutManager grid = assets.getLayoutManager();
        // The left tile's outer margin equals the right tile's outer margin and is wider than the
        // inner gap, so the spacing is symmetric.
        assertEquals(grid.getLeftDecorationWidth(assets.getChildAt(0)), grid.getRightDecorationWidth(assets.getChildAt(1)));
        assertTrue(grid.getLeftDecorationWidth(assets.getChildAt(0)) > grid.getLeftDecorationWidth(assets.getChildAt(1)));
        View tile = assets.getChildAt(0).findViewById(R.id.ll_item_asset);
        waitForFrames(() -> tile.getBackground() instanceof BitmapDrawable);
        // Record row 1 is the seller's sale, marked red.
        assertRecord(1, "卖出完成", R.drawable.shape_red_5);

        // The news dialog opens on the first home load, with the expected title and content.
        assertEquals("平台公告", dialogText(R.id.tv_dialog_title));
        assertEquals("交易区已开放，实名激活后即可买卖。", dialogText(R.id.tv_dialog_content));
        Dialog news = dialog();

        // A buy is made on the server. The manual refresh must load it as a new row 1 above the
        // sale without showing the news dialog again.
        trade(true);
        ((SmartRefreshLayout) home.getView().findViewById(R.id.refresh)).autoRefresh();
        waitFor(() -> records().getAdapter().getItemCount() == 3);
        settle();
        assertRecord(1, "买入完成", R.drawable.shape_green_5);
        assertRecord(2, "卖出完成", R.drawable.shape_red_5);
        assertEquals("10", text(assets.getChildAt(1), R.id.tv_item_asset_value));
        // Counts every dialog shown during the test that carries the news title, so a second
        // showing after the refresh fails here.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> "平台公告".equals(text(d.findViewById(R.id.tv_dialog_title), 0))).count());

        // Its OK button opens the news page in WebActivity.
        click(news.findViewById(R.id.btn_dialog_ok));
        assertEquals(base() + "page/news.html", webUrl());
    }

    @Test
    public void miningAreaCollectsTheOutputWhenFullAndShowsTheProgressOtherwise() throws Exception {
        // The fixed account chooses machine car_id 1 by a direct post; the loop below then polls
        // usermsg until plan reaches 1.
        token = token("13800000000");
        post("profile/choicemine.html", "token", token, "car_id", "1", "transpwd", "123456");
        open("13800000000");
        // Gives the server 12 seconds to reach plan 1 and stops polling as soon as it does.
        long end = System.currentTimeMillis() + 12000;
        while (post("api/usermsg.html", "token", token).getAsJsonObject("data").get("plan").getAsDouble() < 1) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        ((SmartRefreshLayout) home.getView().findViewById(R.id.refresh)).autoRefresh();
        // Once the refresh has picked up plan 1, the bar reads 100 and the second tip shows.
        waitFor(() -> progress() == 100);
        assertTip(R.string.home_mining_tip2);
        // Balance before collecting, kept as text for the comparison afterwards.
        String coin = assetValue(1);

        // Tapping the full mining area collects the output. The dialog body states the amount,
        // which is parsed from its second space-separated word.
        click(view(R.id.ll_home_miner));
        waitFor(() -> "收取成功".equals(dialogText(R.id.tv_dialog_title)));
        String body = dialogText(R.id.tv_dialog_content);
        assertTrue(body, body.matches("本次收取 [\\d.]+ 矿币"));
        BigDecimal collected = new BigDecimal(body.split(" ")[1]);
        click(dialog().findViewById(R.id.btn_dialog_ok));
        waitFor(() -> !assetValue(1).equals(coin));
        // The new balance must equal the old balance plus the collected amount. compareTo ignores
        // scale, so 10 and 10.00 match.
        assertEquals(0, new BigDecimal(coin).add(collected).compareTo(new BigDecimal(assetValue(1))));
        assertTrue(progress() < 100);
        assertTip(R.string.home_mining_tip);

        // A new cycle has just begun
        click(view(R.id.ll_home_miner));
        // With progress under 100 the same tap only shows the progress dialog and collects
        // nothing.
        waitFor(() -> "挖矿中".equals(dialogText(R.id.tv_dialog_title)));
        assertTrue(dialogText(R.id.tv_dialog_content).startsWith("当前进度 "));

        // Full only at exactly 1; the percentage is truncated
        home.showHomeData(new Gson().fromJson("{\"plan\": 0.999}", HomeDataBean.class));
        // A plan of 0.999 gives 99.9%, shown as 99, and still counts as not full, so the first tip
        // stays.
        assertEquals(99, progress());
        assertTip(R.string.home_mining_tip);
    }

    @Test
    public void adGivesTheNewUserAwardOnceThenShowsTheRefusal() throws IOException {
        open(newUser());
        // A new user has only the header row and one empty-data row.
        assertEquals(2, records().getAdapter().getItemCount());
        assertEquals(app().getString(R.string.empty_data), text(records().getChildAt(1), 0));
        assertEquals("0", assetValue(1));

        // The ad grants the 10-coin award. The balance updates only after the award dialog is
        // confirmed.
        click(view(R.id.iv_home_ad));
        waitFor(() -> "领取成功，获得 10 矿币".equals(dialogText(R.id.tv_dialog_content)));
        click(dialog().findViewById(R.id.btn_dialog_ok));
        waitFor(() -> "10".equals(assetValue(1)));

        // A second tap gets the refusal toast and no new dialog. dialog() still returns the
        // dismissed award dialog, hence isShowing is false.
        click(view(R.id.iv_home_ad));
        waitForToast("新人奖励已领取过");
        assertFalse(dialog().isShowing());
    }

    @Test
    public void linksOpenTheirPagesAndAnEmptyLinkToasts() throws IOException {
        // The buy is made before login, so the first home answer already holds two records.
        seller();
        trade(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.et_login_account), phone);
        type(login.findViewById(R.id.et_login_password), "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The header exists before any data arrives; tapping the record link at that point toasts
        // and opens nothing.
        synchronized (server) {
            // The server holds the home answer back
            main = openNext(MainActivity.class);
            home = homeFragment();
            click(view(R.id.tv_home_record));
            assertEquals("开发中...", toast());
            assertNull(webUrl());
        }
        // Leaving the block lets the answer through, and both trade rows must appear before the
        // links are tried.
        waitFor(() -> records().getAdapter().getItemCount() == 3);
        settle();

        click(view(R.id.tv_home_record));
        assertEquals(base() + "page/records.html", webUrl());
        RecyclerView assets = (RecyclerView) view(R.id.rv_home_assets);
        // Tile 0 opens the cash assets page, while tile 2 has no link and starts nothing.
        click(assets.getChildAt(0));
        assertEquals(base() + "page/assets-cash.html", webUrl());
        click(assets.getChildAt(2));
        assertNull(webUrl());
        // Record rows open the url that usermsg lists for them: row 1 opens list entry 0, row 2
        // opens entry 1.
        click(records().getChildAt(1));
        assertEquals(recordUrl(0), webUrl());
        click(records().getChildAt(2));
        assertEquals(recordUrl(1), webUrl());
    }

    @Test
    public void hiddenScanIconOpensTheScannerAndHandlesItsResult() throws IOException {
        open(newUser());
        View scan = home.getView().findViewById(R.id.iv_top_bar_right);
        // The scan icon is GONE but still handles performClick, which is what click calls.
        assertEquals(View.GONE, scan.getVisibility());
        // Links open whatever the case of their scheme. Other text is shown as a toast, and a
        // cancelled scan opens nothing and leaves the last toast in place.
        assertEquals("https://127.0.0.1/a", scan(scan, "https://127.0.0.1/a"));
        assertEquals("HTTP://127.0.0.1/B", scan(scan, "HTTP://127.0.0.1/B"));
        assertNull(scan(scan, "no link 42"));
        assertEquals("no link 42", toast());
        assertNull(scan(scan, null));
        assertEquals("no link 42", toast());
    }

    @Test
    public void aSecondTapOnTheSameViewWithin500msIsDropped() throws IOException {
        open(seller());
        View record = view(R.id.tv_home_record);
        View asset = ((RecyclerView) view(R.id.rv_home_assets)).getChildAt(0);
        View row = records().getChildAt(1);
        // click moves the clock a second first, so this tap counts. The performClick right after
        // it falls inside the 500 ms window and is dropped.
        click(record);
        record.performClick();
        assertEquals(base() + "page/records.html", webUrl());
        // webUrl consumes each intent, so null shows that the second tap started nothing.
        assertNull(webUrl());
        // Record rows drop a quick second tap in the same way.
        row.performClick();
        row.performClick();
        assertEquals(recordUrl(0), webUrl());
        assertNull(webUrl());
        asset.performClick();
        assertEquals(base() + "page/assets-cash.html", webUrl());
        // At 499 ms the tap is still dropped; one more millisecond lets it through.
        idle(499);
        asset.performClick();
        assertNull(webUrl());
        idle(1);
        asset.performClick();
        assertEquals(base() + "page/assets-cash.html", webUrl());
    }

    /** Taps the scan icon, answers the scanner with the text (null: cancelled) and returns the page that opens, if any. */
    private String scan(View icon, String content) {
        // The scanner is started for result. The same intent also appears in the application's
        // started list, so it is taken from there too, leaving webUrl to see only later starts.
        click(icon);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.qrcode.ScannerActivity", request.getComponent().getClassName());
        // A cancelled scan delivers RESULT_CANCELED and no data; scanned text travels in the
        // result_content extra.
        Intent result = content == null ? null : new Intent().putExtra("result_content", content);
        shadowOf(main).receiveResult(request, content == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        idle(0);
        return webUrl();
    }

    /**
     * Checks that index is the pager's page, that the fragment of class page is visible and lined
     * up with the scroll, and that only that tab's title is blue and its icon selected.
     */
    private void assertSelected(ViewGroup titles, int index, Class<? extends Fragment> page) {
        // Frames drawn as a display does, so that page scrolls settle
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            idle(300);
            decor.draw(canvas);
        }
        idle(300);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(index, pager.getCurrentItem());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                assertTrue(f.getUserVisibleHint());
                // A fragment view's left edge equals the pager's scrollX only when that page is
                // fully in view.
                assertEquals(pager.getScrollX(), f.getView().getLeft());
            }
        }
        for (int i = 0; i < titles.getChildCount(); i++) {
            int color = app().getResources().getColor(i == index ? R.color.colorBlue : R.color.colorWhite);
            assertEquals(color, ((TextView) titles.getChildAt(i).findViewById(R.id.tv_item_bottom_bar_name)).getCurrentTextColor());
            assertEquals(i == index, titles.getChildAt(i).findViewById(R.id.iv_item_bottom_bar_icon).isSelected());
        }
    }

    /**
     * Every record shows the user's phone as its note and 10 as its amount; the status text and
     * marker drawable tell a buy from a sale.
     */
    private void assertRecord(int row, String status, int marker) {
        View view = records().getChildAt(row);
        assertEquals(phone, text(view, R.id.tv_item_trade_record_note));
        assertEquals("10", text(view, R.id.tv_item_trade_record_value));
        assertEquals(status, text(view, R.id.tv_item_trade_record_status));
        ImageView type = view.findViewById(R.id.iv_item_trade_record_type);
        assertEquals(marker, shadowOf(type.getDrawable()).getCreatedFromResId());
    }

    /** Logs in and waits for the home data. */
    private void open(String phone) {
        main = login(phone, "123456");
        home = homeFragment();
        // The asset list's adapter is set once the home data has arrived, which marks the first
        // load as done.
        waitFor(() -> ((RecyclerView) view(R.id.rv_home_assets)).getAdapter() != null);
        settle();
    }

    private HomeFragment homeFragment() {
        // Throws NoSuchElementException if no HomeFragment is attached.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /** Waits while the screen lays out and draws (image loads wait for a view's size). */
    private static void waitForFrames(BooleanSupplier condition) {
        waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    /** Lets the screen lay out what arrived. */
    private static void settle() {
        idle(100);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RecyclerView records() {
        return home.getView().findViewById(R.id.rv_home);
    }

    /**
     * Header views live in row 0 of the home list, so this assumes the list is scrolled to the
     * top.
     */
    private View view(int id) {
        return records().getChildAt(0).findViewById(id);
    }

    private int progress() {
        return ((ProgressBar) view(R.id.pg_home_miner)).getProgress();
    }

    private void assertTip(int tip) {
        assertEquals(app().getString(tip), text(view(R.id.tv_home_miner_tip), 0));
    }

    private static String dialogText(int id) {
        return text(dialog().findViewById(id), 0);
    }

    private String assetValue(int index) {
        settle();
        return text(((RecyclerView) view(R.id.rv_home_assets)).getChildAt(index), R.id.tv_item_asset_value);
    }

    /**
     * id 0 means the view itself. A view group that is not a TextView yields its first child's
     * text, and any other view gives null.
     */
    private static String text(View view, int id) {
        View v = id == 0 ? view : view.findViewById(id);
        if (!(v instanceof TextView)) {
            return v instanceof ViewGroup ? text(((ViewGroup) v).getChildAt(0), 0) : null;
        }
        return ((TextView) v).getText().toString();
    }

    /** The web_url of the web page that was opened last, null when none was opened. */
    private static String webUrl() {
        // Takes the next started intent, so each call consumes one start. A start of any activity
        // other than WebActivity fails the test.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("web_url");
    }

    // Preparing users and their state straight on the server stand-in

    private static String base() {
        return app().getString(R.string.api_base_url);
    }

    /**
     * form holds name and value pairs in turn; an odd length throws on the missing value.
     */
    private static JsonObject post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // The response is closed by try-with-resources after its body has been read as JSON.
        try (Response response = http.newCall(new Request.Builder().url(base() + path).post(body.build()).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    private String newUser() throws IOException {
        // Builds the number from 1565 and the low seven digits of the microsecond clock. For
        // example, nanoTime 123456789012345 gives 123456789012 µs, whose low seven digits make
        // 15656789012.
        phone = String.format("1565%07d", System.nanoTime() / 1000 % 10000000);
        post("api/intsendmsg.html", "phone", phone);
        // The code the server sent to this phone is read back with lastCode and used to register.
        post("api/registerapi.html", "invite_code", "888888", "username", phone, "password", "123456", "traspass", "123456",
                "code", server.lastCode(phone));
        token = token(phone);
        return phone;
    }

    private static String token(String phone) throws IOException {
        return post("api/loginapi.html", "username", phone, "password", "123456").getAsJsonObject("data").get("token").getAsString();
    }

    /** A new user who took the award, activated the account and sold the 10 coins. */
    private String seller() throws IOException {
        newUser();
        post("register/newpersonaward.html", "token", token);
        // Plain GET to the activate page; the response is closed without being checked.
        http.newCall(new Request.Builder().url(base() + "page/activate.html?token=" + token).build()).execute().close();
        trade(false);
        return phone;
    }

    /** Buys or sells 10 coins in the first area. */
    private void trade(boolean buy) throws IOException {
        JsonObject answer = post(buy ? "trade/tradebuy.html" : "trade/tradesell.html", "token", token, "number", "10",
                "jymm", "123456", "areaid", "1");
        // Success is code 0001, and the whole answer serves as the failure message.
        assertEquals(answer.toString(), "0001", answer.get("code").getAsString());
    }

    private String recordUrl(int index) throws IOException {
        // Record urls come from the list in the usermsg data, in the same order as the rows.
        JsonObject data = post("api/usermsg.html", "token", token).getAsJsonObject("data");
        return data.getAsJsonArray("list").get(index).getAsJsonObject().get("url").getAsString();
    }
}
