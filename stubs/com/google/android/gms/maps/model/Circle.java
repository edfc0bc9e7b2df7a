// Stand-in for Google Play services' Circle: the options it was drawn with.
package com.google.android.gms.maps.model;

public class Circle {

    final CircleOptions moCircleOptions;

    public Circle(CircleOptions foCircleOptions) {
        moCircleOptions = foCircleOptions;
    }

    public LatLng getCenter() {
        return moCircleOptions.moCenter;
    }

    public double getRadius() {
        return moCircleOptions.mdRadius;
    }
}
