// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): a marker icon,
// either a bitmap or a drawable resource, which the stand-in map view draws.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    /** The icon as a drawable at its own size. */
    public Drawable toDrawable(Context context) {
        if (mBitmap != null) return new BitmapDrawable(context.getResources(), mBitmap);
        return ContextCompat.getDrawable(context, mResourceId);
    }
}
