/*
 * Gives screens an image-loading entry point that takes a context. loadImage and loadIcon both
 * hand only the url and the view on to ImageLoader.loadImage, so they behave alike, while head
 * pictures go straight to a Fresco SimpleDraweeView by URI.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/** Loads a picture into an image view for a screen. */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(url, imageView);
    }

    public static void loadIcon(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(url, imageView);
    }

    /** A user's head picture, through Fresco. */
    public static void loadHeadImage(Context context, String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }
}
