// Stand-in for Google Play services' CameraPosition: values only.
package com.google.android.gms.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng foTarget, float ffZoom) {
        target = foTarget;
        zoom = ffZoom;
    }
}
