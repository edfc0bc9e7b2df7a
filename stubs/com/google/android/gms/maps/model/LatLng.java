// Stand-in for Google Play services' LatLng: values only.
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double fdLatitude, double fdLongitude) {
        latitude = fdLatitude;
        longitude = fdLongitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
