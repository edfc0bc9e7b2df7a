// Stand-in for Google Play services' BitmapDescriptor: the drawable's resource id.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    final int miResourceId;

    BitmapDescriptor(int fiResourceId) {
        miResourceId = fiResourceId;
    }
}
