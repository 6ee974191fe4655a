/*
 * Puts a picture into an ImageView through Picasso, choosing the source by the string's form: null
 * or empty clears the view, a leading "/" means a local file path, and anything else goes to
 * Picasso as a URL.
 */
package com.torteren.secondmoveliveproject.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/** Loads a picture, from a URL or a local file path, into an image view. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
        } else if (url.startsWith("/")) {
            Picasso.with(imageView.getContext()).load(new File(url)).into(imageView);
        } else {
            Picasso.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
