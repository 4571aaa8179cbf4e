/*
 * Adapts ImageLoadUtil to the banner's ImageLoader so each page's image goes through the same
 * Glide path.
 */
package com.brasano.common.common;

import android.content.Context;
import android.widget.ImageView;

import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: each page's image url is loaded with Glide, centre-cropped.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast requires url strings in the banner's image list.
        ImageLoadUtil.loadImage(context, (String) path, imageView, true);
    }
}
