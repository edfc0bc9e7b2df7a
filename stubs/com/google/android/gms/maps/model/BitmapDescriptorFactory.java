// Stand-in for Google Play services' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int fiResourceId) {
        return new BitmapDescriptor();
    }
}
