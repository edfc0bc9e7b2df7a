package app.profilecontroller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

/**
 * Started service that receives fused location updates while it runs and forwards each fix for
 * exit handling. It reschedules itself when its task is removed.
 */
public class LocationTrackingService extends Service implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status>
{

    static final String TAG = "LocationTrackingService";

    GoogleApiClient moLocationClient; // Used to get the current location
    private LocationRequest moLocationRequest; // Used to schedule location updates
	SharedPreferenceManager moSharedPreferenceManager;
    protected  ArrayList<Geofence> mGeofenceList;

    @Override
	public void onCreate() {
		super.onCreate();
	}

    /**
     * Verify that Google Play Services is available before making a request.
     * @return true if Google Play Services is available, otherwise false
     */
    private boolean servicesConnected() {

        // Check that Google Play Services is available
        GoogleApiAvailability  googleAPI = GoogleApiAvailability.getInstance();
        // Only SUCCESS counts as available. Any other result code returns false.
        int resultCode           = googleAPI.isGooglePlayServicesAvailable(this);

        Log.i(TAG, "Services connected result code: " + resultCode);

        // If Google Play Services is available
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    private void startPeriodicUpdates() {

        // From API 23 fine location is a runtime permission. Without it no updates are requested
        // and no location callbacks arrive.
        if (Build.VERSION.SDK_INT >= 23 &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
       Log.i(TAG,"startPeriodicUpdates : " + moLocationClient.isConnected());
       if(moLocationClient.isConnected() && moLocationClient != null && moLocationRequest != null )
        LocationServices.FusedLocationApi.requestLocationUpdates(moLocationClient, moLocationRequest, this);
    }

    /**
     * Called for each location update; passes the new location on to the
     * geofence exit handling.
     */
    @Override
    public void onLocationChanged(Location foLocation) {

        Log.i(TAG, "Lat: " + foLocation.getLatitude() + " Long: " + foLocation.getLongitude());
        // Every fix that passes the interval and displacement limits is forwarded here.
        Common.handleDummyGeoFenceExitEvent(this,foLocation);

    }

    /*
     * Called by Location Services if the connection to the
     * location client drops because of an error.
     */
    @Override
    public void onConnectionFailed(ConnectionResult foConnectionResult) {
        Log.i(TAG, "Connection Failed");
    }


    /*
     * Called by Location Services when the request to connect the
     * client finishes successfully. At this point, you can
     * request the current location or start periodic updates
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Start periodic updates
       startPeriodicUpdates();
    }


    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
	public int onStartCommand(Intent foIntent, int flags, int startId) {

        Log.i(TAG, "LocationTrackingService: Started.");

		moSharedPreferenceManager = new SharedPreferenceManager(this);
        // The list and the request are rebuilt empty on every start command, not once per service
        // instance.
        mGeofenceList = new ArrayList<>();
        moLocationRequest = LocationRequest.create();
		// Updates come every 10 s (10 * 1000 ms), never faster than 10 s, and only after the
		// device moves at least 50 m.
		moLocationRequest.setInterval(10 * 1000);
        moLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        moLocationRequest.setSmallestDisplacement(50);
        moLocationRequest.setFastestInterval(10 * 1000);
        // A client from an earlier start command is disconnected before it is replaced.
        if (moLocationClient != null)
            moLocationClient.disconnect();
        // Create a new location client, using the enclosing class to
        // handle callbacks.
        moLocationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connecting is asynchronous. Updates are requested from onConnected, not here.
        moLocationClient.connect();
         return super.onStartCommand(foIntent, flags, startId);
	}

	@Override
	public void onDestroy() {
        Log.i(TAG, "LocationTrackingService: Destroyed");

        // Updates are removed and the client disconnected only while it is connected. Removal
        // comes before disconnect.
        if(moLocationClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(moLocationClient, this);
            moLocationClient.disconnect();
        }
		super.onDestroy();
	}

    @SuppressLint({ "NewApi", "WrongConstant" })
    @Override
    public void onTaskRemoved(Intent foIntent) {
        // Schedule a restart of this service shortly after the task is removed.
        Intent loRestartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        // Restricting the intent to this package keeps the restart aimed at this app's service.
        loRestartServiceIntent.setPackage(getPackageName());
        loRestartServiceIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 1 with FLAG_ONE_SHOT makes the pending intent usable for a single restart.
        PendingIntent loPendingIntent        = PendingIntent.getService(getApplicationContext(), 1, loRestartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager loAlarmManager          = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        // The restart fires 1000 ms later on the elapsed-realtime clock and wakes the device. API
        // 23+ uses the idle-allowed exact alarm so it can fire in Doze. API 19–22 use setExact
        // because set may be inexact there. Older APIs use set.
        if(Build.VERSION.SDK_INT > 22)
            loAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + 1000, loPendingIntent);
        else if(Build.VERSION.SDK_INT > 18)
            loAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + 1000, loPendingIntent);
        else
            loAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + 1000, loPendingIntent);

        Log.i(TAG, "LocationTrackingService: onTaskRemoved");
        super.onTaskRemoved(foIntent);
    }

    @Override
    public void onResult(Status status) {
        // Status results are only logged.
        Log.i(TAG, "LocationTrackingService: onResult : " + status);
     }
}
