/*
 * Shows one side of a trade page, buying or selling as chosen by the trade_type argument, as a
 * list of trade records with a header form above it. loadPage asks the presenter for page data,
 * and showTradeData stores activation state, price, balance and areas, fills the header and
 * replaces the records. Picking an area sets the quantity bounds the quantity watcher checks
 * before it shows a total. The trade button submits, after a password dialog, only when that total
 * is shown. Header and record clicks go through SingleClickAspect.
 */
package com.zalsalix.xkc.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.ArithUtil;
import com.brasano.common.utils.KeyboardUtils;
import com.brasano.common.utils.ToastUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogLsitener;
import com.brasano.common.utils.dialog.JDialogType;
import com.brasano.common.utils.pick.PickUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseFragment;
import com.zalsalix.xkc.common.LocalConstants;
import com.zalsalix.xkc.common.RequestManager;
import com.zalsalix.xkc.ui.adapter.TradeRecordAdapter;
import com.zalsalix.xkc.ui.bean.TradeBean;
import com.zalsalix.xkc.ui.contract.CTrade;
import com.zalsalix.xkc.ui.presenter.PTrade;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each instance serves one side. initView fixes the side before the header is built, because the
 * header's texts and button color depend on it.
 */
public class TradeChildFragment extends MvpBaseFragment<PTrade> implements CTrade.IVTrade, View.OnClickListener {

    // Join point data for the @JSingleClick aspect woven around onClick
    private static JoinPoint.StaticPart onClickStaticPart;
    private static Annotation onClickAnnotation;

    static {
        // Runs once when the class loads, so onClickStaticPart exists before any click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TradeChildFragment.java", TradeChildFragment.class);
        // Describes the execution of the public onClick(View) method. Every click's join point is
        // built from this single static part.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.zalsalix.xkc.ui.fragment.TradeChildFragment", "android.view.View", "v",
                        "", "void"), 323);
    }

    /**
     * 买入还是卖出
     **/
    private boolean buy = true;

    @BindView(R.id.rv_trade_child)
    RecyclerView rvTradeChild;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Created once in tryLazyLoad. The null check keeps a repeated initView from installing a
     * second manager.
     */
    private LinearLayoutManager layoutManager = null;
    /**
     * Inflated once in initHeader and given to the record adapter as its header, so the same form
     * view stays in place across data reloads.
     */
    private View headerView = null;
    private ViewHolder headerHolder = null;
    /**
     * True until the first showTradeData. It keeps onResume from sending a request before the
     * first response has arrived.
     */
    private boolean awaitingData = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_child;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-fetches on each resume while the page is visible and the last response reported the
        // account as not activated. Before the first response nothing is requested here.
        if (getUserVisibleHint() && !awaitingData && !activated) {
            loadPage();
        }
    }

    @Override
    protected void initWidget() {
        // The presenter must exist before loadPage runs, which createLoadingView, onResume and
        // several click paths call.
        presenter = new PTrade(this);
    }

    //============================================================================================================
    //                                 @ for initView
    //============================================================================================================

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to buy. With no arguments at all, buy keeps its default of
            // true.
            String trade = arguments.getString("trade_type", LocalConstants.Bundle.tradeBuy);
            buy = LocalConstants.Bundle.tradeBuy.equals(trade);
        }
        // Order matters: the layout manager and header must exist before showRecords, which hands
        // headerView to the new adapter. The empty list shows the header with the empty view until
        // data arrives.
        tryLazyLoad();
        initHeader();
        showRecords(new ArrayList<>());
    }

    private void tryLazyLoad() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            rvTradeChild.setLayoutManager(layoutManager);
        }
    }

    private void initHeader() {
        if (headerView == null) {
            headerView = Utils.inflate(R.layout.header_trade);
            headerHolder = new ViewHolder(headerView);
            // Every buy/sell choice below reads buy, so initView must set it before this runs.
            headerHolder.btnTrade.setBackgroundResource(buy ? R.drawable.shape_green_8 : R.drawable.shape_red_8);
            headerHolder.btnTrade.setText(buy ? R.string.trade_buy : R.string.trade_sell);
            headerHolder.tvTradeBuyingIntervalTip.setText(buy ? R.string.trade_buying_interval : R.string.trade_selling_interval);
            headerHolder.tvTradeBuyingInterval.setHint(buy ? R.string.trade_buying_interval_tip : R.string.trade_selling_interval_tip);
            headerHolder.etTradeBuyQuantityTip.setText(buy ? R.string.trade_buy_quantity : R.string.trade_sell_quantity);
            headerHolder.etTradeBuyQuantity.setHint(buy ? R.string.trade_buy_quantity_tip : R.string.trade_sell_quantity_tip);
        }
    }

    //============================================================================================================
    //                                 @ for initListener
    //============================================================================================================

    @Override
    public void initListener() {
        // initListener dereferences headerHolder, so it needs initHeader to have run first.
        refresh.setOnRefreshListener(this::onRefresh);
        headerHolder.tvTradeBuyingInterval.setOnClickListener(this);
        headerHolder.btnTrade.setOnClickListener(this);
        headerHolder.tvTradeRecord.setOnClickListener(this);
        headerHolder.etTradeBuyQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Reset on every edit, so the flag describes only the current input. handleClick
                // reads it to choose its toast.
                exceedsAvailable = false;
                // Empty input or zero clears the total price.
                if (TextUtils.isEmpty(s)) {
                    headerHolder.tvTradeCurrentTotalPrice.setText("");
                    return;
                }
                int quantity = Integer.valueOf(s.toString());
                if (quantity == 0) {
                    headerHolder.tvTradeCurrentTotalPrice.setText("");
                    return;
                }

                // No area picked yet means no bounds exist, so the user is asked to pick one and
                // no total is shown.
                if (TextUtils.isEmpty(headerHolder.tvTradeBuyingInterval.getText().toString())) {
                    showToast(R.string.trade_buying_interval_tip);
                    headerHolder.tvTradeCurrentTotalPrice.setText("");
                    return;
                }

                // With a positive maximum the quantity must lie within min and max and be a whole
                // multiple. For example, with min 100, max 1000 and multiple 100: 300 passes, 250
                // fails on 250 % 100 = 50, and 1100 fails the upper bound.
                if (maxQuantity > 0) {
                    if (quantity < minQuantity || quantity > maxQuantity || quantity % quantityMultiple != 0) {
                        headerHolder.tvTradeCurrentTotalPrice.setText("");
                        return;
                    }
                }

                // A maximum of zero or less means no upper bound, so only the minimum and multiple
                // apply. A multiple of 0 makes quantity % 0.0 NaN, which never equals 0, so every
                // quantity is rejected.
                if (maxQuantity <= 0) {
                    if (quantity < minQuantity || quantity % quantityMultiple != 0) {
                        headerHolder.tvTradeCurrentTotalPrice.setText("");
                        return;
                    }
                }

                try {
                    // The total comes from ArithUtil, with 4 passed as the scale, rather than from
                    // plain double arithmetic. If ArithUtil throws IllegalAccessException, the
                    // catch below only prints it and the total field keeps its previous text.
                    double multiply = ArithUtil.multiply2(xkcPrice, quantity, 4);
                    double totalPrice = ArithUtil.divide2(multiply, 4);
                    // Only selling checks the quantity against the available coins. When the quantity
                    // is over them, the flag is set and the total is cleared.
                    if (!buy && quantity > availableXkc) {
                        exceedsAvailable = true;
                        ToastUtils.show(R.string.trade_available_xkc_tip);
                        headerHolder.tvTradeCurrentTotalPrice.setText("");
                    } else {
                        headerHolder.tvTradeCurrentTotalPrice.setText(totalPrice + "");
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadPage();
        // Ends the refresh indicator after 1000 ms regardless of when the response arrives. The
        // data itself is applied later in showTradeData.
        refresh.finishRefresh(1000);
    }

    //============================================================================================================
    //                                 @ for initData
    //============================================================================================================

    @Override
    public void initData() {
    }

    /**
     * The fields below are set by showTradeData and onAreaPicked and hold 0 or null until then.
     * Because activated starts false, every header click before the first response only shows the
     * activation prompt.
     */
    private boolean activated;
    private String activateUrl;
    private String tradeUrl;
    private List<TradeBean.AreaBean> areaList;
    private ArrayList<String> areaNames;
    private String areaId;
    /**
     * Quantity bounds of the picked area. A maxQuantity of 0 or less means the watcher applies no
     * upper limit.
     */
    private double minQuantity;
    private double maxQuantity;
    private double quantityMultiple;
    private String areaTip;
    private double xkcPrice;
    private double availableXkc;

    @Override
    public void createLoadingView() {
        // The first page request is made here, since initData is empty.
        loadPage();
    }

    private void loadPage() {
        // buy selects the buy or sell page endpoint. The parameters come from
        // RequestManager.getParams(true).
        String url = buy ? "trade/buypage.html" : "trade/sellpage.html";
        presenter.loadTradeData(url, RequestManager.getParams(true));
    }

    private void submitTrade(String password) {
        String url = buy ? "trade/tradebuy.html" : "trade/tradesell.html";
        // The quantity is sent as the raw EditText string together with the picked areaId.
        // handleClick reaches this point only after the watcher has accepted that text and shown a
        // total.
        Map<String, String> map = RequestManager.getInstance().getTradeParams(areaId, headerHolder.etTradeBuyQuantity.getText().toString(), password);
        presenter.loadTradeMessage(url, map);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTradeData(TradeBean tradeBean) {
        // Cleared first so that onResume may issue reloads from now on.
        awaitingData = false;
        activated = tradeBean.isActivate();
        activateUrl = tradeBean.getIsactivate_url();
        // An inactive account gets the activation prompt on every load. The prompt appears only
        // while TradeFragment.userVisible is true.
        if (!activated) {
            showActivateDialog();
        }
        availableXkc = tradeBean.getHcg_wa();
        xkcPrice = tradeBean.getPrice();
        tradeUrl = tradeBean.getUrl();
        areaList = tradeBean.getArea();
        headerHolder.tvTradeAvailableXkc.setText(availableXkc + "");
        headerHolder.tvTradeXkcPrice.setText(xkcPrice + "");
        // areaNames is built in the same order as areaList, so the picker's first option index
        // selects the matching AreaBean in onAreaPicked.
        buildAreaNames(areaList);
        showRecords(tradeBean.getList());
    }

    private void showActivateDialog() {
        if (TradeFragment.userVisible) {
            new JDialog.Builder(context, JDialogType.CHOOSE)
                    .setContent("是否前往实名认证？")
                    .setOnClickListener(new JDialogLsitener.OnClickListener() {
                        @Override
                        public void onConfirm(String content) {
                            // Confirm opens activateUrl through openWebPage. Cancel does nothing
                            // here.
                            openWebPage(activateUrl, "");
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .build()
                    .show();
        }
    }

    private void buildAreaNames(List<TradeBean.AreaBean> areas) {
        // A fresh list is built on each call, so names from an earlier response do not remain.
        areaNames = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            areaNames.add(areas.get(i).getAreaname());
        }
    }

    TradeRecordAdapter recordAdapter;

    private void showRecords(List<TradeBean.ListBean> records) {
        List<TradeBean.ListBean> beans = Utils.emptyIfNull(records);
        // The first call creates the adapter with the header and an empty view, and
        // setHeaderAndEmpty(true) keeps the header form visible when there are no records. Later
        // calls only replace the data.
        if (recordAdapter == null) {
            recordAdapter = new TradeRecordAdapter(R.layout.item_trade_record, beans, buy);
            recordAdapter.setHeaderView(headerView);
            recordAdapter.setEmptyView(Utils.inflate(R.layout.layout_empty_view));
            recordAdapter.setHeaderAndEmpty(true);
            rvTradeChild.setAdapter(recordAdapter);
        } else {
            recordAdapter.replaceData(beans);
        }
        // A new listener is set on each call, replacing the previous one on the adapter.
        recordAdapter.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    public void showTradeMessage(String message) {
        // Dismissing the result dialog calls loadPage, so balance, price and records are fetched
        // again after every trade attempt.
        new JDialog.Builder(context)
                .setContent(message)
                .setOnDismissListener(() -> loadPage())
                .build()
                .show();
    }

    /**
     * The click logic that AjcClosure1 runs when the aspect proceeds. Each branch first requires
     * activation and shows the activation prompt otherwise.
     */
    static final void handleClick(TradeChildFragment fragment, View view, JoinPoint point) {
        // Hides the soft keyboard on every click, before any check.
        KeyboardUtils.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.btn_trade: {
                if (!fragment.activated) {
                    fragment.showActivateDialog();
                    break;
                }
                if (TextUtils.isEmpty(fragment.headerHolder.tvTradeBuyingInterval.getText().toString())) {
                    ToastUtils.show(R.string.trade_buying_interval_tip);
                    break;
                }
                if (TextUtils.isEmpty(fragment.headerHolder.etTradeBuyQuantity.getText().toString())) {
                    ToastUtils.show(R.string.trade_buy_quantity_tip);
                    break;
                }
                // An empty total means the watcher rejected the quantity. exceedsAvailable
                // separates a sell quantity above the balance from an out-of-range or
                // wrong-multiple quantity; the latter gets the picked area's tip text.
                if (TextUtils.isEmpty(fragment.headerHolder.tvTradeCurrentTotalPrice.getText().toString())) {
                    if (fragment.exceedsAvailable) {
                        ToastUtils.show(R.string.trade_available_xkc_tip);
                    } else {
                        ToastUtils.show(fragment.areaTip);
                    }
                    break;
                }
                // The password dialog opens only after all checks pass. Its callback passes the
                // entered password to submitTrade.
                new JDialog.Builder(fragment.context, JDialogType.PASSWORD)
                        .setPasswordCallback(fragment::submitTrade, false)
                        .build()
                        .show();
                break;
            }

            case R.id.tv_trade_buying_interval: {
                if (!fragment.activated) {
                    fragment.showActivateDialog();
                    break;
                }
                // With no areas there is nothing to pick, so the page is reloaded and the picker
                // is not shown.
                if (fragment.areaList == null || fragment.areaList.size() == 0) {
                    fragment.loadPage();
                    return;
                }
                PickUtil.with(fragment.context)
                        .setOptions(fragment.areaNames, fragment::onAreaPicked)
                        .show();
                break;
            }

            case R.id.tv_trade_record: {
                if (!fragment.activated) {
                    fragment.showActivateDialog();
                    break;
                }
                // The records page opens only when the last response gave a non-empty url.
                if (!TextUtils.isEmpty(fragment.tradeUrl)) {
                    fragment.openWebPage(fragment.tradeUrl, "");
                }
                break;
            }

        }
    }

    // The aspect decides whether handleClick runs for this click
    @JSingleClick
    @Override
    public void onClick(View view) {
        // Builds a join point for this call, packs the fragment, view and join point into a
        // closure, and passes it to aroundSingleClick with the method's @JSingleClick annotation.
        // Proceeding in the aspect runs handleClick.
        try {
            // The state array order must match what AjcClosure1.run reads:
            // fragment, view, join point.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            ProceedingJoinPoint proceedingPoint = new AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // The annotation is found by reflection on the first click and cached in the
                // static field for later clicks.
                annotation = TradeChildFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(JSingleClick.class);
                onClickAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingPoint, (JSingleClick) annotation);
        } catch (Throwable thrown) {
            // rethrow passes any throwable, checked or not, up without wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Picker callback that uses only option1, as an index into areaList. This works because
     * areaList and areaNames share the same order.
     */
    private void onAreaPicked(int option1, int option2, int option3, View v) {
        TradeBean.AreaBean areaBean = areaList.get(option1);
        headerHolder.tvTradeBuyingInterval.setText(areaBean.getAreaname());
        areaTip = areaBean.getTip();
        headerHolder.tvTradeBuyQuantityTip.setText(areaTip);
        minQuantity = areaBean.getMin();
        maxQuantity = areaBean.getMax();
        quantityMultiple = areaBean.getMulriple();
        areaId = areaBean.getAreaid();
        // Clearing the quantity fires the watcher with empty text, so a total computed under the
        // previous area's bounds is removed.
        headerHolder.etTradeBuyQuantity.setText("");
    }

    /**
     * Set by the quantity watcher when a sell quantity is above availableXkc, and read by
     * handleClick to choose its message.
     */
    private boolean exceedsAvailable;

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions escape
        // without a throws clause. The method never returns normally; callers write throw
        // rethrow(...) so their path ends there.
        throw (T) thrown;
    }

    /**
     * Header form views. Constructing a holder binds them through
     * TradeChildFragment$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_trade_buying_interval)
        TextView tvTradeBuyingInterval;
        @BindView(R.id.tv_trade_buying_interval_tip)
        TextView tvTradeBuyingIntervalTip;
        @BindView(R.id.tv_trade_xkc_price)
        TextView tvTradeXkcPrice;
        @BindView(R.id.et_trade_buy_quantity)
        EditText etTradeBuyQuantity;
        @BindView(R.id.et_trade_buy_quantity_tip)
        TextView etTradeBuyQuantityTip;
        @BindView(R.id.tv_trade_buy_quantity_tip)
        TextView tvTradeBuyQuantityTip;
        @BindView(R.id.tv_trade_current_total_price)
        TextView tvTradeCurrentTotalPrice;
        @BindView(R.id.tv_trade_available_xkc)
        TextView tvTradeAvailableXkc;
        @BindView(R.id.btn_trade)
        Button btnTrade;
        @BindView(R.id.tv_trade_record)
        TextView tvTradeRecord;

        ViewHolder(View view) {
            // Fills every field from view, or throws if a listed id is missing or has the wrong
            // view type.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Around-closure for onClick. Its state array holds the fragment, the view and the join point,
     * in that order.
     */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TradeChildFragment fragment = (TradeChildFragment)state[0];
            View view = (View) state[1];
            JoinPoint joinPoint = (JoinPoint) state[2];
            TradeChildFragment.handleClick(fragment, view, joinPoint);
            return null;
        }
    }

    /**
     * Opens the web page of a clicked record, with the same single-click handling as onClick. It
     * holds the fragment so it can reach recordAdapter and openWebPage.
     */
    static class RecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        // Join point data for the @JSingleClick aspect woven around onItemClick
        private static Annotation onItemClickAnnotation;
        private static JoinPoint.StaticPart onItemClickStaticPart;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("TradeChildFragment.java", RecordItemClickListener.class);
            // Static part for the onItemClick(BaseQuickAdapter, View, int) execution, built once
            // when this class loads.
            onItemClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick", "com.zalsalix.xkc.ui.fragment.TradeChildFragment$RecordItemClickListener",
                            "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                            "void"), 259);
        }

        static final void handleItemClick(RecordItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint
                joinPoint) {
            // The url comes from the record at position in the fragment's current adapter data.
            listener.outer.openWebPage(listener.outer.recordAdapter.getItem(position).getUrl(),"");
        }

        // The aspect decides whether handleItemClick runs for this click
        @Override
        @JSingleClick
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                // position is boxed with Conversions.intObject for the argument arrays, and the
                // nested closure unboxes it with Conversions.intValue.
                JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // Inside this class, AjcClosure1 names the nested closure below, not the
                // fragment's, so the five-slot order here must match its run method.
                ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(new Object[]{this,adapter,view,Conversions.intObject(position),joinPoint}).linkClosureAndJoinPoint(69648);
                Annotation annotation = onItemClickAnnotation;
                if (annotation == null) {
                    annotation = RecordItemClickListener.class
                            .getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, int.class)
                            .getAnnotation(JSingleClick.class);
                    onItemClickAnnotation = annotation;
                }
                aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * The fragment this listener belongs to. showRecords creates a new listener on each call
         * and passes the fragment in.
         */
        final TradeChildFragment outer;
        RecordItemClickListener(TradeChildFragment outer) {
            this.outer = outer;
        }

        /**
         * Around-closure for the item click. It unpacks the state array passed in by
         * RecordItemClickListener.onItemClick.
         */
        static class AjcClosure1 extends AroundClosure {
            AjcClosure1(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                RecordItemClickListener listener = (RecordItemClickListener) state[0];
                BaseQuickAdapter adapter = (BaseQuickAdapter) state[1];
                View view = (View) state[2];
                int position = Conversions.intValue(state[3]);
                JoinPoint joinPoint = (JoinPoint) state[4];
                RecordItemClickListener.handleItemClick(listener,adapter,view,position,joinPoint);
                return null;
            }
        }
    }

}
