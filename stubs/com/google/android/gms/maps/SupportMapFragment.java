// Stand-in for Google Play services' SupportMapFragment: a plain view, and a GoogleMap that
// getMapAsync hands over later on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    final GoogleMap moGoogleMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater foInflater, ViewGroup foContainer, Bundle foSavedInstanceState) {
        return new FrameLayout(foInflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback foCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                foCallback.onMapReady(moGoogleMap);
            }
        });
    }
}
