// Stand-in for the SmartRefreshLayout library's pull-to-refresh layout, built on SwipeRefreshLayout: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Named in full: the inherited SwipeRefreshLayout.OnRefreshListener hides the simple name here.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull gesture of SwipeRefreshLayout ends here.
        super.setOnRefreshListener(this::notifyRefresh);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Stops the refreshing indicator after delayedMillis.
     */
    public void finishRefresh(int delayedMillis) {
        postDelayed(() -> setRefreshing(false), delayedMillis);
    }

    /**
     * Shows the refreshing indicator and calls the listener, as a pull does.
     */
    public void autoRefresh() {
        // Calls the listener at once, unlike SmartRefreshLayout, whose autoRefresh first animates
        // the header open and calls the listener afterwards.
        setRefreshing(true);
        notifyRefresh();
    }

    private void notifyRefresh() {
        if (refreshListener != null) refreshListener.onRefresh(this);
    }
}
