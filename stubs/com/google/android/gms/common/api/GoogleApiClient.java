// Stand-in for Google Play services' GoogleApiClient: connect() answers later on the main thread,
// connected when the Google Play services app is installed, else failed.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle foBundle);

        void onConnectionSuspended(int fiCause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult foConnectionResult);
    }

    public static class Builder {
        final GoogleApiClient moClient;

        public Builder(Context foContext) {
            moClient = new GoogleApiClient(foContext);
        }

        /**
         * The API argument is ignored, unlike the real builder, whose build() throws if no API was
         * added.
         */
        public Builder addApi(Object foApi) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks foCallbacks) {
            moClient.moConnectionCallbacks = foCallbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener foListener) {
            moClient.moOnConnectionFailedListener = foListener;
            return this;
        }

        public GoogleApiClient build() {
            return moClient;
        }
    }

    final Context moContext;
    ConnectionCallbacks moConnectionCallbacks;
    OnConnectionFailedListener moOnConnectionFailedListener;
    boolean mbConnecting, mbConnected;

    GoogleApiClient(Context foContext) {
        moContext = foContext;
    }

    public Context getContext() {
        return moContext;
    }

    public void connect() {
        if (mbConnecting || mbConnected)
            return;
        mbConnecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mbConnecting)
                    return;
                mbConnecting = false;
                // The connection succeeds whenever Play services is available. The real client
                // also connects each added API and can fail for other reasons.
                int liResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(moContext);
                if (liResult == ConnectionResult.SUCCESS) {
                    mbConnected = true;
                    if (moConnectionCallbacks != null)
                        moConnectionCallbacks.onConnected(null);
                } else if (moOnConnectionFailedListener != null) {
                    moOnConnectionFailedListener.onConnectionFailed(new ConnectionResult(liResult));
                }
            }
        });
    }

    public boolean isConnected() {
        return mbConnected;
    }

    public void disconnect() {
        mbConnecting = false;
        mbConnected = false;
    }
}
