// Stand-in for Google Play services' GoogleApiAvailability: it asks the platform's PackageManager
// whether the Google Play services app is installed.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleApiAvailability {

    static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability moInstance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return moInstance;
    }

    /**
     * SUCCESS when the Google Play services app is installed, else SERVICE_MISSING.
     */
    public int isGooglePlayServicesAvailable(Context foContext) {
        try {
            foContext.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(int fiErrorCode) {
        return fiErrorCode == ConnectionResult.SERVICE_MISSING
                || fiErrorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || fiErrorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /**
     * A plain dialog whose button opens Google Play services in the store for a result with
     * the given request code.
     */
    public Dialog getErrorDialog(final Activity foActivity, int fiErrorCode, final int fiRequestCode) {
        return new AlertDialog.Builder(foActivity)
                .setMessage("This app needs Google Play services (error " + fiErrorCode + ").")
                .setPositiveButton("Get Google Play services", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface foDialog, int fiWhich) {
                        foActivity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE)), fiRequestCode);
                    }
                })
                .create();
    }
}
