// Stand-in for Google Play services' GoogleMap, which draws nothing: it keeps the circles and
// markers added and the camera. A camera change calls the OnCameraMoveListener later on the main
// thread, as a drag does.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    final List<Circle> moCircles = new ArrayList<>();
    final List<MarkerOptions> moMarkers = new ArrayList<>();
    CameraPosition moCameraPosition = new CameraPosition(new LatLng(0, 0));
    OnCameraMoveListener moOnCameraMoveListener;

    public void clear() {
        moCircles.clear();
        moMarkers.clear();
    }

    public Circle addCircle(CircleOptions foCircleOptions) {
        Circle loCircle = new Circle(foCircleOptions);
        moCircles.add(loCircle);
        return loCircle;
    }

    public void addMarker(MarkerOptions foMarkerOptions) {
        moMarkers.add(foMarkerOptions);
    }

    public List<Circle> getCircles() {
        return moCircles;
    }

    public List<MarkerOptions> getMarkers() {
        return moMarkers;
    }

    public CameraPosition getCameraPosition() {
        return moCameraPosition;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener foListener) {
        moOnCameraMoveListener = foListener;
    }

    /**
     * The listener is posted even when the target does not change. animateCamera jumps at once,
     * where the real map animates over time.
     */
    public void moveCamera(CameraUpdate foCameraUpdate) {
        moCameraPosition = foCameraUpdate.moCameraPosition;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (moOnCameraMoveListener != null)
                    moOnCameraMoveListener.onCameraMove();
            }
        });
    }

    public void animateCamera(CameraUpdate foCameraUpdate) {
        moveCamera(foCameraUpdate);
    }
}
