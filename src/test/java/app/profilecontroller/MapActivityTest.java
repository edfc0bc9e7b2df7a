/*
 * Drives the map screen under Robolectric, with geocoder answers supplied by a shadow, and checks
 * what it shows and stores. The tests cover permission, notification policy, GPS and Play services
 * checks at start, drawing the fence as one marker and one circle, the radius slider, moving the
 * camera, picking a place, choosing a profile and closing the screen. Most tests launch through
 * DeviceSetup.startApp and then read the map, views, toasts, dialogs, started activities and
 * SharedPreferenceManager.
 */
package app.profilecontroller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public class MapActivityTest {

    /**
     * The order matters: assertArrayEquals compares it to the requested permissions, and the grant
     * results passed to onRequestPermissionsResult line up with it index by index.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        DeviceSetup.prepare();
        // Each test gets a new list, so addresses queued by one test never answer a geocode in
        // another.
        GeocoderAnswers.soAddresses = new ArrayList<>();
    }

    /**
     * It requires exactly one marker and one circle, so a redraw that added shapes without
     * removing the old ones fails here; only the marker's latitude is compared.
     */
    static void assertCentre(GoogleMap foMap, double fdLatitude, double fdLongitude, double fdRadius) {
        assertEquals(1, foMap.getMarkers().size());
        assertEquals(1, foMap.getCircles().size());
        Circle loCircle = foMap.getCircles().get(0);
        assertEquals(fdLatitude, loCircle.getCenter().latitude, 1e-9);
        assertEquals(fdLongitude, loCircle.getCenter().longitude, 1e-9);
        assertEquals(fdRadius, loCircle.getRadius(), 1e-9);
        assertEquals(fdLatitude, foMap.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    static String text(Activity foActivity, int fiId) {
        return ((TextView) foActivity.findViewById(fiId)).getText().toString();
    }

    static int textColor(Activity foActivity, int fiId) {
        return ((TextView) foActivity.findViewById(fiId)).getCurrentTextColor();
    }

    static void clickOk(Dialog foDialog) {
        // The dialogs shown can be either the platform AlertDialog or the support library one; any
        // other Dialog class fails the cast.
        if (foDialog instanceof AlertDialog)
            ((AlertDialog) foDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            ((android.support.v7.app.AlertDialog) foDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog hands its button clicks on through the main looper
        DeviceSetup.idle();
    }

    @Test
    public void openShowsTheScreenAndTheMapAtTheDeviceLocation() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();

        // With no saved fence, the screen opens at the device location with the smallest radius,
        // 100 m.
        assertEquals("Search", text(loActivity, R.id.toolbar_title));
        assertEquals("100 Mtr", text(loActivity, R.id.txtMeter));
        assertCentre(DeviceSetup.map(loActivity), DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 100);
    }

    @Test
    public void openDrawsTheSavedFenceAndHighlightsTheSavedProfile() throws Exception {
        DeviceSetup.saveFence(13.0, 77.6, 250);
        new SharedPreferenceManager(DeviceSetup.app()).setDNDClicked(true);

        MapActivity loActivity = DeviceSetup.startApp();

        assertCentre(DeviceSetup.map(loActivity), 13.0, 77.6, 250);
        // The chosen profile's button has white text and the others black; the tests read the
        // highlight from this.
        assertEquals(Color.WHITE, textColor(loActivity, R.id.btnDND));
        assertEquals(Color.BLACK, textColor(loActivity, R.id.btnGeneral));
        assertEquals(Color.BLACK, textColor(loActivity, R.id.btnSilent));
    }

    @Test
    public void openWithoutLocationPermissionAsksForIt() throws Exception {
        shadowOf(DeviceSetup.app()).denyPermissions(PERMISSIONS);

        MapActivity loActivity = DeviceSetup.startApp();

        ShadowActivity.PermissionsRequest loRequest = shadowOf(loActivity).getLastRequestedPermission();
        assertEquals(loActivity.REQUEST_PERMISSION_CODE, loRequest.requestCode);
        assertArrayEquals(PERMISSIONS, loRequest.requestedPermissions);
        // Without the permission no fence is drawn, even though the map exists.
        assertTrue(DeviceSetup.map(loActivity).getCircles().isEmpty());
    }

    @Test
    public void openWithoutNotificationPolicyAccessShowsTheDialogWhoseOkOpensItsSettings() throws Exception {
        shadowOf((NotificationManager) DeviceSetup.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(false);

        MapActivity loActivity = DeviceSetup.startApp();
        clickOk(ShadowDialog.getLatestDialog());

        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(loActivity).getNextStartedActivity().getAction());
    }

    @Test
    public void openWithGpsOffStartsTheLocationSettingsResolution() throws Exception {
        shadowOf(DeviceSetup.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        MapActivity loActivity = DeviceSetup.startApp();

        ShadowActivity.IntentForResult loStarted = shadowOf(loActivity).getNextStartedActivityForResult();
        // The test only checks the request code 11 and the settings action; what that code stands
        // for is not part of it.
        assertEquals(11, loStarted.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, loStarted.intent.getAction());
    }

    @Test
    public void withoutThePlayStoreAToastShowsAndNoPlacePickerStarts() throws Exception {
        shadowOf(DeviceSetup.app().getPackageManager()).removePackage(DeviceSetup.PLAY_STORE);

        MapActivity loActivity = DeviceSetup.startApp();
        loActivity.findViewById(R.id.toolbar_title).performClick();

        assertTrue(ShadowToast.showedToast("Play store not installed on Your device"));
        // Null means no place picker activity was started after the toast.
        assertNull(shadowOf(loActivity).getNextStartedActivityForResult());
    }

    @Test
    public void grantingLocationDrawsTheSavedFenceAndTheMapFollowsMoves() throws Exception {
        DeviceSetup.saveFence(13.0, 77.6, 250);
        shadowOf(DeviceSetup.app()).denyPermissions(PERMISSIONS);
        MapActivity loActivity = DeviceSetup.startApp();
        // Permission is granted in the shadow first, so the activity's own permission check agrees
        // with the results passed below.
        shadowOf(DeviceSetup.app()).grantPermissions(PERMISSIONS);

        loActivity.onRequestPermissionsResult(loActivity.REQUEST_PERMISSION_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        GoogleMap loMap = DeviceSetup.map(loActivity);
        assertCentre(loMap, 13.0, 77.6, 250);

        // After the move the circle follows the new centre but keeps the saved 250 m radius.
        loMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.05, 77.62), 15));
        DeviceSetup.idle();
        assertCentre(loMap, 13.05, 77.62, 250);
    }

    @Test
    public void comingBackToTheScreenDisconnectsTheEarlierLocationClient() {
        // setup() takes the activity to resumed; stop, restart and start below then run the start
        // step a second time.
        ActivityController<MapActivity> loController = Robolectric.buildActivity(MapActivity.class).setup();
        DeviceSetup.idle();
        GoogleApiClient loEarlier = loController.get().moGoogleApiClient;

        loController.stop().restart().start();
        DeviceSetup.idle();

        assertFalse(loEarlier.isConnected());
        assertTrue(loController.get().moGoogleApiClient.isConnected());
    }

    @Test
    public void locationDeniedWithStorageGrantedShowsTheErrorDialogWhoseOkOpensAppSettings() throws Exception {
        // Only fine location is denied, so storage stays granted; this is the mixed case that
        // leads to the error dialog.
        shadowOf(DeviceSetup.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity loActivity = DeviceSetup.startApp();
        // Activities started at launch are dropped so the next started one read below comes from
        // the dialog's button.
        shadowOf(loActivity).clearNextStartedActivities();

        loActivity.onRequestPermissionsResult(loActivity.REQUEST_PERMISSION_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Dialog loDialog = ShadowDialog.getLatestDialog();
        assertEquals(loActivity.getString(R.string.error_permission),
                ((TextView) loDialog.findViewById(android.R.id.message)).getText().toString());
        clickOk(loDialog);

        ShadowActivity.IntentForResult loStarted = shadowOf(loActivity).getNextStartedActivityForResult();
        assertEquals(loActivity.REQUEST_APP_SETTINGS, loStarted.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, loStarted.intent.getAction());
        // The settings screen is opened for this app's own package, written as a package URI.
        assertEquals("package:app.profilecontroller", loStarted.intent.getDataString());
    }

    @Test
    public void theSliderSetsTheRadiusByBandAndTheLabel() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();
        GoogleMap loMap = DeviceSetup.map(loActivity);
        SeekBar loSeekBar = loActivity.findViewById(R.id.seekBar1);

        // Three points of the slider mapping: progress 0 gives 100 m, 10 gives 1000 m, and 30
        // gives 6000 m, shown as 6 Km.
        loSeekBar.setProgress(10);
        assertEquals("1000 Mtr", text(loActivity, R.id.txtMeter));
        assertCentre(loMap, DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 1000);

        loSeekBar.setProgress(30);
        // Only this step runs the main looper before the check, letting any queued work finish
        // before the label and circle are read.
        DeviceSetup.idle();
        assertEquals("6 Km", text(loActivity, R.id.txtMeter));
        assertCentre(loMap, DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 6000);

        loSeekBar.setProgress(0);
        assertEquals("100 Mtr", text(loActivity, R.id.txtMeter));
        assertCentre(loMap, DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 100);
    }

    @Test
    public void movingTheMapRedrawsThereAndStoresTheAddress() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();
        GoogleMap loMap = DeviceSetup.map(loActivity);
        // The geocoder returns one address with these two lines; the test expects them joined with
        // a comma and a space.
        GeocoderAnswers.answer("1 MG Road", "Bengaluru");

        loMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.05, 77.62), 15));
        DeviceSetup.idle();

        // The centre moves with the camera while the default 100 m radius stays.
        assertCentre(loMap, 13.05, 77.62, 100);
        assertEquals("1 MG Road, Bengaluru", new SharedPreferenceManager(loActivity).getAddress());
    }

    @Test
    public void aPickedPlaceBecomesTheCentreAndItsAddressShows() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();
        GoogleMap loMap = DeviceSetup.map(loActivity);

        loActivity.findViewById(R.id.toolbar_title).performClick();
        ShadowActivity.IntentForResult loPicker = shadowOf(loActivity).getNextStartedActivityForResult();
        // The place picker is started with request code 1; the result below is delivered to it
        // with the place's fields as extras.
        assertEquals(1, loPicker.requestCode);
        shadowOf(loActivity).receiveResult(loPicker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("name", "Cubbon Park").putExtra("address", "Kasturba Rd, Bengaluru")
                .putExtra("latitude", 12.9763).putExtra("longitude", 77.5929));

        // The title shows the address, not the place name, and the same address is stored.
        assertEquals("Kasturba Rd, Bengaluru", text(loActivity, R.id.toolbar_title));
        assertEquals("Kasturba Rd, Bengaluru", new SharedPreferenceManager(loActivity).getAddress());
        assertCentre(loMap, 12.9763, 77.5929, 100);
    }

    @Test
    public void aPlaceSearchErrorChangesNothing() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();
        GoogleMap loMap = DeviceSetup.map(loActivity);

        loActivity.findViewById(R.id.toolbar_title).performClick();
        // An error result carries a status extra; the title, centre and radius must all stay as
        // they were.
        shadowOf(loActivity).receiveResult(shadowOf(loActivity).getNextStartedActivityForResult().intent,
                PlaceAutocomplete.RESULT_ERROR, new Intent().putExtra("status", 13));

        assertEquals("Search", text(loActivity, R.id.toolbar_title));
        assertCentre(loMap, DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 100);
    }

    @Test
    public void choosingAProfileSavesTheFenceRegistersItAndHighlightsIt() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();
        SharedPreferenceManager loPreferences = new SharedPreferenceManager(loActivity);

        loActivity.findViewById(R.id.btnSilent).performClick();
        DeviceSetup.idle();

        // One fence row, one GPS listener and one start of the tracking service follow the first
        // profile click.
        assertEquals(1, DeviceSetup.fenceRows());
        assertArrayEquals(new double[]{DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE}, loPreferences.getGeoFenceTimeLocation(), 1e-9);
        assertEquals("100", loPreferences.getGeoFenceRadius());
        assertEquals(LocationTrackingService.class.getName(),
                shadowOf(DeviceSetup.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(1, DeviceSetup.gpsListeners());
        assertTrue(loPreferences.isSilentClicked());
        assertFalse(loPreferences.isNormalClicked() || loPreferences.isDNDClicked());
        assertEquals(Color.WHITE, textColor(loActivity, R.id.btnSilent));
        assertEquals(Color.BLACK, textColor(loActivity, R.id.btnGeneral));
        assertEquals("Profile changed to silent", ShadowToast.getTextOfLatestToast());

        loActivity.findViewById(R.id.btnGeneral).performClick();
        DeviceSetup.idle();

        // A second click changes only the profile flag, the highlight and the toast; it adds no
        // fence row and no GPS listener.
        assertEquals(1, DeviceSetup.fenceRows());
        assertEquals(1, DeviceSetup.gpsListeners());
        assertTrue(loPreferences.isNormalClicked());
        assertFalse(loPreferences.isSilentClicked() || loPreferences.isDNDClicked());
        assertEquals(Color.WHITE, textColor(loActivity, R.id.btnGeneral));
        assertEquals(Color.BLACK, textColor(loActivity, R.id.btnSilent));
        assertEquals("Profile changed to normal", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theToolbarNavigationFinishes() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();
        Toolbar loToolbar = loActivity.findViewById(R.id.toolbar);

        // Every visible ImageButton child of the toolbar is clicked, because the toolbar exposes
        // its navigation button only as a child view.
        for (int liChild = 0; liChild < loToolbar.getChildCount(); liChild++) {
            View loChild = loToolbar.getChildAt(liChild);
            if (loChild instanceof ImageButton && loChild.getVisibility() == View.VISIBLE)
                loChild.performClick();
        }

        assertTrue(loActivity.isFinishing());
    }

    @Test
    public void thePlayServicesErrorDialogsResultFinishes() throws Exception {
        shadowOf(DeviceSetup.app().getPackageManager()).removePackage(DeviceSetup.PLAY_SERVICES);
        MapActivity loActivity = DeviceSetup.startApp();

        clickOk(ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult loStarted = shadowOf(loActivity).getNextStartedActivityForResult();
        // The error dialog's button starts an activity for a result with request code 2404; the
        // result delivered next is cancelled.
        assertEquals(2404, loStarted.requestCode);
        shadowOf(loActivity).receiveResult(loStarted.intent, Activity.RESULT_CANCELED, null);

        // A cancelled result from that activity makes the screen finish.
        assertTrue(loActivity.isFinishing());
    }
}
