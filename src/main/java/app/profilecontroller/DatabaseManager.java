/*
 * Wraps one SQLite database with two tables: one holds recorded location samples (position, speed,
 * accuracy, flags, address) and the other holds geofence definitions (name, centre, radius).
 * Callers pair open() and close() around their work. The inner helper creates both tables on first
 * use, and its close also closes the shared moDb handle. Inserts stamp each row with the current
 * time in milliseconds, and the geofence queries return only the newest row. The data methods
 * catch every exception: inserts then return 0 and queries return null.
 */
package app.profilecontroller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    /**
     * Database Name
     */

    public static final String DATABASE_NAME = "SeniorSafety.db";
    private static final String TAG = "DatabaseManager";
    public static final String GEOFENCE_ID_COL = "inGeoFenceId";
    public static final String LATITUDE_COL = "stLatitude";
    public static final String CREATION_DATE_COL = "inCreationDate";
    public static final String LONGITUDE_COL = "stLongitude";
    public static final String DURATION_COL = "inDuration";
    public static final String GEO_RADIUS_COL = "dcRadius";
    public static final String GEOFENCE_NAME_COL = "stGeoFencName";
    public static final String TYPE_COL = "inType";
    public static final String BATTERY_LEVEL = "inBatteryLevel";
    public static final String SPEED = "dcSpeed";
    public static final String ACCURACY = "dcAccuracy";
    public static final String LOCATION_ADDRESS = "stLocationAddress";
    public static final String FLAG_IS_GPS = "flgIsGPS";

    public static final String ALTITUDE = "dcAltitude";
    public static final String BEARING = "dcBearing";
    public static final String FLAG_IS_FENCE = "flgIsFence";
    public static final String FLAG_IS_FENCE_ENTER_EXIT = "flgIsFenceExit";
    public static final String LOC_SPENT_TIME_ID_COL = "inLocSpentTimeId";
    public static final String UNKNOWN_LOCATION_ADDRESS = "inAddressStatus";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which only logs and
     * leaves the tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String LOCATION_SPENT_TIME_TABLE = "tblLocSpentTimes";
    public static final String GEO_FENCE_TABLE = "tblGeoFences";
    public static final String IN_GEO_FENCE_CREATION_DATE = "inGeoFenceCreationDate";

    private Context moContext = null;
    private SQLiteDatabase moDb;
    private DatabaseHelper moDatabaseHelper;
    /**
     * Counts open() calls not yet matched by close(). The database opens on the 0 to 1 step and
     * closes on the 1 to 0 step. The counter belongs to this instance, so separate DatabaseManager
     * objects open separate helpers.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    public DatabaseManager(Context foContext) {
        moContext = foContext;
    }


    /**
     * Only the first outstanding open creates the helper and the writable handle; nested calls
     * reuse moDb. For example, open, open, close leaves the count at 1 with the database still
     * open. If getWritableDatabase throws, the exception propagates after the counter was already
     * raised.
     */
    public synchronized DatabaseManager open() throws SQLiteException
    {
        if(mOpenCounter.incrementAndGet() == 1) {
            moDatabaseHelper = new DatabaseHelper(moContext);
            moDb = moDatabaseHelper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Closes the helper only when the last open is released. Each close must match an earlier
     * open: extra closes push the count below zero, and after that no close reaches zero again.
     */
    public synchronized void close()
    {
        if(mOpenCounter.decrementAndGet() == 0) {
            moDatabaseHelper.close();
        }
    }


    /**
     * To insert location with spent time
     */
    public long insertLocationSpentTime(double foLatLong[], double fdSpeed, double fdAccuracy, int fiIsGPS, double fdAltitude, double fdBearing,int fiIsGeoFence,int fiGeoFenceEntryType, String fsLocationAddress, int fiAddressStatus)
    {
        // Stays 0 if an exception is thrown. Replace itself returns -1 on a database error, so
        // callers may see either value on failure.
        long llRowId = 0;
        try {

            android.util.Log.i(TAG, "insert in spenttime location");
            android.util.Log.i("Records:", foLatLong + ", " + fdSpeed + ", " + fdAccuracy + ", " + fiIsGPS + ", " + fdAltitude + ", " + fdBearing + ", " + fdBearing + ", " + fiGeoFenceEntryType);
            Calendar loCalender  = Calendar.getInstance();
            // Epoch milliseconds, stored as a string in the VARCHAR creation-date column.
            long llCurrentTime = loCalender.getTimeInMillis();
            ContentValues cv = new ContentValues();
            // foLatLong must hold latitude at index 0 and longitude at index 1. A shorter array
            // throws, the exception is caught below, and the method returns 0.
            cv.put(LATITUDE_COL, foLatLong[0]);
            cv.put(LONGITUDE_COL, foLatLong[1]);
            cv.put(CREATION_DATE_COL, String.valueOf(llCurrentTime));
            cv.put(SPEED, fdSpeed);
            cv.put(ACCURACY, fdAccuracy);
            cv.put(FLAG_IS_GPS, fiIsGPS);
            cv.put(ALTITUDE, fdAltitude);
            cv.put(BEARING, fdBearing);
            cv.put(FLAG_IS_FENCE, fiIsGeoFence);
            cv.put(FLAG_IS_FENCE_ENTER_EXIT, fiGeoFenceEntryType);
            cv.put(LOCATION_ADDRESS, fsLocationAddress);
            cv.put(UNKNOWN_LOCATION_ADDRESS, fiAddressStatus);

            if(fiIsGeoFence == 1) {
                android.util.Log.i(TAG, "Insert Geo Time:- " + String.valueOf(llCurrentTime) + " | foLatLong : " + foLatLong[0] + ":" + foLatLong[1]);
            }else {
                android.util.Log.i(TAG, "Insert Location Spent Time:- " + String.valueOf(llCurrentTime) + " | foLatLong : " + foLatLong[0] + ":" + foLatLong[1]);
            }
            // No primary key value is supplied and the table has no other unique column, so
            // replace acts as a plain insert that receives a new autoincrement id.
            llRowId = moDb.replace(LOCATION_SPENT_TIME_TABLE, null, cv);
        }catch (Exception e){
        }
        return llRowId;
    }


    /**
     * Insert geofence latitude and longitude radius
     */
    public long insertGeoFenceLocation(String fsGeoFenceName, double fdGeoLatitude, double fdGeoLongitude, int fiGeoRadius) {

        long llRowId = 0;
        try {

            Calendar loCalender  = Calendar.getInstance();
            long llCurrentTime = loCalender.getTimeInMillis();
            ContentValues cv = new ContentValues();

            cv.put(GEOFENCE_NAME_COL, fsGeoFenceName);
            // Coordinates are written as decimal strings; GeoFenceManager reads them back with
            // getString and Double.parseDouble.
            cv.put(LATITUDE_COL, String.valueOf(fdGeoLatitude));
            cv.put(LONGITUDE_COL, String.valueOf(fdGeoLongitude));
            cv.put(CREATION_DATE_COL, String.valueOf(llCurrentTime));
            // The integer radius lands in a TEXT column and is later read back as a string and
            // parsed as a float.
            cv.put(GEO_RADIUS_COL, fiGeoRadius);
            cv.put(TYPE_COL, 0);
            android.util.Log.i(TAG, "Insert Geo fence data:- " + String.valueOf(llCurrentTime) + " | foLatLong : " + fdGeoLatitude + ":" + fdGeoLongitude);

            llRowId = moDb.replace(GEO_FENCE_TABLE, null, cv);
        }catch (Exception e){
        }
        return llRowId;
    }

    /**
     * Delete all geofence data
     */
    public void deleteGeofence() {
        try{
            // Removes every geofence row in one statement. Exceptions are swallowed, so the caller
            // cannot tell whether it ran.
            String query = "DELETE FROM " + GEO_FENCE_TABLE;
            android.util.Log.i(TAG, "GeoFence data delete Query " + query);
            moDb.execSQL(query);
        }catch (Exception e){
        }

    }

    /**
     * IsGeofenceAvailable in table
     */
    public Cursor isGeofenceAvailable() {
        // Returns null when the query throws. Otherwise the caller owns the cursor and must close
        // it, even when it has no rows.
        Cursor loCursor = null;
        try{
            // LIMIT 1 means the cursor holds at most one row, so a count above zero tells the
            // caller that some fence row exists.
            String query = "SELECT * FROM " + GEO_FENCE_TABLE + " ORDER BY " + IN_GEO_FENCE_CREATION_DATE + " DESC LIMIT 1";
            android.util.Log.i(TAG, "GeoFence data avail Select Query " + query);
            loCursor = moDb.rawQuery(query, null);
        }catch (Exception e){
        }
        return loCursor;
    }

    public Cursor getGeoFenceLocationData() {
        Cursor loCursor = null;
        try{
            // Yields only the newest fence by creation time, so callers that loop over this cursor
            // see one row or none. Creation dates are millisecond strings compared as text, which
            // matches numeric order while they have the same number of digits.
            String query = "SELECT * FROM " + GEO_FENCE_TABLE + " ORDER BY " + CREATION_DATE_COL + " DESC LIMIT 1";
            android.util.Log.i(TAG, "GeoFence Time Location Select Query " + query);
            loCursor = moDb.rawQuery(query, null);
        }catch (Exception e){
        }
        return loCursor;
    }

    /**The class database helper contains methods for creating database tables and method for altering existing table. */
    public class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper calls onCreate the first time the database file is opened for writing.
         */
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                android.util.Log.i(TAG, "Craete tabel method");
                // Both tables use IF NOT EXISTS, and each creator swallows its own errors, so a
                // failure in the first does not stop the second.
                createLocationSpentTimeTable(db);
                createGeoFencesTable(db);
            } catch (Exception e) {
                android.util.Log.i(TAG, "Craete tabel exception");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                android.util.Log.i(TAG, "onUpgrade old Version : " + oldVersion + " - new Version : " + newVersion);
            } catch (Exception e) {

            }
        }

        public void alterTable(String fsTableName, String fsColumnName, String fsDataType, SQLiteDatabase db) {
            try {
                // Built by string concatenation, so the table name, column name and type must be
                // valid SQL text. Errors are swallowed.
                String lsAlterLocation = "ALTER TABLE " + fsTableName + " ADD COLUMN " + fsColumnName + " " + fsDataType + ";";
                db.execSQL(lsAlterLocation);
                android.util.Log.i(TAG, "lsAlterLocation Query : " + lsAlterLocation);
            } catch (Exception e) {

            }
        }

        public void dropTable(String fsTableName, SQLiteDatabase db) {
            try {
                String lsAlterQuery = "DROP TABLE IF EXISTS " + fsTableName;
                db.execSQL(lsAlterQuery);
            } catch (Exception e) {

            }
        }

        @Override
        public synchronized void close() {

            if (moDb != null) {
                moDb.close();
            }

            super.close();
        }

        /**To create LOCATION_SPENT_TIME_TABLE table into SQlite database. */
        private void createLocationSpentTimeTable(SQLiteDatabase db)
        {
            try
            {
                // Speed, accuracy, altitude and bearing go into TEXT columns, so SQLite stores the
                // numbers as text; the id column autoincrements.
                String loQuery = "CREATE TABLE IF NOT EXISTS " + LOCATION_SPENT_TIME_TABLE + "("
                        +LOC_SPENT_TIME_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        +LATITUDE_COL + " TEXT, "
                        +LONGITUDE_COL + " TEXT, "
                        +CREATION_DATE_COL + " VARCHAR(30), "
                        +BATTERY_LEVEL + " INTEGER, "
                        +SPEED + " TEXT, "
                        +ACCURACY + " TEXT, "
                        +LOCATION_ADDRESS + " TEXT, "
                        +FLAG_IS_GPS + " INTEGER, "
                        +ALTITUDE + " TEXT, "
                        +BEARING + " TEXT, "
                        +FLAG_IS_FENCE + " INTEGER, "
                        +FLAG_IS_FENCE_ENTER_EXIT + " INTEGER, "
                        +UNKNOWN_LOCATION_ADDRESS + " INTEGER, "
                        +DURATION_COL + " INTEGER) ";

                db.execSQL(loQuery);
            }
            catch(Exception e)
            {

            }
        }

        /**To create GEO_FENCE_TABLE table into SQlite database. */
        private void createGeoFencesTable(SQLiteDatabase db)
        {
            try
            {
                // Radius is declared TEXT, which matches how GeoFenceManager reads it back as a
                // string.
                String loQuery = "CREATE TABLE IF NOT EXISTS " + GEO_FENCE_TABLE + "("
                        +GEOFENCE_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        +GEOFENCE_NAME_COL + " TEXT, "
                        +LATITUDE_COL + " TEXT, "
                        +LONGITUDE_COL + " TEXT, "
                        +GEO_RADIUS_COL + " TEXT, "
                        +TYPE_COL + " INTEGER, "
                        +CREATION_DATE_COL + " VARCHAR(30), "
                        +IN_GEO_FENCE_CREATION_DATE + " VARCHAR(30))";

                db.execSQL(loQuery);

            }
            catch(Exception e)
            {

            }
        }
    }
}
