// Stand-in for Google Play services' CameraUpdate: the camera position to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition moCameraPosition;

    CameraUpdate(CameraPosition foCameraPosition) {
        moCameraPosition = foCameraPosition;
    }
}
