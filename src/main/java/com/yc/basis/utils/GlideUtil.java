/*
 * Loads a user avatar into an `ImageView` through Glide.
 */
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.basis.R;

/** Image loading. */
public class GlideUtil {
    public static void userPhoto(String url, ImageView iv) {
        // Cropped to a circle. `user_default` shows until the load finishes.
        Glide.with(iv.getContext()).load(url)
                .circleCrop().placeholder(R.drawable.user_default)
                .into(iv);
    }
}
