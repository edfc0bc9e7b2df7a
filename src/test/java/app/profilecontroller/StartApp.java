package app.profilecontroller;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: mvn -q test -Dtest=StartApp
 * Prepares the device, starts the app through its launcher intent and prints what the screen
 * shows. It asserts nothing, and the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        DeviceSetup.prepare();
        MapActivity loActivity = DeviceSetup.startApp();
        GoogleMap loMap = DeviceSetup.map(loActivity);

        System.out.println("Title:   " + ((TextView) loActivity.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Radius:  " + ((TextView) loActivity.findViewById(R.id.txtMeter)).getText());
        String lsChosen = "none";
        for (int liId : new int[]{R.id.btnGeneral, R.id.btnDND, R.id.btnSilent}) {
            TextView loButton = loActivity.findViewById(liId);
            if (loButton.getCurrentTextColor() == Color.WHITE)
                lsChosen = loButton.getText().toString();
        }
        System.out.println("Profile: " + lsChosen);
        for (MarkerOptions loMarker : loMap.getMarkers())
            System.out.println("Marker:  " + loMarker.getPosition());
        for (Circle loCircle : loMap.getCircles())
            System.out.println("Circle:  " + loCircle.getCenter() + " radius " + loCircle.getRadius() + " m");
    }
}
