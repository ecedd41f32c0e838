/*
 * Glide bitmap transformation that centre-crops to the requested size and then rounds the corners
 * by `radius` pixels. Glide uses `equals`, `hashCode` and `updateDiskCacheKey` to tell
 * transformations apart in its caches, so all three depend on `radius` alone.
 */
package com.yc.basis.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Centre crop, then corners rounded by radius px. */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    private static final String ID = "basis.CCRC";
    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop runs first, so the corners are rounded on the final `outWidth` by `outHeight`
        // bitmap and not on the source.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key bytes are `ID` followed by the radius; for example, radius 8 gives
        // "basis.CCRC8". Two radii therefore never share a disk cache entry.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Matches `hashCode`: equal radii give equal objects and the same `ID.hashCode() +
        // radius`.
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
