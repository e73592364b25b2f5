/*
 * Stand-in for the AMap (Gaode) map, location and search SDK (com.amap.api), which no registry
 * serves here. A plain stand-in for a map service: location fixes come from the device's own
 * LocationManager, addresses from the platform Geocoder, and the map is a blank view that keeps its
 * camera, markers and listeners.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    /** Result code of a search that was answered. */
    public static final int CODE_SUCCESS = 1000;
    /** Result code when the address service could not be reached. */
    public static final int CODE_SERVICE_ERROR = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the point up with the platform geocoder and answers on the main thread. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Unlike AMap, which searches off the main thread, the blocking Geocoder lookup here runs
        // on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(
                            query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                    RegeocodeAddress address = null;
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                        address = new RegeocodeAddress(addresses.get(0).getAddressLine(0));
                    }
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), CODE_SUCCESS);
                } catch (Exception e) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, null), CODE_SERVICE_ERROR);
                }
            }
        });
    }
}
