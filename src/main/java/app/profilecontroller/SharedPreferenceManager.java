package app.profilecontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class is used to manage global variables with shared preferences
 */
public class SharedPreferenceManager {
    //------------------------------------- Variable Declaration --------------------------------//

    SharedPreferences moSharedPreferences;

    //---------------------------------------Life Cycle Method --------------------------------//

    /**
     * Constructore of the class
     *
     * @param foContext
     */
    public SharedPreferenceManager(Context foContext) {
        // Only the application context is kept, so the manager holds no reference to a
        // shorter-lived Activity or Service. Every instance of this class reads and writes the
        // same default preferences file, so values set through one are seen by all. A null
        // foContext throws NullPointerException here. Each key string in this class is the name
        // stored on disk. Changing a key leaves values saved under the old name unreachable.
        // Reading a key with a getter of another type than it was written with throws
        // ClassCastException.
        moSharedPreferences = PreferenceManager.getDefaultSharedPreferences(foContext.getApplicationContext());
    }

    /**
     * used to set value of IsproUser variable
     *
     * @param fbProUser
     */
    public void setProUser(boolean fbProUser) {
        // Every setter does nothing when the preferences field is null, and every getter then
        // returns the value after the colon. commit writes synchronously, so each setter blocks
        // the calling thread until the file is written.
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("proUser", fbProUser);
            loEditor.commit();
        }
    }

    /**
     * user to check whether the user is pro user or not
     *
     * @return
     */
    public boolean isProUser() {
        // Returns false until setProUser(true) has been committed, and again after
        // clearSharedPreference.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("proUser", false) : false;
    }

    /**
     * user to set nexttrigger time for the alarm
     *
     * @param flNextTriggerTime
     */
    public void setNextAlarmTriggerTime(long flNextTriggerTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Stored exactly as passed, with no unit conversion.
            loEditor.putLong("NextTriggerTime", flNextTriggerTime);
            loEditor.commit();
        }
    }

    /**
     * user to get the alarm next trigger time
     *
     * @return
     */
    public long getNextAlarmTriggerTime() {
        // Returns 0 when no trigger time has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("NextTriggerTime", 0L) : 0L;
    }

    /**
     * used to set last trigger time for the alarm
     *
     * @param flLastTriggerTime
     */
    public void setLastTriggerTime(long flLastTriggerTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Written under the same key that getLastAlarmTriggerTime reads.
            loEditor.putLong("LastTriggerTime", flLastTriggerTime);
            loEditor.commit();
        }
    }

    /**
     * user to get the alarm last trigger time
     *
     * @return
     */
    public long getLastAlarmTriggerTime() {
        // Returns 0 when no trigger time has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("LastTriggerTime", 0L) : 0L;
    }

    /**
     * used to check whether the user is logged in or not
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Returns false until setLoggedIn(true) has been committed, and again after
        // clearSharedPreference.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("LoggedIn", false) : false;
    }

    /**
     * used to set the logged in status of the user
     *
     * @param fbIsLoggedIn
     */
    public void setLoggedIn(boolean fbIsLoggedIn) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("LoggedIn", fbIsLoggedIn);
            loEditor.commit();
        }
    }

    /**
     * used to set the agreement status of user for terms and conditions
     *
     * @param fbIsAgreed
     */
    public void setAgree(boolean fbIsAgreed) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("agree", fbIsAgreed);
            loEditor.commit();
        }
    }

    /**
     * used to check whether agree on terms and conditions or not
     *
     * @return
     */
    public boolean isAgree() {
        // Returns false until agreement has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("agree", false) : false;
    }


    /**
     * used to set current userId in shared preferences
     *
     * @param fiUserId
     */
    public void setUserId(int fiUserId) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putInt("userId", fiUserId);
            loEditor.commit();
        }
    }

    /**
     * used to get current logged in user to this application
     *
     * @return
     */
    public int getUserId() {
        // Returns 0 when no id has been stored, so an unset id and a stored 0 read the same.
        return moSharedPreferences != null ? moSharedPreferences.getInt("userId", 0) : 0;
    }

    /**
     * used to ste registration status of a user
     *
     * @param fbRegisterUser
     */
    public void setUserRegistered(boolean fbRegisterUser) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("registered", fbRegisterUser);
            loEditor.commit();
        }
    }

    /**
     * used to check the registration status of user to Profilecontrollerapp
     *
     * @return
     */
    public boolean isUserRegistered() {
        // Returns false until registration has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("registered", false) : false;
    }

    /**
     * set the device id of user with whom he logged in for this app
     *
     * @param fiDeviceId
     */
    public void setDeviceId(int fiDeviceId) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putInt("deviceId", fiDeviceId);
            loEditor.commit();
        }
    }

    /**
     * get the device with which a user is registered
     *
     * @return
     */
    public int getDeviceId() {
        // Returns 0 when no device id has been stored, so an unset id and a stored 0 read the
        // same.
        return moSharedPreferences != null ? moSharedPreferences.getInt("deviceId", 0) : 0;
    }

    /**
     * get user email for registration
     *
     * @return
     */
    public String getUserEmail() {
        // Returns null when no email has been stored, or after null was set.
        return moSharedPreferences != null ? moSharedPreferences.getString("UserEmail", null) : null;
    }

    /**
     * set user email with which user logged in for pfc
     *
     * @param fsUserEmail
     */
    public void setUserEmail(String fsUserEmail) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Passing null removes the key, after which getUserEmail returns null.
            loEditor.putString("UserEmail", fsUserEmail);
            loEditor.commit();
        }
    }

    /**
     * get the user name with which user logged in
     *
     * @return
     */
    public String getUserName() {
        // Returns null when no name has been stored, or after null was set.
        return moSharedPreferences != null ? moSharedPreferences.getString("UserName", null) : null;
    }

    /**
     * set user name for pfc app
     *
     * @param fsUserName
     */
    public void setUserName(String fsUserName) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Passing null removes the key, after which getUserName returns null.
            loEditor.putString("UserName", fsUserName);
            loEditor.commit();
        }
    }

    /**
     * get the IMEI number of device of a observer
     *
     * @return
     */
    public String getIMEI() {
        // Returns null when nothing has been stored under IMEI.
        return moSharedPreferences != null ? moSharedPreferences.getString("IMEI", null) : null;
    }

    /**
     * set the IME number of device
     *
     * @param fsIMEI
     */
    public void setIMEI(String fsIMEI) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Passing null removes the key, after which getIMEI returns null.
            loEditor.putString("IMEI", fsIMEI);
            loEditor.commit();
        }
    }

    /**
     * used to set calllog chunk size
     *
     * @param fiCallChunk
     */
    public void setCallChunk(int fiCallChunk) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Stored as an int, so it must be read back with getInt. A long or string read on this
            // key throws ClassCastException.
            loEditor.putInt("CallChunk", fiCallChunk);
            loEditor.commit();
        }
    }

    /**
     * used to set the app usage permission value
     *
     * @param fsAppUsagePermission
     */
    public void setAppUsagePermission(String fsAppUsagePermission) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Passing null removes the key, after which getAppUsagePermission returns null.
            loEditor.putString("appUsagePermission", fsAppUsagePermission);
            loEditor.commit();
        }
    }

    /**
     * used to get the app usage permission value
     *
     * @return
     */
    public String getAppUsagePermission() {
        // Returns null when no value has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getString("appUsagePermission", null) : null;
    }

    /**
     * used to set the location status of a observer
     *
     * @param fbIsLocationPermission
     */
    public void setLocationPermission(boolean fbIsLocationPermission) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("locationPermission", fbIsLocationPermission);
            loEditor.commit();
        }
    }

    /**
     * return whether the location of user is enabled, disabled
     *
     * @return
     */
    public boolean isLocationPermission() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("locationPermission", false) : false;
    }

    /**
     * used to se the save history error time
     *
     * @param flSaveHistoryErrorTime
     */
    public void setSaveHistoryErrorTime(long flSaveHistoryErrorTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putLong("saveHistoryErrorTime", flSaveHistoryErrorTime);
            loEditor.commit();
        }
    }

    /**
     * used to get the save history error time
     *
     * @return
     */
    public long getSaveHistoryErrorTime() {
        // Returns 0 when no error time has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("saveHistoryErrorTime", 0L) : 0L;
    }

    /**
     * used to get the geofence time of a location
     *
     * @return
     */
    public long getLocGeoFenceTime() {
        // Returns 0 when no geofence time has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("LocGefenceTime", 0L) : 0L;
    }

    /**
     * used to set the geofence time of a location
     *
     * @param flLocGeoFenceTime
     */
    public void setLocGeoFenceTime(long flLocGeoFenceTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Stored exactly as passed, with no unit conversion.
            loEditor.putLong("LocGefenceTime", flLocGeoFenceTime);
            loEditor.commit();
        }
    }

    /**
     * used to get location spent id
     *
     * @return
     */
    public long getLocSpentTimeId() {
        return moSharedPreferences != null ? moSharedPreferences.getLong("LocSpentTimeId", 0L) : 0L;
    }

    /**
     * used to save spent time on location by observer
     *
     * @param flLocSpentTime
     */
    public void setLocSpentTime(long flLocSpentTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putLong("LocSpentTime", flLocSpentTime);
            loEditor.commit();
        }
    }

    /**
     * used to get location spent time
     *
     * @return
     */
    public long getLocSpentTime() {
        // Returns 0 when no spent time has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("LocSpentTime", 0L) : 0L;
    }

    /**
     * used to save the spent time location
     *
     * @param foLocation
     */
    public void saveSpentTimeLocation(double[] foLocation) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // SharedPreferences has no double type, so each coordinate is stored as the text of
            // the double. For example, "" + 12.971598 gives "12.971598", and Double.parseDouble
            // reads that back as the same value. foLocation must hold at least two elements, with
            // latitude at index 0 and longitude at index 1; any extra elements are ignored. A
            // shorter array throws ArrayIndexOutOfBoundsException and a null one throws
            // NullPointerException. Either happens before commit, so neither coordinate is
            // written.
            loEditor.putString("SpentTimeLatitude", "" + foLocation[0]);
            loEditor.putString("SpentTimeLongitude", "" + foLocation[1]);
            loEditor.commit();
        }
    }

    /**
     * used to get spent time location of a observer
     *
     * @return
     */
    public double[] getSpentTimeLocation() {
        // The array starts as {0.0, 0.0}, so a null preferences field still returns two elements
        // rather than null.
        double[] loLatLong = new double[]{0.0, 0.0};
        if (moSharedPreferences != null) {
            // Parsing relies on these keys holding a double's text, as saveSpentTimeLocation
            // writes it. When nothing was saved, the fallback "0.0" yields 0.0. Any other text
            // stored under these keys would make parseDouble throw NumberFormatException.
            loLatLong[0] = Double.parseDouble(moSharedPreferences.getString("SpentTimeLatitude", "0.0"));
            loLatLong[1] = Double.parseDouble(moSharedPreferences.getString("SpentTimeLongitude", "0.0"));
        }
        return loLatLong;
    }

    /**
     * used to set tracked location id
     *
     * @param flLocationID
     */
    public void setLocationID(long flLocationID) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putLong("LocationID", flLocationID);
            loEditor.commit();
        }
    }

    /**
     * return latest tracked location id
     *
     * @return
     */
    public long getLocationID() {
        // Returns 0 when no location id has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("LocationID", 0L) : 0L;
    }

    /**
     * used to set accuracy and for saving in table
     */
    public void saveAccuracy(double fdAccuracy) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Stored as text for the same reason as the coordinates; for example, 4.5 is stored as
            // "4.5".
            loEditor.putString("Accuracy", fdAccuracy + "");
            loEditor.commit();
        }
    }

    /**
     * used to return latest curent accuracy to save to table
     */
    public double getAccuracy() {
        double ldAccuracy = 0.0;
        if (moSharedPreferences != null) {
            // The fallback "0.0" gives 0.0 when no accuracy was saved. Text that is not a number
            // would throw NumberFormatException.
            ldAccuracy = Double.parseDouble(moSharedPreferences.getString("Accuracy", "0.0"));
        }
        return ldAccuracy;
    }


    /**
     * used to save current tracked location for db storage
     *
     * @param foLocation
     */
    public void saveOnTimeLocation(double[] foLocation) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Uses the same text form as saveSpentTimeLocation, and needs at least two elements in
            // the same way. Both coordinates go out in one commit, so this method never leaves a
            // new latitude beside an old longitude.
            loEditor.putString("OnTimeLatitude", "" + foLocation[0]);
            loEditor.putString("OnTimeLongitude", "" + foLocation[1]);
            loEditor.commit();
        }
    }

    /**
     * used to get location value for save in table
     *
     * @return
     */
    public double[] getOnTimeLocation() {
        double[] loLatLong = new double[]{0.0, 0.0};
        if (moSharedPreferences != null) {
            // Returns 0.0 for each coordinate that saveOnTimeLocation has not stored.
            loLatLong[0] = Double.parseDouble(moSharedPreferences.getString("OnTimeLatitude", "0.0"));
            loLatLong[1] = Double.parseDouble(moSharedPreferences.getString("OnTimeLongitude", "0.0"));
        }
        return loLatLong;
    }

    /**
     * used to save device token status
     *
     * @param fbIsDeviceTokenUploaded
     */
    public void setDeviceTokenUploaded(boolean fbIsDeviceTokenUploaded) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("deviceTokenUpload", fbIsDeviceTokenUploaded);
            loEditor.commit();
        }
    }

    /**
     * used to know status of device token
     *
     * @return
     */
    public boolean isDeviceTokenUploaded() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("deviceTokenUpload", false) : false;
    }

    /**
     * used to set device sync status
     *
     * @param fbIsInstalledAppSync
     */
    public void setInstalledAppSync(boolean fbIsInstalledAppSync) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("installedAppSync", fbIsInstalledAppSync);
            loEditor.commit();
        }
    }

    /**
     * used to get sync status of device
     *
     * @return
     */
    public boolean isInstalledAppSync() {
        // When this key has never been written, or after clearSharedPreference, this reads true,
        // unlike most flags here. A caller must store false explicitly to read false.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("installedAppSync", true) : false;
    }

    /**
     * used to set spot mail status
     *
     * @param fbIsSpotMailSend
     */
    public void setSpotMailSend(boolean fbIsSpotMailSend) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("spotMailSend", fbIsSpotMailSend);
            loEditor.commit();
        }
    }

    /**
     * used to return spot mail status
     *
     * @return
     */
    public boolean isSpotMailSend() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("spotMailSend", false) : false;
    }

    /**
     * used to set geofence id
     *
     * @param fiGeofenceId
     */
    public void setGeoFenceId(int fiGeofenceId) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putInt("geofenceid", fiGeofenceId);
            loEditor.commit();
        }
    }

    /**
     * used to get geofence id
     *
     * @return
     */
    public int getGeoFenceId() {
        // Returns -1 when no id has been stored, so a stored 0 can be told apart from an unset id.
        return moSharedPreferences != null ? moSharedPreferences.getInt("geofenceid", -1) : -1;
    }

    /**
     * used to set geofence table id
     *
     * @param flGeoFenceTableId
     */
    public void setGeoFenceTableId(long flGeoFenceTableId) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Stored as a long, so a getInt on this key throws ClassCastException.
            loEditor.putLong("geofencetableid", flGeoFenceTableId);
            loEditor.commit();
        }
    }

    /**
     * used to get geofence table id
     *
     * @return
     */
    public long getGeoFenceTableId() {
        // When the key has never been written, this reads -1.
        return moSharedPreferences != null ? moSharedPreferences.getLong("geofencetableid", -1) : 0;
    }

    /**
     * used to set flag for that whether user converted to pro or not
     *
     * @param fbIsInstalledAppSync
     */
    public void setUserConvertToPro(boolean fbIsInstalledAppSync) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("converttopro", fbIsInstalledAppSync);
            loEditor.commit();
        }
    }

    /**
     * used to check whether user converted to pro or not
     *
     * @return
     */
    public boolean isConvertedToPro() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("converttopro", false) : false;
    }

    /**
     * used to save the geofence location for device of a user
     *
     * @param foLocation
     */
    public void saveGeoFenceLocation(double[] foLocation) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Uses the same two-element text form as the other location savers, committed
            // together.
            loEditor.putString("GeoFenceLocationLatitude", "" + foLocation[0]);
            loEditor.putString("GeoFenceLocationLongitude", "" + foLocation[1]);
            loEditor.commit();
        }
    }

    /**
     * used to get the geofence location
     *
     * @return
     */
    public double[] getGeoFenceTimeLocation() {
        double[] loLatLong = new double[]{0.0, 0.0};
        if (moSharedPreferences != null) {
            // Returns 0.0 for each coordinate that saveGeoFenceLocation has not stored.
            loLatLong[0] = Double.parseDouble(moSharedPreferences.getString("GeoFenceLocationLatitude", "0.0"));
            loLatLong[1] = Double.parseDouble(moSharedPreferences.getString("GeoFenceLocationLongitude", "0.0"));
        }
        return loLatLong;
    }

    /**
     * used to save radius forgeofence location
     *
     * @param fsGeoFenceRadius
     */
    public void setGeoFenceRadius(String fsGeoFenceRadius) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putString("GeoFenceRadius", fsGeoFenceRadius);
            loEditor.commit();
        }
    }

    /**
     * used to get radius size of a geofenec location
     *
     * @return
     */
    public String getGeoFenceRadius() {
        // Returns "" when nothing is stored. The radius is kept as text, so callers parse it
        // themselves.
        return moSharedPreferences != null ? moSharedPreferences.getString("GeoFenceRadius", "") : null;
    }

    /**
     * used to save boolean status of geofence track
     *
     * @param fbIsGeoFenceAlreadyAdded
     */
    public void setGeoFenceAlreadyAdded(boolean fbIsGeoFenceAlreadyAdded) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("GeoFenceAlreadyAdded", fbIsGeoFenceAlreadyAdded);
            loEditor.commit();
        }
    }

    /**
     * used to check whether geofence is alreay added or not
     *
     * @return
     */
    public boolean isGeoFenceAlreadyAdded() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("GeoFenceAlreadyAdded", false) : false;
    }

    /**
     * used to save geofence enter event
     *
     * @param fbIsGeoFenceEnterEvent
     */
    public void setGeoFenceEnterEvent(boolean fbIsGeoFenceEnterEvent) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("GeoFenceEnterEvent", fbIsGeoFenceEnterEvent);
            loEditor.commit();
        }
    }

    /**
     * used to check whether geofence enter event occured or not
     *
     * @return
     */
    public boolean isGeoFenceEnteredEvent() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("GeoFenceEnterEvent", false) : false;
    }

    /**
     * used to set geofence exit event
     *
     * @param fbIsGeoFenceExitEvent
     */
    public void setGeoFenceExitEvent(boolean fbIsGeoFenceExitEvent) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("GeoFenceExitEvent", fbIsGeoFenceExitEvent);
            loEditor.commit();
        }
    }

    /**
     * used to check whether geofence exit event occured or not
     *
     * @return
     */
    public boolean isGeoFenceExitEvent() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("GeoFenceExitEvent", false) : false;
    }

    /**
     * used to get gcm device token
     *
     * @return
     */
    public String getGCMDeviceToken() {
        String lsToken = "";
        if (moSharedPreferences != null) {
            // Starts as "" and falls back to "" when no token is stored, so callers test for empty
            // rather than null.
            lsToken = moSharedPreferences.getString("gcmdevicetoken", "");
        }
        return lsToken;
    }

    /**
     * used to save gcm device token for local storage
     *
     * @param fsToken
     */
    public void setGCMDeviceToken(String fsToken) {
        if (moSharedPreferences != null) {
            // This is the same edit-and-commit as the other setters, written as one chain. Passing
            // null removes the key, so getGCMDeviceToken returns "" again.
            moSharedPreferences.edit().putString("gcmdevicetoken", fsToken).commit();
        }
    }

    /**
     * used to se spiltting status of time spent on location
     *
     * @param fbIsSpiltSpentTimeLocation
     */
    public void setSpiltSpentTimeLocation(boolean fbIsSpiltSpentTimeLocation) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("SpiltSpentTimeLocation", fbIsSpiltSpentTimeLocation);
            loEditor.commit();
        }
    }

    /**
     * used to check whether spgt "time spent on location" have been split
     *
     * @return
     */
    public boolean isSpiltSpentTimeLocation() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("SpiltSpentTimeLocation", false) : false;
    }

    /**
     * used to set whether spgty splitting is done before logmail
     *
     * @param fbIsSpiltSpentTimeLocation
     */
    public void setSpiltSpentTimeLocationBeforeLogMail(boolean fbIsSpiltSpentTimeLocation) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("SpiltSpentLocationBeforeLogMail", fbIsSpiltSpentTimeLocation);
            loEditor.commit();
        }
    }

    /**
     * used to check whether spent time location splitting is done before logmail
     *
     * @return
     */
    public boolean isSpentTimeLocationSpiltBeforeLogMail() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("SpiltSpentLocationBeforeLogMail", false) : false;
    }

    /**
     * used to set job status based on internet connection
     *
     * @param fbJobScheduledOnInternetConnection
     */
    public void setJobScheduledOnInternetConnection(boolean fbJobScheduledOnInternetConnection) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("JobScheduledOnInternetConnection", fbJobScheduledOnInternetConnection);
            loEditor.commit();
        }
    }

    /**
     * used to check whetehr job has bene scheduled or not
     *
     * @return
     */
    public boolean isJobScheduledOnInternetConnection() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("JobScheduledOnInternetConnection", false) : false;
    }

    /**
     * used to set boot recvied status
     *
     * @param fbIsBootReceived
     */
    public void setBootReceived(boolean fbIsBootReceived) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("BootReceived", fbIsBootReceived);
            loEditor.commit();
        }
    }

    /**
     * used to check boot received or not event
     *
     * @return
     */
    public boolean isBootReceived() {
        // Like isInstalledAppSync, this reads true until false has been stored explicitly,
        // including right after clearSharedPreference.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("BootReceived", true) : false;
    }

    /**
     * used to set wheter device is setup or not
     *
     * @param fbIsDeviceSetup
     */
    public void setDeviceSetup(boolean fbIsDeviceSetup) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("DeviceSetup", fbIsDeviceSetup);
            loEditor.commit();
        }
    }

    /**
     * used to check patrticular device is setup or not
     *
     * @return
     */
    public boolean isDeviceSetup() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("DeviceSetup", false) : false;
    }

    /**
     * used to clear shared preference
     */
    public void clearSharedPreference() {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.clear();
            // Unlike the setters, which use commit, this uses apply, which writes to disk in the
            // background. The in-memory values are cleared at once, so getters called right after
            // already see their fallbacks. This empties the whole default preferences file of the
            // app, not only the keys named in this class. Afterwards most getters read false, 0,
            // null or "". The exceptions are isInstalledAppSync and isBootReceived, which read
            // true, and getGeoFenceId, which reads -1.
            loEditor.apply();
        }
    }

    /**
     * Used to set the last movement time of device
     *
     * @param flLastMovementTime
     */
    public void setLastMovementTime(long flLastMovementTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putLong("LastMovementTime", flLastMovementTime);
            loEditor.commit();
        }
    }

    /**
     * Used to get the last movement Time of device
     *
     * @return
     */
    public long getLastMovementTime() {
        // Returns 0 when no movement time has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("LastMovementTime", 0l) : 0l;
    }

    /**
     * Used to set inactviity tracking of device
     *
     * @param fbIsInactivityTracked
     */
    public void setInactivityTracked(boolean fbIsInactivityTracked) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("InactivityTracked", fbIsInactivityTracked);
            loEditor.commit();
        }
    }

    /**
     * used to check whether the device inactivity is tracked or not
     *
     * @return
     */
    public boolean isInactivityTracked() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("InactivityTracked", false) : false;
    }

    /**
     * Used to set status weather timer begins or notific ,
     *
     * @param fbIsTimeStart
     */
    public void setTimerStart(boolean fbIsTimeStart) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("TimerStart", fbIsTimeStart);
            loEditor.commit();
        }
    }

    /**
     * User to check wheather tiem has begfun or not
     *
     * @return
     */
    public boolean isTimerStart() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("TimerStart", false) : false;
    }

    /**
     * Used to set the inactive record tracking by device
     *
     * @param flInactiveRecordID
     */
    public void setInactiveRecordID(long flInactiveRecordID) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putLong("InactiveRecordID", flInactiveRecordID);
            loEditor.commit();
        }
    }

    /**
     * used to get Inactive record id to ba tracked by device
     *
     * @return
     */
    public long getInactiveRecordID() {
        // Returns 0 when no record id has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("InactiveRecordID", 0l) : 0l;
    }

    /**
     * Used to set whether low battery alert has been sent or not
     *
     * @param fbLowBatteryAlertSent
     */
    public void setLowBatteryAlertSent(boolean fbLowBatteryAlertSent) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("LowBatteryAlertSent", fbLowBatteryAlertSent);
            loEditor.commit();
        }
    }

    /**
     * Used to check weather lo battery alert is sent or not
     *
     * @return
     */
    public boolean isLowBatteryAlertSent() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("LowBatteryAlertSent", false) : false;
    }

    /**
     * used to sed the status of device movement during fall
     *
     * @param fbDeviceMovedDuringFall
     */
    public void setDeviceMovedDuringFall(boolean fbDeviceMovedDuringFall) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("DeviceMovedDuringFall", fbDeviceMovedDuringFall);
            loEditor.commit();
        }
    }

    /**
     * Used to check weatehr device moved during falling
     *
     * @return
     */
    public boolean isDeviceMovedDuringFall() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("DeviceMovedDuringFall", false) : false;
    }

    /**
     * used to cehck whether activity in front or not
     *
     * @return
     */
    public boolean isActivityInFront() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("ActivityInFront", false) : false;
    }

    /**
     * Used to set activity in front status based on activity
     *
     * @param fbActivityInFront
     */
    public void setActivityInFront(boolean fbActivityInFront) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("ActivityInFront", fbActivityInFront);
            loEditor.commit();
        }
    }

    /**
     * Used to set inactive time before the inactivity tracking starts in milliseconds
     *
     * @param flInactiveHoursInMillis
     */
    public void setInactiveHoursInMillis(long flInactiveHoursInMillis) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // The value is stored unchanged as milliseconds, whatever the name says. For example,
            // 2 hours is passed as 2 × 60 × 60 × 1000 = 7200000.
            loEditor.putLong("InactiveHoursInMillis", flInactiveHoursInMillis);
            loEditor.commit();
        }
    }

    /**
     * used to get hours of inactivities occured
     *
     * @return
     */
    public long getInactiveHoursInMillis() {
        // Returns 0 when no duration has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("InactiveHoursInMillis", 0l) : 0l;
    }

    /**
     * used tocheck wheather call   cominf o not
     *
     * @return
     */
    public boolean isCallComing() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("CallComing", false) : false;
    }

    /**
     * used t oset colling status
     *
     * @param fbCallComing
     */
    public void setCallComing(boolean fbCallComing) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("CallComing", fbCallComing);
            loEditor.commit();
        }
    }

    /**
     * setttings for whether device saving settiong is occdued
     *
     * @return
     */
    public boolean isSaveSettings() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("SaveSettings", false) : false;
    }

    /**
     * used to store whether the settings have been saved or not
     *
     * @param isFirstTime
     */
    public void setSaveSettings(boolean isFirstTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("SaveSettings", isFirstTime);
            loEditor.commit();
        }
    }

    /**
     * User to store first Sim serial number before sim change
     *
     * @param fsFirstSimSerialNumber
     */
    public void setFirstSimSerialNumber(String fsFirstSimSerialNumber) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putString("FirstSimSerialNumber", fsFirstSimSerialNumber);
            loEditor.commit();
        }
    }

    /**
     * used to get first sim serail number
     *
     * @return
     */
    public String getFirstSimSerialNumber() {
        // Returns "" rather than null when nothing is stored. A null passed to the setter removes
        // the key, which also gives "".
        return moSharedPreferences != null ? moSharedPreferences.getString("FirstSimSerialNumber", "") : "";
    }

    /**
     * User to store second Sim serial number before sim change
     *
     * @param fsSecondSimSerialNumber
     */
    public void setSecondSimSerialNumber(String fsSecondSimSerialNumber) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putString("SecondSimSerialNumber", fsSecondSimSerialNumber);
            loEditor.commit();
        }
    }

    /**
     * used to get second sim serial number
     *
     * @return
     */
    public String getSecondSimSerialNumber() {
        // Returns "" rather than null when nothing is stored or after null was set.
        return moSharedPreferences != null ? moSharedPreferences.getString("SecondSimSerialNumber", "") : "";
    }

    /**
     * User to store single Sim serial number before sim change
     *
     * @param fsSingleSimSerialNumber
     */
    public void setSingleSimSerialNumber(String fsSingleSimSerialNumber) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putString("SingleSimSerialNumber", fsSingleSimSerialNumber);
            loEditor.commit();
        }
    }

    /**
     * used to get the single sim serail number of a device
     *
     * @return
     */
    public String getSingleSimSerialNumber() {
        // Returns "" rather than null when nothing is stored or after null was set.
        return moSharedPreferences != null ? moSharedPreferences.getString("SingleSimSerialNumber", "") : "";
    }

    /**
     * Storage of app registration or instal time
     *
     * @param flRegisteredOrInstalledTime
     */
    public void setRegisteredOrInstalledTime(long flRegisteredOrInstalledTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putLong("RegisteredOrInstalledTime", flRegisteredOrInstalledTime);
            loEditor.commit();
        }
    }

    /**
     * To get the registration or instaled time
     *
     * @return
     */
    public long getRegisteredOrInstalledTime() {
        // Returns 0 when no registration or install time has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getLong("RegisteredOrInstalledTime", 0l) : 0l;
    }

    /**
     * used to check the by default flag
     *
     * @return
     */
    public boolean isByDefault() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("ByDefault", false) : false;
    }

    /**
     * used to set the by default flag
     *
     * @param isFirstTime
     */
    public void setByDefault(boolean isFirstTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("ByDefault", isFirstTime);
            loEditor.commit();
        }
    }

    /**
     * To get whether its registration time or not
     *
     * @return
     */
    public boolean isRegisteredTime() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("RegisteredTime", false) : false;
    }

    /**
     * To store whether its registration time of app or not
     *
     * @param isFirstTime
     */
    public void setRegisteredTime(boolean isFirstTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("RegisteredTime", isFirstTime);
            loEditor.commit();
        }
    }

    /**
     * Get Monthly Subscription status
     *
     * @return
     */
    public boolean isMonthlySubscription() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("MonthlySubscription", false) : false;
    }

    /**
     * Set Monthly Subscription status
     *
     * @param isFirstTime
     */
    public void setMonthlySubscription(boolean isFirstTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Monthly and yearly subscription are separate keys, so setting one leaves the other
            // unchanged.
            loEditor.putBoolean("MonthlySubscription", isFirstTime);
            loEditor.commit();
        }
    }

    /**
     * To get yearly subcripsition status
     *
     * @return
     */
    public boolean isYearlySubscription() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("YearlySubscription", false) : false;
    }

    /**
     * To set yearly subscription status
     *
     * @param isFirstTime
     */
    public void setYearlySubscription(boolean isFirstTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Independent of MonthlySubscription; both flags can be true at the same time.
            loEditor.putBoolean("YearlySubscription", isFirstTime);
            loEditor.commit();
        }
    }

    /**
     * To get the status if the shared preference is saved for the first time or not
     *
     * @return
     */
    public boolean isFirstTimeSaveSetting() {
        // Returns false until true has been stored, and again after clearSharedPreference.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("FirstTimeSaveSetting", false) : false;
    }

    /**
     * To set the status if the shared preference is saved for the first time or not
     *
     * @param isFirstTime
     */
    public void setFirstTimeSaveSetting(boolean isFirstTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("FirstTimeSaveSetting", isFirstTime);
            loEditor.commit();
        }
    }

    /**
     * used to set whether the password is set up or not
     *
     * @param fbIsFirstTimeShowing
     */
    public void setPasswordSetup(boolean fbIsFirstTimeShowing) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("PasswordSetup", fbIsFirstTimeShowing);
            loEditor.commit();
        }
    }

    /**
     * Checking Password Setup
     *
     * @return
     */
    public boolean isPasswordSetup() {
        // Returns false until setPasswordSetup(true) has been committed.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("PasswordSetup", false) : false;
    }

    /**
     * set is Running Trial
     *
     * @param fbIsFirstTimeShowing
     */
    public void setRunningTrial(boolean fbIsFirstTimeShowing) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putBoolean("RunningTrial", fbIsFirstTimeShowing);
            loEditor.commit();
        }
    }

    /**
     * Check isRunning Trial
     *
     * @return
     */
    public boolean isRunningTrial() {
        // Returns false until setRunningTrial(true) has been committed.
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("RunningTrial", false) : false;
    }

    /**
     * set subscription Message
     *
     * @param fsSimChangeTime
     */
    public void setSubscriptionMessage(String fsSimChangeTime) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putString("SubscriptionMessage", fsSimChangeTime);
            loEditor.commit();
        }
    }

    /**
     * Get subscription Message
     *
     * @return
     */
    public String getSubscriptionMessage() {
        // Returns "" when no message has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getString("SubscriptionMessage", "") : "";
    }

    /**
     * set Monthly Subscription ProductID
     *
     * @param fsMonthlySubscriptionProductID
     */
    public void setMonthlySubscriptionProductID(String fsMonthlySubscriptionProductID) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            loEditor.putString("MonthlySubscriptionProductID", fsMonthlySubscriptionProductID);
            loEditor.commit();
        }
    }

    /**
     * get Monthly Subscription ProductID
     *
     * @return
     */
    public String getMonthlySubscriptionProductID() {
        // Returns "" when no product id has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getString("MonthlySubscriptionProductID", "") : "";
    }

    /**
     * set address
     *
     * @param fsAddress
     */
    public void setAddress(String fsAddress) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // The key on disk is "setAddress". It must stay that way for addresses saved earlier
            // to be read back.
            loEditor.putString("setAddress", fsAddress);
            loEditor.commit();
        }
    }

    /**
     * get address
     *
     * @return
     */
    public String getAddress() {
        // Returns "" rather than null when no address has been stored.
        return moSharedPreferences != null ? moSharedPreferences.getString("setAddress", "") : "";
    }

    /**
     * isDndMode
     *
     * @param fbIsDNDClicked
     */
    public void setDNDClicked(boolean fbIsDNDClicked) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // DNDClicked, SilentClicked and NormalClicked are three separate keys, so setting one
            // does not clear the other two.
            loEditor.putBoolean("DNDClicked", fbIsDNDClicked);
            loEditor.commit();
        }
    }

    /**
     * isDndMode
     *
     * @return
     */
    public boolean isDNDClicked() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("DNDClicked", false) : false;
    }

    /**
     * isSilentMode
     *
     * @return
     */
    public boolean isSilentClicked() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("SilentClicked", false) : false;
    }

    /**
     * setSilentMode
     *
     * @param fbIsSilentClicked
     */
    public void setSilentClicked(boolean fbIsSilentClicked) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Does not touch DNDClicked or NormalClicked.
            loEditor.putBoolean("SilentClicked", fbIsSilentClicked);
            loEditor.commit();
        }
    }

    /**
     * setNormalClicked
     *
     * @param fbIsNormalClicked
     */
    public void setNormalClicked(boolean fbIsNormalClicked) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor loEditor = moSharedPreferences.edit();
            // Does not touch DNDClicked or SilentClicked.
            loEditor.putBoolean("NormalClicked", fbIsNormalClicked);
            loEditor.commit();
        }
    }

    /**
     * isNormal
     *
     * @return
     */
    public boolean isNormalClicked() {
        return moSharedPreferences != null ? moSharedPreferences.getBoolean("NormalClicked", false) : false;
    }
}
