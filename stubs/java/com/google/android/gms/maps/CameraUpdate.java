// Stand-in for the Google Maps API's CameraUpdate: a camera move, made by CameraUpdateFactory.
// A null zoom keeps the map's current zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
