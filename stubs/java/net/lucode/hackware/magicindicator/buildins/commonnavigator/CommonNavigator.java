// Stand-in for the MagicIndicator library's CommonNavigator (a row of titles with an optional indicator): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean followTouch;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * true: the titles share the width equally.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * true: titles get onLeave/onEnter while the pager is dragged between pages.
     */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    /**
     * Builds the indicator and, over it, one title per page; the first page is selected.
     */
    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        selectedIndex = -1;
        if (adapter == null) return;
        int count = adapter.getCount();
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            indicator.setTitleCount(count);
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        LinearLayout titleRow = new LinearLayout(getContext());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleRow.addView((View) title, params);
        }
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (count > 0) onPageSelected(0);
    }

    /**
     * In this stub, scrolls only drive the titles' onLeave/onEnter, and only when followTouch is
     * on. The library's navigator also forwards every scroll to its indicator, so the indicator
     * here jumps to the selected page instead of sliding.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!followTouch || positionOffset == 0 || position + 1 >= titles.size()) return;
        int count = titles.size();
        // Dragging toward the next page when the selected page is the left one.
        boolean leftToRight = selectedIndex == position;
        titles.get(position).onLeave(position, count, positionOffset, leftToRight);
        titles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
    }

    @Override
    public void onPageSelected(int position) {
        if (position == selectedIndex || position < 0 || position >= titles.size()) return;
        int count = titles.size();
        if (selectedIndex >= 0) titles.get(selectedIndex).onDeselected(selectedIndex, count);
        selectedIndex = position;
        titles.get(position).onSelected(position, count);
        if (indicator != null) indicator.onPageSelected(position);
    }

    /**
     * This body is empty in this stub. The library's navigator passes the scroll state on to its
     * title and indicator handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
