/*
 * Hosts a two-page trade screen: a ViewPager of TradeChildFragment pages with a MagicIndicator tab
 * strip above it. initView sets the title and builds the page titles and child fragments. initData
 * then wraps those fragments in a TradeVPAdapter and builds the tab navigator from the same
 * titles, so initView must run first. The lists, the adapter and the navigator are kept in fields,
 * and each step runs only while its field is empty, so repeated calls reuse what was already
 * built.
 */
package com.zalsalix.xkc.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.xkc.R;
import com.zalsalix.xkc.base.MvpBaseFragment;
import com.zalsalix.xkc.common.LocalConstants;
import com.zalsalix.xkc.ui.adapter.TradeVPAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TradeFragment extends MvpBaseFragment {

    /**
     * Static, so the latest visibility hint from any instance is shared by all instances.
     * setUserVisibleHint writes it on every call.
     */
    public static boolean userVisible = false;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_trade)
    ViewPager vpTrade;

    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private CommonNavigator navigator;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    public void initView() {
        tvTopBarTitle.setText(R.string.title_trade);

        tryLazyLoad();
    }

    /**
     * Titles are rebuilt when null or empty, fragments only when null. With the two titles, the
     * loop makes two pages: page 0 gets the "trade_type" argument tradeBuy and page 1 gets
     * tradeSell, so page index, title index and argument line up.
     */
    private void tryLazyLoad() {
        if (titles == null || titles.size() == 0) {
            titles = new ArrayList<>();
            titles.add(LocalConstants.Bundle.tradeBuy);
            titles.add(LocalConstants.Bundle.tradeSell);
        }

        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                Fragment fragment = new TradeChildFragment();
                Bundle bundle = new Bundle();
                bundle.putString("trade_type", titles.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    private void initViewPager() {
        // The null check keeps a second initData from replacing the adapter already set on
        // vpTrade.
        if (pagerAdapter == null) {
            pagerAdapter = new TradeVPAdapter(getFragmentManager(), fragments);
            vpTrade.setAdapter(pagerAdapter);
        }
    }

    private void initMagicIndicator() {
        if (navigator == null) {
            navigator = new CommonNavigator(context);
            // Adjust mode spreads the titles across the strip, and follow-touch lets the indicator
            // track a drag between pages.
            navigator.setAdjustMode(true);
            navigator.setFollowTouch(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Returns 0 when titles was never built, so the strip stays empty instead of
                    // failing.
                    return titles == null ? 0 : titles.size();
                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // The title view is built with the fragment's own context field rather than
                    // the context passed in. Clicking it moves the ViewPager to the same index.
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(TradeFragment.this.context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorBlack));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorGreen_13B038));
                    simplePagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                    return simplePagerTitleView;
                }

                private void onTitleClick(int i, View view) {
                    vpTrade.setCurrentItem(i);
                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_NORMAL);
                    indicator.setColors(TradeFragment.this.context.getResources().getColor(R.color.colorGreen_13B038));
                    return indicator;
                }
            });

            magicIndicator.setNavigator(navigator);

            // Forwards the ViewPager's scroll and selection events to the indicator, so swiping
            // pages moves the highlighted tab.
            ViewPagerHelper.bind(magicIndicator, vpTrade);
        }
    }

    @Override
    public void initData() {
        initViewPager();
        initMagicIndicator();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void createLoadingView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade;
    }
}
