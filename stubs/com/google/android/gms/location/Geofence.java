// Stand-in for Google Play services' Geofence: a circle, read by the geofencing stand-in.
package com.google.android.gms.location;

public class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    double mdLatitude, mdLongitude;
    float mfRadius;
    long mlExpirationDuration = NEVER_EXPIRE;

    public static class Builder {
        final Geofence moGeofence = new Geofence();

        /**
         * The ID is dropped, unlike the real builder, whose build() requires it. The transition
         * types set below are ignored as well.
         */
        public Builder setRequestId(String fsRequestId) {
            return this;
        }

        public Builder setCircularRegion(double fdLatitude, double fdLongitude, float ffRadius) {
            moGeofence.mdLatitude = fdLatitude;
            moGeofence.mdLongitude = fdLongitude;
            moGeofence.mfRadius = ffRadius;
            return this;
        }

        public Builder setExpirationDuration(long flMillis) {
            moGeofence.mlExpirationDuration = flMillis;
            return this;
        }

        public Builder setTransitionTypes(int fiTransitionTypes) {
            return this;
        }

        public Geofence build() {
            return moGeofence;
        }
    }
}
