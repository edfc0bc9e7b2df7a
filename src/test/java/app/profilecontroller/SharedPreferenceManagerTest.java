/*
 * Checks that SharedPreferenceManager persists its values so a second instance on the same
 * application reads them back unchanged, and that clearing it brings back the fallback for each
 * key. Radius and address are strings, the location is a two‑element double array, and the table
 * id is a long.
 */
package app.profilecontroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceManagerTest {

    @Test
    public void valuesSetThroughOneInstanceReadBackThroughAnotherAsWritten() {
        SharedPreferenceManager loWriter = new SharedPreferenceManager(DeviceSetup.app());
        loWriter.saveGeoFenceLocation(new double[]{12.971598, 77.594566});
        loWriter.setGeoFenceRadius("250");
        loWriter.setSilentClicked(true);
        loWriter.setGeoFenceTableId(42L);
        loWriter.setAddress("1 MG Road, Bengaluru");

        SharedPreferenceManager loReader = new SharedPreferenceManager(DeviceSetup.app());

        // Zero tolerance: both coordinates must come back as exactly the same doubles.
        assertArrayEquals(new double[]{12.971598, 77.594566}, loReader.getGeoFenceTimeLocation(), 0);
        assertEquals("250", loReader.getGeoFenceRadius());
        assertTrue(loReader.isSilentClicked());
        assertEquals(42L, loReader.getGeoFenceTableId());
        assertEquals("1 MG Road, Bengaluru", loReader.getAddress());
    }

    @Test
    public void clearingLeavesTheFallbacks() {
        SharedPreferenceManager loPreferences = new SharedPreferenceManager(DeviceSetup.app());
        loPreferences.setSilentClicked(true);
        loPreferences.setGeoFenceRadius("250");
        // Boot received is set to false first, so a true read after clearing must come from the
        // fallback, not from the value written.
        loPreferences.setBootReceived(false);

        loPreferences.clearSharedPreference();

        assertFalse(loPreferences.isSilentClicked());
        // After clearing, a cleared key gives its fallback: false, an empty radius string,
        // location {0, 0}, boot received true and table id −1.
        assertEquals("", loPreferences.getGeoFenceRadius());
        assertArrayEquals(new double[]{0, 0}, loPreferences.getGeoFenceTimeLocation(), 0);
        assertTrue(loPreferences.isBootReceived());
        assertEquals(-1, loPreferences.getGeoFenceTableId());
    }
}
