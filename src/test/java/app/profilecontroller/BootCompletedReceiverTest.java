/*
 * Checks under Robolectric that boot and reboot broadcasts make the receiver register the saved
 * geofence again with the saved profile, and that other actions are ignored. setUp stores a fence
 * row and marks DND as chosen. Each test then delivers an intent, drains the main looper, and
 * inspects the GPS listeners, the preferences and the latest toast.
 */
package app.profilecontroller;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    SharedPreferenceManager moPreferences;

    @Before
    public void setUp() {
        DeviceSetup.prepare();
        DeviceSetup.saveFence(DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 100);
        moPreferences = new SharedPreferenceManager(DeviceSetup.app());
        moPreferences.setDNDClicked(true);
    }

    /**
     * Sends the broadcast to the receiver that the manifest registers.
     */
    static void broadcast(String fsAction) {
        // Sent through the application, so delivery follows the receiver's registration in the
        // manifest; idle then runs the queued work on the main looper.
        DeviceSetup.app().sendBroadcast(new Intent(fsAction));
        DeviceSetup.idle();
    }

    void assertFenceRegisteredWithDnd() {
        // One GPS listener stands for one registered fence; only the DND flag may stay set, and
        // the toast text says vibrate, the label DND uses.
        assertEquals(1, DeviceSetup.gpsListeners());
        assertTrue(moPreferences.isGeoFenceAlreadyAdded());
        assertTrue(moPreferences.isDNDClicked());
        assertFalse(moPreferences.isNormalClicked() || moPreferences.isSilentClicked());
        assertEquals("Profile changed to vibrate", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootCompletedRegistersTheSavedFenceAgainWithTheSavedProfile() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        assertFenceRegisteredWithDnd();
    }

    @Test
    public void rebootDoesTheSame() {
        broadcast(Intent.ACTION_REBOOT);

        assertFenceRegisteredWithDnd();
    }

    @Test
    public void anotherActionDoesNothing() {
        // Calls onReceive directly, so this action reaches the receiver whatever its manifest
        // filter says; no fence may be registered and no toast shown.
        new BootCompletedReceiver().onReceive(DeviceSetup.app(), new Intent(Intent.ACTION_SCREEN_ON));
        DeviceSetup.idle();

        assertEquals(0, DeviceSetup.gpsListeners());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
