/*
 * A LinearLayout that reserves space for the system status bar. Both constructors read the
 * platform status_bar_height dimension and the use_type attribute once. In type 0, onMeasure fixes
 * the measured height to that value. In type 1, the value becomes the top padding and normal
 * LinearLayout measuring applies.
 */
package com.brasano.common.utils.StatusBarUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brasano.common.R;

/**
 * 状态栏高度占位视图
 * 可通过自定义属性use_type配置使用场景
 */

public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight; // statusBar的高度
    private int useType; // 使用类型：0 高度 = 状态栏高度，1 顶部内边距 = 状态栏高度

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBarHeight(attrs);
    }

    /**
     * 获得状态栏的高度
     */
    private void initStatusBarHeight(@Nullable AttributeSet attrs) {
        // getIdentifier returns 0 when the resource is missing, so statusBarHeight then keeps its
        // default of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Below API 19 the height is 0, so a type 0 view measures zero pixels tall and type 1 adds
        // no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        // With no attributes, useType keeps its default of 0 and the view takes the fixed-height
        // mode.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            useType = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            typedArray.recycle();
        }
        if (useType == 1) {
            // Only the top padding is replaced; left, right and bottom keep any padding already
            // set.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useType == 0) {
            int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            // The height spec is ignored. For example, a 24dp status bar at density 3 gives a 72px
            // height, whatever layout_height says; width still follows the spec.
            setMeasuredDimension(widthSize, statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
