// Stand-in for Google Play services' Place: values only.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    final CharSequence msName, msAddress;
    final LatLng moLatLng;

    public Place(CharSequence fsName, CharSequence fsAddress, LatLng foLatLng) {
        msName = fsName;
        msAddress = fsAddress;
        moLatLng = foLatLng;
    }

    public CharSequence getName() {
        return msName;
    }

    public CharSequence getAddress() {
        return msAddress;
    }

    public LatLng getLatLng() {
        return moLatLng;
    }
}
