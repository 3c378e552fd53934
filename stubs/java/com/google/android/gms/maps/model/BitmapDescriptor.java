// Stand-in for Google Maps Android API (play-services-maps): a marker image, here a drawable resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public Drawable loadDrawable(Context context) {
        return context.getDrawable(resourceId);
    }
}
