/*
 * Checks that the location component, fetched by name from the component registry, answers one
 * startLocation request with the position Robolectric's location manager reports. The test grants
 * fine location, turns the GPS provider on and feeds it a fix, opens the guide screen so the app
 * is in front, then waits for the callback. It then moves the main looper twelve seconds on and
 * checks that no second answer arrives.
 */
package com.melmetec.tchat.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchats.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** TLocation, the app's location module, hands the device's position to whoever asks. */
@RunWith(RobolectricTestRunner.class)
public class TLocationTest {

    @Test
    public void aRequestIsAnsweredOnceWithTheDevicesPosition() {
        Context app = AppTestSupport.started();
        // The permission, the enabled provider and the simulated fix are all set up before
        // startLocation is called, so the request runs against a device that already has a
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);

        ITLocation location = (ITLocation) Base.getComponent("com.melmetec.tchat.location.TLocation");
        List<MapLocation> once = new ArrayList<>();
        Robolectric.buildActivity(UserGuideActivity.class).setup();   // the app in front: it locates at once
        location.startLocation(once::add);
        // waitFor polls until the callback list holds exactly one entry; the coordinates are
        // compared to within 1e-6 because they are doubles.
        assertTrue(AppTestSupport.waitFor(() -> once.size() == 1));
        assertEquals(31.23, once.get(0).getLatitude(), 1e-6);
        assertEquals(121.47, once.get(0).getLongitude(), 1e-6);

        // Twelve seconds of main-looper time runs any timer of up to 10 s that the request
        // scheduled. A second callback would raise the size above 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));   // past the 10 s timeout's new fix
        assertEquals("a one-time request is answered once", 1, once.size());
    }
}
