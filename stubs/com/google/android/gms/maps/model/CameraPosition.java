// Stand-in for Google Play services' CameraPosition: the camera's target.
package com.google.android.gms.maps.model;

public class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng foTarget) {
        target = foTarget;
    }
}
