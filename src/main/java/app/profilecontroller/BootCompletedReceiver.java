/*
 * On a boot or reboot broadcast, rebuilds the saved profile choice from shared preferences and
 * starts a GeoFenceManager with it, so geofences are registered again after the device restarts.
 */
package app.profilecontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

    public static final String TAG = "BootCompletedReceiver";


    @Override
    public void onReceive(Context foContext, Intent intent) {
        android.util.Log.d(TAG, "BootCompletedReceiver onReceive called");
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals(Intent.ACTION_REBOOT)) {
            SharedPreferenceManager loSharedPreferenceManager = new SharedPreferenceManager(foContext);


            // Starts at NORMAL, and each later check overrides the earlier ones. So if both the
            // DND and silent flags are set, the result is SILENT.
            Constants.ButtonClickedType loButtonClickedType = Constants.ButtonClickedType.NORMAL;
            if (loSharedPreferenceManager.isDNDClicked()) {
                loButtonClickedType = Constants.ButtonClickedType.DND;
            }
            if (loSharedPreferenceManager.isNormalClicked()) {
                loButtonClickedType = Constants.ButtonClickedType.NORMAL;
            }
            if (loSharedPreferenceManager.isSilentClicked()) {
                loButtonClickedType = Constants.ButtonClickedType.SILENT;
            }

            // Re-registers the geofences once the client connects
            new GeoFenceManager(foContext, loButtonClickedType);

        }

    }
}
