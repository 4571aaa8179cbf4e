/*
 * Drives the app's miner and trade screens end to end under Robolectric: it logs in, taps
 * bottom-bar and indicator titles as a user would, and talks to the API server named by
 * api_base_url. Each test reads rows, dialogs, toasts and started intents through the small
 * helpers at the bottom. It uses waitFor wherever a network reply must land before the screen
 * changes. Accounts are either the fixed demo number or fresh numbers from newUser, which
 * registers them, and activates them if asked, over plain HTTP with the shared OkHttpClient. Tests
 * that need an activated demo account call activate before logging in.
 */
package com.zalsalix.xkc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalsalix.xkc.ui.activity.LoginActivity;
import com.zalsalix.xkc.ui.activity.MainActivity;
import com.zalsalix.xkc.ui.activity.WebActivity;
import com.zalsalix.xkc.ui.bean.MinerBean;
import com.zalsalix.xkc.ui.bean.TradeBean;
import com.zalsalix.xkc.ui.fragment.MinerFragment;
import com.zalsalix.xkc.ui.fragment.TradeChildFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinerTradeJobsTest extends AppTestBase {
    private static final String DEMO = "13800000000";
    /**
     * Content of the prompt that sends an unactivated account to real-name verification; tests
     * compare dialogText against it to see whether the prompt is up.
     */
    private static final String ACTIVATE = "是否前往实名认证？";
    /**
     * One client for every direct call this class makes to the server outside the app:
     * registration, login, activation and page fetches.
     */
    private static final OkHttpClient http = new OkHttpClient();

    @Test
    public void minerTabListsTheMinersWhenFirstShownAndOnRefresh() {
        MainActivity main = login(DEMO, "123456");
        MinerFragment miner = fragment(main, f -> f instanceof MinerFragment);
        // The miner fragment already exists here, but its top-bar action starts nothing until its
        // tab has been shown.
        click(view(miner, R.id.tv_top_bar_right));
        assertNull(shadowOf(app()).peekNextStartedActivity());

        tab(main, 1);
        RecyclerView rv = view(miner, R.id.rv_miner);
        // Waits until the adapter holds the three miners from the first load, since the list fills
        // only after the network reply.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        View row = row(rv, 0);
        assertEquals("型号：微型矿机", text(row, R.id.tv_item_miner_model));
        assertEquals("产量：1", text(row, R.id.tv_item_miner_output));
        assertEquals("寿命：30", text(row, R.id.tv_item_miner_life));
        assertEquals("价格：50", text(row, R.id.tv_item_miner_price));
        assertEquals("租用", text(row, R.id.btn_item_miner_rent));
        // The icon is loaded asynchronously, so it is polled rather than read straight after
        // binding.
        waitFor(() -> ((ImageView) row.findViewById(R.id.iv_item_miner_icon)).getDrawable() != null);

        click(view(miner, R.id.tv_top_bar_right));
        assertTrue(opened().endsWith("/page/rent-records.html"));

        // The refresh is detected by identity (!=) on the adapter's list, so it passes only if a
        // reload replaces that list, even when the contents are the same.
        List<?> shown = adapter(rv).getData();
        ((SmartRefreshLayout) view(miner, R.id.refresh)).autoRefresh();
        waitFor(() -> adapter(rv).getData() != shown);

        // An empty list must leave the adapter's empty view as row 0; text(..., 0) reads the first
        // TextView inside it.
        miner.showMinerData(new Gson().fromJson("{\"list\":[]}", MinerBean.class));
        assertEquals(app().getString(R.string.empty_data), text(row(rv, 0), 0));
    }

    @Test
    public void rentAsksForThePasswordAndShowsTheServersMessage() {
        MainActivity main = login(DEMO, "123456");
        MinerFragment miner = fragment(main, f -> f instanceof MinerFragment);
        tab(main, 1);
        RecyclerView rv = view(miner, R.id.rv_miner);
        click(row(rv, 0).findViewById(R.id.btn_item_miner_rent));
        View rent = dialog().getWindow().getDecorView();
        assertEquals("确认租用微型矿机", text(rent, com.brasano.common.R.id.tv_dialog_title));
        // The dialog's value repeats the row's price of 50 shown above.
        assertEquals("50", text(rent, R.id.tv_miner_dialog_tip_value));
        assertEquals("矿币", text(rent, R.id.tv_miner_dialog_tip_unit));

        List<?> shown = adapter(rv).getData();
        enterPassword("123456");
        // After the password closes the dialog, the server's reply is shown in a second dialog
        // whose OK triggers the list reload.
        waitFor(() -> "租用成功：微型矿机".equals(dialogText()));
        click(dialog().findViewById(com.brasano.common.R.id.btn_dialog_ok));
        waitFor(() -> adapter(rv).getData() != shown);
    }

    @Test
    public void rentRefusalsShowTheServersReason() throws IOException {
        // A fresh, unactivated account: one wrong trade password, then the right one, gives two
        // different refusals from the server.
        MainActivity main = login(newUser(false), "123456");
        MinerFragment miner = fragment(main, f -> f instanceof MinerFragment);
        tab(main, 1);
        RecyclerView rv = view(miner, R.id.rv_miner);
        click(row(rv, 0).findViewById(R.id.btn_item_miner_rent));
        enterPassword("654321");
        waitForToast("交易密码错误");
        click(row(rv, 0).findViewById(R.id.btn_item_miner_rent));
        enterPassword("123456");
        waitForToast("余额不足");
        // A refusal is a toast only; no result dialog is left showing.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void tradePagesLoadAndAskForActivationOnlyWhileShown() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.et_login_account), newUser(false));
        type(login.findViewById(R.id.et_login_password), "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Building MainActivity from the intent that the login screen started keeps its
        // controller, which is later driven through a stop and restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        // The miner tab is shown: the trade tab beside it is built and its buy page loads unseen
        tab(main, 1);
        TradeChildFragment buy = loadedPage(main, R.string.trade_buy);
        assertNotEquals(ACTIVATE, dialogText());

        tab(main, 2);
        View indicator = main.findViewById(R.id.magic_indicator);
        assertEquals("买入", ((TextView) title(indicator, 0)).getText().toString());
        assertEquals("卖出", ((TextView) title(indicator, 1)).getText().toString());
        int[] line = new int[1];
        ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(0).draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                line[0] = paint.getColor();
            }
        });
        assertEquals(app().getResources().getColor(R.color.colorGreen_13B038), line[0]);
        assertEquals("0.0", text(buy.getView(), R.id.tv_trade_available_xkc));
        assertEquals("2.5", text(buy.getView(), R.id.tv_trade_xkc_price));
        // Row 0 is the trade form header, so an empty record list puts the empty view at row 1.
        assertEquals(app().getString(R.string.empty_data), text(row(view(buy, R.id.rv_trade_child), 1), 0));
        assertHeader(buy, "买入", R.drawable.shape_green_8, "买入区间");
        click(header(buy, R.id.btn_trade));
        // An unactivated account gets the activation prompt on tapping trade, not a validation
        // toast.
        assertEquals(ACTIVATE, dialogText());
        click(dialog().findViewById(com.brasano.common.R.id.btn_dialog_cancel));

        click(title(indicator, 1));
        TradeChildFragment sell = page(main, R.string.trade_sell);
        // Switching to the sell page raises the prompt on its own while that page is shown.
        waitFor(() -> ACTIVATE.equals(dialogText()));
        assertHeader(sell, "卖出", R.drawable.shape_red_8, "卖出区间");
        click(dialog().findViewById(com.brasano.common.R.id.btn_dialog_ok));
        String url = opened();
        // OK opens the activation page in WebActivity; the test fetches that url itself, which
        // activates the account on the server.
        http.newCall(new Request.Builder().url(url).build()).execute().close();

        List<?> shown = adapter(view(sell, R.id.rv_trade_child)).getData();
        // Bringing the activity back to the front must reload the sell page; the new data marks
        // the account as activated, so no prompt follows.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> adapter(view(sell, R.id.rv_trade_child)).getData() != shown);
        assertNotEquals(ACTIVATE, dialogText());
        click(header(sell, R.id.btn_trade));
        // Once activated, the trade button falls through to the area check.
        assertEquals("请选择买入区间", toast());
        assertNotEquals(ACTIVATE, dialogText());
    }

    @Test
    public void intervalOpensTheAreaPickerOrReloadsWithoutAreas() throws IOException {
        MainActivity main = login(newUser(true), "123456");
        tab(main, 2);
        TradeChildFragment buy = loadedPage(main, R.string.trade_buy);
        type(header(buy, R.id.et_trade_buy_quantity), "10");
        pickArea(buy, 1);
        assertEquals("100以上", ((TextView) header(buy, R.id.tv_trade_buying_interval)).getText().toString());
        assertEquals("数量须不少于100且为50的倍数", text(buy.getView(), R.id.tv_trade_buy_quantity_tip));
        // Picking an area clears the quantity already typed and shows that area's rule.
        assertEquals("", text(buy.getView(), R.id.et_trade_buy_quantity));

        // Data with no areas makes the interval tap reload the page instead of opening the picker;
        // the available amount going back to the server's 0.0 shows that the reload landed.
        buy.showTradeData(new Gson().fromJson("{\"activate\":true,\"hcg_wa\":-1,\"area\":[]}", TradeBean.class));
        click(header(buy, R.id.tv_trade_buying_interval));
        waitFor(() -> "0.0".equals(text(buy.getView(), R.id.tv_trade_available_xkc)));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void quantityGivesATotalOnlyWithinTheAreaRules() throws IOException {
        activate(DEMO);
        MainActivity main = login(DEMO, "123456");
        tab(main, 2);
        TradeChildFragment buy = loadedPage(main, R.string.trade_buy);
        ShadowToast.reset();
        // With no area picked, no total is shown and a toast asks for one.
        assertEquals("", total(buy, "10"));
        assertEquals("请选择买入区间", toast());
        pickArea(buy, 0);
        // Area 0 ("10-100") takes multiples of 10 from 10 to 100: 5 is too small, 110 too large
        // and 15 not a multiple.
        for (String refused : new String[]{"5", "110", "15"}) {
            assertEquals(refused, "", total(buy, refused));
        }
        // At the price of 2.5, 20 × 2.5 = 50.0.
        assertEquals("50.0", total(buy, "20"));
        pickArea(buy, 1);
        // Area 1 needs at least 100 in steps of 50: 120 fails, 150 × 2.5 = 375.0, and there is no
        // upper limit, so 100000 gives 250000.0.
        assertEquals("", total(buy, "120"));
        assertEquals("375.0", total(buy, "150"));
        assertEquals("250000.0", total(buy, "100000"));
        assertEquals("", total(buy, "0"));

        click(title(main.findViewById(R.id.magic_indicator), 1));
        TradeChildFragment sell = loadedPage(main, R.string.trade_sell);
        pickArea(sell, 0);
        // The sell page uses the same areas and price: 50 × 2.5 = 125.0.
        assertEquals("125.0", total(sell, "50"));
        pickArea(sell, 1);
        ShadowToast.reset();
        // Selling also checks the quantity against the available coins, so 100000 gives no total
        // and a toast.
        assertEquals("", total(sell, "100000"));
        assertEquals("可用矿币不足", toast());
        ShadowToast.reset();
        click(header(sell, R.id.btn_trade));
        assertEquals("可用矿币不足", toast());
    }

    @Test
    public void buyChecksItsInputsThenTradesAndTheNewRecordOpensItsPage() throws IOException {
        activate(DEMO);
        MainActivity main = login(DEMO, "123456");
        tab(main, 2);
        TradeChildFragment buy = loadedPage(main, R.string.trade_buy);
        // The available amount before buying, to check the bought quantity is added later.
        double available = Double.parseDouble(text(buy.getView(), R.id.tv_trade_available_xkc));
        click(header(buy, R.id.btn_trade));
        assertEquals("请选择买入区间", toast());
        pickArea(buy, 0);
        click(header(buy, R.id.btn_trade));
        assertEquals("请输入买入数量", toast());
        // 15 fails area 0's multiple-of-10 rule, so the trade button reports the rule instead of
        // asking for the password.
        total(buy, "15");
        click(header(buy, R.id.btn_trade));
        assertEquals("数量须在10到100之间且为10的倍数", toast());
        // 10 × 2.5 = 25.0, the amount the success dialog reports as paid.
        assertEquals("25.0", total(buy, "10"));
        click(header(buy, R.id.btn_trade));
        enterPassword("123456");
        waitFor(() -> "买入成功，支付 25".equals(dialogText()));
        click(dialog().findViewById(com.brasano.common.R.id.btn_dialog_ok));
        // Buying 10 raises the available amount by exactly 10 once the page reloads.
        waitFor(() -> Double.parseDouble(text(buy.getView(), R.id.tv_trade_available_xkc)) == available + 10);

        RecyclerView rv = view(buy, R.id.rv_trade_child);
        // The new record sits at row 1, under the form header, and carries the area it was bought
        // in.
        View record = row(rv, 1);
        assertEquals("10-100", text(record, R.id.tv_item_trade_record_note));
        assertEquals("买入完成", text(record, R.id.tv_item_trade_record_status));
        click(record);
        assertTrue(opened().contains("/page/trade-record.html?id="));
        click(header(buy, R.id.tv_trade_record));
        assertTrue(opened().endsWith("/page/trade-records.html"));
    }

    private static void assertHeader(TradeChildFragment page, String button, int background, String interval) {
        assertEquals(button, ((TextView) header(page, R.id.btn_trade)).getText().toString());
        // Compares the drawable resource the button's background was inflated from, via its
        // shadow.
        assertEquals(background, shadowOf(header(page, R.id.btn_trade).getBackground()).getCreatedFromResId());
        assertEquals(interval, text(page.getView(), R.id.tv_trade_buying_interval_tip));
    }

    /**
     * Opens the area picker, checks both labels in the server's order, then picks the item at
     * which.
     */
    private static void pickArea(TradeChildFragment page, int which) {
        click(header(page, R.id.tv_trade_buying_interval));
        ListView list = ((AlertDialog) dialog()).getListView();
        assertEquals("10-100", list.getAdapter().getItem(0));
        assertEquals("100以上", list.getAdapter().getItem(1));
        list.performItemClick(null, which, which);
    }

    /**
     * Types into the quantity field and returns the total it produced; an empty string means the
     * quantity was refused.
     */
    private static String total(TradeChildFragment page, String quantity) {
        type(header(page, R.id.et_trade_buy_quantity), quantity);
        return text(page.getView(), R.id.tv_trade_current_total_price);
    }

    /** Types the trade password into the password dialog: the sixth digit submits and closes it. */
    private static void enterPassword(String digits) {
        Dialog d = dialog();
        TextView field = d.findViewById(com.brasano.common.R.id.et_dialog_pwd);
        // Five digits must leave the dialog open, proving that only the sixth digit submits.
        field.append(digits.substring(0, 5));
        assertTrue(d.isShowing());
        field.append(digits.substring(5));
        assertFalse(d.isShowing());
    }

    /** The url of the web page that the app last opened. */
    private static String opened() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call reads the next page opened, and
        // it must be a WebActivity.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("web_url");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Predicate<Fragment> which) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (which.test(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no such fragment");
    }

    /**
     * The buy and sell pages are the same class, told apart by the trade_type argument, which
     * holds the tab's title string.
     */
    private static TradeChildFragment page(MainActivity main, int title) {
        return fragment(main, f -> f instanceof TradeChildFragment
                && app().getString(title).equals(f.getArguments().getString("trade_type")));
    }

    /** The buy or sell page once its data has been shown. */
    private static TradeChildFragment loadedPage(MainActivity main, int title) {
        TradeChildFragment page = page(main, title);
        // The available-amount field stays empty until the page's data has been shown.
        waitFor(() -> !text(page.getView(), R.id.tv_trade_available_xkc).isEmpty());
        return page;
    }

    /** Taps a bottom-bar title as a user does. */
    private static void tab(MainActivity main, int i) {
        click(title(main.findViewById(R.id.bottom_bar), i));
    }

    /**
     * The navigator's last child holds the titles; this serves both the bottom bar and the trade
     * indicator.
     */
    private static View title(View indicator, int i) {
        ViewGroup navigator = (ViewGroup) ((ViewGroup) indicator).getChildAt(0);
        return ((ViewGroup) navigator.getChildAt(navigator.getChildCount() - 1)).getChildAt(i);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Fragment f, int id) {
        return (T) f.getView().findViewById(id);
    }

    /**
     * Row 0 of the trade list is the header that holds the trade form.
     */
    private static View header(TradeChildFragment page, int id) {
        return row(view(page, R.id.rv_trade_child), 0).findViewById(id);
    }

    /**
     * RecyclerView binds rows lazily, so the position is scrolled to and its view holder awaited
     * before use.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** The text of a view found by id, or of the first text in the view when id is 0. */
    private static String text(View parent, int id) {
        View v = parent;
        // With id 0, descends through each first child until a TextView is reached.
        while (id == 0 && !(v instanceof TextView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return ((TextView) (id == 0 ? v : parent.findViewById(id))).getText().toString();
    }

    private static String dialogText() {
        Dialog d = dialog();
        // Gives null when no dialog is up or it is hidden, so a check against ACTIVATE also passes
        // with no dialog.
        return d == null || !d.isShowing() ? null : text(d.getWindow().getDecorView(), com.brasano.common.R.id.tv_dialog_content);
    }

    // Preparation on the stand-in, as the register screen and the activation page would do it

    private static String newUser(boolean activated) throws IOException {
        // Builds an 11-digit number: microseconds mod 10^7, padded to seven digits after "1366",
        // so 42 becomes "13660000042".
        String phone = String.format("1366%07d", System.nanoTime() / 1000 % 10000000);
        post("api/intsendmsg.html", "phone", phone);
        // Registers with the code the server last sent to this phone and the same login and trade
        // password, 123456, that the tests use.
        JsonObject registered = post("api/registerapi.html", "invite_code", "888888", "username", phone,
                "code", server.lastCode(phone), "password", "123456", "traspass", "123456");
        // The reply code must be "0001" for the test to go on.
        assertEquals("0001", registered.get("code").getAsString());
        if (activated) {
            activate(phone);
        }
        return phone;
    }

    private static void activate(String phone) throws IOException {
        // Logs in for a token, reads the activation url from the buy page data, then fetches that
        // url to activate the account.
        String token = post("api/loginapi.html", "username", phone, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
        String url = post("trade/buypage.html", "token", token).getAsJsonObject("data").get("isactivate_url").getAsString();
        http.newCall(new Request.Builder().url(url).build()).execute().close();
    }

    /**
     * The form alternates field names and values; the reply body is parsed as a JSON object.
     */
    private static JsonObject post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // The path is appended to api_base_url, so it must not start with a slash.
        Request request = new Request.Builder().url(app().getString(R.string.api_base_url) + path).post(body.build()).build();
        return JsonParser.parseString(http.newCall(request).execute().body().string()).getAsJsonObject();
    }
}
