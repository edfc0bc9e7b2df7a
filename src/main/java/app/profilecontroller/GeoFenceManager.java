/*
 * Registers geofences with the Google Play services location API, using the fence stored in the
 * local database, and records the chosen sound profile in shared preferences. Construction only
 * builds and connects a GoogleApiClient. The work begins in onConnected, which reads fences
 * through DatabaseManager, removes any previously registered ones and adds the new list.
 * Transitions are delivered through one cached PendingIntent aimed at
 * GeofenceTransitionsIntentService, and add and remove results arrive asynchronously in onResult.
 */
package app.profilecontroller;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceManager implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {

    static final String TAG = "GeoFenceManager";
    /**
     * Cached by getGeofencePendingIntent so that add and remove use the same PendingIntent;
     * removal affects only fences added with it.
     */
    PendingIntent moGeofencePendingIntent;
    GoogleApiClient moLocationClient;
    Context moContext;
    protected ArrayList<Geofence> mGeofenceList;
    Constants.ButtonClickedType moButtonClickedType;
    SharedPreferenceManager moSharedPreferenceManager;

    public GeoFenceManager(Context foContext, Constants.ButtonClickedType foButtonClickedType) {

        moContext = foContext;
        moSharedPreferenceManager = new SharedPreferenceManager(moContext);
        mGeofenceList = new ArrayList<Geofence>();
        moButtonClickedType = foButtonClickedType;
        /*Location Client*/
        moLocationClient = new GoogleApiClient.Builder(moContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Connecting is asynchronous, so the constructor returns before anything is registered;
        // populateGeofenceList runs later from onConnected.
        moLocationClient.connect();
    }

    /**
     * Reads stored fences, keeps those with non-zero coordinates, and turns each into a Geofence.
     * The query returns only the newest row, so at most one fence is built. When nothing usable is
     * found, fences already registered are left untouched.
     */
    public void populateGeofenceList() {


        List<GeoFenceModel> loGeoFenceModelData = new ArrayList<GeoFenceModel>();
        GeoFenceModel loGeoFenceModel = new GeoFenceModel();
        DatabaseManager loDb = new DatabaseManager(moContext);
        loDb.open();
        Cursor loGeoFenceCursor = loDb.getGeoFenceLocationData();
        if(loGeoFenceCursor != null) {
            Log.i(TAG, "Geo fence count : " + loGeoFenceCursor.getCount());
            if (loGeoFenceCursor.getCount() > 0) {

                loGeoFenceCursor.moveToFirst();
                while (!loGeoFenceCursor.isAfterLast()) {

                    int liGeoFenceId = loGeoFenceCursor.getInt(loGeoFenceCursor.getColumnIndex(DatabaseManager.GEOFENCE_ID_COL));
                    String lsGeofenceName = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.GEOFENCE_NAME_COL));
                    String lsGeoLatitude = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.LATITUDE_COL));
                    String lsGeoLongitude = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.LONGITUDE_COL));
                    String lsRadius = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.GEO_RADIUS_COL));
                    double ldLatitude = 0;
                    double ldLongitude = 0;

                    // Empty coordinate strings leave both values at 0. Non-numeric text makes
                    // parseDouble throw NumberFormatException, which is not caught here.
                    if (!TextUtils.isEmpty(lsGeoLatitude) && !TextUtils.isEmpty(lsGeoLongitude)) {
                        ldLatitude = Double.parseDouble(lsGeoLatitude);
                        ldLongitude = Double.parseDouble(lsGeoLongitude);
                    }

                    // A zero latitude or longitude skips the row, including the default left by
                    // empty strings. For example, a fence at latitude 0 on the equator is never
                    // registered.
                    if (ldLatitude != 0 && ldLongitude != 0) {

                        loGeoFenceModel.liGeoFenceID = liGeoFenceId;
                        loGeoFenceModel.lsGeoFenceName = lsGeofenceName;
                        loGeoFenceModel.ldGeoLatitude = ldLatitude;
                        loGeoFenceModel.ldGeoLongitude = ldLongitude;
                        // Radius text from the TEXT column, such as "100", parses to 100.0f
                        // metres.
                        loGeoFenceModel.lfRadius = Float.parseFloat(lsRadius);
                        loGeoFenceModelData.add(loGeoFenceModel);
                    }
                    loGeoFenceCursor.moveToNext();
                }
            }
            loGeoFenceCursor.close();
        }
        // The database is closed before any Play services call, so it is not held open during
        // registration.
        loDb.close();
        if(loGeoFenceModelData.size()>0){
            // Old registrations are removed and the list cleared, so the request below carries
            // only the freshly read fences.
            removeGeoFence();
            mGeofenceList.clear();
            for (GeoFenceModel loGeoFenceModels : loGeoFenceModelData) {

                Log.i(TAG, "Geo fence added liGeoFenceID : " + loGeoFenceModels.liGeoFenceID);
                Log.i(TAG, "Geo fence added ldGeoLatitude : " + loGeoFenceModels.ldGeoLatitude);
                Log.i(TAG, "Geo fence added ldGeoLongitude : " + loGeoFenceModels.ldGeoLongitude);
                Log.i(TAG, "Geo fence added lfRadius : " + loGeoFenceModels.lfRadius);
                // The request id is the database row id as text, so row 3 becomes "3" and a
                // transition can be matched back to its row. Fences never expire and report both
                // entry and exit.
                mGeofenceList.add(new Geofence.Builder()
                        .setRequestId(String.valueOf(loGeoFenceModels.liGeoFenceID))
                        .setCircularRegion(loGeoFenceModels.ldGeoLatitude, loGeoFenceModels.ldGeoLongitude, loGeoFenceModels.lfRadius)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(
                                Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build());
            }
            addGeofencesHandler();
        } else {
            Log.i(TAG, "Unable to add geo fence no data found from geofence table");
        }
    }

    /**
     * Needs fine location permission on API 23 and above, plus a connected client. Otherwise it
     * returns without registering or touching preferences.
     */
    public void addGeofencesHandler() {

        if (Build.VERSION.SDK_INT >= 23 && !(moContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        Log.i(TAG, "GeofencingApi connecting.... " + moLocationClient.isConnected());
        if (moLocationClient.isConnected()) {
            try {
                moGeofencePendingIntent = getGeofencePendingIntent();
                LocationServices.GeofencingApi.addGeofences(moLocationClient, getGeofencingRequest(), moGeofencePendingIntent).setResultCallback(this);
                // Preferences are updated as soon as the request is sent, before onResult reports
                // whether adding succeeded.
                moSharedPreferenceManager.setGeoFenceAlreadyAdded(true);
                moSharedPreferenceManager.setBootReceived(false);

                // Leaves exactly one of the three profile flags true, matching the button type
                // given to the constructor; the DND branch shows a toast that says vibrate.
                if (moButtonClickedType.equals(Constants.ButtonClickedType.SILENT)) {
                    moSharedPreferenceManager.setSilentClicked(true);
                    moSharedPreferenceManager.setDNDClicked(false);
                    moSharedPreferenceManager.setNormalClicked(false);
                    Toast.makeText(moContext, "Profile changed to silent", Toast.LENGTH_LONG).show();
                } else if (moButtonClickedType.equals(Constants.ButtonClickedType.NORMAL)) {
                    moSharedPreferenceManager.setSilentClicked(false);
                    moSharedPreferenceManager.setDNDClicked(false);
                    moSharedPreferenceManager.setNormalClicked(true);
                    Toast.makeText(moContext, "Profile changed to normal", Toast.LENGTH_LONG).show();
                } else if (moButtonClickedType.equals(Constants.ButtonClickedType.DND)) {
                    moSharedPreferenceManager.setSilentClicked(false);
                    moSharedPreferenceManager.setDNDClicked(true);
                    moSharedPreferenceManager.setNormalClicked(false);
                    Toast.makeText(moContext, "Profile changed to vibrate", Toast.LENGTH_LONG).show();
                }
                Log.i(TAG, "GeofencingApi connected? : " + moLocationClient.isConnected());
            } catch (SecurityException securityException) {
                Log.logException(TAG, securityException);
            }
        }

    }

    @NonNull
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // Play services fires ENTER at once if the device is already inside a fence, and EXIT if
        // it is already outside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT);
        // Reads mGeofenceList, so populateGeofenceList must have filled it before this runs.
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (moGeofencePendingIntent != null) {
            return moGeofencePendingIntent;
        }
        Intent intent = new Intent(moContext, GeofenceTransitionsIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent for this service
        // on each call and updates its extras.
        return PendingIntent.getService(moContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Each successful connection reloads fences from the database and registers them again.
        populateGeofenceList();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onResult(@NonNull Status status) {
        Log.i(TAG, "onResult : " + status);
    }

    /**
     * Holds one stored fence row after parsing; the radius is in metres, as Geofence expects.
     */
    public static class GeoFenceModel {

        public int liGeoFenceID;
        public String lsGeoFenceName;
        public double ldGeoLatitude;
        public double ldGeoLongitude;
        public float lfRadius;
    }

    public void removeGeoFence() {

        // When the client is disconnected this only logs: nothing is removed and the added flag
        // stays as it was.
        if (moLocationClient.isConnected() == false) {
            Log.i(TAG, "GeofencingApi connecting removeGeoFence .... " + moLocationClient.isConnected());
        } else {
            try {
                Log.i(TAG, "GeofencingApi connecting removeGeoFence .... " + moLocationClient.isConnected());
                moGeofencePendingIntent = getGeofencePendingIntent();
                if (moGeofencePendingIntent != null) {
                    // Removes every fence registered under this PendingIntent. The flag is cleared
                    // when the request is sent, not when onResult confirms it.
                    LocationServices.GeofencingApi.removeGeofences(moLocationClient, moGeofencePendingIntent).setResultCallback(this);
                    moSharedPreferenceManager.setGeoFenceAlreadyAdded(false);
                }
            } catch (SecurityException securityException) {
                Log.logException(TAG, securityException);
            }
        }
    }

}
