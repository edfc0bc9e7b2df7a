package app.profilecontroller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONObject;

/**
 * code for checking the location&gps,time format,appsformat,app usage access,call for API's etc..
 */
public class Common {

    private static final String TAG = "Common";
    private static final String GooglePlayStorePackageNameOld = "com.google.market";
    private static final String GooglePlayStorePackageNameNew = "com.android.vending";


    /**
     * This reverse-geocodes one coordinate pair off the main thread and passes the address text to
     * the callback.
     */
    public static class GetLocationAsync extends AsyncTask<Boolean, Void, Boolean> {


        double[] moLatLong = {0, 0};
        String msLocationAddress = "";

        List<Address> moResult;
        Context moContext;
        public AddressLocationCallback moAddressLocationCallback;


        /**
         * foLocation must hold latitude at index 0 and longitude at index 1.
         */
        public GetLocationAsync(Context foContext, double[] foLocation, AddressLocationCallback foGeoFenceListener) {
            this.moContext = foContext;
            this.moLatLong = foLocation;
            this.moAddressLocationCallback = foGeoFenceListener;
        }

        @Override
        protected void onPreExecute() {

            Log.i(TAG, " Getting location... ");
            Log.i(TAG, "moLatLong[0] : " + moLatLong[0]);
            Log.i(TAG, "moLatLong[1] : " + moLatLong[1]);
        }

        @Override
        protected final Boolean doInBackground(Boolean... params) {
            try {
                // Obtain address from the latitude and longitude
                moResult = new Geocoder(moContext, Locale.ENGLISH).getFromLocation(
                        moLatLong[0],
                        moLatLong[1],
                        1
                );

                if (moResult.size() > 0)
                    msLocationAddress =
                            (TextUtils.isEmpty(moResult.get(0).getAddressLine(0)) ? "" : moResult.get(0).getAddressLine(0)) +
                                    (TextUtils.isEmpty(moResult.get(0).getAddressLine(1)) ? "" : ", " + moResult.get(0).getAddressLine(1)) +
                                    (TextUtils.isEmpty(moResult.get(0).getAddressLine(2)) ? "" : ", " + moResult.get(0).getAddressLine(2)) +
                                    (TextUtils.isEmpty(moResult.get(0).getAddressLine(3)) ? "" : ", " + moResult.get(0).getAddressLine(3)) +
                                    (TextUtils.isEmpty(moResult.get(0).getAddressLine(4)) ? "" : ", " + moResult.get(0).getAddressLine(4));

            }
            catch (IOException e) {
                // Address stays empty when geocoding fails
            }
            // The result value is unused; the address is passed on through the field instead.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (moAddressLocationCallback != null) {
                // The callback always receives a non-null string, empty when geocoding failed or
                // found nothing.
                if (TextUtils.isEmpty(msLocationAddress))
                    msLocationAddress = "";

                moAddressLocationCallback.LocationAsAddress(msLocationAddress);
            }
        }
    }


    /**
     * Any exception gives false. The database is closed on every path.
     */
    public static boolean isGeoFenceSetup(Context foContext) {

        boolean lbGeoFenceSetup = false;

        DatabaseManager loDb = new DatabaseManager(foContext);
        loDb.open();

        Cursor loGeoFenceCursor = null;
        try {
            loGeoFenceCursor = loDb.isGeofenceAvailable();

            if (loGeoFenceCursor != null) {
                Log.i(TAG, "Geo fence count : " + loGeoFenceCursor.getCount());

                if (loGeoFenceCursor.getCount() > 0)
                    lbGeoFenceSetup = true;
                loGeoFenceCursor.close();
            }
        }

        catch (Exception e) {
        }
        finally {
            loDb.close();
        }

        return lbGeoFenceSetup;
    }

    /**
     * Logs device build details
     *
     * @return empty string
     */
    public static String getDeviceInfo() {
        String MANUFACTURER = Build.MANUFACTURER;
        String BOARD = Build.BOARD;
        String DISPLAY = Build.DISPLAY;
        String HARDWARE = Build.HARDWARE;
        String SERIAL = Build.SERIAL;
        String BOOTLOADER = Build.BOOTLOADER;
        String BRAND = Build.BRAND;
        String DEVICE = Build.DEVICE;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;
        String USER = Build.USER;
        String TYPE = Build.TYPE;
        String RELEASE = Build.VERSION.RELEASE;
        Log.i(TAG, "MANUFACTURER    >> " + MANUFACTURER);
        Log.i(TAG, "BOARD           >> " + BOARD);
        Log.i(TAG, "DISPLAY         >> " + DISPLAY);
        Log.i(TAG, "HARDWARE        >> " + HARDWARE);
        Log.i(TAG, "SERIAL          >> " + SERIAL);
        Log.i(TAG, "BOOTLOADER      >> " + BOOTLOADER);
        Log.i(TAG, "BRAND           >> " + BRAND);
        Log.i(TAG, "DEVICE          >> " + DEVICE);
        Log.i(TAG, "MODEL           >> " + MODEL);
        Log.i(TAG, "PRODUCT         >> " + PRODUCT);
        Log.i(TAG, "USER            >> " + USER);
        Log.i(TAG, "TYPE            >> " + TYPE);
        Log.i(TAG, "RELEASE         >> " + RELEASE);
        // This always returns an empty string; the values are only logged.
        return "";
    }

    public static String getDeviceModelNumber() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive, so a model name with the manufacturer in different
        // case gets it prepended again.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }


    /**
     * Utility to check location permission
     *
     * @param foContext
     * @return true if fine and coarse location permissions are granted
     */
    public static boolean checkPermission(Context foContext) {

        boolean lbIsPermissionAccess = true;


        // Below M, permissions are granted at install time, so the result is always true there.
        // Both fine and coarse location are required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ActivityCompat.checkSelfPermission(foContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(foContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Permission to access the location is missing.
                lbIsPermissionAccess = false;
            }
        }

        return lbIsPermissionAccess;

    }

    /**
     * Returns the active SIM subscriptions of the device.
     */

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static List<SubscriptionInfo> getBothSimDetails(Context foContext) {
        SubscriptionManager mSubscriptionManager = SubscriptionManager.from(foContext);
        // This may be null when no subscription is active.
        return mSubscriptionManager.getActiveSubscriptionInfoList();
    }


    /**
     * function for check the location provider
     *
     * @param foContext
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getLocationMode(Context foContext) {

        int liLocationMode = 0;
        // The permission result is not used, so the mode is read whether or not location
        // permission is granted.
        checkPermission(foContext);

        try {


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                LocationManager loLocation = (LocationManager) foContext.getSystemService(Context.LOCATION_SERVICE);

                boolean lbGps = loLocation.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean lbNetwork = loLocation.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean lbPassive = loLocation.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

                Log.i(TAG, "loLocationProvoder");

                // Before KitKat the scale is derived from the providers, with GPS taking priority
                // over network and network over passive.
                if (lbGps)
                    liLocationMode = Secure.LOCATION_MODE_HIGH_ACCURACY;
                else if (lbNetwork)
                    liLocationMode = Secure.LOCATION_MODE_BATTERY_SAVING;
                else if (lbPassive)
                    liLocationMode = Secure.LOCATION_MODE_SENSORS_ONLY;


            } else {
                try {
                    liLocationMode = Settings.Secure.getInt(foContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
                } catch (SettingNotFoundException e) {
                    e.printStackTrace();
                }

                Log.i(TAG, "LOCATION_MODE");

                // Both branches produce one scale: 0 off, 1 sensors or passive only, 2 battery
                // saving, 3 high accuracy. Any exception leaves the value found so far, usually 0.
                if (liLocationMode == Secure.LOCATION_MODE_OFF)
                    liLocationMode =0;
                else if (liLocationMode == Secure.LOCATION_MODE_HIGH_ACCURACY)
                    liLocationMode =3;
                else if (liLocationMode == Secure.LOCATION_MODE_BATTERY_SAVING)
                    liLocationMode =2;
                else if (liLocationMode == Secure.LOCATION_MODE_SENSORS_ONLY)
                    liLocationMode =1;
            }

        } catch (Exception e) {
        }


        return liLocationMode;
    }

    /**
     * Utility to check application is installed on sdcrad or not
     *
     * @param foContext
     * @return result for application installed on sdcard
     */
    public static boolean isInstalledOnSdCard(Context foContext) {

        boolean lbIsInstalledOnSdCard = false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {

            PackageManager loPkManager = foContext.getPackageManager();

            try {
                PackageInfo loPkgInfo = loPkManager.getPackageInfo(foContext.getPackageName(), 0);

                ApplicationInfo loAppInfo = loPkgInfo.applicationInfo;

                if ((loAppInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                    lbIsInstalledOnSdCard = true;
                }
            } catch (NameNotFoundException e) {
            }
        }

        return lbIsInstalledOnSdCard;
    }

    /**
     * Utility to get app full name
     *
     * @param foContext
     * @param fsPackageName
     * @return app full name
     */
    public static String getAppName(Context foContext, String fsPackageName) {

        String lsAppName = "(unknown)";

        try {
            PackageManager loPackageManager = foContext.getPackageManager();

            // If the package is not installed, the label stays "(unknown)".
            ApplicationInfo loApplicationInfo = loPackageManager.getApplicationInfo(fsPackageName, PackageManager.GET_META_DATA);

            lsAppName = loApplicationInfo.loadLabel(loPackageManager).toString();
        }
        catch (NameNotFoundException e) {
        }

        return lsAppName;
    }

    /**
     * Utility to hide progress dialog
     *
     * @param foProgress
     */
    public static void dismissProgressDialog(Dialog foProgress) {

        try {
            if (foProgress != null) {
                // dismiss can throw when the dialog's window has already been detached. That error
                // and any other are ignored.
                if (foProgress.isShowing()) {
                    foProgress.dismiss();
                }
            }
        }
        catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
    }


    /**
     * Utility to get date text from calendar
     *
     * @param loCalender
     * @return date text
     */
    public static String getDateText(Calendar loCalender) {

        int liDayOfMonth = loCalender.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based. For example, day 5 of month index 2 gives
        // "03/05/<year>".
        int liMonth = loCalender.get(Calendar.MONTH) + 1;

        String lsDay = String.valueOf(liDayOfMonth);
        if (lsDay.length() == 1)
            lsDay = "0" + lsDay;


        String lsMonth = String.valueOf(liMonth);
        if (lsMonth.length() == 1)
            lsMonth = "0" + lsMonth;

        return lsMonth + "/" + lsDay + "/" + loCalender.get(Calendar.YEAR);
    }


    /**
     * Utility to check location provider
     *
     * @param foContext
     * @return result for provider enabled/disabled
     */
    public static boolean isProviderEnabled(Context foContext, String fsProvider) {

        LocationManager loLocation = (LocationManager) foContext.getSystemService(Context.LOCATION_SERVICE);
        boolean lbProviderCheck = false;
        try {
            // An unknown provider name throws IllegalArgumentException here, which is reported as
            // disabled.
            lbProviderCheck = loLocation.isProviderEnabled(fsProvider);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "Cannot acces Provider " + fsProvider);
            return lbProviderCheck;
        }

        return lbProviderCheck;
    }

    /**
     * Utility to check app usage access permission
     *
     * @param foContext
     * @return result for app usage access permission
     */
    public static String getAppUsagePermission(Context foContext) {

        String lsPermissionAccess = null;

        // This returns null below Lollipop, otherwise "true" or "false".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Usage access is not available below Lollipop
        } else
            lsPermissionAccess = String.valueOf(checkAppUsagePermission(foContext));

        return lsPermissionAccess;
    }

    /**
     * Utility to Check the usage access permission
     *
     * @param foContext
     * @return - True if usage access permission is granted
     */
    @SuppressLint("NewApi")
    public static boolean checkAppUsagePermission(Context foContext) {

        boolean lbIsPermissionAccess = true;


        // Below Lollipop this returns true. MODE_DEFAULT counts as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {

                PackageManager packageManager = foContext.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(foContext.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) foContext.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);

            } catch (NameNotFoundException e) {
                return false;
            }
        }

        return lbIsPermissionAccess;
    }

    /**
     * Utility to check location permission
     *
     * @param foContext
     * @return result for provider enabled/disabled
     */
    public static boolean checkLocationPermission(Context foContext) {

        boolean lbIsPermissionAccess = false;


        boolean lbIsGPSProvider = isProviderEnabled(foContext, LocationManager.GPS_PROVIDER);
        boolean lbIsNetworkProvider = isProviderEnabled(foContext, LocationManager.NETWORK_PROVIDER);


        // This checks only the provider switches, not runtime permissions. It is true when GPS or
        // network is enabled.
        if (lbIsGPSProvider || lbIsNetworkProvider)
            lbIsPermissionAccess = true;


        return lbIsPermissionAccess;

    }

    /**
     * Utility function to get date value (time stamp) from date & time
     *
     * @param flDateTime
     * @return date value
     */
    public static long getDate(long flDateTime) {

        // This truncates to local midnight of the same day in the default time zone.
        Calendar loCalendar = Calendar.getInstance();
        loCalendar.setTimeInMillis(flDateTime);
        loCalendar.set(Calendar.HOUR_OF_DAY, 0);
        loCalendar.set(Calendar.MINUTE, 0);
        loCalendar.set(Calendar.SECOND, 0);
        loCalendar.set(Calendar.MILLISECOND, 0);

        return loCalendar.getTimeInMillis();
    }

    /**
     * Utility to get date time string from milliseconds
     *
     * @param flMillis
     * @return date time string
     */
    public static String getDateTimeString(long flMillis) {

        Date loToday = new Date(flMillis);
        try {
            SimpleDateFormat mFormat = new SimpleDateFormat("MM/dd/yyyy'T'HH:mm:ss.SSS", Locale.ENGLISH);
            return mFormat.format(loToday);
        } catch (Exception e) {
            return loToday.toString();
        }
    }

    /**
     * Utility to check running service
     *
     * @param fsServiceName
     * @param foContext
     * @return true if service is running, otherwise false
     */
    public static boolean isServiceRunning(String fsServiceName, Context foContext) {
        ActivityManager loActivityMgr = (ActivityManager) foContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE removes the count limit. On newer platforms this list holds only the
        // calling app's own services.
        for (ActivityManager.RunningServiceInfo loAppService : loActivityMgr.getRunningServices(Integer.MAX_VALUE)) {

            // getShortClassName drops the package prefix for classes inside the app package,
            // giving the form ".ServiceName". The argument must match that form exactly.
            if (loAppService.service.getShortClassName().equals(fsServiceName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Utility to get current minute of the hour
     *
     * @return current minute
     */
    public static int getCurrentMinute() {

        int liCurrentMinute = 0;

        try {
            liCurrentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        } catch (Exception e) {
        }

        return liCurrentMinute;
    }

    /**
     * Utility to get integer value from string
     *
     * @param lsString
     * @return int value
     */
    public static int toInteger(String lsString) {

        int liText = 0;
        // Null or empty input gives 0. Other non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(lsString)) {
            liText = 0;
        } else {
            liText = Integer.parseInt(lsString);
        }

        return liText;
    }

    /**
     * Utility to get time string hour and min
     *
     * @param fiHourOfDay
     * @param fiMinute
     * @return time string -> 12:30 PM
     */
    public static String getTimeString(int fiHourOfDay, int fiMinute) {

        String lsAMPM = "AM";
        // The inner check reduces to hour <= 12, so only hour 12 keeps its value. For example,
        // (12, 30) gives "12:30 PM", (14, 5) gives "02:05 PM" and (0, 15) gives "12:15 AM".
        if ((fiHourOfDay * 60) + fiMinute >= 720) {
            if ((fiHourOfDay * 60) + fiMinute <= 720 + fiMinute)
                lsAMPM = "PM";
            else {
                lsAMPM = "PM";
                fiHourOfDay -= 12;
            }
        }

        // This reference comparison holds only because lsAMPM is only ever assigned the two
        // literals above.
        String lsHourOfDay = String.valueOf((lsAMPM == "AM" && fiHourOfDay == 0) ? 12 : fiHourOfDay);

        if (lsHourOfDay.length() == 1)
            lsHourOfDay = "0" + lsHourOfDay;

        String lsMinute = String.valueOf(fiMinute);
        if (lsMinute.length() == 1)
            lsMinute = "0" + lsMinute;

        return lsHourOfDay + ":" + lsMinute + " " + lsAMPM;
    }

    /**
     * Utility to get hour, minute and ampm
     *
     * @param fsTimeString
     * @return hour, minute and ampm in string array
     */
    public static String[] getTime(String fsTimeString) {

        String lsAMPM = "";
        int liHourOfDay = 0;
        int liMinute = 0;

        if (!TextUtils.isEmpty(fsTimeString)) {

            // The input must be "hh:mm AM" or "hh:mm PM". A missing ':' or space throws
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. Null or
            // empty input gives {"00", "00", ""}.
            String[] laTimeParts = fsTimeString.split(":");
            String[] laMinuteAmPm = laTimeParts[1].split(" ");

            liHourOfDay = Integer.parseInt(laTimeParts[0]);
            liMinute = Integer.parseInt(laMinuteAmPm[0]);
            lsAMPM = laMinuteAmPm[1];
            Log.i(TAG, "" + fsTimeString);
            Log.i(TAG, liHourOfDay + "   -  " + laMinuteAmPm[0] + "   -  " + lsAMPM);
        }

        String[] laParts = new String[3];
        laParts[0] = String.format("%02d", liHourOfDay);
        laParts[1] = String.format("%02d", liMinute);
        laParts[2] = lsAMPM;

        return laParts;
    }

    /**
     * Utility to get hour and minute
     * time string : 12:30 PM to 24 hour format
     *
     * @param fsTimeString
     * @return hour, minute in int array
     */
    public static int[] getTimeLogin(String fsTimeString) {


        int liHourOfDay = 0;
        int liMinute = 0;

        if (!TextUtils.isEmpty(fsTimeString)) {

            String[] laTimeParts = fsTimeString.split(":");
            String[] laMinuteAmPm = laTimeParts[1].split(" ");

            liHourOfDay = Integer.parseInt(laTimeParts[0]);
            liMinute = Integer.parseInt(laMinuteAmPm[0]);

            // "02:30 PM" gives {14, 30}, "12:15 AM" gives {0, 15} and "12:45 PM" gives {12, 45}.
            // The marker comparison is case-sensitive, so "pm" leaves the hour unchanged.
            if (liHourOfDay < 12 && laMinuteAmPm[1].equals("PM"))
                liHourOfDay = liHourOfDay + 12;
            else if (liHourOfDay == 12 && laMinuteAmPm[1].equals("AM"))
                liHourOfDay = 0;
            else if (liHourOfDay == 12 && laMinuteAmPm[1].equals("PM"))
                liHourOfDay = 12;

        }

        int[] laParts = new int[2];
        laParts[0] = liHourOfDay;
        laParts[1] = liMinute;

        return laParts;
    }


    /**
     * Utility to get hour and minute
     * time string : 12:30 AM to 24 hour format
     *
     * @param stTime
     * @return hour, minute in int array
     */
    public static int[] get24hrsTime(String stTime) {


        // Both formats use the default locale. "02:30 PM" is rewritten as "14:30 PM", which then
        // yields {14, 30}. Unparseable input gives {0, 0}.
        SimpleDateFormat loReadFormat = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat loWriteFormat = new SimpleDateFormat("HH:mm aa");
        Date loDate = null;
        try {
            loDate = loReadFormat.parse(stTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String lsFormattedDate = "";
        if (loDate != null)
            lsFormattedDate = loWriteFormat.format(loDate);

        Log.i(TAG, "return : " + lsFormattedDate);


        int liHourOfDay = 0;
        int liMinute = 0;

        if (!TextUtils.isEmpty(lsFormattedDate)) {

            String[] laTimeParts = lsFormattedDate.split(":");
            String[] laMinuteAmPm = laTimeParts[1].split(" ");

            liHourOfDay = Integer.parseInt(laTimeParts[0]);
            liMinute = Integer.parseInt(laMinuteAmPm[0]);

            // After HH formatting the hour is already 0 to 23, so these branches change nothing
            // when the marker text is "AM" or "PM".
            if (liHourOfDay < 12 && laMinuteAmPm[1].equals("PM"))
                liHourOfDay = liHourOfDay + 12;
            else if (liHourOfDay == 12 && laMinuteAmPm[1].equals("AM"))
                liHourOfDay = 0;
            else if (liHourOfDay == 12 && laMinuteAmPm[1].equals("PM"))
                liHourOfDay = 12;

        }

        int[] laParts = new int[2];
        laParts[0] = liHourOfDay;
        laParts[1] = liMinute;

        return laParts;
    }


    /**
     * Utility to get hour and minute
     * time string : 14:30 (24 hour format) through 12 hour format
     *
     * @param stTime
     * @return hour, minute in int array
     */
    public static int[] get12hrsTime(String stTime) {


        // "14:30" becomes "02:30 PM" and is then converted back to 24-hour form, giving {14, 30}.
        // "00:15" gives {0, 15}. Unparseable input gives {0, 0}.
        SimpleDateFormat loReadFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat loWriteFormat = new SimpleDateFormat("hh:mm aa");
        Date loDate = null;
        try {
            loDate = loReadFormat.parse(stTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String lsFormattedDate = "";
        if (loDate != null)
            lsFormattedDate = loWriteFormat.format(loDate);

        Log.i(TAG, "return : " + lsFormattedDate);


        int liHourOfDay = 0;
        int liMinute = 0;

        if (!TextUtils.isEmpty(lsFormattedDate)) {

            String[] laTimeParts = lsFormattedDate.split(":");
            String[] laMinuteAmPm = laTimeParts[1].split(" ");

            liHourOfDay = Integer.parseInt(laTimeParts[0]);
            liMinute = Integer.parseInt(laMinuteAmPm[0]);

            // The AM/PM text comes from the default locale. The hour is adjusted only when that
            // text is exactly "AM" or "PM"; otherwise the 12-hour value is returned.
            if (liHourOfDay < 12 && laMinuteAmPm[1].equals("PM"))
                liHourOfDay = liHourOfDay + 12;
            else if (liHourOfDay == 12 && laMinuteAmPm[1].equals("AM"))
                liHourOfDay = 0;
            else if (liHourOfDay == 12 && laMinuteAmPm[1].equals("PM"))
                liHourOfDay = 12;

        }

        int[] laParts = new int[2];
        laParts[0] = liHourOfDay;
        laParts[1] = liMinute;

        return laParts;
    }


    /**
     * Utility to convert time string
     * time string : 14:30 (24 hour format) to 02:30 PM
     *
     * @param stTime
     * @return time in 12 hour format, empty if it cannot be parsed
     */
    public static String getAPITime(String stTime) {

        // "14:30" gives "02:30 PM". The marker follows the default locale, and unparseable input
        // gives an empty string.
        SimpleDateFormat loReadFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat loWriteFormat = new SimpleDateFormat("hh:mm aa");
        Date loDate = null;
        try {
            loDate = loReadFormat.parse(stTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String lsFormattedDate = "";
        if (loDate != null)
            lsFormattedDate = loWriteFormat.format(loDate);

        Log.i(TAG, "return : " + lsFormattedDate);


        return lsFormattedDate;
    }

    /**
     * Utility to get device unique id
     *
     * @param foContext
     * @return device unique id
     */
    public static String getDeviceUniqueId(Context foContext) {
        // ANDROID_ID can change after a factory reset.
        return Secure.getString(foContext.getContentResolver(), Secure.ANDROID_ID);
    }

    /**
     * Utility to get device IMEI
     *
     * @param foContext
     * @return device IMEI
     */
    public static String getDeviceIMEI(Context foContext) {

        // Get saved IMEI from shared pref.
        SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(foContext);
        String lsIMEI = loSharedPreferenceManager.getIMEI();
        // Once a non-empty value is stored it is always returned, so it never changes afterwards.
        // If both the IMEI and ANDROID_ID are empty, an empty value is stored and the lookup
        // repeats on the next call.
        if (TextUtils.isEmpty(lsIMEI)) {
            // Get device IMEI
            lsIMEI = Common.getIMEI(foContext);
            if (TextUtils.isEmpty(lsIMEI)) {
                // Get device unique id on IMEI empty
                lsIMEI = Common.getDeviceUniqueId(foContext);
            }
            // Save IMEI in shared pref.
            loSharedPreferenceManager.setIMEI(lsIMEI);
        }

        return lsIMEI;
    }


    /**
     * Utility to get IMEI
     *
     * @param foContext
     * @return IMEI
     */
    public static String getIMEI(Context foContext) {

        TelephonyManager loTelephonyManager = (TelephonyManager) foContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission and can return null, for example on
        // devices without telephony.
        return loTelephonyManager.getDeviceId();

    }

    public static boolean isAboveAPI6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAboveAPIKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


    /**
     * This compares the reported location with the saved fence centre, and with the saved radius
     * in metres, because distanceTo returns metres.
     */
    public static void handleDummyGeoFenceExitEvent(Context foContext, Location foLocation) {

        // Get geo fence details from saved shared preference
        SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(foContext);

        // Fetch saved geo fence latitude, longitude
        double[] ldGeoLatLong = loSharedPreferenceManager.getGeoFenceTimeLocation();


        // Saved geo fence location
        Location loExistGeoFenceLocation = new Location("");
        loExistGeoFenceLocation.setLatitude(ldGeoLatLong[0]);
        loExistGeoFenceLocation.setLongitude(ldGeoLatLong[1]);


        // Triggered geo fence location
        Log.i(TAG, "Fence Current location: " + foLocation.getLatitude() + ", " + foLocation.getLongitude());

        Log.i(TAG, "Fence Current Accuracy : " + foLocation.getAccuracy());

        double ldAccuracy = foLocation.getAccuracy();

        Log.i(TAG, "Fence Exist GeoFence Location : " + loExistGeoFenceLocation.getLatitude() + ", " + loExistGeoFenceLocation.getLongitude());

        float lfDistance = foLocation.distanceTo(loExistGeoFenceLocation);
        Log.i(TAG, "Fence Distance : " + lfDistance);


        String lsRadius = loSharedPreferenceManager.getGeoFenceRadius();

        // With no saved radius nothing is changed. A non-numeric radius throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(lsRadius)) {


            float lfRadius = Float.parseFloat(lsRadius);
            Log.i(TAG, "Fence Radius : " + lfRadius);


            AudioManager loAudioManager = (AudioManager) foContext.getSystemService(Context.AUDIO_SERVICE);
            WifiManager loWifiManager = (WifiManager) foContext.getSystemService(Context.WIFI_SERVICE);
            boolean lbWifiEnable = loWifiManager.isWifiEnabled();

            // Outside the radius, the normal ringer and WiFi are restored only when the reported
            // accuracy is 500 m or better. Coarser fixes change nothing.
            if (lfDistance >= lfRadius) {

                Log.i(TAG, "Location mode " + Common.getLocationMode(foContext));

                // Only act on reasonably accurate locations
                if (ldAccuracy <= 500) {

                    // Restore normal sound mode
                    loAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                    // Enable WiFi
                    if (!lbWifiEnable)
                        loWifiManager.setWifiEnabled(true);
                }
            }
            else {
                // Inside the fence the saved choice is applied in this priority: silent (which
                // also turns WiFi off), then normal, then do-not-disturb as vibrate. With none
                // set, nothing changes.
                if (loSharedPreferenceManager.isSilentClicked())
                {

                    loAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    if (lbWifiEnable)
                        loWifiManager.setWifiEnabled(false);
                } else if (loSharedPreferenceManager.isNormalClicked()) {
                    loAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                } else if (loSharedPreferenceManager.isDNDClicked()) {
                    loAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                }
            }
        }


    }

    /**
     * @param activity - Activity
     * @return boolean - true is Google Play Services are available, otherwise false
     * @brief method is for all lower then activity which need to access loction.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        boolean lbIsServiceAvailable = false;
        // Only the current store package is checked here. Without it a toast is shown and false is
        // returned.
        if (Common.isAppInstalled(activity, GooglePlayStorePackageNameNew)) {
            GoogleApiAvailability loGoogleApiAvailability = GoogleApiAvailability.getInstance();
            int liStatusCode = loGoogleApiAvailability.isGooglePlayServicesAvailable(activity);
            if (liStatusCode != ConnectionResult.SUCCESS) {
                // Google Play Services package is not installed on android device,
                // so cannot get the location from the user using Google Play Services
                if (loGoogleApiAvailability.isUserResolvableError(liStatusCode)) {
                    // The dialog cannot be cancelled, so the user has to act on it. The request
                    // code is what the activity receives in its result callback.
                    Dialog errorDialog = loGoogleApiAvailability.getErrorDialog(activity, liStatusCode, 2404);
                    errorDialog.setCancelable(false);
                    errorDialog.show();
                }
            } else {
                lbIsServiceAvailable = true;
            }
        } else {
            Toast.makeText(activity, "Play store not installed on Your device", Toast.LENGTH_LONG).show();
        }
        return lbIsServiceAvailable;
    }

    /**
     * @param foContext - Context
     * @brief Get current app version name
     */
    public static String getVersionName(Context foContext) throws Exception {

        PackageInfo loPackageInfo = foContext.getPackageManager().getPackageInfo(foContext.getPackageName(), 0);
        return loPackageInfo.versionName;
    }


    /**
     * @param foContext - Context
     * @brief Get current app version code
     */
    public static int getVersionCode(Context foContext) throws Exception {

        PackageInfo loPackageInfo = foContext.getPackageManager().getPackageInfo(foContext.getPackageName(), 0);
        return loPackageInfo.versionCode;
    }


    /**
     * @param fbIncludeMillis - boolean
     * @brief To get current date & time, return formatted string
     */
    public static String getCurrentDateTimeString(boolean fbIncludeMillis) {

        Date loToday = new Date(System.currentTimeMillis());
        String lsDateFormat = "MM/dd/yyyy'T'hh:mm:ss";
        lsDateFormat += (fbIncludeMillis) ? ".SSS a" : " a";
        try {
            SimpleDateFormat mFormat = new SimpleDateFormat(lsDateFormat, Locale.ENGLISH);
            return mFormat.format(loToday);
        } catch (Exception e) {
            return loToday.toString();
        }
    }


    /**
     * Function to get date time.
     *
     * @param fiDays - Number of days before current date
     * @return Date value
     */
    public static long getDateMillis(int fiDays) {

        Calendar loCalendar = Calendar.getInstance();
        // The count goes backwards from today, so 0 gives today's midnight and a negative value
        // moves forward.
        loCalendar.add(Calendar.DAY_OF_MONTH, -1 * fiDays);
        loCalendar.set(Calendar.HOUR_OF_DAY, 0);
        loCalendar.set(Calendar.MINUTE, 0);
        loCalendar.set(Calendar.SECOND, 0);
        loCalendar.set(Calendar.MILLISECOND, 0);
        return loCalendar.getTimeInMillis();
    }


    /**
     * @param fsDate       - Date String
     * @param fsDateFormat - formate of result
     * @return date in milli seconds
     * @brief Method to convert date (string) to milli seconds
     */
    public static long getConvertedDateInMillis(String fsDate, String fsDateFormat) {
        SimpleDateFormat loFromUser = new SimpleDateFormat(fsDateFormat, Locale.ENGLISH);
        long llMilli = 0;
        try {
            // A failed parse returns 0, the same value as the epoch itself.
            llMilli = loFromUser.parse(fsDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return llMilli;
    }


    /**
     * function to find out application is avaliable in app
     *
     * @param fsPackageName
     * @return whether app is installed in avaliable in app list
     */
    public static boolean isAppInstalled(Context foContext, String fsPackageName) {
        PackageManager pm = foContext.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(fsPackageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    public static boolean isPlayStoreInstalled(Context foContext) {

        boolean playStoreInstalled = false;


        // GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept. Either the
        // old or the new store package name counts as installed.
        List<PackageInfo> apps = foContext.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);


        for (PackageInfo packageInfo : apps) {

            if (packageInfo.packageName.equals(GooglePlayStorePackageNameOld)) {
                playStoreInstalled = true;
                break;
            } else if (packageInfo.packageName.equals(GooglePlayStorePackageNameNew)) {
                playStoreInstalled = true;
                break;
            }
        }


        return playStoreInstalled;
    }


    /**
     * @param activity - Activity
     * @brief Hides device soft keyboard
     */

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A view must have focus; otherwise getCurrentFocus returns null and this throws.
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Function to check whether Internet Connection is Available
     *
     * @param foContext - Context
     * @return Boolean to specify Internet is available or not
     */
    public static boolean isInternetAvailable(Context foContext) {
        ConnectivityManager loCm = (ConnectivityManager) foContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo loActiveNetwork = loCm.getActiveNetworkInfo();
        // This reports only that the active network is connected, not that a server can be
        // reached.
        return loActiveNetwork != null && loActiveNetwork.isConnected() && loActiveNetwork.isAvailable();
    }


    /**
     * Function to format milliseconds as date and time
     *
     * @param flTimeInMillis - long value
     * @return formated date and time in string
     */
    public static String getFormattedDateTime(long flTimeInMillis) {

        Date loDate = new Date(flTimeInMillis);
        Calendar loCalendar = Calendar.getInstance();
        loCalendar.setTime(loDate);

        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).format(loCalendar.getTime());
    }

    /**
     * Method to do HTTP post or get call and get response
     *
     * @param foContext
     * @param fsUrl
     * @param foJsonRequest
     * @param fiWebserviceCallMethod - 2 for POST, otherwise GET
     * @return JSON string response
     */
    public static String doHttpPost(Context foContext, String fsUrl, JSONObject foJsonRequest,int fiWebserviceCallMethod) {

        OutputStream loOutputStream = null;
        InputStream loInputStream = null;


        String lsResponse = null;


        String lsConnectionType="";


        // Only the value 2 selects POST; every other value sends a GET with the JSON object's text
        // appended to the URL after "?".
        if (fiWebserviceCallMethod==2) {
            lsConnectionType = "POST";
            Log.i(TAG, Common.POST_URL + fsUrl);
            Log.i(TAG, Common.POST_Params + foJsonRequest);
        }
        else {
            lsConnectionType = "GET";
            fsUrl+="?"+foJsonRequest;

            Log.i("Path", "Webservice Path GET: " + fsUrl);

        }


        // Any exception while opening is only printed there, and a null connection then fails in
        // the setters that follow it.
        HttpURLConnection loConnection = getHttpUrlConnection(foContext, fsUrl, lsConnectionType);

        try {
            // The request JSON is written as the body of a POST only; a GET carries it in the URL.
            // A failed write is only logged, and reading the response still goes ahead.
            if (fiWebserviceCallMethod==2) {
                loOutputStream = loConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(loOutputStream, "UTF-8"));
                writer.write(foJsonRequest.toString());
                writer.flush();
                writer.close();
            }
        }


        catch (IOException e) {

            Log.i(TAG, "IOException 1: " + e.getMessage());
        }


        finally {

            if (loOutputStream != null) {
                try {
                    loOutputStream.flush();
                    loOutputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // An HTTP error status makes getInputStream throw, so the error stream is read instead and
        // the caller gets the server's error body as the response text.
        try {
            loInputStream = loConnection.getInputStream();
        }
        catch (IOException e) {
            Log.i(TAG, "IOException 2: " + e.getMessage());
            e.printStackTrace();
            loInputStream = loConnection.getErrorStream();
        }


        finally {


            if (loInputStream != null) {

                try {
                    BufferedReader loBufferedReader = new BufferedReader(new InputStreamReader(loInputStream));

                    StringBuffer loStringBuffer = new StringBuffer();
                    String lsLine;

                    // Every line, including the last one, is followed by '\r'. A non-empty
                    // response therefore always ends with '\r', and callers parsing it must allow
                    // for that.
                    while ((lsLine = loBufferedReader.readLine()) != null) {
                        loStringBuffer.append(lsLine);
                        loStringBuffer.append('\r');
                    }

                    loBufferedReader.close();

                    // Response read: return without disconnecting the connection
                    lsResponse = loStringBuffer.toString();
                    // Returning from inside finally skips the close and disconnect below. This
                    // path always ends with the connection left open.
                    return lsResponse;
                }
                catch (IOException e) {
                    Log.i(TAG, "IOException 3: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            if (loInputStream != null) {
                try {
                    loInputStream.close();
                }
                catch (IOException e) {
                    Log.i(TAG, "IOException 4: " + e.getMessage());
                    e.printStackTrace();
                }
            }


            if (loConnection != null)
                loConnection.disconnect();
        }


        // Null is returned only when neither stream could be obtained or reading the stream
        // failed.
        return lsResponse;
    }

    /**
     * Method to create HTTP URL Connection
     *
     * @param foContext
     * @param fsUrl
     * @return HTTP URL Connection object
     */
    private static HttpURLConnection getHttpUrlConnection(Context foContext, String fsUrl, String fsConnectionType) {


        HttpURLConnection loConnection = null;


        try {
            URL loUrl = new URL(fsUrl);

            Properties loSystemProperties = System.getProperties();
            // This is a process-wide system property, so it stays set for every later
            // HttpURLConnection in the process, not just this one.
            loSystemProperties.setProperty("http.keepAlive", "true");


            loConnection = (HttpURLConnection) loUrl.openConnection();

            loConnection.setRequestMethod(fsConnectionType);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        loConnection.setUseCaches(true);
        loConnection.setDoInput(true);
        // Only a POST has a body; output on a GET would turn it into a POST.
        loConnection.setDoOutput("POST".equals(fsConnectionType));
        // The connect timeout is in milliseconds: 300000 ms is 5 minutes.
        loConnection.setConnectTimeout(300000);
        loConnection.setRequestProperty("Content-Type", "application/json");

        // Set the IMEI
        loConnection.setRequestProperty("IMEI", Common.getDeviceIMEI(foContext));

        return loConnection;
    }


    /**
     * These are prefixes for the POST log lines.
     */
    static String POST_URL = "POST URL: ", POST_Params = "POST Params: ";


    /**
     * fiEntryType 1 records an enter event and any other value records an exit event.
     */
    public static void addGeoFenceEntry(Context foContext, Location foTriggerGeoFenceLocation, int fiEntryType, String fsLocationAddress) {


        SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(foContext);
        int liIsGPS = 0;

        double[] loLatLong = new double[]{0, 0};

        // Dummy values
        double ldAltitude = 0;
        double ldBearing = 0;


        DatabaseManager loDb = new DatabaseManager(foContext);
        loDb.open();

        long llLocGeoFenceTableId;

        // This records whether the GPS provider is enabled at call time, not whether the fix
        // itself came from GPS.
        if (Common.isProviderEnabled(foContext, LocationManager.GPS_PROVIDER))
            liIsGPS = 1;

        loLatLong[0] = foTriggerGeoFenceLocation.getLatitude();
        loLatLong[1] = foTriggerGeoFenceLocation.getLongitude();

        double ldSpeed = foTriggerGeoFenceLocation.getSpeed();
        double ldAccuracy = foTriggerGeoFenceLocation.getAccuracy();


        if (fiEntryType == 1) {

            // The enter and exit flags are always set opposite to each other, and they are updated
            // even when the insert below fails.
            loSharedPreferenceManager.setGeoFenceEnterEvent(true);
            loSharedPreferenceManager.setGeoFenceExitEvent(false);

            // Address status is 1 when an address is present and 10 when it is empty.
            int liAddressStatus = 1;
            if (TextUtils.isEmpty(fsLocationAddress))
                liAddressStatus = 10;


            // Set location update type to geo fence enter
            llLocGeoFenceTableId = loDb.insertLocationSpentTime(loLatLong, ldSpeed, ldAccuracy, liIsGPS, ldAltitude, ldBearing, 1, 1, fsLocationAddress, liAddressStatus);

        }
        else {
            loSharedPreferenceManager.setGeoFenceExitEvent(true);
            loSharedPreferenceManager.setGeoFenceEnterEvent(false);

            // Set location update type to geo fence exit
            int liAddressStatus = 1;

            if (TextUtils.isEmpty(fsLocationAddress))
                liAddressStatus = 10;

            llLocGeoFenceTableId = loDb.insertLocationSpentTime(loLatLong, ldSpeed, ldAccuracy, liIsGPS, ldAltitude, ldBearing, 1, 2, fsLocationAddress, liAddressStatus);
        }

        // Save record id in shared pref.
        if (llLocGeoFenceTableId != -1) {
            // The record id and fix time are stored only when the insert did not return -1.
            loSharedPreferenceManager.setGeoFenceTableId(llLocGeoFenceTableId);
            loSharedPreferenceManager.setLocGeoFenceTime(foTriggerGeoFenceLocation.getTime());
        }

        loDb.close();
    }


}
