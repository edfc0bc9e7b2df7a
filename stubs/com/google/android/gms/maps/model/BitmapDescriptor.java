// Stand-in for Google Play services' BitmapDescriptor; the map draws nothing.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
