/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu.location, com.baidu.mapapi), which
 * no registry serves here. A plain stand-in for a map service: location fixes come from the
 * device's own LocationManager, addresses from the platform Geocoder, and the map is a blank view
 * that keeps its status, overlays and listeners.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Reports one fix (or a failed one) to the listeners on the main thread. */
    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    // Takes the newest cached fix of any enabled provider, whereas the Baidu SDK
                    // asks for a fresh one.
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            return result;
        }
        // Any provider's fix is marked as satellite and keeps platform WGS84 coordinates, ignoring
        // the requested coordinate type.
        result.setLocType(BDLocation.TypeGpsLocation);
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        result.setRadius(best.getAccuracy());
        if (option.isNeedAddress()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
                    result.setCity(address.getLocality() == null ? "" : address.getLocality());
                    result.setProvince(address.getAdminArea() == null ? "" : address.getAdminArea());
                }
            } catch (Exception e) {
                // no address service: the fix stays without address
            }
        }
        return result;
    }
}
