/*
 * Checks that the geofence transition service applies or undoes the chosen sound profile and Wi‑Fi
 * state on each transition, and that an event with no transition data leaves the device alone.
 * Each test sets the ringer, Wi‑Fi and the profile flags in shared preferences, passes an intent
 * to the service, then reads the state back through the audio and Wi‑Fi managers. The last test
 * runs the whole path: a profile click on the map screen registers a fence, a simulated fix inside
 * it makes the system start the service, and that same intent is then handled.
 */
package app.profilecontroller;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionsIntentServiceTest {

    /**
     * Set again in setUp before every test; the manager and the preferences object act on the same
     * application that the service runs in, so each assertion sees what the service changed.
     */
    AudioManager moAudioManager;
    WifiManager moWifiManager;
    SharedPreferenceManager moPreferences;

    @Before
    public void setUp() {
        DeviceSetup.prepare();
        moAudioManager = (AudioManager) DeviceSetup.app().getSystemService(Context.AUDIO_SERVICE);
        moWifiManager = (WifiManager) DeviceSetup.app().getSystemService(Context.WIFI_SERVICE);
        moPreferences = new SharedPreferenceManager(DeviceSetup.app());
    }

    /**
     * Hands the service the intent that the geofence sends, as the system does.
     */
    static void handle(Intent foIntent) {
        // The service is built and created, and then onHandleIntent is called with the same intent
        // on the test thread, so the ringer and Wi‑Fi changes are done when this returns.
        Robolectric.buildService(GeofenceTransitionsIntentService.class, foIntent).create().get().onHandleIntent(foIntent);
    }

    static Intent transition(boolean fbEntering) {
        // The boolean proximity extra picks the direction: true means entering the fence and false
        // means leaving it.
        return new Intent(DeviceSetup.app(), GeofenceTransitionsIntentService.class)
                .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, fbEntering);
    }

    @Test
    public void enteringWithSilentChosenSilencesTheRingerAndTurnsWifiOff() {
        moWifiManager.setWifiEnabled(true);
        moPreferences.setSilentClicked(true);

        handle(transition(true));

        assertEquals(AudioManager.RINGER_MODE_SILENT, moAudioManager.getRingerMode());
        assertFalse(moWifiManager.isWifiEnabled());
    }

    @Test
    public void enteringWithNormalOrDndChosenSetsNormalOrVibrate() {
        moAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        moPreferences.setNormalClicked(true);
        handle(transition(true));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, moAudioManager.getRingerMode());

        // The normal choice is cleared so that the DND flag is the only one set when the second
        // entering event arrives.
        moPreferences.setNormalClicked(false);
        moPreferences.setDNDClicked(true);
        handle(transition(true));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, moAudioManager.getRingerMode());
    }

    @Test
    public void exitingRestoresNormalAndTurnsWifiOn() {
        moAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        moWifiManager.setWifiEnabled(false);
        moPreferences.setSilentClicked(true);

        handle(transition(false));

        assertEquals(AudioManager.RINGER_MODE_NORMAL, moAudioManager.getRingerMode());
        assertTrue(moWifiManager.isWifiEnabled());
    }

    @Test
    public void anErrorEventChangesNothing() {
        moAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        moWifiManager.setWifiEnabled(true);
        moPreferences.setSilentClicked(true);

        // This intent has no proximity extra, so it carries neither an entering nor an exiting
        // transition.
        handle(new Intent(DeviceSetup.app(), GeofenceTransitionsIntentService.class));

        assertEquals(AudioManager.RINGER_MODE_VIBRATE, moAudioManager.getRingerMode());
        assertTrue(moWifiManager.isWifiEnabled());
    }

    @Test
    public void aFenceChosenOnTheMapReachesTheServiceAsAnEnterEventOnAFixInside() throws Exception {
        moWifiManager.setWifiEnabled(true);
        MapActivity loActivity = DeviceSetup.startApp();
        loActivity.findViewById(R.id.btnSilent).performClick();
        DeviceSetup.idle();
        // The profile click starts the tracking service; clearing the started services here means
        // the next one read below must come from the simulated fix.
        shadowOf(DeviceSetup.app()).clearStartedServices();

        // 0.0003 degrees of latitude is about 33 m north, so the fix lies inside the 100 m fence
        // saved by the click.
        shadowOf(DeviceSetup.locationManager()).simulateLocation(DeviceSetup.fix(DeviceSetup.LATITUDE + 0.0003, DeviceSetup.LONGITUDE, 10));
        DeviceSetup.idle();

        Intent loSent = shadowOf(DeviceSetup.app()).getNextStartedService();
        assertEquals(GeofenceTransitionsIntentService.class.getName(), loSent.getComponent().getClassName());
        // GeofencingEvent reads the transition from the sent intent, so the check covers what the
        // system delivered and not just which service it started.
        assertEquals(Geofence.GEOFENCE_TRANSITION_ENTER, GeofencingEvent.fromIntent(loSent).getGeofenceTransition());
        handle(loSent);
        assertEquals(AudioManager.RINGER_MODE_SILENT, moAudioManager.getRingerMode());
        assertFalse(moWifiManager.isWifiEnabled());
    }
}
