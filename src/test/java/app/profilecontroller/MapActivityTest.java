package app.profilecontroller;

import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void setUp() {
        DeviceSetup.prepare();
    }

    @Test
    public void openShowsTheScreenAndTheMapAtTheDeviceLocation() throws Exception {
        MapActivity loActivity = DeviceSetup.startApp();
        GoogleMap loMap = DeviceSetup.map(loActivity);

        assertEquals("Search", ((TextView) loActivity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("100 Mtr", ((TextView) loActivity.findViewById(R.id.txtMeter)).getText().toString());
        assertEquals(1, loMap.getMarkers().size());
        assertEquals(1, loMap.getCircles().size());
        assertEquals(DeviceSetup.LATITUDE, loMap.getCircles().get(0).getCenter().latitude, 1e-9);
        assertEquals(100, loMap.getCircles().get(0).getRadius(), 1e-9);
    }
}
