// Stand-in for the banner library's Banner view (image pages with titles in a ViewPager): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Builds one page per image, its title over it, and puts them in the pager in place of any
     * earlier pages.
     */
    public void start() {
        // No timed paging, looping or indicator is set up, unlike the banner library's start(),
        // which by default turns pages on a timer and shows indicators.
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            FrameLayout page = new FrameLayout(getContext());
            ImageView imageView = imageLoader.createImageView(getContext());
            page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), imageView);
            if (i < titles.size()) {
                TextView title = new TextView(getContext());
                int padding = (int) (8 * getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding / 2, padding, padding / 2);
                title.setTextColor(Color.WHITE);
                title.setBackgroundColor(0x66000000);
                title.setSingleLine(true);
                title.setText(titles.get(i));
                page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
            }
            pages.add(page);
        }
        viewPager.setAdapter(new PageAdapter(pages));
    }

    private static class PageAdapter extends PagerAdapter {
        private final List<View> pages;

        PageAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
