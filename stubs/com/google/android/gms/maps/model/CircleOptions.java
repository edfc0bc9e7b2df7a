// Stand-in for Google Play services' CircleOptions: the centre and radius; the map draws nothing.
package com.google.android.gms.maps.model;

public class CircleOptions {

    LatLng moCenter;
    double mdRadius;

    public CircleOptions center(LatLng foCenter) {
        moCenter = foCenter;
        return this;
    }

    public CircleOptions radius(double fdRadius) {
        mdRadius = fdRadius;
        return this;
    }

    public CircleOptions strokeColor(int fiColor) {
        return this;
    }

    public CircleOptions strokeWidth(float ffWidth) {
        return this;
    }

    public CircleOptions fillColor(int fiColor) {
        return this;
    }

    public LatLng getCenter() {
        return moCenter;
    }
}
