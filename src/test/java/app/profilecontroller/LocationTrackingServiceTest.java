/*
 * Checks the background location tracker against a fence saved at the device location with a 100 m
 * radius. Each test starts the service, which connects its location client and requests GPS
 * updates, then feeds simulated fixes and reads the ringer and Wi‑Fi state. Further tests cover
 * the restart alarm set when the task is removed, replacing the client on a second start, and
 * removing the updates on destroy.
 */
package app.profilecontroller;

import android.app.AlarmManager;
import android.content.Context;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingServiceTest {

    AudioManager moAudioManager;
    WifiManager moWifiManager;
    SharedPreferenceManager moPreferences;

    @Before
    public void setUp() {
        DeviceSetup.prepare();
        moAudioManager = (AudioManager) DeviceSetup.app().getSystemService(Context.AUDIO_SERVICE);
        moWifiManager = (WifiManager) DeviceSetup.app().getSystemService(Context.WIFI_SERVICE);
        moPreferences = new SharedPreferenceManager(DeviceSetup.app());
        // The radius is stored as a string, so the withNoSavedRadius test can blank it with an
        // empty string.
        moPreferences.saveGeoFenceLocation(new double[]{DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE});
        moPreferences.setGeoFenceRadius("100");
    }

    static ServiceController<LocationTrackingService> start() {
        // startCommand gets flags 0 and start id 1; the idle that follows lets the client connect
        // and register its GPS request before the test goes on.
        ServiceController<LocationTrackingService> loService = Robolectric.buildService(LocationTrackingService.class).create().startCommand(0, 1);
        DeviceSetup.idle();
        return loService;
    }

    /**
     * A fix at the request's 10 s interval after the last one.
     */
    static void fix(double fdLatitude, float ffAccuracy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shadowOf(DeviceSetup.locationManager()).simulateLocation(DeviceSetup.fix(fdLatitude, DeviceSetup.LONGITUDE, ffAccuracy));
        DeviceSetup.idle();
    }

    @Test
    public void onceConnectedItRequestsUpdatesEvery10SecondsAnd50Metres() {
        start();

        List<LocationRequest> loRequests = shadowOf(DeviceSetup.locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER);
        assertEquals(1, loRequests.size());
        // The request asks for one fix every 10 000 ms and 50 m of movement; the float distance
        // has zero tolerance.
        assertEquals(10 * 1000, loRequests.get(0).getIntervalMillis());
        assertEquals(50, loRequests.get(0).getMinUpdateDistanceMeters(), 0);
    }

    @Test
    public void anAccurateFixOutsideRestoresNormalAndWifiAndACoarseOneChangesNothing() {
        moAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        moWifiManager.setWifiEnabled(false);
        start();

        // 0.02 degrees is about 2.2 km outside the 100 m fence, but the fix has an accuracy of 800
        // m, and the test expects it to be ignored.
        fix(DeviceSetup.LATITUDE + 0.02, 800);
        assertEquals(AudioManager.RINGER_MODE_SILENT, moAudioManager.getRingerMode());
        assertFalse(moWifiManager.isWifiEnabled());

        // 0.009 degrees is about 1 km out, and with 20 m accuracy this fix counts as outside, so
        // normal ringing and Wi‑Fi come back.
        fix(DeviceSetup.LATITUDE + 0.009, 20);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, moAudioManager.getRingerMode());
        assertTrue(moWifiManager.isWifiEnabled());
    }

    @Test
    public void aFixInsideAppliesTheChosenProfile() {
        moPreferences.setSilentClicked(true);
        moWifiManager.setWifiEnabled(true);
        start();

        fix(DeviceSetup.LATITUDE + 0.0003, 20);

        assertEquals(AudioManager.RINGER_MODE_SILENT, moAudioManager.getRingerMode());
        assertFalse(moWifiManager.isWifiEnabled());
    }

    @Test
    public void withNoSavedRadiusAFixChangesNothing() {
        // With an empty radius, a fix that would otherwise count as outside must not change the
        // vibrate mode set below.
        moPreferences.setGeoFenceRadius("");
        moAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        start();

        fix(DeviceSetup.LATITUDE + 0.009, 20);

        assertEquals(AudioManager.RINGER_MODE_VIBRATE, moAudioManager.getRingerMode());
    }

    @Test
    public void removingTheTaskSchedulesARestartOneSecondLater() {
        ServiceController<LocationTrackingService> loService = start();
        // The time is read before onTaskRemoved, and the alarm must be due exactly 1000 ms later,
        // so the clock must not move between these two lines.
        long llNow = SystemClock.elapsedRealtime();

        loService.get().onTaskRemoved(null);

        ShadowAlarmManager.ScheduledAlarm loAlarm = shadowOf((AlarmManager) DeviceSetup.app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, loAlarm.getType());
        assertEquals(llNow + 1000, loAlarm.getTriggerAtMs());
        assertEquals(LocationTrackingService.class.getName(),
                shadowOf(loAlarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aSecondStartDisconnectsTheEarlierClient() {
        ServiceController<LocationTrackingService> loService = start();
        // The test reads the client field directly; the second start must replace it with a new
        // connected client and disconnect this one.
        GoogleApiClient loEarlier = loService.get().moLocationClient;

        loService.startCommand(0, 2);
        DeviceSetup.idle();

        assertFalse(loEarlier.isConnected());
        assertTrue(loService.get().moLocationClient.isConnected());
    }

    @Test
    public void destroyingItRemovesTheUpdates() {
        ServiceController<LocationTrackingService> loService = start();

        loService.destroy();

        // Zero means no GPS listener is left registered after destroy.
        assertEquals(0, DeviceSetup.gpsListeners());
    }
}
