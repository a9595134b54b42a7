/*
 * Builds Glide requests for a URL string with optional placeholder and error drawables, where a
 * resource id of 0 means none. The shorter overloads pass 0, or reuse the placeholder id as the
 * error image. The returned builder is not started; the caller supplies the target.
 */
package com.brinodor.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static RequestBuilder load(Context context, String url) {
        return loadWithPlaceholder(context, url, 0);
    }

    public static RequestBuilder loadWithPlaceholder(Context context, String url, @DrawableRes int placeholder) {
       return loadWithPlaceholderAndError(context, url, placeholder, placeholder);
    }

    public static RequestBuilder loadWithPlaceholderAndError(Context context, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        if (url == null) {
            url = "";
        }

        RequestOptions options = null;
        // Options are created only when at least one id is non-zero, so load() applies no options
        // at all.
        if (placeholder != 0 || error != 0) {
            if (placeholder != 0) {
                options = RequestOptions.placeholderOf(placeholder);
            }
            if (error != 0) {
                // When both ids are set, the error image is added to the placeholder options.
                options = options != null ? options.error(error) : RequestOptions.errorOf(error);
            }
        }

        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        if (options != null) {
            builder = builder.apply(options);
        }
        return builder;
    }

}
