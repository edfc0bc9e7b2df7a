/*
 * Checks that GeoFenceManager registers only the newest saved fence as a platform proximity alert,
 * records the chosen profile and removes the fence again. It also checks that nothing happens
 * without a usable fence row or fine-location permission. Building a manager and idling the looper
 * is enough for it to connect and register, which connected wraps. Each test reads the outcome
 * from the GPS listeners, the started services, the preferences and the latest toast.
 */
package app.profilecontroller;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeoFenceManagerTest {

    SharedPreferenceManager moPreferences;

    @Before
    public void setUp() {
        DeviceSetup.prepare();
        moPreferences = new SharedPreferenceManager(DeviceSetup.app());
    }

    /**
     * A manager whose client has connected, which registers the saved fence.
     */
    static GeoFenceManager connected(Constants.ButtonClickedType foType) {
        GeoFenceManager loManager = new GeoFenceManager(DeviceSetup.app(), foType);
        DeviceSetup.idle();
        return loManager;
    }

    @Test
    public void theNewestFenceIsRegisteredAndRemoved() throws Exception {
        // Two rows a few milliseconds apart; only the later one, at the test coordinates, should
        // be registered.
        DeviceSetup.saveFence(13.0, 77.6, 100);
        Thread.sleep(5);
        DeviceSetup.saveFence(DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 100);

        GeoFenceManager loManager = connected(Constants.ButtonClickedType.SILENT);
        // Started services are cleared, so the next one found is the one started by the simulated
        // fix.
        shadowOf(DeviceSetup.app()).clearStartedServices();
        // A fix at the fence centre with accuracy 10, inside the radius of 100, produces an
        // entering proximity intent.
        shadowOf(DeviceSetup.locationManager()).simulateLocation(DeviceSetup.fix(DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 10));
        DeviceSetup.idle();

        assertEquals(1, DeviceSetup.gpsListeners());
        assertTrue(shadowOf(DeviceSetup.app()).getNextStartedService().getBooleanExtra(android.location.LocationManager.KEY_PROXIMITY_ENTERING, false));
        assertTrue(moPreferences.isGeoFenceAlreadyAdded());
        assertTrue(moPreferences.isSilentClicked());

        loManager.removeGeoFence();

        assertEquals(0, DeviceSetup.gpsListeners());
        assertFalse(moPreferences.isGeoFenceAlreadyAdded());
    }

    @Test
    public void withNoFenceRowOrOnlyAZeroCoordinateNothingIsRegistered() {
        connected(Constants.ButtonClickedType.NORMAL);
        // A zero latitude is treated like an empty table: neither manager registers anything or
        // shows a toast.
        DeviceSetup.saveFence(0, 77.6, 100);
        connected(Constants.ButtonClickedType.NORMAL);

        assertEquals(0, DeviceSetup.gpsListeners());
        assertFalse(moPreferences.isGeoFenceAlreadyAdded());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFineLocationPermissionAddingDoesNothing() {
        DeviceSetup.saveFence(DeviceSetup.LATITUDE, DeviceSetup.LONGITUDE, 100);
        // Only fine location is denied while coarse stays granted, and that is not enough to add
        // the fence or record DND.
        shadowOf(DeviceSetup.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        connected(Constants.ButtonClickedType.DND);

        assertEquals(0, DeviceSetup.gpsListeners());
        assertFalse(moPreferences.isGeoFenceAlreadyAdded() || moPreferences.isDNDClicked());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
