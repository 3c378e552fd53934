/*
 * Shows a single marker on a Google map at coordinates passed in the starting intent. Each
 * activity lifecycle event is forwarded to the MapView.
 */
package com.zenlebex.injast;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends AppCompatActivity {

    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // Missing "lat" or "lng" extras default to 0, which places the marker at 0,0.
        final LatLng latLng = new LatLng(getIntent().getFloatExtra("lat", 0), getIntent().getFloatExtra("lng", 0));

        mapView = findViewById(R.id.mapView);
        // MapView needs its host's lifecycle calls forwarded, starting with onCreate, before
        // getMapAsync can deliver a map.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.addMarker(new MarkerOptions().position(latLng).title("اینجاست"));
                // Zoom level 15 centres the camera on the marker.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the MapView before super, the reverse of the order in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
