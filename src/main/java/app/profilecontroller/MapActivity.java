/*
 * Lets the user pick a circular area on a map and a sound profile (normal, DND or silent) for it,
 * then stores that area and starts tracking. onCreate builds the toolbar, the seek bar, the three
 * profile buttons and asks for the map; onStart builds the location client, asks for
 * notification-policy access and permissions, loads any stored area and checks location settings.
 * Once the map is ready and permissions allow, setMap draws a circle and marker at moCenterLatLong
 * with radius miRadius, and a camera-move listener keeps that center on the camera target and
 * reverse-geocodes it into msAddress. The seek bar, a place search result and the stored row also
 * change the center or radius, and a profile button passes these shared fields to saveGeofence.
 */
package app.profilecontroller;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Acts as its own map, seek bar, API client and fused location callback, so every callback below
 * runs on this activity's fields on the main thread.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback,
        SeekBar.OnSeekBarChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "MapActivity";
    /**
     * Request code for the place search screen; onActivityResult matches it to read the chosen
     * place.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Request code for the combined location and storage request; onRequestPermissionsResult
     * handles only this code itself and passes others to super.
     */
    public final int REQUEST_PERMISSION_CODE = 101;
    /**
     * Request code for the app details screen opened by goToSetting.
     */
    public final int REQUEST_APP_SETTINGS = 1001;
    /**
     * Circle radius in meters, as CircleOptions.radius takes it; starts at 100 and is replaced by
     * the stored radius or by the seek bar.
     */
    int miRadius = 100;
    private GoogleMap moGoogleMap;
    GoogleApiClient moGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Center of the drawn circle and of the saved area; stays at 0,0 until the stored row, a
     * location fix, a camera move or a place pick replaces it.
     */
    private LatLng moCenterLatLong = new LatLng(0, 0);
    SeekBar moSeekBar;
    /**
     * Address of the current center, set by the reverse-geocode callback or a place pick and saved
     * as the area's name by saveGeofence; null until one of those has run.
     */
    String msAddress;
    /**
     * Filled by getValueFromDB from the stored row; the latitude and longitude strings stay null
     * when no row exists, which the TextUtils.isEmpty checks there treat as empty.
     */
    int miGeoFenceIdDbValue = 0;
    String msGeoFenceNameDbValue = "", msGeoLatitudeDbValue, msGeoLongitudeDbValue, msRadiusDbValue = "";
    SupportMapFragment mapFragment;

    // Build an instance of GoogleApiClient
    protected synchronized void buildGoogleApiClient() {
        // The client of an earlier start or map ready is disconnected before it is replaced.
        if (moGoogleApiClient != null)
            moGoogleApiClient.disconnect();
        // The client carries only the location services API and reports connection events back to
        // this activity.
        moGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        moGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // One-second updates at balanced power; they are requested only with fine location granted
        // and a connected client, and onLocationChanged removes them after the first fix that
        // finds the map ready.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (moGoogleApiClient != null && moGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.requestLocationUpdates(moGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int fiCause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "onLocationChanged called ");
        // Either fine or coarse location is enough here, while onConnected asks for fine location
        // before requesting updates.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Without the map, updates keep arriving each second until onMapReady has stored it.
            if (moGoogleMap != null) {
                setMap();
                // Setting the listener replaces any listener set earlier by onMapReady or a
                // previous fix.
                moGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        Log.i(TAG, "onCameraMove called ");
                        // drawCircleOnMap is used rather than setMap because setMap moves and
                        // animates the camera itself.
                        moCenterLatLong = moGoogleMap.getCameraPosition().target;
                        drawCircleOnMap();
                        // Each camera move starts a new reverse-geocode task for the new center;
                        // its callback keeps the latest address in the field and in shared
                        // preferences.
                        new Common.GetLocationAsync(MapActivity.this, new double[]{moCenterLatLong.latitude, moCenterLatLong.longitude}, new AddressLocationCallback() {
                            @Override
                            public void LocationAsAddress(String fsAddress) {
                                msAddress = fsAddress;
                                SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(MapActivity.this);
                                loSharedPreferenceManager.setAddress(msAddress);
                            }
                        }).execute(new Boolean[]{});
                    }
                });
                // Removing updates after this first drawn fix stops later fixes from pulling the
                // camera back to the device.
                if (moGoogleApiClient != null && moGoogleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(moGoogleApiClient, this);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onStart() {
        super.onStart();
        // The client is built first because enableGPSSettings at the end of this method uses it.
        buildGoogleApiClient();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android M and later without notification-policy access, a non-cancelable dialog is
        // shown whose OK opens the system screen for granting that access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {

            new AlertDialog.Builder(this)
                    .setMessage("We need permission for change the profile accordingly, So please kindly allow the permission for access")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        // When permissions are missing only the request is made; loading the stored area then
        // waits for onRequestPermissionsResult.
        if (Common.isAboveAPI6()) {

            if (!checkPermission()) {
                requestPermission();
            } else {
                getValueFromDB();
            }
        } else {
            getValueFromDB();
        }
        // Runs whether or not permissions were granted.
        enableGPSSettings();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {
        // Fine location and storage are asked for in one request; the result array keeps this
        // order, which onRequestPermissionsResult reads as index 0 for location and 1 for storage.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_PERMISSION_CODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean checkPermission() {
        // True only when both fine location and storage are granted.
        return (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Handles the outcome of the location settings check started by enableGPSSettings.
     */
    private ResultCallback<LocationSettingsResult> mResultCallbackFromSettings = new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(LocationSettingsResult result) {
            final Status status = result.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        Log.i(TAG, "location RESOLUTION_REQUIRED...");
                        // Shows the system dialog for turning on location, with request code 11; a
                        // failure to send it is swallowed and nothing else happens.
                        status.startResolutionForResult(MapActivity.this, 11);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.i(TAG, "Settings change unavailable. We have no way to fix the settings so we won't show the dialog.");
                    break;
                default:
                    break;
            }
        }
    };


    private void enableGPSSettings() {
        Log.i(TAG, "location enableGPSSettings()...");
        final GoogleApiAvailability loGoogleAPI = GoogleApiAvailability.getInstance();
        int liResultCode = loGoogleAPI.isGooglePlayServicesAvailable(this);
        // The check runs when Play services report success, updating, or an update required; any
        // other code skips it.
        if (liResultCode == ConnectionResult.SUCCESS || ConnectionResult.SERVICE_UPDATING == liResultCode || ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED == liResultCode) {
            // High accuracy is used only for the settings check; the updates themselves use the
            // balanced request from onConnected.
            LocationRequest loLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            moGoogleApiClient.connect();
            LocationSettingsRequest.Builder loLocationSettingsRequestBuilder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(loLocationRequest);
            loLocationSettingsRequestBuilder.setAlwaysShow(true);
            // The settings result arrives later on mResultCallbackFromSettings.
            final PendingResult<LocationSettingsResult> loResult = LocationServices.SettingsApi.checkLocationSettings(moGoogleApiClient, loLocationSettingsRequestBuilder.build());
            loResult.setResultCallback(mResultCallbackFromSettings);
        }
    }

    @Override
    public void onRequestPermissionsResult(int fiRequestCode,
                                           @NonNull String[] foPermissions,
                                           @NonNull int[] foGrantResults) {
        switch (fiRequestCode) {
            case REQUEST_PERMISSION_CODE: {
                if (foGrantResults.length > 0) {
                    // Both flags read fixed positions that follow the order of the array in
                    // requestPermission.
                    boolean lbLocationPermission = foGrantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean lbStoragePermission = foGrantResults[1] == PackageManager.PERMISSION_GRANTED;
                    Log.i(TAG,"" + lbLocationPermission);
                    // Location denied with storage granted shows the settings dialog; both denied
                    // does nothing; location granted loads and draws whatever the storage result.
                    if (!lbLocationPermission && lbStoragePermission) {
                        showPermissionDialog();
                    } else {
                        if (lbLocationPermission) {
                            // A null last location leaves the center unchanged; onLocationChanged
                            // never reads its argument, so a null location still draws at the
                            // current center.
                            EasyLocationMod loEasyLocationMod = new EasyLocationMod(this);
                            Common.checkPermission(this);
                            Location loLocation = loEasyLocationMod.getLocationInfo();
                            if (loLocation != null)
                                moCenterLatLong = new LatLng(loLocation.getLatitude(), loLocation.getLongitude());
                            // The stored fence is read first; onLocationChanged then draws the map
                            // and sets the camera listener, as a first fix does.
                            getValueFromDB();
                            onLocationChanged(loLocation);
                        }
                    }
                }
                break;
            }
            default:
                // Codes other than REQUEST_PERMISSION_CODE go to the superclass.
                super.onRequestPermissionsResult(fiRequestCode, foPermissions, foGrantResults);
        }
    }

    /**
     * Explains the denied permission with a non-cancelable dialog; OK dismisses it and opens this
     * app's settings screen.
     */
    public void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.error_permission))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToSetting();
                    }
                })
                .setCancelable(false)
                .show();
    }

    void goToSetting() {
        // The package URI selects this app's details screen, and the new-task flag launches it in
        // its own task.
        Intent loAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        loAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        loAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(loAppSettings, REQUEST_APP_SETTINGS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since setupToolbar and initializeComponent look up its
        // views.
        setContentView(R.layout.activity_map);

        setupToolbar("Search");

        Common.isGooglePlayServicesAvailable(this);

        initializeComponent();
    }

    private void initializeComponent() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady.
        mapFragment.getMapAsync(this);

        moSeekBar = findViewById(R.id.seekBar1);
        // Progress changes go to onProgressChanged, which recomputes miRadius and redraws.
        moSeekBar.setOnSeekBarChangeListener(this);

        // Tapping the toolbar title opens the place search.
        findViewById(R.id.toolbar_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSearchPlace();
            }
        });

        final TextView loTxtNormal = findViewById(R.id.btnGeneral);
        final TextView loTxtVibrate = findViewById(R.id.btnDND);
        final TextView loTxtSilent = findViewById(R.id.btnSilent);

        SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(this);

        // Restores the highlight from preferences; the first true check wins in the order normal,
        // DND, silent, and none is highlighted when all are false.
        if (loSharedPreferenceManager.isNormalClicked()) {
            loTxtNormal.setBackgroundResource(R.drawable.round_bg_fill);

            loTxtNormal.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else       if (loSharedPreferenceManager.isDNDClicked()) {
            loTxtVibrate.setBackgroundResource(R.drawable.round_bg_fill);

            loTxtVibrate.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else  if (loSharedPreferenceManager.isSilentClicked()) {
            loTxtSilent.setBackgroundResource(R.drawable.round_bg_fill);

            loTxtSilent.setTextColor(ContextCompat.getColor(this, R.color.white));


        }

        // Each profile button fills its own background, resets the other two, turns its own text
        // white and the others black, then saves the area with its profile type.
        findViewById(R.id.btnSilent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.btnSilent).setBackgroundResource(R.drawable.round_bg_fill);
                findViewById(R.id.btnGeneral).setBackgroundResource(R.drawable.round_bg);
                findViewById(R.id.btnDND).setBackgroundResource(R.drawable.round_bg);

                loTxtNormal.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.black));
                loTxtVibrate.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.black));
                loTxtSilent.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.white));
                saveGeofence(Constants.ButtonClickedType.SILENT);
            }
        });

        findViewById(R.id.btnGeneral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.btnSilent).setBackgroundResource(R.drawable.round_bg);
                findViewById(R.id.btnGeneral).setBackgroundResource(R.drawable.round_bg_fill);
                findViewById(R.id.btnDND).setBackgroundResource(R.drawable.round_bg);

                loTxtNormal.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.white));
                loTxtVibrate.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.black));
                loTxtSilent.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.black));
                saveGeofence(Constants.ButtonClickedType.NORMAL);
            }
        });

        findViewById(R.id.btnDND).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.btnSilent).setBackgroundResource(R.drawable.round_bg);
                findViewById(R.id.btnGeneral).setBackgroundResource(R.drawable.round_bg);
                findViewById(R.id.btnDND).setBackgroundResource(R.drawable.round_bg_fill);

                loTxtNormal.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.black));
                loTxtVibrate.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.white));
                loTxtSilent.setTextColor(ContextCompat.getColor(MapActivity.this, R.color.black));
                saveGeofence(Constants.ButtonClickedType.DND);
            }
        });
    }

    /**
     * Reads every stored row; the fields keep the values of the last row, and they are not reset
     * first, so an empty table leaves any values from an earlier call in place.
     */
    void getValueFromDB() {
        DatabaseManager loDb = new DatabaseManager(this);
        loDb.open();
        Cursor loGeoFenceCursor = loDb.getGeoFenceLocationData();
        if (loGeoFenceCursor != null) {
            Log.i(TAG, "Geo fence count : " + loGeoFenceCursor.getCount());
            if (loGeoFenceCursor.getCount() > 0) {
                loGeoFenceCursor.moveToFirst();
                while (!loGeoFenceCursor.isAfterLast()) {
                    miGeoFenceIdDbValue = loGeoFenceCursor.getInt(loGeoFenceCursor.getColumnIndex(DatabaseManager.GEOFENCE_ID_COL));
                    msGeoFenceNameDbValue = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.GEOFENCE_NAME_COL));
                    msGeoLatitudeDbValue = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.LATITUDE_COL));
                    msGeoLongitudeDbValue = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.LONGITUDE_COL));
                    msRadiusDbValue = loGeoFenceCursor.getString(loGeoFenceCursor.getColumnIndex(DatabaseManager.GEO_RADIUS_COL));
                    loGeoFenceCursor.moveToNext();
                }
            }
            // The cursor is closed before the database.
            loGeoFenceCursor.close();
        }
        loDb.close();

        EasyLocationMod loEasyLocationMod = new EasyLocationMod(this);
        // The permission helper runs before the last known location is read.
        Common.checkPermission(this);
        Location loLocation = loEasyLocationMod.getLocationInfo();

        // With no stored coordinates the center becomes the last known location when there is one;
        // otherwise the stored strings are parsed into the center.
        if (TextUtils.isEmpty(msGeoLatitudeDbValue) && TextUtils.isEmpty(msGeoLongitudeDbValue)) {
            if (loLocation != null)
                moCenterLatLong = new LatLng(loLocation.getLatitude(), loLocation.getLongitude());
        } else {
            moCenterLatLong = new LatLng(Double.parseDouble(msGeoLatitudeDbValue), Double.parseDouble(msGeoLongitudeDbValue));
        }

        if (!TextUtils.isEmpty(msGeoLatitudeDbValue)) {
            // The stored radius is parsed as a double and truncated, so "250.7" becomes 250
            // meters.
            miRadius = (int) Double.parseDouble(msRadiusDbValue);
        }
    }

    /**
     * Below Android M, or with permissions granted, it builds a fresh client, loads the stored
     * area, draws it and installs the camera listener; otherwise it only requests permissions and
     * drawing waits for onRequestPermissionsResult.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        moGoogleMap = googleMap;
        if (Common.isAboveAPI6()) {
            if (!checkPermission()) {
                requestPermission();
            } else {
                // Rebuilding disconnects the client made in onStart and connects a new one, whose
                // onConnected requests updates again.
                buildGoogleApiClient();
                getValueFromDB();
                setMap();
                moGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        Log.i(TAG, "onCameraMove called ");
                        moCenterLatLong = moGoogleMap.getCameraPosition().target;
                        drawCircleOnMap();
                        new Common.GetLocationAsync(MapActivity.this, new double[]{moCenterLatLong.latitude, moCenterLatLong.longitude}, new AddressLocationCallback() {
                            @Override
                            public void LocationAsAddress(String fsAddress) {
                                msAddress = fsAddress;
                                SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(MapActivity.this);
                                loSharedPreferenceManager.setAddress(msAddress);
                            }
                        }).execute(new Boolean[]{});
                    }
                });
            }
        } else {
            buildGoogleApiClient();
            getValueFromDB();
            setMap();
            moGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                    Log.i(TAG, "onCameraMove called ");
                    moCenterLatLong = moGoogleMap.getCameraPosition().target;
                    drawCircleOnMap();
                    new Common.GetLocationAsync(MapActivity.this, new double[]{moCenterLatLong.latitude, moCenterLatLong.longitude}, new AddressLocationCallback() {
                        @Override
                        public void LocationAsAddress(String fsAddress) {
                            msAddress = fsAddress;
                            SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(MapActivity.this);
                            loSharedPreferenceManager.setAddress(msAddress);
                        }
                    }).execute(new Boolean[]{});
                }
            });
        }
    }

    /**
     * Clears the map, draws the circle and marker at the current center, jumps to zoom 17 and then
     * animates to the zoom getZoomLevel picks for the circle.
     */
    void setMap() {
        if (moGoogleMap != null) {
            moGoogleMap.clear();
            CircleOptions loCircleOptions = new CircleOptions().center(moCenterLatLong).radius(miRadius).
                    strokeColor(Color.parseColor("#ff0099cc"))
                    .strokeWidth(7)
                    .fillColor(
                            Color.parseColor("#8Cabc2e8"));
            moGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(moCenterLatLong, 17));
            Circle circle = moGoogleMap.addCircle(loCircleOptions);

            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.location);
            moGoogleMap.addMarker(new MarkerOptions().icon(icon)       .position(moCenterLatLong));
            moGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loCircleOptions.getCenter(), getZoomLevel(circle)));
        }
    }

    /**
     * Redraws the marker and circle at the current center without moving the camera; it uses
     * moGoogleMap unchecked, so it is only called from the camera listener, which exists only once
     * the map is set.
     */
    private void drawCircleOnMap() {
        if (moCenterLatLong != null) {
            moGoogleMap.clear();
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.location);
            moGoogleMap.addMarker(new MarkerOptions().icon(icon)
                    .position(moCenterLatLong));
            moGoogleMap.addCircle(
                    new CircleOptions().center(moCenterLatLong).radius(miRadius).
                            strokeColor(Color.parseColor("#ff0099cc"))
                            .strokeWidth(7)
                            .fillColor(
                                    Color.parseColor("#8Cabc2e8")
                            ));
        }
    }

    /**
     * Scales the radius by 1.5, divides by 500 and subtracts its base-2 log from 16. For radius
     * 100: 150/500 = 0.3, log2 0.3 is about -1.74, so 17.74 truncates to 17; for radius 1000:
     * scale 3 gives 14.42, so 14. A null circle gives 11.
     */
    public int getZoomLevel(Circle circle) {
        int zoomLevel = 11;
        if (circle != null) {
            double radius = circle.getRadius();
            radius = radius + radius / 2;
            double scale = radius / 500;
            zoomLevel = (int) (16 - Math.log(scale) / Math.log(2));
        }
        return zoomLevel;
    }

    /**
     * The navigation icon finishes the activity; a non-empty title is shown, while an empty one
     * hides the title and makes the toolbar transparent.
     */
    public void setupToolbar(String fsTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageButton button = findViewById(R.id.imgbtnNevigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView loTvTitle = findViewById(R.id.toolbar_title);
        if (!TextUtils.isEmpty(fsTitle)) {
            loTvTitle.setText(fsTitle);
            loTvTitle.setVisibility(View.VISIBLE);
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            loTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full-screen place search only when Play services are available; both Play services
     * exceptions are caught and nothing is shown.
     */
    public void OpenSearchPlace() {
        if (Common.isGooglePlayServicesAvailable(this)) {
            try {
                Intent intent = new PlaceAutocomplete.IntentBuilder
                        (PlaceAutocomplete.MODE_FULLSCREEN)
                        .build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (GooglePlayServicesRepairableException e) {
            } catch (GooglePlayServicesNotAvailableException e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // A place is applied only when it has coordinates and the map is ready; otherwise the
            // pick is dropped.
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.i(TAG, "Place: " + place.getName());
                Log.i(TAG, "Place: " + place.getAddress());

                LatLng loLatLong = place.getLatLng();
                if (loLatLong != null) {
                    if (moGoogleMap != null) {
                        moCenterLatLong = loLatLong;
                        msAddress = place.getAddress().toString();
                        // The toolbar title view is read as an EditText here, and the chosen
                        // address replaces the title text.
                        EditText loTextView = findViewById(R.id.toolbar_title);
                        loTextView.setText(msAddress);
                        SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(this);
                        loSharedPreferenceManager.setAddress(msAddress);
                        // setMap redraws at the chosen place and recenters the camera there.
                        setMap();
                    }
                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // On a search error only the status message is logged.
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());
            }
        }

        if (requestCode == 2404)
            finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int fiProgress, boolean fbFromUser) {
        Log.i(TAG, "onProgressChanged " + fiProgress);
        if (fiProgress > 0) {
            if (fiProgress > 1 && fiProgress < 25) {
                miRadius = fiProgress * 100;
            }
            if (fiProgress > 26 && fiProgress < 50) {
                miRadius = fiProgress * 200;
            } else if (fiProgress > 51 && fiProgress < 70) {
                miRadius = fiProgress * 300;
            } else if (fiProgress > 71 && fiProgress < 80) {
                miRadius = fiProgress * 500;
            } else if (fiProgress > 81 && fiProgress < 90) {
                miRadius = fiProgress * 1500;
            } else if (fiProgress > 91) {
                miRadius = fiProgress * 10000;
            }
        } else {
            miRadius = 100;
        }
        TextView loTxtRadius = findViewById(R.id.txtMeter);
        // Kilometers use integer division, so 6500 shows "6 Km", while exactly 1000 still shows
        // "1000 Mtr".
        if (miRadius > 1000) {
            loTxtRadius.setText((miRadius / 1000) + " Km");
        } else {
            loTxtRadius.setText(miRadius + " Mtr");
        }

        // Redrawing recenters the camera on the current center and zooms to fit the new radius.
        setMap();
        Log.i(TAG, "onProgressChanged : " + miRadius);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Deletes the stored areas before inserting, so one area is kept; center and radius also go to
     * preferences, the address is stored as the name, then the tracking service is started and a
     * GeoFenceManager is created for the chosen profile.
     */
    public void saveGeofence(Constants.ButtonClickedType loButtonClickedType) {
        DatabaseManager loDb = new DatabaseManager(this);
        loDb.open();
        loDb.deleteGeofence();
        SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(this);
        loSharedPreferenceManager.saveGeoFenceLocation(new double[]{moCenterLatLong.latitude, moCenterLatLong.longitude});
        loSharedPreferenceManager.setGeoFenceRadius(String.valueOf(miRadius));
        loDb.insertGeoFenceLocation(msAddress, moCenterLatLong.latitude, moCenterLatLong.longitude, miRadius);
        loDb.close();
        Intent loLocationTrackingService = new Intent(MapActivity.this, LocationTrackingService.class);
        startService(loLocationTrackingService);
        new GeoFenceManager(this, loButtonClickedType);
    }
}
