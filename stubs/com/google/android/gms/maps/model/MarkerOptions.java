// Stand-in for Google Play services' MarkerOptions: the position; the map draws nothing.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng moPosition;

    public MarkerOptions icon(BitmapDescriptor foIcon) {
        return this;
    }

    public MarkerOptions position(LatLng foPosition) {
        moPosition = foPosition;
        return this;
    }

    public LatLng getPosition() {
        return moPosition;
    }
}
