/*
 * Hosts the four main tabs: a ViewPager of fragments driven by a bottom bar built with
 * MagicIndicator. initView fills three parallel lists (titles, icons and fragments) indexed by tab
 * position and gives the fragments to the pager adapter. It then builds the bar from the titles
 * and icons and binds it to the pager, so swipes and tab taps stay in step. The activity also
 * listens on the LiveDataBus channel "home_index", so other code can switch tabs by posting a
 * position.
 */
package com.zalsalix.xkc.ui.activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brasano.common.utils.LiveDataBus;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseActivity;
import com.zalsalix.xkc.ui.adapter.MainVPAdapter;
import com.zalsalix.xkc.ui.fragment.HomeFragment;
import com.zalsalix.xkc.ui.fragment.MeFragment;
import com.zalsalix.xkc.ui.fragment.MinerFragment;
import com.zalsalix.xkc.ui.fragment.TradeFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 主界面: 首页、矿机、交易、我的
 */
public class MainActivity extends MvpBaseActivity {
    @BindView(R.id.bottom_bar)
    MagicIndicator bottomBar;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    /**
     * These are parallel lists: position i in titles, icons and fragments describes the same tab,
     * so all three must keep the same order and length.
     */
    private List<Fragment> fragments;
    private List<Integer> icons;
    private List<String> titles;

    /**
     * Created once. initBottomBar skips its whole setup when this is already set, as initViewPager
     * does with pagerAdapter.
     */
    private CommonNavigator navigator;

    private MainVPAdapter pagerAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The order matters. The lists must exist before the adapter and navigator read them, and
        // the pager must have its adapter before ViewPagerHelper binds the bar to it.
        initLists();
        initViewPager();
        initBottomBar();

        observeHomeIndex();
    }

    private void observeHomeIndex() {
        // A position posted on this channel selects the matching page. A null value would fail
        // when unboxed to the int that setCurrentItem takes.
        LiveDataBus.get().with("home_index", Integer.class)
                .observe(this, index -> setCurrentPage(index));
    }

    private void setCurrentPage(Integer index) {
        vpMain.setCurrentItem(index);
    }

    /**
     * 初始化集合
     */
    private void initLists() {
        // Each list is built only when it is null or empty, so calling initView again adds no
        // duplicate tabs. getString resolves the titles in the current locale.
        if (titles == null || titles.size() == 0) {
            titles = new ArrayList<>();
            titles.add(getString(R.string.bottom_bar_home));
            titles.add(getString(R.string.bottom_bar_miner));
            titles.add(getString(R.string.bottom_bar_trade));
            titles.add(getString(R.string.bottom_bar_me));
        }

        if (icons == null || icons.size() == 0) {
            icons = new ArrayList<>();
            icons.add(R.drawable.bottom_bar_home);
            icons.add(R.drawable.bottom_bar_miner);
            icons.add(R.drawable.bottom_bar_trade);
            icons.add(R.drawable.bottom_bar_me);
        }

       if (fragments == null || fragments.size() == 0) {
            HomeFragment homeFragment = new HomeFragment();
            MinerFragment minerFragment = new MinerFragment();
            TradeFragment tradeFragment = new TradeFragment();
            MeFragment meFragment = new MeFragment();
            fragments = new ArrayList<>();
            fragments.add(homeFragment);
            fragments.add(minerFragment);
            fragments.add(tradeFragment);
            fragments.add(meFragment);
        }
    }

    /**
     * 初始化Main ViewPager
     */
    private void initViewPager() {
        if (pagerAdapter == null) {
            // The adapter is given the fragments list, so the page order follows that list's
            // order.
            pagerAdapter = new MainVPAdapter(getSupportFragmentManager(), fragments);
            vpMain.setOffscreenPageLimit(0);
            vpMain.setAdapter(pagerAdapter);
        }
    }

    /**
     * 初始化 bottom bar
     */
    private void initBottomBar() {
        if (navigator == null) {
            navigator = new CommonNavigator(context);
            // Adjust mode spreads the titles across the bar's width, and follow-touch lets the
            // selection track a drag of the pager.
            navigator.setAdjustMode(true);
            navigator.setFollowTouch(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // A null titles list gives zero tabs. icons.get(i) below assumes that icons is
                    // at least as long as titles.
                    return titles == null ? 0 : titles.size();
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public IPagerTitleView getTitleView(Context context, int i) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MainActivity.this.context);
                    commonPagerTitleView.setContentView(R.layout.item_bottom_bar);
                    ImageView iconView = commonPagerTitleView.findViewById(R.id.iv_item_bottom_bar_icon);
                    iconView.setImageResource(icons.get(i));
                    TextView titleView = commonPagerTitleView.findViewById(R.id.tv_item_bottom_bar_name);
                    titleView.setText(titles.get(i));

                    // Tapping a tab only moves the pager. The bar's selected look then changes
                    // through the ViewPagerHelper binding, which leads to onSelected and
                    // onDeselected.
                    commonPagerTitleView.setOnClickListener(v -> onTitleClick(i, v));

                    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        }

                        @Override
                        public void onSelected(int index, int totalCount) {
                            // Selection is shown by the title colour and the icon's selected
                            // state. onDeselected reverses both, so every tab shows one of the two
                            // looks.
                            titleView.setTextColor(MainActivity.this.context.getResources().getColor(R.color.colorBlue));
                            iconView.setSelected(true);
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            titleView.setTextColor(MainActivity.this.context.getResources().getColor(R.color.colorWhite));
                            iconView.setSelected(false);
                        }
                    });
                    return commonPagerTitleView;
                }

                private void onTitleClick(int i, View view) {
                    vpMain.setCurrentItem(i);
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public IPagerIndicator getIndicator(Context context) {
                    // No indicator is supplied, so the selected tab is marked only by its title
                    // view.
                    return null;
                }
            });
            bottomBar.setNavigator(navigator);
            // Forwards the pager's scroll and page-selected events to the bar, so a swipe also
            // updates the selected tab.
            ViewPagerHelper.bind(bottomBar, vpMain);
        }
    }

    /**
     *   返回键交由基类处理
     * @param keyCode  按键
     * @param event  事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.handleKeyDown(keyCode,event);
    }

    @Override
    protected void initData() {
    }
}
