// Stand-in for Google Maps Android API (play-services-maps): the map of a MapView. It keeps the markers (field
// `markers`), the camera and the listeners, and puts marker and info-window views on the MapView.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleMap {
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static class MarkerView extends ImageView {
        final float anchorU;
        final float anchorV;

        MarkerView(Context context, float anchorU, float anchorV) {
            super(context);
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, MarkerView> markerViews = new HashMap<>();
    private final UiSettings uiSettings;
    private int nextMarkerId;
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();
    private boolean cameraChangePending;
    private CancelableCallback cameraCallback;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;

    private final Marker.Delegate markerDelegate = new Marker.Delegate() {
        @Override
        public void setIcon(Marker marker, BitmapDescriptor icon) {
            MarkerView view = markerViews.get(marker);
            if (view != null) {
                showIcon(view, icon);
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }
    };

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
        uiSettings = new UiSettings(mapView);
    }

    public final Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(markerDelegate, "m" + nextMarkerId++, options);
        MarkerView view = new MarkerView(mapView.getContext(), options.getAnchorU(), options.getAnchorV());
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerTapped(marker);
            }
        });
        showIcon(view, options.getIcon());
        markers.add(marker);
        markerViews.put(marker, view);
        mapView.addOverlay(view);
        return marker;
    }

    public final void clear() {
        hideInfoWindow();
        for (MarkerView view : markerViews.values()) {
            mapView.removeView(view);
        }
        markers.clear();
        markerViews.clear();
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public final void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // durationMs is ignored and the camera jumps at once, whereas the Maps API animates over
        // that time.
        changeCamera(update, callback);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        // The only check is that the JSON parses as an array. The style is then just kept, since
        // nothing here draws map tiles it could restyle, unlike the Maps API.
        mapStyle = style;
        return true;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        Context context = mapView.getContext();
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only the flag is stored, so no location dot or my-location button appears, unlike the
        // Maps API.
        myLocationEnabled = enabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        // Only the flag is stored, so no traffic layer is drawn, unlike the Maps API.
        trafficEnabled = enabled;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // The camera jumps to its new place at once; the listener and the callback hear of it on the next turn of the
    // main looper, as after a finished animation. A newer change cancels the callback of the one before.
    private void changeCamera(CameraUpdate update, CancelableCallback callback) {
        cameraPosition = update.apply(cameraPosition);
        mapView.requestLayout();
        if (cameraCallback != null) {
            CancelableCallback cancelled = cameraCallback;
            cameraCallback = null;
            cancelled.onCancel();
        }
        cameraCallback = callback;
        if (!cameraChangePending) {
            cameraChangePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraChangePending = false;
                    CancelableCallback finished = cameraCallback;
                    cameraCallback = null;
                    if (onCameraChangeListener != null) {
                        onCameraChangeListener.onCameraChange(cameraPosition);
                    }
                    if (finished != null) {
                        finished.onFinish();
                    }
                }
            });
        }
    }

    void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        showInfoWindow(marker);
    }

    void onMapTapped(LatLng latLng) {
        hideInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    private void showIcon(MarkerView view, BitmapDescriptor icon) {
        Drawable drawable;
        if (icon != null) {
            drawable = icon.loadDrawable(mapView.getContext());
        } else {
            // With no icon, an oval in one fixed colour is drawn rather than the Maps API's
            // default pin image.
            GradientDrawable pin = new GradientDrawable();
            pin.setShape(GradientDrawable.OVAL);
            pin.setColor(0xFFEA4335);
            drawable = pin;
        }
        int fallback = Math.round(32 * mapView.getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
        view.setImageDrawable(drawable);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    private void showInfoWindow(Marker marker) {
        if (!markerViews.containsKey(marker) || marker.getTitle() == null) {
            return;
        }
        hideInfoWindow();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                TextView title = new TextView(mapView.getContext());
                title.setText(marker.getTitle());
                contents = title;
            }
            detach(contents);
            FrameLayout frame = new FrameLayout(mapView.getContext());
            int padding = Math.round(8 * mapView.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding, padding, padding);
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(contents);
            window = frame;
        }
        detach(window);
        window.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        infoWindowMarker = marker;
        infoWindow = window;
        // The window is added as a live view, so its children take touches and later changes to
        // them show. The Maps API instead draws the window once as an image.
        mapView.addOverlay(window);
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // Places each marker view at its point (by its anchor) and the info window above its marker.
    void layoutOverlays() {
        for (Marker marker : markers) {
            MarkerView view = markerViews.get(marker);
            PointF point = mapView.toScreenLocation(marker.getPosition());
            int left = Math.round(point.x - view.anchorU * view.getMeasuredWidth());
            int top = Math.round(point.y - view.anchorV * view.getMeasuredHeight());
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
        if (infoWindow != null) {
            MarkerView anchor = markerViews.get(infoWindowMarker);
            int left = (anchor.getLeft() + anchor.getRight() - infoWindow.getMeasuredWidth()) / 2;
            int top = anchor.getTop() - infoWindow.getMeasuredHeight();
            infoWindow.layout(left, top, left + infoWindow.getMeasuredWidth(), anchor.getTop());
        }
    }
}
