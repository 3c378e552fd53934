// Stand-in for Google Maps Android API (play-services-maps): a change of camera, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition from) {
        float newZoom = (Float.isNaN(zoom) ? from.zoom : zoom) + zoomBy;
        // Zoom limits are fixed here, while a real map's limits vary by map type and location.
        return new CameraPosition.Builder()
                .target(target != null ? target : from.target)
                .zoom(Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, newZoom)))
                .build();
    }
}
