// Stand-in for Google Play services' LocationServices: the fused location, geofencing and
// settings calls do their work through the platform's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationServices {

    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    static LocationManager getLocationManager(GoogleApiClient foClient) {
        return (LocationManager) foClient.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Updates come from the GPS provider for high accuracy, else from the network provider.
     */
    public static class FusedLocationProviderApi {
        final Map<LocationListener, android.location.LocationListener> moListeners = new HashMap<>();

        public void requestLocationUpdates(GoogleApiClient foClient, LocationRequest foRequest, final LocationListener foListener) {
            android.location.LocationListener loPlatformListener = moListeners.get(foListener);
            if (loPlatformListener == null) {
                loPlatformListener = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location foLocation) {
                        foListener.onLocationChanged(foLocation);
                    }
                };
                moListeners.put(foListener, loPlatformListener);
            }
            // Only PRIORITY_HIGH_ACCURACY picks GPS. Every other value uses the network provider,
            // and the platform throws if that provider does not exist.
            String lsProvider = foRequest.miPriority == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // Updates always arrive on the main thread, and no connection is checked. The real API
            // uses the calling thread's Looper and throws if the client is not connected.
            getLocationManager(foClient).requestLocationUpdates(lsProvider, foRequest.mlInterval,
                    foRequest.mfSmallestDisplacement, loPlatformListener, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient foClient, LocationListener foListener) {
            android.location.LocationListener loPlatformListener = moListeners.remove(foListener);
            if (loPlatformListener != null)
                getLocationManager(foClient).removeUpdates(loPlatformListener);
        }
    }

    /**
     * Each fence watches the platform's GPS fixes and sends the given PendingIntent with
     * LocationManager.KEY_PROXIMITY_ENTERING on the first fix and on each crossing, as a platform
     * proximity alert does (Robolectric's platform drops those).
     */
    public static class GeofencingApi {
        final Map<PendingIntent, List<android.location.LocationListener>> moAlerts = new HashMap<>();

        public PendingResult<Status> addGeofences(GoogleApiClient foClient, GeofencingRequest foRequest, final PendingIntent foPendingIntent) {
            final Context loContext = foClient.getContext();
            for (final Geofence loGeofence : foRequest.moGeofences) {
                android.location.LocationListener loAlert = new android.location.LocationListener() {
                    Boolean mbInside;

                    @Override
                    public void onLocationChanged(Location foLocation) {
                        float[] laDistance = new float[1];
                        Location.distanceBetween(foLocation.getLatitude(), foLocation.getLongitude(),
                                loGeofence.mdLatitude, loGeofence.mdLongitude, laDistance);
                        boolean lbInside = laDistance[0] <= loGeofence.mfRadius;
                        // mbInside starts null, so the first fix always alerts. After that, only a
                        // change alerts. For example, with a 100 m radius, fixes at 150, 80 and 90
                        // m send exiting, then entering, then nothing.
                        if (mbInside != null && mbInside == lbInside)
                            return;
                        mbInside = lbInside;
                        try {
                            foPendingIntent.send(loContext, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, lbInside));
                        } catch (PendingIntent.CanceledException e) {
                            android.util.Log.i("GeofencingApi", "Alert cancelled: " + e.getMessage());
                        }
                    }
                };
                // Expiration and transition types are not read here, so each fence reports both
                // entering and exiting until removeGeofences is called for its PendingIntent.
                getLocationManager(foClient).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, loAlert, Looper.getMainLooper());
                if (!moAlerts.containsKey(foPendingIntent))
                    moAlerts.put(foPendingIntent, new ArrayList<android.location.LocationListener>());
                moAlerts.get(foPendingIntent).add(loAlert);
            }
            // The result is always SUCCESS, even with no fences or an unconnected client.
            return new PendingResult<>(new Status(Status.SUCCESS));
        }

        public PendingResult<Status> removeGeofences(GoogleApiClient foClient, PendingIntent foPendingIntent) {
            List<android.location.LocationListener> loAlerts = moAlerts.remove(foPendingIntent);
            if (loAlerts != null)
                for (android.location.LocationListener loAlert : loAlerts)
                    getLocationManager(foClient).removeUpdates(loAlert);
            return new PendingResult<>(new Status(Status.SUCCESS));
        }
    }

    /**
     * The settings are met when the GPS provider is on; else the system location settings
     * screen resolves them.
     */
    public static class SettingsApi {
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient foClient, LocationSettingsRequest foRequest) {
            // Only the GPS provider is checked, and the request is not read. The real API resolves
            // through a PendingIntent for its own dialog.
            Status loStatus = getLocationManager(foClient).isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? new Status(Status.SUCCESS)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return new PendingResult<>(new LocationSettingsResult(loStatus));
        }
    }
}
