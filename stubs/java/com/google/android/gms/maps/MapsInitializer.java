// Stand-in for Google Maps Android API (play-services-maps): the stand-in map needs no Play services to set up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
