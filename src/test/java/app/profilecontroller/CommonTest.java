/*
 * Exercises the Common helpers under Robolectric on a device prepared by DeviceSetup. The tests
 * cover geofence log rows and their preference flags, address lookup through the GeocoderAnswers
 * shadow, and 12/24-hour time and date formatting. They also cover device identity, permission,
 * provider, package, service and network checks, and HTTP requests against a local server that
 * handles a single request. Each test begins from setUp's prepared device and a new
 * SharedPreferenceManager, so expectations such as row ids and the saved IMEI build on that
 * starting state.
 */
package app.profilecontroller;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public class CommonTest {

    Context moContext;
    SharedPreferenceManager moPreferences;

    @Before
    public void setUp() {
        DeviceSetup.prepare();
        moContext = DeviceSetup.app();
        moPreferences = new SharedPreferenceManager(moContext);
    }

    // Geofence entries

    static String[] locationRow(long flId) {
        // Opens the database file directly and read-only, so the row is checked as stored,
        // independent of DatabaseManager's own read methods.
        SQLiteDatabase loDb = SQLiteDatabase.openDatabase(DeviceSetup.app().getDatabasePath(DatabaseManager.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Selects the fence flag, the enter/exit flag, the unknown-address column and the address
        // for one row by id; every value comes back as a string.
        Cursor loCursor = loDb.rawQuery("SELECT " + DatabaseManager.FLAG_IS_FENCE + ", " + DatabaseManager.FLAG_IS_FENCE_ENTER_EXIT + ", "
                + DatabaseManager.UNKNOWN_LOCATION_ADDRESS + ", " + DatabaseManager.LOCATION_ADDRESS + " FROM " + DatabaseManager.LOCATION_SPENT_TIME_TABLE
                + " WHERE " + DatabaseManager.LOC_SPENT_TIME_ID_COL + " = ?", new String[]{String.valueOf(flId)});
        // A missing id leaves the cursor before the first row, and getString then throws, which
        // fails the test.
        loCursor.moveToFirst();
        String[] laRow = {loCursor.getString(0), loCursor.getString(1), loCursor.getString(2), loCursor.getString(3)};
        loCursor.close();
        loDb.close();
        return laRow;
    }

    @Test
    public void geofenceEntriesRecordEnterAndExitRowsAndFlags() {
        Location loFix = DeviceSetup.fix(DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 10);

        // Passing 1 records an entry: the new row's id is kept in preferences, its first three
        // columns each read 1, the address fills the last column, and the fix time is saved.
        Common.addGeoFenceEntry(moContext, loFix, 1, "1 MG Road");
        assertArrayEquals(new String[]{"1", "1", "1", "1 MG Road"}, locationRow(moPreferences.getGeoFenceTableId()));
        assertTrue(moPreferences.isGeoFenceEnteredEvent());
        assertFalse(moPreferences.isGeoFenceExitEvent());
        assertEquals(loFix.getTime(), moPreferences.getLocGeoFenceTime());

        // Passing 0 records an exit: the row gets id 2, its enter/exit column reads 2 and its
        // third column 10, and the preference flags swap from entered to exit.
        Common.addGeoFenceEntry(moContext, loFix, 0, "");
        assertEquals(2, moPreferences.getGeoFenceTableId());
        assertArrayEquals(new String[]{"1", "2", "10", ""}, locationRow(2));
        assertTrue(moPreferences.isGeoFenceExitEvent());
        assertFalse(moPreferences.isGeoFenceEnteredEvent());
    }

    @Test
    public void aGeofenceIsSetUpOnlyWithAFenceRow() {
        // Only a row in the geofence table counts; the last known fix seeded by prepare is not
        // enough on its own.
        assertFalse(Common.isGeoFenceSetup(moContext));
        DeviceSetup.saveFence(DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 100);
        assertTrue(Common.isGeoFenceSetup(moContext));
    }

    // Address lookup

    static String lookUp() {
        // A one-element array lets the anonymous callback hand the address out, since it can only
        // capture final locals.
        final String[] laAddress = {null};
        new Common.GetLocationAsync(DeviceSetup.app(), new double[]{DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE}, new AddressLocationCallback() {
            @Override
            public void LocationAsAddress(String fsAddress) {
                laAddress[0] = fsAddress;
            }
        }).execute();
        // prepare makes the task run in this thread; idle then delivers the posted result to the
        // callback before the array is read.
        DeviceSetup.idle();
        return laAddress[0];
    }

    @Test
    public void anAddressLookupJoinsTheLinesOrGivesEmpty() {
        // The address lines are joined with a comma and a space, in order.
        GeocoderAnswers.answer("1 MG Road", "Shanthala Nagar", "Bengaluru");
        assertEquals("1 MG Road, Shanthala Nagar, Bengaluru", lookUp());

        // An empty result list gives an empty string, not null.
        GeocoderAnswers.soAddresses = new ArrayList<>();
        assertEquals("", lookUp());

        // Set after answer, so the shadow throws IOException on the next lookup; the helper also
        // returns an empty string for that.
        GeocoderAnswers.sbFails = true;
        assertEquals("", lookUp());
    }

    // Time and date

    @Test
    public void timeHelpersConvertBetween12And24Hours() {
        // Noon stays 12 PM and midnight becomes 12 AM; hours and minutes are padded to two digits,
        // so 14 and 5 give 02:05 PM.
        assertEquals("12:30 PM", Common.getTimeString(12, 30));
        assertEquals("02:05 PM", Common.getTimeString(14, 5));
        assertEquals("12:15 AM", Common.getTimeString(0, 15));
        assertEquals("09:45 AM", Common.getTimeString(9, 45));
        // An empty time string splits to two zero fields and an empty period instead of throwing.
        assertArrayEquals(new String[]{"00", "00", ""}, Common.getTime(""));
        assertArrayEquals(new String[]{"02", "30", "PM"}, Common.getTime("02:30 PM"));
        // getTimeLogin maps 12 AM to hour 0 and keeps 12 PM as 12; any other PM hour gets 12
        // added, so 02:30 PM becomes 14 and 30.
        assertArrayEquals(new int[]{14, 30}, Common.getTimeLogin("02:30 PM"));
        assertArrayEquals(new int[]{0, 15}, Common.getTimeLogin("12:15 AM"));
        assertArrayEquals(new int[]{12, 45}, Common.getTimeLogin("12:45 PM"));
        assertArrayEquals(new int[]{14, 30}, Common.get24hrsTime("02:30 PM"));
        // Unparsable text falls back to 0 and 0 in get24hrsTime, and to an empty string in
        // getAPITime.
        assertArrayEquals(new int[]{0, 0}, Common.get24hrsTime("late"));
        // get12hrsTime returns the hour and minute of an HH:mm string as numbers unchanged, so
        // 00:15 gives 0 and 15.
        assertArrayEquals(new int[]{14, 30}, Common.get12hrsTime("14:30"));
        assertArrayEquals(new int[]{0, 15}, Common.get12hrsTime("00:15"));
        assertEquals("02:30 PM", Common.getAPITime("14:30"));
        assertEquals("", Common.getAPITime("late"));
        // An empty string converts to 0 instead of raising an error.
        assertEquals(0, Common.toInteger(""));
        assertEquals(42, Common.toInteger("42"));
    }

    @Test
    public void dateHelpersFormatAndTruncate() {
        // The calendar and the helpers both use the default time zone, so the expected strings
        // hold whatever zone the host uses.
        Calendar loCalendar = Calendar.getInstance();
        loCalendar.set(2026, Calendar.MARCH, 5, 14, 30, 15);
        loCalendar.set(Calendar.MILLISECOND, 250);
        long llMillis = loCalendar.getTimeInMillis();

        // Dates are month/day/year; getDateTimeString joins date and 24-hour time with T and keeps
        // milliseconds, while getFormattedDateTime uses 12-hour time with AM/PM.
        assertEquals("03/05/2026", Common.getDateText(loCalendar));
        assertEquals("03/05/2026T14:30:15.250", Common.getDateTimeString(llMillis));
        assertEquals("03/05/2026 02:30:15 PM", Common.getFormattedDateTime(llMillis));
        // getDate truncates to local midnight, so 14:30:15.250 becomes 00:00:00.000 the same day,
        // the same value a parse of the date text alone gives.
        loCalendar.set(2026, Calendar.MARCH, 5, 0, 0, 0);
        loCalendar.set(Calendar.MILLISECOND, 0);
        assertEquals(loCalendar.getTimeInMillis(), Common.getDate(llMillis));
        assertEquals(loCalendar.getTimeInMillis(), Common.getConvertedDateInMillis("03/05/2026", "MM/dd/yyyy"));
        // A date string that does not match the pattern gives 0.
        assertEquals(0, Common.getConvertedDateInMillis("soon", "MM/dd/yyyy"));
        // getDateMillis(n) is the midnight n days back; the one-hour tolerance for n = 1 allows
        // for a daylight-saving shift between the two days.
        assertEquals(Common.getDate(System.currentTimeMillis()), Common.getDateMillis(0));
        assertEquals(Common.getDate(System.currentTimeMillis()) - 24 * 3600 * 1000L, Common.getDateMillis(1), 3600 * 1000L);
        // The current-time string is the date, T, the 12-hour time and AM/PM; passing true adds
        // three millisecond digits.
        assertTrue(Common.getCurrentDateTimeString(false).matches("\\d\\d/\\d\\d/\\d{4}T\\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertTrue(Common.getCurrentDateTimeString(true).matches("\\d\\d/\\d\\d/\\d{4}T\\d\\d:\\d\\d:\\d\\d\\.\\d{3} [AP]M"));
        assertTrue(Common.getCurrentMinute() >= 0 && Common.getCurrentMinute() < 60);
    }

    // Device identity

    @Test
    public void theDeviceImeiIsTheSavedOneElseTheImeiElseAndroidIdAndIsSaved() {
        // The phone-state permission is granted first, so the telephony lookups are allowed.
        shadowOf(DeviceSetup.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager loTelephonyManager = (TelephonyManager) moContext.getSystemService(Context.TELEPHONY_SERVICE);
        Settings.Secure.putString(moContext.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        // With no saved value and no device id, the ANDROID_ID is returned and written to
        // preferences.
        assertEquals("a1b2c3d4", Common.getDeviceIMEI(moContext));
        assertEquals("a1b2c3d4", moPreferences.getIMEI());

        // Clearing the saved value makes the next call read the telephony device id.
        moPreferences.setIMEI(null);
        shadowOf(loTelephonyManager).setDeviceId("358240051111110");
        assertEquals("358240051111110", Common.getDeviceIMEI(moContext));

        // A changed device id is not picked up: the value saved by the previous call wins.
        shadowOf(loTelephonyManager).setDeviceId("490154203237518");
        assertEquals("358240051111110", Common.getDeviceIMEI(moContext));

        // getDeviceInfo gives an empty string here, and with two active subscriptions
        // getBothSimDetails lists two entries.
        assertEquals("", Common.getDeviceInfo());
        shadowOf(moContext.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(), SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
        assertEquals(2, Common.getBothSimDetails(moContext).size());
    }

    @Test
    public void theModelNumberDoesNotRepeatTheMaker() {
        // A model that already starts with the manufacturer is returned as is; otherwise the
        // manufacturer and a space are put in front of it.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google Pixel 8");
        assertEquals("Google Pixel 8", Common.getDeviceModelNumber());
        ShadowBuild.setModel("Pixel 8");
        assertEquals("Google Pixel 8", Common.getDeviceModelNumber());
    }

    // Device checks

    @Test
    public void permissionAndProviderChecks() {
        // checkPermission depends on coarse location: denying that alone turns the result false.
        assertTrue(Common.checkPermission(moContext));
        shadowOf(DeviceSetup.app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertFalse(Common.checkPermission(moContext));

        // An unknown provider name counts as disabled; checkLocationPermission turns false once
        // GPS is disabled, even with permissions granted.
        assertTrue(Common.isProviderEnabled(moContext, LocationManager.GPS_PROVIDER));
        assertFalse(Common.isProviderEnabled(moContext, "unknown"));
        assertTrue(Common.checkLocationPermission(moContext));
        shadowOf(DeviceSetup.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(Common.checkLocationPermission(moContext));

        // getLocationMode returns the secure setting unchanged for each of the four modes.
        for (int liMode : new int[]{Settings.Secure.LOCATION_MODE_HIGH_ACCURACY, Settings.Secure.LOCATION_MODE_BATTERY_SAVING,
                Settings.Secure.LOCATION_MODE_SENSORS_ONLY, Settings.Secure.LOCATION_MODE_OFF}) {
            Settings.Secure.putInt(moContext.getContentResolver(), Settings.Secure.LOCATION_MODE, liMode);
            assertEquals(liMode, Common.getLocationMode(moContext));
        }
    }

    @Test
    public void packageChecksFollowTheInstalledPackages() {
        // setUp installed both packages, so these checks pass until the Play Store package is
        // removed; a name with no package reads (unknown).
        assertTrue(Common.isAppInstalled(moContext, DeviceSetup.PLAY_SERVICES));
        assertTrue(Common.isPlayStoreInstalled(moContext));
        assertFalse(Common.isInstalledOnSdCard(moContext));
        assertEquals("Profile Controller", Common.getAppName(moContext, moContext.getPackageName()));
        assertEquals("(unknown)", Common.getAppName(moContext, "com.example.missing"));

        shadowOf(moContext.getPackageManager()).removePackage(DeviceSetup.PLAY_STORE);
        assertFalse(Common.isAppInstalled(moContext, DeviceSetup.PLAY_STORE));
        assertFalse(Common.isPlayStoreInstalled(moContext));
    }

    @Test
    public void appDetailsUsageAccessDialogsAndKeyboard() throws Exception {
        // The version name and code are read from the test package's own package info.
        assertEquals("1.0", Common.getVersionName(moContext));
        assertEquals(1, Common.getVersionCode(moContext));

        AppOpsManager loAppOps = (AppOpsManager) moContext.getSystemService(Context.APP_OPS_SERVICE);
        int liUid = moContext.getApplicationInfo().uid;
        // MODE_IGNORED for usage stats gives the string false, and MODE_ALLOWED makes
        // checkAppUsagePermission true.
        shadowOf(loAppOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, liUid, moContext.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals("false", Common.getAppUsagePermission(moContext));
        shadowOf(loAppOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, liUid, moContext.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(Common.checkAppUsagePermission(moContext));

        Activity loActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog loDialog = new Dialog(loActivity);
        loDialog.show();
        // A null dialog is accepted without throwing, and the showing dialog ends up dismissed.
        Common.dismissProgressDialog(loDialog);
        Common.dismissProgressDialog(null);
        assertFalse(loDialog.isShowing());

        EditText loField = new EditText(loActivity);
        loActivity.setContentView(loField);
        // The field is focused and the keyboard shown first, so the final assertion proves that
        // hideSoftKeyboard closed it.
        shadowOf(loActivity).setCurrentFocus(loField);
        InputMethodManager loKeyboard = (InputMethodManager) loActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        loKeyboard.showSoftInput(loField, 0);
        Common.hideSoftKeyboard(loActivity);
        assertFalse(shadowOf(loKeyboard).isSoftInputVisible());
    }

    @Test
    public void serviceAndNetworkChecks() {
        // Only this one service is listed as running, so its name is found and another service's
        // name is not.
        ActivityManager.RunningServiceInfo loService = new ActivityManager.RunningServiceInfo();
        loService.service = new ComponentName(moContext, LocationTrackingService.class);
        shadowOf((ActivityManager) moContext.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(loService));
        assertTrue(Common.isServiceRunning(".LocationTrackingService", moContext));
        assertFalse(Common.isServiceRunning(".GeofenceTransitionsIntentService", moContext));

        ConnectivityManager loConnectivityManager = (ConnectivityManager) moContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network counts as internet access; no active network gives false.
        shadowOf(loConnectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Common.isInternetAvailable(moContext));
        shadowOf(loConnectivityManager).setActiveNetworkInfo(null);
        assertFalse(Common.isInternetAvailable(moContext));
    }

    // HTTP

    /**
     * A one-request HTTP server on 127.0.0.1 that keeps the request's line, headers and body.
     */
    static class OneRequestServer extends Thread {
        /**
         * Bound to port 0 on loopback with a backlog of one, so each test gets its own free port.
         */
        final ServerSocket moSocket;
        final int miStatus;
        final String msBody;
        /**
         * Written by the server thread and read only after request() joins it, so the join orders
         * the writes before the reads.
         */
        final List<String> moRequest = new ArrayList<>();

        OneRequestServer(int fiStatus, String fsBody) throws Exception {
            moSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            miStatus = fiStatus;
            msBody = fsBody;
            // The socket is bound before the thread starts, so a client may connect at once and
            // waits in the backlog until accept runs.
            start();
        }

        String url() {
            return "http://127.0.0.1:" + moSocket.getLocalPort() + "/api/profile";
        }

        @Override
        public void run() {
            try (Socket loClient = moSocket.accept()) {
                // A ten-second read timeout stops a stalled client from blocking the thread; the
                // timeout is then recorded as a failure.
                loClient.setSoTimeout(10000);
                BufferedReader loReader = new BufferedReader(new InputStreamReader(loClient.getInputStream(), StandardCharsets.UTF_8));
                int liLength = 0;
                // Reads the request line and headers up to the blank line and notes
                // Content-Length; with no such header the body length stays 0.
                for (String lsLine = loReader.readLine(); lsLine != null && !lsLine.isEmpty(); lsLine = loReader.readLine()) {
                    moRequest.add(lsLine);
                    if (lsLine.toLowerCase().startsWith("content-length:"))
                        liLength = Integer.parseInt(lsLine.substring(15).trim());
                }
                char[] laBody = new char[liLength];
                // read may return fewer characters than asked for, so it loops until the whole
                // body has arrived.
                for (int liRead = 0; liRead < liLength; )
                    liRead += loReader.read(laBody, liRead, liLength - liRead);
                moRequest.add(new String(laBody));
                byte[] laResponse = msBody.getBytes(StandardCharsets.UTF_8);
                OutputStream loOut = loClient.getOutputStream();
                // Sends the given status with an exact Content-Length and Connection: close, so
                // the client stops reading at the end of the body.
                loOut.write(("HTTP/1.1 " + miStatus + " X\r\nContent-Length: " + laResponse.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                loOut.write(laResponse);
                loOut.flush();
                // Closing the listening socket after the first exchange means it serves exactly
                // one request.
                moSocket.close();
            } catch (Exception e) {
                // A failure is added to the recorded lines, so the test's assertions on them fail
                // and show the cause.
                moRequest.add("server failed: " + e);
            }
        }

        List<String> request() throws InterruptedException {
            // Waits up to ten seconds for the exchange to finish before the recorded lines are
            // returned.
            join(10000);
            return moRequest;
        }
    }

    @Test
    public void aPostSendsTheJsonWithTheImeiAndReturnsTheResponseLines() throws Exception {
        // The saved IMEI is what the request carries in its IMEI header.
        moPreferences.setIMEI("358240051111110");
        JSONObject loJson = new JSONObject().put("profile", "silent");
        OneRequestServer loServer = new OneRequestServer(200, "ok\nsaved");

        // Method code 2 sends a POST with the JSON as its body; each response line comes back
        // followed by \r, so ok\nsaved returns ok\rsaved\r.
        assertEquals("ok\rsaved\r", Common.doHttpPost(moContext, loServer.url(), loJson, 2));

        List<String> loRequest = loServer.request();
        assertEquals("POST /api/profile HTTP/1.1", loRequest.get(0));
        assertTrue(loRequest.contains("IMEI: 358240051111110"));
        assertEquals(loJson.toString(), loRequest.get(loRequest.size() - 1));
        // After the call, no http.proxyHost system property is left set.
        assertNull(System.getProperty("http.proxyHost"));
    }

    @Test
    public void anotherMethodPutsTheJsonAfterTheUrlAndAnErrorReturnsTheErrorBody() throws Exception {
        moPreferences.setIMEI("358240051111110");
        JSONObject loJson = new JSONObject().put("id", 7);
        OneRequestServer loServer = new OneRequestServer(500, "server error");

        // Method code 1 puts the JSON after ? in the URL; a 500 status still returns its body,
        // with \r after each line.
        assertEquals("server error\r", Common.doHttpPost(moContext, loServer.url(), loJson, 1));

        List<String> loRequest = loServer.request();
        assertEquals("GET /api/profile?" + loJson + " HTTP/1.1", loRequest.get(0));
        // An empty last entry means the request had no body.
        assertEquals("", loRequest.get(loRequest.size() - 1));
    }
}
