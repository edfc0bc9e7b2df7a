// Stand-in for Google Play services' CircleOptions: values only.
package com.google.android.gms.maps.model;

public class CircleOptions {

    LatLng moCenter;
    double mdRadius;
    int miStrokeColor, miFillColor;
    float mfStrokeWidth;

    public CircleOptions center(LatLng foCenter) {
        moCenter = foCenter;
        return this;
    }

    public CircleOptions radius(double fdRadius) {
        mdRadius = fdRadius;
        return this;
    }

    public CircleOptions strokeColor(int fiColor) {
        miStrokeColor = fiColor;
        return this;
    }

    public CircleOptions strokeWidth(float ffWidth) {
        mfStrokeWidth = ffWidth;
        return this;
    }

    public CircleOptions fillColor(int fiColor) {
        miFillColor = fiColor;
        return this;
    }

    public LatLng getCenter() {
        return moCenter;
    }
}
