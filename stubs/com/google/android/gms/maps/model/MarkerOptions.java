// Stand-in for Google Play services' MarkerOptions: values only.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    BitmapDescriptor moIcon;
    LatLng moPosition;

    public MarkerOptions icon(BitmapDescriptor foIcon) {
        moIcon = foIcon;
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
