// Stand-in for the MagicIndicator library's LinePagerIndicator: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom under the selected title's slot (the width shared equally by the titles).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_NORMAL = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode = MODE_NORMAL;
    private List<Integer> colors;
    private int count;
    private int selectedIndex;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * MODE_NORMAL: the line spans the whole slot.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The line is drawn in the first colour.
     */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void setTitleCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mode is stored but never read here, and only the first colour is drawn. The library
        // sizes the line by mode and blends the colours while scrolling.
        if (count <= 0 || colors == null || colors.isEmpty()) return;
        float slot = getWidth() / (float) count;
        paint.setColor(colors.get(0));
        canvas.drawRect(slot * selectedIndex, getHeight() - lineHeight, slot * (selectedIndex + 1), getHeight(), paint);
    }
}
