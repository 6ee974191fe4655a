/* Stand-in for Matisse's ImageEngine (see com.zhihu.matisse.Matisse): how the picker shows a picture. */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * The real engine also has thumbnail and GIF loaders and supportAnimatedGif; only loadImage
     * exists here.
     */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
