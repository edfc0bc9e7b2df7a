// Stand-in for Google Play services' GeofencingRequest: the fences to register.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects fences from addGeofences into one request and drops the initial trigger, unlike Play
 * services, which keeps it.
 */
public class GeofencingRequest {

    public static final int INITIAL_TRIGGER_ENTER = 1;
    public static final int INITIAL_TRIGGER_EXIT = 2;

    final List<Geofence> moGeofences = new ArrayList<>();

    public static class Builder {
        final GeofencingRequest moRequest = new GeofencingRequest();

        public Builder setInitialTrigger(int fiInitialTrigger) {
            return this;
        }

        public Builder addGeofences(List<Geofence> foGeofences) {
            moRequest.moGeofences.addAll(foGeofences);
            return this;
        }

        public GeofencingRequest build() {
            return moRequest;
        }
    }
}
