/*
 * Loads images with Glide, either into an ImageView or as any view's background; Glide.with ties
 * each request to the given context's lifecycle.
 */
package com.brasano.common.utils.image_util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载 (Glide)
 */
public class ImageLoadUtil {

    /**
     * Loads url into imageView; centerCrop crops the image to fill the view.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean centerCrop) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // The builder returned by apply is kept so the transform becomes part of the request.
        if (centerCrop) request = request.apply(RequestOptions.centerCropTransform());
        request.into(imageView);
    }

    /**
     * Loads url and sets it as the view's background. The target is bound to the view, so a new
     * load for a reused list row replaces the previous one.
     */
    public static void loadBackground(Context context, String url, View view) {
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // A failed load leaves the current background unchanged.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                // Once Glide clears the request its drawable may be reused elsewhere, so it must
                // leave the view; placeholder is null here because none is set.
                view.setBackground(placeholder);
            }
        });
    }
}
