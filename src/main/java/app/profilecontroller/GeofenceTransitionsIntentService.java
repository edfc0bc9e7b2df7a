package app.profilecontroller;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Listener for geofence transition changes.
 *
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition. Switches the ringer mode
 * and Wi-Fi state according to the selected profile.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    protected static final String TAG = "GeofenceTransitionsIS";
    SharedPreferenceManager moSharedPreferenceManager;
    /**
     * This constructor is required, and calls the super IntentService(String)
     * constructor with the name for a worker thread.
     */
    public GeofenceTransitionsIntentService() {
        // Use the TAG to name the worker thread.
        super(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles incoming intents.
     * @param intent sent by Location Services. This Intent is provided to Location
     *               Services (inside a PendingIntent) when addGeofences() is called.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Preferences are read again for every intent, so the profile selected when the event
        // arrives is the one applied.
        moSharedPreferenceManager = new SharedPreferenceManager(this);
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        AudioManager loAudioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        WifiManager loWiFiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi state is read once, before the event is handled. The branches below only turn
        // Wi-Fi off if it was on, and only turn it on if it was off.
        boolean lbWiFiStatus       =  loWiFiManager.isWifiEnabled();

        // First check for errors.
        if (geofencingEvent.hasError()) {
            // An error event is logged and dropped, and the ringer and Wi-Fi stay as they are.
            Log.i(TAG, "GeofencingEvent Error : " + geofencingEvent.getErrorCode());
            return;
        }

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Check if the transition type is of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            Log.i(TAG,"GeofencingEvent Enter");
            Log.i(TAG,"moSharedPreferenceManager.isSilentClicked()" + moSharedPreferenceManager.isSilentClicked());
            Log.i(TAG,"moSharedPreferenceManager.isNormalClicked()" + moSharedPreferenceManager.isNormalClicked());
            Log.i(TAG,"moSharedPreferenceManager.isDNDClicked()" + moSharedPreferenceManager.isDNDClicked());

            // The flags are checked in order silent, normal, DND, so if several are set the first
            // one wins. Only the silent profile touches Wi-Fi, and DND maps to vibrate.
            if(moSharedPreferenceManager.isSilentClicked()) {
                loAudioService.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                if(lbWiFiStatus)
                    loWiFiManager.setWifiEnabled(false);
            }else if(moSharedPreferenceManager.isNormalClicked())
                loAudioService.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            else if(moSharedPreferenceManager.isDNDClicked())
                loAudioService.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        }
        // Exit always restores the normal ringer and turns Wi-Fi on, whatever profile was
        // selected. Any other transition type changes nothing.
        if(geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT){
            Log.i(TAG,"GeofencingEvent Exit");

            loAudioService.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            if(!lbWiFiStatus)
                loWiFiManager.setWifiEnabled(true);
        }
    }

}
