// Stand-in for Google Maps Android API (play-services-maps): a marker on a GoogleMap, which draws it
// through the Delegate it gives.
package com.google.android.gms.maps.model;

public final class Marker {
    public interface Delegate {
        void setIcon(Marker marker, BitmapDescriptor icon);

        void showInfoWindow(Marker marker);
    }

    private final Delegate delegate;
    private final String id;
    private final LatLng position;
    private final String title;

    public Marker(Delegate delegate, String id, MarkerOptions options) {
        this.delegate = delegate;
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        delegate.setIcon(this, icon);
    }

    public void showInfoWindow() {
        delegate.showInfoWindow(this);
    }
}
