/*
 * Builds the simulated device that each Robolectric test needs and offers helpers that read its
 * state back. prepare must run first in each test: it installs packages, grants permissions, seeds
 * a GPS fix and makes async tasks run inline. saveFence writes a fence row through
 * DatabaseManager, and fenceRows counts those rows in the raw database file. gpsListeners counts
 * registered fences, idle drains the main looper, and startApp and map launch the launcher
 * activity and fetch its map.
 */
package app.profilecontroller;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: the device the app runs on, and the app's start through its
 * launcher intent.
 */
class DeviceSetup {

    /**
     * The coordinates of the seeded fix and of most saved fences, so a fix at them falls inside
     * such a fence.
     */
    static final double LATITUDE = 12.9716, LONGITUDE = 77.5946;
    static final String PLAY_SERVICES = "com.google.android.gms", PLAY_STORE = "com.android.vending";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Registers a bare PackageInfo, so package-manager lookups for that name find an installed
     * package.
     */
    static void installPackage(String fsPackageName) {
        PackageInfo loPackageInfo = new PackageInfo();
        loPackageInfo.packageName = fsPackageName;
        shadowOf(app().getPackageManager()).installPackage(loPackageInfo);
    }

    /**
     * Play services and the Play Store installed, location and storage permission and
     * notification-policy access granted, and a last known GPS fix.
     */
    static void prepare() {
        installPackage(PLAY_SERVICES);
        installPackage(PLAY_STORE);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // Seeds a GPS fix with accuracy 10, so last-known-location reads return a value.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LATITUDE, LONGITUDE, 10));
        // The address lookups run in the caller's thread, and post their answer to the main looper
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable foRunnable) {
                foRunnable.run();
            }
        });
    }

    static void saveFence(double fdLatitude, double fdLongitude, int fiRadius) {
        DatabaseManager loDb = new DatabaseManager(app());
        loDb.open();
        // Every row saved here is named Fence; callers choose only the position and the radius.
        loDb.insertGeoFenceLocation("Fence", fdLatitude, fdLongitude, fiRadius);
        loDb.close();
    }

    static long fenceRows() {
        // Opened read-only directly on the file, so the count does not depend on DatabaseManager's
        // open count.
        SQLiteDatabase loDb = SQLiteDatabase.openDatabase(app().getDatabasePath(DatabaseManager.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(loDb, DatabaseManager.GEO_FENCE_TABLE);
        } finally {
            loDb.close();
        }
    }

    /**
     * The platform listeners of GPS fixes: the registered geofences.
     */
    static int gpsListeners() {
        return shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
    }

    static Location fix(double fdLatitude, double fdLongitude, float ffAccuracy) {
        Location loLocation = new Location(LocationManager.GPS_PROVIDER);
        loLocation.setLatitude(fdLatitude);
        loLocation.setLongitude(fdLongitude);
        loLocation.setAccuracy(ffAccuracy);
        // Stamped with both the current wall-clock time and elapsed realtime, so the fix carries
        // the current moment on both clocks.
        loLocation.setTime(System.currentTimeMillis());
        loLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return loLocation;
    }

    static void idle() {
        // Runs every task queued on the main looper, including posted async results and receiver
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity that the launcher intent names, as the home screen does.
     */
    @SuppressWarnings("unchecked")
    static MapActivity startApp() throws ClassNotFoundException {
        Intent loLaunchIntent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The activity class comes from the launch intent's component name, so the test follows
        // whichever activity the launcher entry names.
        Class<? extends Activity> loActivityClass = (Class<? extends Activity>) Class.forName(loLaunchIntent.getComponent().getClassName());
        Activity loActivity = Robolectric.buildActivity(loActivityClass, loLaunchIntent).setup().get();
        idle();
        // The cast fails if the launcher activity is not a MapActivity.
        return (MapActivity) loActivity;
    }

    static GoogleMap map(MapActivity foActivity) {
        final GoogleMap[] laMap = new GoogleMap[1];
        // The map is delivered through the main looper, so idle must run before the array holds
        // it; without idle, null would be returned.
        foActivity.mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap foGoogleMap) {
                laMap[0] = foGoogleMap;
            }
        });
        idle();
        return laMap[0];
    }
}
