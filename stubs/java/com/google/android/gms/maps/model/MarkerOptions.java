// Stand-in for the Google Maps API's MarkerOptions: where a new marker goes. The plain map draws
// no titles.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The title is dropped; the Maps API keeps it for the marker's info window.
     */
    public MarkerOptions title(String title) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
