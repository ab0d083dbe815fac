// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker put on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    @Override
    public String toString() {
        return "Marker(" + title + " at " + (position == null ? "?" : position.latitude + "," + position.longitude) + ")";
    }
}
