// Stand-in for Google Play services' GeofencingEvent: reads the platform's proximity alert intent
// (LocationManager.KEY_PROXIMITY_ENTERING); an intent without it is an error event.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;

public class GeofencingEvent {

    static final int GEOFENCE_NOT_AVAILABLE = 1000;

    final Intent moIntent;

    GeofencingEvent(Intent foIntent) {
        moIntent = foIntent;
    }

    public static GeofencingEvent fromIntent(Intent foIntent) {
        return new GeofencingEvent(foIntent);
    }

    public boolean hasError() {
        return moIntent == null || !moIntent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING);
    }

    public int getErrorCode() {
        return hasError() ? GEOFENCE_NOT_AVAILABLE : -1;
    }

    public int getGeofenceTransition() {
        if (hasError())
            return -1;
        return moIntent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
                ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
    }
}
