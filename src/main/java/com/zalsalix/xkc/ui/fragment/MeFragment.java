/*
 * Shows a personal screen: a three-column grid of menu entries, with a header for the account name
 * and grade and a footer with a logout button, reloaded by pull-down through a PMe presenter.
 * initWidget creates the presenter with this fragment as its view. initView sets up the grid, the
 * header and the footer, and shows an empty list once. initListener wires refresh, logout and
 * scrolling. showMeData fills the header and replaces the menu list. A menu tap passes through
 * SingleClickAspect before its URL opens, and logout clears the saved password, finishes all
 * activities and opens LoginActivity.
 */
package com.zalsalix.xkc.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.base.AppManager;
import com.brasano.common.common.MyViewModel;
import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.ScreenUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseFragment;
import com.zalsalix.xkc.common.RequestManager;
import com.zalsalix.xkc.ui.activity.LoginActivity;
import com.zalsalix.xkc.ui.adapter.MeAdapter;
import com.zalsalix.xkc.ui.bean.MeDataBean;
import com.zalsalix.xkc.ui.contract.CMe;
import com.zalsalix.xkc.ui.presenter.PMe;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MeFragment extends MvpBaseFragment<PMe> implements View.OnClickListener, ObservableScrollViewCallbacks, CMe.IVMe {
    private View footerView;
    /**
     * Stays true until the first initView has shown an empty list; later initView calls keep
     * whatever data the adapter already holds.
     */
    private boolean firstLoad = true;
    /**
     * Serves as the guard in tryLazyLoad, so the item decoration is added only once; adding it on
     * every initView would stack the offsets.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Not private, so MenuItemClickListener can read items by position; created on the first
     * setMenuData and reused afterwards.
     */
    MeAdapter menuAdapter;
    private View headerView;
    /**
     * Obtained with the host activity as scope, so fragments of the same activity share this
     * instance.
     */
    private MyViewModel viewModel;

    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.rv_me_menu)
    ObservableRecyclerView rvMeMenu;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private HeaderViewHolder headerHolder;
    private FooterViewHolder footerHolder;

    @Override
    protected void initWidget() {
        presenter = new PMe(this);
    }

    @Override
    public void initView() {
        // Runs before setMenuData, so the grid layout manager and the spacing are in place when
        // the adapter is first attached.
        tryLazyLoad();
        initHeaderView(); //初始化补充View
        initFooterView();
        if (firstLoad) {
            // An empty list still creates the adapter with its header and footer, so both show
            // before any data arrives.
            setMenuData(new ArrayList()); //首次空白
            firstLoad = false;
        }
        viewModel = ViewModelProviders.of(getActivity()).get(MyViewModel.class);
    }

    private void tryLazyLoad() {
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(context, 3);
            rvMeMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
                //头部只留底部间距，其余按列设置左右间距
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The header takes adapter position 0, so menu items start at 1. Position 1
                    // gives 1 % 3 = 1, so 12dp left and 8dp right; position 2 falls to case 2 with
                    // no side spacing; position 3 gives 0, so 8dp left and 12dp right. Every item
                    // except the header gets 8dp at the bottom.
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) outRect.bottom = ScreenUtils.dp2px(context, 24.0F);
                    else {
                        switch (pos % 3) {
                            case 0:
                                outRect.left = ScreenUtils.dp2px(context, 8.0F);
                                outRect.right = ScreenUtils.dp2px(context, 12.0F);
                                break;
                            case 1:
                                outRect.left = ScreenUtils.dp2px(context, 12.0F);
                                outRect.right = ScreenUtils.dp2px(context, 8.0F);
                                break;
                            case 2:
                                break;
                        }
                        outRect.bottom = ScreenUtils.dp2px(context, 8.0F);
                    }
                }
            });
            rvMeMenu.setLayoutManager(gridLayoutManager);
        }
    }

    private void initHeaderView() {
        // The view is inflated only once; the same header view and holder serve every initView
        // call and are handed to the adapter when it is created.
        if (headerView == null) {
            headerView = Utils.inflate(R.layout.header_me);
            headerHolder = new HeaderViewHolder(headerView);
        }
    }

    private void initFooterView() {
        if (footerView == null) {
            footerView = Utils.inflate(R.layout.footer_me);
            footerHolder = new FooterViewHolder(footerView);
        }
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshListener(MeFragment.this::onRefreshLoad);
        // footerHolder exists only after initView, so this method depends on initView having run
        // first.
        footerHolder.btnLogout.setOnClickListener(this);
        rvMeMenu.setScrollViewCallbacks(this);
    }

    private void onRefreshLoad(RefreshLayout refreshLayout) {
        requestMeData();
        // The refresh indicator closes after a fixed 1000 ms delay, whether or not the response
        // has arrived.
        refresh.finishRefresh(1000);
    }

    @Override
    public void initData() {

    }

    @Override
    public void createLoadingView() {
        // The first load uses the same request as pull-to-refresh.
        requestMeData();
    }

    private void requestMeData() {
        presenter.loadMeData("user/mycontent.html", RequestManager.getParams(true));
    }

    @Override
    public void showMeData(MeDataBean meDataBean) {
        // Writes through headerHolder, so the header must have been inflated in initView before
        // any data arrives.
        headerHolder.tvMeAccount.setText(meDataBean.getUsername());
        headerHolder.tvmeGrade.setText(meDataBean.getGrade());
        setMenuData(meDataBean.getMeunlist());
    }

    private void setMenuData(List<MeDataBean.MeunlistBean> list) {
        list = Utils.emptyIfNull(list);
        if (menuAdapter == null) {
            menuAdapter = new MeAdapter(R.layout.item_me_menu, list);
            // Header and footer are attached only when the adapter is created; replaceData later
            // swaps only the item list and keeps them.
            menuAdapter.setHeaderView(headerView);
            menuAdapter.addFooterView(footerView);
            rvMeMenu.setAdapter(menuAdapter);
        } else {
            menuAdapter.replaceData(list);
        }
        // A new listener is set on every call and replaces the previous one.
        menuAdapter.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_me_logout) {
            // The logout runs only when the OK button of this choice dialog is pressed.
            new JDialog.Builder(context, JDialogType.CHOOSE)
                    .setContent(R.string.me_logout_tip)
                    .setOnOkClickListener(this::logout)
                    .build().show();
        }
    }

    private void logout() {
        // The saved password is blanked before every activity is finished, and LoginActivity is
        // opened afterwards.
        SPUtils.putString("password", "");
        AppManager.getInstance().finishAllActivity();
        navigate(LoginActivity.class);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // llTopBar is null before binding and after unbind, and then the call does nothing.
        if (llTopBar == null) return;
        // An upward scroll state shows the bar, and a downward one hides it with INVISIBLE, which
        // keeps its space in the layout; any other state leaves it unchanged.
        if (scrollState == ScrollState.UP) {
            llTopBar.setVisibility(View.VISIBLE);
        } else if (scrollState == ScrollState.DOWN) {
            llTopBar.setVisibility(View.INVISIBLE);
        }
    }

    static class HeaderViewHolder {
        @BindView(R.id.tv_me_account)
        TextView tvMeAccount;
        @BindView(R.id.tvme_grade)
        TextView tvmeGrade;

        HeaderViewHolder(View view) {
            // ButterKnife.bind fills the fields through MeFragment$HeaderViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    static class FooterViewHolder {
        @BindView(R.id.btn_me_logout)
        Button btnLogout;

        FooterViewHolder(View view) {
            // Binding goes through MeFragment$FooterViewHolder_ViewBinding, which fails if the
            // footer layout has no Button with this id.
            ButterKnife.bind(this, view);
        }
    }

    static class MenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Built once when the class loads; the annotation below stays null until the first click,
         * which looks it up by reflection and caches it.
         */
        private static JoinPoint.StaticPart onItemClickStaticPart;
        private static Annotation onItemClickAnnotation;
        final MeFragment fragment;

        static {
            initJoinPoints();
        }

        MenuItemClickListener(MeFragment fragment) {
            this.fragment = fragment;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("MeFragment.java", MenuItemClickListener.class);
            onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.xkc.ui.fragment.MeFragment$MenuItemClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 215);
        }

        /**
         * Holds the actual click work: reads the item at position from the fragment's adapter and
         * opens its URL in a web page with null as the second argument.
         */
        static final void openMenuItem(MenuItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
            MeFragment fragment = listener.fragment;
            MeDataBean.MeunlistBean item = fragment.menuAdapter.getItem(position);
            fragment.openWebPage(item.getUrl(), null);
        }

        @Override
        @JSingleClick
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                // Describes this call as a join point that carries the adapter, the view and the
                // boxed position.
                JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // The order here (listener, adapter, view, position, join point) is the one
                // AjcClosure1.run reads back by index.
                Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
                ProceedingJoinPoint proceedingJoinPoint = (new AjcClosure1(state)).linkClosureAndJoinPoint(69648);
                Annotation annotation = onItemClickAnnotation;
                if (annotation == null) {
                    annotation = MenuItemClickListener.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(JSingleClick.class);
                    onItemClickAnnotation = annotation;
                }

                // openMenuItem runs only if the aspect proceeds with the closure, so a click the
                // aspect declines opens nothing.
                aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
            } catch (Throwable throwable) {
                // Any Throwable, checked ones included, leaves onItemClick unchanged and
                // unwrapped, even though onItemClick declares no checked exceptions.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * The unchecked cast to T lets a checked throwable pass without a throws clause; the
         * RuntimeException return type only lets callers write throw at the call site.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        static class AjcClosure1 extends AroundClosure {
            AjcClosure1(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                Object[] closureState = this.state;
                // Indices follow the state array built in onItemClick; the position at index 3 is
                // unboxed back to an int.
                JoinPoint joinPoint = (JoinPoint) closureState[4];
                MenuItemClickListener listener = (MenuItemClickListener) closureState[0];
                BaseQuickAdapter adapter = (BaseQuickAdapter) closureState[1];
                View view = (View) closureState[2];
                MenuItemClickListener.openMenuItem(listener, adapter, view, Conversions.intValue(closureState[3]), joinPoint);
                return null;
            }
        }
    }

}
