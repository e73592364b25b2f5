/*
 * Defines the location module: starting and stopping location updates for a LocationListener,
 * forwarding a map view's lifecycle calls, showing a map at given coordinates, straight-line
 * distance between two points, the last known position and a map screenshot.
 */
package com.melmetec.tchat.location;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.MapScreenShotListener;

public interface ITLocation {
    /**
     * TLocation returns this string as its model flag and as the name in its model info.
     */
    public final static String LOCATION = "location";

    public void startLocation(LocationListener listener);

    public void stopLocation(LocationListener listener);

    public void startLocation(LocationListener listener, boolean isTemp);

    public void onMapCreate(Bundle savedInstanceState);

    public void onMapResume();

    public void onMapPause();

    public void onMapSaveInstanceState(Bundle outState);

    public void onMapDestroy();

    public View showMap(Context context, LocationListener listener, double latitude, double longitude, boolean isSelf);

	public float calculateLineDistance(double startLatitude, double startLongitude, double endLatitude,
			double endLongitude);

    public MapLocation getLastKnownLocation();
	
	public void getMapScreenShot(MapScreenShotListener listener);
}
