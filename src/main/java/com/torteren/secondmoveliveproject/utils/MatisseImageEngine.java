/*
 * Lets the Matisse picker show its pictures through ImageLoader2, which routes them to
 * ImageLoader; only the Uri's path is handed on, so a path starting with "/" is loaded as a local
 * file.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;

/** Shows the image picker's pictures through the app's image loader. */
public class MatisseImageEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        ImageLoader2.loadImage(context, uri.getPath(), imageView);
    }
}
