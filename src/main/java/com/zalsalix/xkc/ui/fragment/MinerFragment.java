/*
 * Shows the miner list and lets the user rent an item with a password. The presenter, created in
 * initWidget, loads the list from "profile/rentminepage.html", and the result comes back through
 * showMinerData, which stores the record URL and fills or refreshes the adapter. Tapping a child
 * view in a row opens a password dialog, and submitChoice posts that item's id and the password to
 * "profile/choicemine.html". Confirming the result dialog reloads the list. Both the top-bar click
 * and the row-child click go through SingleClickAspect: each builds a join point and a closure,
 * and the real body runs only if the aspect proceeds.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseFragment;
import com.zalsalix.xkc.common.RequestManager;
import com.zalsalix.xkc.ui.adapter.MinerAdapter;
import com.zalsalix.xkc.ui.bean.MinerBean;
import com.zalsalix.xkc.ui.contract.CMiner;
import com.zalsalix.xkc.ui.presenter.PMiner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MinerFragment extends MvpBaseFragment<PMiner> implements CMiner.IVMiner {
    /**
     * Filled once by the static initializer below; every onViewClicked call reuses it to build its
     * join point.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    /**
     * Starts null and is filled by reflection on the first click, so later clicks skip the lookup.
     */
    private static Annotation singleClickAnnotation;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_top_bar_right)
    TextView tvTopBarRight;
    @BindView(R.id.rv_miner)
    RecyclerView rvMiner;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LinearLayoutManager layoutManager;
    /**
     * Set by each showMinerData call; while it is null or empty, the top-bar record link does
     * nothing.
     */
    private String url;
    /**
     * Created on the first showList call and reused after that; RentClickListener reads it to find
     * the clicked item.
     */
    MinerAdapter adapter;

    static {
        createJoinPoints();
    }

    // Static join point for the AspectJ-woven onViewClicked
    private static void createJoinPoints() {
        Factory factory = new Factory("MinerFragment.java", MinerFragment.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.zalsalix.xkc.ui.fragment.MinerFragment", "android.view.View", "v", "", "void"), 189);
    }

    @Override
    protected void initWidget() {
        // The presenter must exist before any load, because loadProfilePage dereferences it.
        presenter = new PMiner(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miner;
    }

    @Override
    public void initView() {
        tvTopBarTitle.setText(R.string.title_miner);
        tvTopBarRight.setVisibility(View.VISIBLE);
        tvTopBarRight.setText(R.string.miner_record);
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        // The null check keeps a repeated initView from replacing the manager that is already
        // attached.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            rvMiner.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        refresh.setOnRefreshListener(layout -> onRefresh(layout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadProfilePage();
        // The indicator closes after a fixed 1000 ms delay, not when the response arrives.
        refresh.finishRefresh(1000);
    }

    @Override
    public void createLoadingView() {
        // This is the first load of the page; a pull-to-refresh and the OK button of a result
        // dialog repeat it.
        loadProfilePage();
    }

    private void loadProfilePage() {
        presenter.loadMinerData("profile/rentminepage.html", RequestManager.getParams(true));
    }

    final void submitChoice(String id, String pwd) {
        Map<String, String> map = RequestManager.getInstance()
                .getCarPwdParams(id, pwd);
        // A null map stops the call here, so no request is sent and no message is shown.
        if (map == null) {
            return;
        }
        presenter.loadMinerMessage("profile/choicemine.html", map);
    }

    @Override
    public void showMinerData(MinerBean data) {
        // The URL is stored before the list is drawn, so the record link works as soon as the data
        // is visible.
        url = data.getUrl();
        showList(data.getList());
    }

    private void showList(List<MinerBean.ListBean> beans) {
        List<MinerBean.ListBean> list = Utils.emptyIfNull(beans);
        // On the first call, the adapter is built and given the empty view; on later calls, only
        // its data is replaced, so the empty view and layout are set up once.
        if (adapter == null) {
            adapter = new MinerAdapter(R.layout.item_miner, list);
            adapter.setEmptyView(Utils.inflate(R.layout.layout_empty_view));
            rvMiner.setAdapter(adapter);
        } else {
            adapter.replaceData(list);
        }
        // A new listener is set on every call, and it replaces the previous one on the same
        // adapter.
        adapter.setOnItemChildClickListener(new RentClickListener(this));
    }

    @Override
    public void showMinerMessage(String msg) {
        new JDialog.Builder(context)
                .setContent(msg)
                .setOnOkClickListener(() -> loadProfilePage())
                .build()
                .show();
    }

    // Body of onViewClicked, run by SingleClickAspect
    static final void openPageFromClick(MinerFragment fragment, View view, JoinPoint joinPoint) {
        // TextUtils.isEmpty covers both null and "", so no page opens until showMinerData has
        // supplied a URL.
        if (!TextUtils.isEmpty(fragment.url)) {
            fragment.openWebPage(fragment.url, "");
        }
    }

    @OnClick(R.id.tv_top_bar_right)
    @JSingleClick
    public void onViewClicked(View view) {
        // The join point and the closure wrap the click, and aroundSingleClick decides whether to
        // run openPageFromClick through the closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Order must stay fragment, view, join point, because AjcClosure1 reads
            // the state by these indices.
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = MinerFragment.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(JSingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable thrown) {
            // Any throwable, including a checked one from getDeclaredMethod or the aspect, leaves
            // the method unchanged and is not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the return type
        // only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * The closure the aspect runs to perform the click; its state array holds the fragment, the
     * view and the join point.
     */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // Indices 0 to 2 match the order in which onViewClicked builds the state array.
            MinerFragment.openPageFromClick((MinerFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
            return null;
        }
    }

    /**
     * Handles taps on child views inside list rows, with the same single-click path as the top
     * bar; it keeps the fragment so it can reach its adapter and submit the choice.
     */
    static class RentClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        private static Annotation jSingleClickAnnotation;
        private static JoinPoint.StaticPart pointcutStaticPart;
        final MinerFragment fragment;

        static {
            createJoinPoints();
        }

        private static void createJoinPoints() {
            Factory factory = new Factory("MinerFragment.java", RentClickListener.class);
            pointcutStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.zalsalix.xkc.ui.fragment.MinerFragment$RentClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 153);
        }

        RentClickListener(MinerFragment minerFragment) {
            this.fragment = minerFragment;
        }

        // Body of onItemChildClick, run by SingleClickAspect
        static final void handleItemChildClick(RentClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
            // The position from the adapter selects the bean that is shown in the rent dialog.
            listener.showRentDialog(listener.fragment.adapter.getItem(position));
        }

        @Override
        @JSingleClick
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                // The position is boxed because the join point carries its arguments as Objects.
                JoinPoint joinPoint = Factory.makeJP(pointcutStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // Order must match the indices read by AjcClosure1.run. The position is boxed to fit
                // the Object array.
                Object[] state = {this, adapter, view, Conversions.intObject(position), joinPoint};
                ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state).linkClosureAndJoinPoint(69648);
                Annotation annotation = jSingleClickAnnotation;
                if (annotation == null) {
                    // Integer.TYPE is the primitive int class, which matches the int parameter; a
                    // boxed Integer would not find the method.
                    annotation = RentClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(JSingleClick.class);
                    jSingleClickAnnotation = annotation;
                }
                aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private void showRentDialog(MinerBean.ListBean listBean) {
            View view = Utils.inflate(R.layout.layout_miner_dialog_tip);
            TextView valueView = view.findViewById(R.id.tv_miner_dialog_tip_value);
            TextView unitView = view.findViewById(R.id.tv_miner_dialog_tip_unit);
            valueView.setText(listBean.getPrice());
            unitView.setText(R.string.miner_unit);
            // The rent title is formatted with the item's name, for example with a name of "A" in
            // place of the string's format slot.
            String title = String.format(this.fragment.getString(R.string.miner_rent2), listBean.getName());
            // A password-type dialog whose callback sends the item and the entered password to
            // submitRent.
            new JDialog.Builder(this.fragment.context, JDialogType.PASSWORD).setTitle(title).setCustomContent(view).setPasswordCallback(password -> submitRent(listBean, password), false).build().show();
        }

        private void submitRent(MinerBean.ListBean listBean, String password) {
            // Only the item's id goes on; submitChoice builds the request parameters from it and
            // the password.
            this.fragment.submitChoice(listBean.getId(), password);
        }

        /**
         * The closure for row-child clicks; its five-slot state array is read by index in run.
         */
        static class AjcClosure1 extends AroundClosure {
            AjcClosure1(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                // Conversions.intValue unboxes slot 3 back to the int position that was boxed in
                // onItemChildClick.
                RentClickListener.handleItemChildClick((RentClickListener) this.state[0], (BaseQuickAdapter) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]);
                return null;
            }
        }
    }
}
