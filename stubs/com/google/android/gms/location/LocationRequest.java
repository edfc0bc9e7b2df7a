// Stand-in for Google Play services' LocationRequest: the values the fused stand-in reads.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long mlInterval = 3600000;
    int miPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    float mfSmallestDisplacement = 0;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long flMillis) {
        mlInterval = flMillis;
        return this;
    }

    /**
     * The value is ignored, unlike the real request, where it caps how often updates arrive.
     */
    public LocationRequest setFastestInterval(long flMillis) {
        return this;
    }

    public LocationRequest setPriority(int fiPriority) {
        miPriority = fiPriority;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float ffMeters) {
        mfSmallestDisplacement = ffMeters;
        return this;
    }
}
