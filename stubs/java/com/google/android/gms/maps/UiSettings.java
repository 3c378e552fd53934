// Stand-in for Google Maps Android API (play-services-maps): which controls and gestures a map offers.
package com.google.android.gms.maps;

import android.view.View;

public final class UiSettings {
    private final MapView mapView;
    private boolean scrollGesturesEnabled = true;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mapView.zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
