/*
 * Loads a URL into an ImageView through Glide, which fetches the image off the main thread and
 * ties the request to the context's lifecycle.
 */
package com.quadabex.bmrir.e;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder shows while loading, and error replaces it if the load fails; both are resource
     * ids.
     */
    public static void loadImg(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
