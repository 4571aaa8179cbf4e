/*
 * Shows the home tab: a list of trade records whose header holds a banner, a mining progress bar,
 * an asset grid, an ad image and a record link, all filled from one home-data request. initView
 * prepares the list and header and installs an empty record adapter. createLoadingView and
 * pull-to-refresh ask the presenter for data, and dismissing either result dialog asks again.
 * Clicks on the top-bar icon, the header views and the list items pass through SingleClickAspect
 * first. The scan action passes through PermissionAspect before it starts the scanner, whose
 * result returns in onActivityResult.
 */
package com.zalsalix.xkc.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.common.GlideImageLoader;
import com.brasano.common.utils.ScreenUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.qrcode.ScannerActivity;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseFragment;
import com.zalsalix.xkc.common.RequestManager;
import com.zalsalix.xkc.ui.adapter.HomeAssetsAdapter;
import com.zalsalix.xkc.ui.adapter.HomeTradeRecordAdapter;
import com.zalsalix.xkc.ui.bean.HomeDataBean;
import com.zalsalix.xkc.ui.contract.CHome;
import com.zalsalix.xkc.ui.presenter.PHome;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HomeFragment extends MvpBaseFragment<PHome> implements View.OnClickListener,
        CHome.IVHome {
    /**
     * These statics are shared by every instance. The static parts describe onClick and sweep to
     * the aspects and are built in the static initializer. The annotations are looked up by
     * reflection on first use and cached.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static Annotation onClickAnnotation;
    private static Annotation sweepAnnotation;
    private static JoinPoint.StaticPart sweepStaticPart;

    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.iv_top_bar_right)
    ImageView ivTopBarRight;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;

    /**
     * The layout managers double as created-once flags: tryLazyLoad and initAssetsList build and
     * attach them only while they are null, so a repeated initView keeps the existing ones.
     */
    private GridLayoutManager assetsLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * viewHolder stays null until getHeaderView runs, so every header access here depends on
     * initView having run first.
     */
    private ViewHolder viewHolder;
    private View headerView;//头部
    HomeAssetsAdapter assetsAdapter;
    HomeTradeRecordAdapter tradeRecordAdapter;
    private boolean miningFull;//挖矿进度是否满了
    /**
     * Set to false the first time a news dialog is shown, so that popup appears at most once per
     * fragment instance even though home data reloads on every refresh and dialog dismissal.
     */
    private boolean newsPending = true;
    /**
     * Lets initView install the empty record adapter only once. Later records arrive through
     * showHomeData.
     */
    private boolean firstLoad = true;
    /**
     * Link opened by the record text view. It is replaced on each showHomeData call.
     */
    private String searchAllText = "";

    static {
        initPointcut();
    }

    /**
     * Builds the join-point descriptions passed to Factory.makeJP. Each one names the method as
     * the aspect will see it: modifiers, declaring class, parameter types and names, and return
     * type.
     */
    private static void initPointcut() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.zalsalix.xkc.ui.fragment.HomeFragment", "android.view.View", "v", "",
                        "void"), 326);
        sweepStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sweep", "com.zalsalix.xkc.ui.fragment.HomeFragment", "", "", "", "void"), 355);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initWidget() {
        // Each request helper below calls presenter directly, so this must run before any of them.
        presenter = new PHome(this);
    }

    @Override
    public void initView() {
        tvTopBarTitle.setText(R.string.title_home);
        ivTopBarRight.setVisibility(View.GONE);
        ivTopBarRight.setImageResource(R.mipmap.ic_sweep);
        // Order matters: rvHome needs its layout manager, and the header needs its bound views,
        // before setTradeRecords attaches the adapter and the header to the list.
        tryLazyLoad();
        getHeaderView();
        if (firstLoad) {
            // With an empty list the adapter shows its empty view below the header until real
            // records arrive.
            setTradeRecords(new ArrayList<HomeDataBean.ListBean>());
            firstLoad = false;
        }

    }

    private void tryLazyLoad() {
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(context);
            rvHome.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Inflates header_home once, binds its views through ViewHolder and sets up the asset grid.
     * Later calls return the same view, so setTradeRecords never creates a second header.
     */
    private View getHeaderView() {
        if (headerView == null) {
            headerView = Utils.inflate(R.layout.header_home);
            viewHolder = new ViewHolder(headerView);
            initAssetsList();
        }
        return headerView;
    }

    private void initAssetsList() {
        if (assetsLayoutManager == null) {
            // Two columns. The spacing decoration is added only together with the manager, so
            // repeated calls do not stack margins.
            assetsLayoutManager = new GridLayoutManager(context, 2);
            viewHolder.rvHomeAssets.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Odd and even positions get mirrored margins: 12dp on one side and 10dp on the
                    // other. Side by side, two items leave a 10 + 10 = 20dp gap.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = ScreenUtils.dp2px(context, 12f);
                        outRect.right = ScreenUtils.dp2px(context, 10f);
                    } else {
                        outRect.left = ScreenUtils.dp2px(context, 10f);
                        outRect.right = ScreenUtils.dp2px(context, 12f);
                    }
                    // Every item, in either column, also gets 15dp below it as row spacing.
                    outRect.bottom = ScreenUtils.dp2px(context, 15);
                }
            });
            viewHolder.rvHomeAssets.setLayoutManager(assetsLayoutManager);
        }
    }

    @Override
    public void initListener() {
        // A refresh reloads home data and closes the spinner after 1000 ms, whether or not the
        // response has arrived by then.
        refresh.setOnRefreshListener(refreshLayout -> {
            requestUserMsg();
            refresh.finishRefresh(1000);
        });
        ivTopBarRight.setOnClickListener(this);
        // These header views exist only once getHeaderView has built viewHolder, so this method
        // must run after initView.
        viewHolder.llHomeMiner.setOnClickListener(this);
        viewHolder.ivHomeAd.setOnClickListener(this);
        viewHolder.tvHomeRecord.setOnClickListener(this);
    }

    @Override
    public void createLoadingView() {
        requestUserMsg();
    }

    private void requestUserMsg() {
        // The three request helpers differ only in endpoint and presenter method. Each passes
        // freshly built parameters from RequestManager.getParams(true).
        presenter.loadHomeData("api/usermsg.html", RequestManager.getParams(true));
    }

    private void requestCheckSign() {
        presenter.loadHomeNotice("api/checksign.html", RequestManager.getParams(true));
    }

    private void requestNewPersonAward() {
        presenter.loadHomeMessage("register/newpersonaward.html", RequestManager.getParams(true));
    }

    /**
     * 资产
     */
    private void setAssets(List<HomeDataBean.WalletBean> dataList) {

        // emptyIfNull turns a missing wallet list into an empty grid instead of a failure. The
        // adapter is created on the first call, and only its data is replaced afterwards.
        List<HomeDataBean.WalletBean> mData = Utils.emptyIfNull(dataList);
        if (assetsAdapter == null) {
            assetsAdapter = new HomeAssetsAdapter(R.layout.item_assets, mData);
            viewHolder.rvHomeAssets.setAdapter(assetsAdapter);
        } else {
            assetsAdapter.replaceData(mData);
        }
        // A new listener is attached on every call. It reads the item from assetsAdapter at click
        // time, so it sees the latest data.
        assetsAdapter.setOnItemClickListener(new AssetItemClickListener(this));
    }

    private void setTradeRecords(List<HomeDataBean.ListBean> dataList) {

        List<HomeDataBean.ListBean> mData = Utils.emptyIfNull(dataList);
        if (tradeRecordAdapter == null) {
            tradeRecordAdapter = new HomeTradeRecordAdapter(R.layout.item_trade_record, mData);
            // The header and the empty view are attached only when the adapter is first built.
            tradeRecordAdapter.setHeaderView(getHeaderView());
            tradeRecordAdapter.setEmptyView(Utils.inflate(R.layout.layout_empty_view));
            // This flag keeps the header visible alongside the empty view when there are no
            // records.
            tradeRecordAdapter.setHeaderAndEmpty(true);
            rvHome.setAdapter(tradeRecordAdapter);
        } else {
            tradeRecordAdapter.replaceData(mData);
        }
        tradeRecordAdapter.setOnItemClickListener(new RecordItemClickListener(this));

    }


    @Override
    public void showHomeData(HomeDataBean data) {
        // data must not be null. Each getter feeds one header section, and the list setters turn
        // null lists into empty ones.
        setBanners(data.getBanner());
        setMiningProgress(data.getPlan());
        refreshAssets(data.getWallet());
        setTradeRecords(data.getList());
        showNews(data.getNews());
        searchAllText = data.getSearch_all();
    }

    private void setBanners(List<HomeDataBean.BannerBean> data) {
        // A null list becomes empty, so the banner still starts, with no pages. Images and titles
        // are collected in step, so index i of both lists belongs to the same banner entry.
        data = Utils.emptyIfNull(data);
        List<String> imageUrls = new ArrayList<>();
        List<String> titleStr = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            imageUrls.add(data.get(i).getImg());
            titleStr.add(data.get(i).getName());
        }
        // The loader, images and titles are set again on every reload before start() restarts the
        // carousel.
        viewHolder.homeBanner.setImageLoader(new GlideImageLoader());
        viewHolder.homeBanner.setImages(imageUrls);
        viewHolder.homeBanner.setBannerTitles(titleStr);
        viewHolder.homeBanner.start();
    }

    private void setMiningProgress(double data) {
        // Progress arrives as a fraction, and only exactly 1 counts as full and switches the tip
        // text. For example, 0.375 gives (int) 37.5 = 37 on the bar. The cast truncates, so 0.999
        // shows 99 and is not full.
        miningFull = data == 1;
        viewHolder.tvHomeMinerTip.setText(miningFull ? R.string.home_mining_tip2 : R.string.home_mining_tip);
        int progress = (int) (data * 100);
        viewHolder.pgHomeMiner.setProgress(progress);
    }

    private void showNews(HomeDataBean.NewsBean news) {
        if (news == null) return;
        // Reloads after a refresh or a dialog dismissal can bring news again, but it is shown only
        // the first time.
        if (!newsPending) return;
        newsPending = false;
        // Pressing the OK button passes the news URL to openWebPage.
        new JDialog.Builder(context)
                .setTitle(news.getTitle())
                .setContent(news.getContent())
                .setOkText("查看")
                .setOnOkClickListener(() -> openNews(news), true)
                .build().show();
    }

    private void openNews(HomeDataBean.NewsBean news) {
        openWebPage(news.getUrl(), "");
    }

    private void refreshAssets(List<HomeDataBean.WalletBean> walletBeans) {
        setAssets(walletBeans);
    }

    @Override
    public void showMessage(String msg) {
        // Dismissing the dialog calls requestUserMsg, so home data is fetched again after the
        // message has been read.
        new JDialog.Builder(context)
                .setContent(msg)
                .setOnDismissListener(() -> requestUserMsg())
                .build().show();
    }

    @Override
    public void showResult(ResponseBean<String> responseBean) {
        // The title comes from the response message and the body from its data string. Dismissal
        // reloads home data, as in showMessage.
        new JDialog.Builder(context)
                .setTitle(responseBean.getMessage())
                .setContent(responseBean.getData())
                .setOnDismissListener(() -> requestUserMsg())
                .build().show();
    }

    // Click handling, run by SingleClickAspect through onClick
    static final void handleClick(HomeFragment fragment, View v, JoinPoint joinPoint) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_top_bar_right:
                fragment.sweep();
                break;

            case R.id.ll_home_miner:
                fragment.requestCheckSign();

                break;
            case R.id.iv_home_ad:
                fragment.requestNewPersonAward();
                break;
            case R.id.tv_home_record:
                // Opens the link stored by the latest showHomeData call.
                fragment.openWebPage(fragment.searchAllText, "");
                break;
        }
    }

    /**
     * onClick does no work itself. It packs the fragment, the view and the join point into
     * AjcClosure1, and SingleClickAspect.aroundSingleClick decides whether to proceed into
     * handleClick.
     */
    @Override
    @JSingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The JSingleClick annotation is read by reflection once and cached in a static field.
            // Concurrent first calls would only repeat the lookup.
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = HomeFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(JSingleClick.class);
                onClickAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Holds the header's views. ButterKnife.bind fills them through
     * HomeFragment$ViewHolder_ViewBinding, so these field names and ids must stay in step with
     * that class.
     */
    static class ViewHolder {
        @BindView(R.id.home_banner)
        Banner homeBanner;
        @BindView(R.id.tv_home_miner_tip)
        TextView tvHomeMinerTip;
        @BindView(R.id.pg_home_miner)
        ProgressBar pgHomeMiner;
        @BindView(R.id.ll_home_miner)
        LinearLayout llHomeMiner;
        @BindView(R.id.rv_home_assets)
        RecyclerView rvHomeAssets;
        @BindView(R.id.iv_home_ad)
        ImageView ivHomeAd;
        @BindView(R.id.tv_home_record)
        TextView tvHomeRecord;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //*********************************************扫描二维码*********************************************

    // Runs once PermissionAspect has handled the camera and storage permissions
    static final void startScan(HomeFragment fragment, JoinPoint joinPoint) {
        // Request code 1 is the one onActivityResult checks before it reads the scan result.
        fragment.navigateForResult(ScannerActivity.class, 1);
    }

    /**
     * Calls never reach startScan directly. PermissionAspect receives the closure and this
     * annotation, which lists camera and storage, and proceeds to startScan through AjcClosure3
     * when it lets the call go on.
     */
    @JPermission(value = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void sweep() {
        try {
            JoinPoint joinPoint = Factory.makeJP(sweepStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = sweepAnnotation;
            if (annotation == null) {
                annotation = HomeFragment.class.getDeclaredMethod("sweep").getAnnotation(JPermission.class);
                sweepAnnotation = annotation;
            }
            aspect.aroundPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed scan returns here without touching data.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1) {
            String resultContent = data.getStringExtra("result_content");
            if (resultContent.toLowerCase().startsWith("http://") || resultContent.toLowerCase().startsWith("https://")) {
                openWebPage(resultContent, "");
            } else {
                showToast(resultContent);
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs onClick's body once SingleClickAspect proceeds. state holds {fragment, view, join
     * point} in the order onClick built it, and the args passed to run are not used.
     */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            HomeFragment.handleClick((HomeFragment) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Does the same for sweep: state is {fragment, join point}, and proceeding calls startScan.
     */
    static class AjcClosure3 extends AroundClosure {
        AjcClosure3(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            HomeFragment.startScan((HomeFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Item-click listener for the asset grid, routed through SingleClickAspect like onClick. It
     * keeps the fragment so the clicked item is read from the current assetsAdapter.
     */
    static class AssetItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        private static Annotation onItemClickAnnotation;
        private static JoinPoint.StaticPart onItemClickStaticPart;
        final HomeFragment fragment;

        static {
            initPointcut();
        }

        AssetItemClickListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Works like the fragment's initPointcut, but describes this class's onItemClick with its
         * three parameters.
         */
        private static void initPointcut() {
            Factory factory = new Factory("HomeFragment.java", AssetItemClickListener.class);
            onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.xkc.ui.fragment.HomeFragment$AssetItemClickListener",
                    "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 203);
        }

        // Opens the clicked asset's page when it is clickable
        static final void handleItemClick(AssetItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint thisJoinPoint) {
            // position indexes the adapter's data. Only items whose getClickable() is true open
            // their URL; the others do nothing.
            HomeDataBean.WalletBean item = listener.fragment.assetsAdapter.getItem(position);
            if (item.getClickable()) {
                listener.fragment.openWebPage(item.getUrl(), "");
            }
        }

        @JSingleClick
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                // The int position is boxed with Conversions.intObject for the argument arrays and
                // unboxed again in AjcClosure1.run.
                JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // Element order must match the casts in AjcClosure1.run.
                Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
                ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state).linkClosureAndJoinPoint(69648);
                Annotation annotation = onItemClickAnnotation;
                if (annotation == null) {
                    // The lookup names this class, so each listener class caches its own
                    // annotation.
                    annotation = AssetItemClickListener.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(JSingleClick.class);
                    onItemClickAnnotation = annotation;
                }
                aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        static class AjcClosure1 extends AroundClosure {
            AjcClosure1(Object[] args) {
                super(args);
            }

            public Object run(Object[] args) {
                // Proceeding from the aspect ends here, with the position unboxed before
                // handleItemClick.
                AssetItemClickListener.handleItemClick((AssetItemClickListener) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
                return null;
            }
        }
    }

    /**
     * Wired like AssetItemClickListener but for the trade-record list. Every record opens its URL,
     * with no clickable check.
     */
    static class RecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        private static Annotation onItemClickAnnotation;
        private static JoinPoint.StaticPart onItemClickStaticPart;
        final HomeFragment fragment;

        static {
            initPointcut();
        }

        RecordItemClickListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        private static void initPointcut() {
            Factory factory = new Factory("HomeFragment.java", RecordItemClickListener.class);
            onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.xkc.ui.fragment.HomeFragment$RecordItemClickListener",
                    "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 231);
        }

        // Opens the clicked trade record's page
        static final void handleItemClick(RecordItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint thisJoinPoint) {
            // getItem reads from the record list of the latest setTradeRecords call.
            listener.fragment.openWebPage(listener.fragment.tradeRecordAdapter.getItem(position).getUrl(), "");
        }

        @JSingleClick
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // Element order must match the casts in AjcClosure1.run.
                Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
                ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state).linkClosureAndJoinPoint(69648);
                Annotation annotation = onItemClickAnnotation;
                if (annotation == null) {
                    // This lookup names RecordItemClickListener, so the cache is separate from the
                    // asset listener's.
                    annotation = RecordItemClickListener.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(JSingleClick.class);
                    onItemClickAnnotation = annotation;
                }
                aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        static class AjcClosure1 extends AroundClosure {
            AjcClosure1(Object[] args) {
                super(args);
            }

            public Object run(Object[] args) {
                // Unboxes the position and calls handleItemClick once SingleClickAspect proceeds.
                RecordItemClickListener.handleItemClick((RecordItemClickListener) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
                return null;
            }
        }
    }
}
