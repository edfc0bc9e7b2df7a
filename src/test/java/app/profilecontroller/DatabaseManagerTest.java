/*
 * Checks DatabaseManager's SQLite layer under Robolectric. The insert methods return the new row
 * id, or 0 when the insert cannot be made. The geofence query returns only the newest row, and
 * deleteGeofence empties the table. The opens are counted, so the connection stays open until the
 * close that matches the first open.
 */
package app.profilecontroller;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Counts the rows and closes the cursor in one step, so the checks leave no cursor open.
     */
    static int rows(Cursor foCursor) {
        int liCount = foCursor.getCount();
        foCursor.close();
        return liCount;
    }

    @Test
    public void geofenceRowsAreInsertedReadNewestFirstAndDeleted() throws Exception {
        DatabaseManager loDb = new DatabaseManager(DeviceSetup.app()).open();

        assertEquals(1, loDb.insertGeoFenceLocation("Old", 13.0, 77.6, 100));
        // The pause gives the second row a later insert time, which the newest-first query depends
        // on.
        Thread.sleep(5);
        assertEquals(2, loDb.insertGeoFenceLocation("New", 12.9716, 77.5946, 250));

        Cursor loNewest = loDb.getGeoFenceLocationData();
        // Only the newest row comes back, and its numbers read back as text such as 12.9716 and
        // 250.
        assertEquals(1, loNewest.getCount());
        loNewest.moveToFirst();
        assertEquals("New", loNewest.getString(loNewest.getColumnIndex(DatabaseManager.GEOFENCE_NAME_COL)));
        assertEquals("12.9716", loNewest.getString(loNewest.getColumnIndex(DatabaseManager.LATITUDE_COL)));
        assertEquals("250", loNewest.getString(loNewest.getColumnIndex(DatabaseManager.GEO_RADIUS_COL)));
        loNewest.close();
        assertEquals(1, rows(loDb.isGeofenceAvailable()));

        loDb.deleteGeofence();

        assertEquals(0, rows(loDb.isGeofenceAvailable()));
        assertEquals(0, rows(loDb.getGeoFenceLocationData()));
        loDb.close();
    }

    @Test
    public void locationRowsReturnTheirIdAndAShortCoordinateArrayGivesZero() {
        DatabaseManager loDb = new DatabaseManager(DeviceSetup.app()).open();

        assertEquals(1, loDb.insertLocationSpentTime(new double[]{12.97, 77.59}, 1.5, 20, 1, 900, 0, 1, 1, "MG Road", 1));
        assertEquals(2, loDb.insertLocationSpentTime(new double[]{12.98, 77.60}, 0, 30, 0, 0, 0, 0, 0, "", 10));
        // A coordinate array with one value gives 0 instead of a row id.
        assertEquals(0, loDb.insertLocationSpentTime(new double[]{12.97}, 0, 0, 0, 0, 0, 1, 1, "", 10));
        loDb.close();
    }

    @Test
    public void aSecondOpenReusesTheConnectionWhichStaysOpenUntilTheLastClose() {
        DatabaseManager loDb = new DatabaseManager(DeviceSetup.app());
        // Two opens need two closes: after the first close inserts still succeed, and after the
        // second they return 0.
        loDb.open();
        loDb.open();

        loDb.close();
        assertEquals(1, loDb.insertGeoFenceLocation("Open", 13.0, 77.6, 100));

        loDb.close();
        assertEquals(0, loDb.insertGeoFenceLocation("Closed", 13.0, 77.6, 100));
    }
}
