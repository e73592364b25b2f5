/*
 * Stand-in for the AMap (Gaode) map, location and search SDK (com.amap.api), which no registry
 * serves here. A plain stand-in for a map service: location fixes come from the device's own
 * LocationManager, addresses from the platform Geocoder, and the map is a blank view that keeps its
 * camera, markers and listeners.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** Error code of a fix that could not be had (no permission, no provider, no known position). */
    public static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The newest position the device knows, with its address, or null. */
    public AMapLocation getLastKnownLocation() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        AMapLocation result = new AMapLocation(best);
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
                result.setCity(address.getLocality() == null ? "" : address.getLocality());
                result.setProvince(address.getAdminArea() == null ? "" : address.getAdminArea());
            }
        } catch (Exception e) {
            // no address service: the fix stays without address
        }
        return result;
    }

    /** Reports one fix (or a failed one) to the listener on the main thread. */
    public void startLocation() {
        // Only one fix follows each start in this stub, unlike the AMap SDK, which keeps reporting
        // at intervals until stopped; the option's mode is never read.
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                AMapLocation location = getLastKnownLocation();
                if (location == null) {
                    location = new AMapLocation(LocationManager.GPS_PROVIDER);
                    location.setErrorCode(ERROR_NO_FIX);
                }
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
