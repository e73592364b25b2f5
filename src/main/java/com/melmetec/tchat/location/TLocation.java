/*
 * Provides the location module: at startup it picks a map provider, then runs location requests on
 * its own handler thread and hands each fix to waiting callers. Public start and stop calls and
 * provider callbacks only post messages; LocationHandler then changes the one-shot list, the
 * observer list and the pending timeout and stop messages on that one thread. One-shot listeners
 * get the next fix and are dropped, while observers keep getting fixes until removed. Location
 * stops three seconds after the last observer leaves, or after a fix when there are none. onCreate
 * must run first, since it creates the handler that every other call posts to.
 */
package com.melmetec.tchat.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.location.operation.AmapLocationOperation;
import com.melmetec.tchat.location.operation.BaiduMapLocationOperation;
import com.melmetec.tchat.location.operation.IMapLocationOperation;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.MapScreenShotListener;

import java.util.ArrayList;

public class TLocation extends Base implements ITLocation, LocationListener {
    private static final String TAG = "TLocation";

    /**
     * Delay before a scheduled stop runs, 3 * 1000 = 3000 ms; a new start within that window
     * cancels the stop.
     */
    private final static long STOP_DELAY = 3 * 1000;

    /**
     * Time allowed without a fix before the provider is stopped and restarted, 10 * 1000 = 10000
     * ms.
     */
    private final static long TIMEOUT = 10 * 1000;

    /**
     * Message codes read by LocationHandler.handleMessage; each one leads to a single handle
     * method.
     */
    private final static int START_LOCATION = 1;

    private final static int LOCATION_CHANGED = 2;

    private final static int STOP_LOCATION = 3;

    private final static int ADD_OBSERVER = 4;

    private final static int DELETE_OBSERVER = 5;

    private final static int TIMEOUT_LOCATION = 6;

    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo(LOCATION, "1.0");

    private IMapLocationOperation mapLocationOperation = null;

    /**
     * Callers waiting only for the next fix; cleared after each delivery and touched only on the
     * handler thread.
     */
    private ArrayList<LocationListener> listenerList;

    /**
     * Callers that keep receiving fixes; whether it is empty decides if location may stop.
     */
    private ArrayList<LocationListener> observerList;

    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * Set when a start is put off because ConfigData.isHasBackstage() is true; read in
     * processSwitchToFront.
     */
    private boolean needStartLocation = false;

    /**
     * Component message actions registered in installCommpentActions and matched in
     * handleRecvComponentMessage.
     */
    private final String[] commpentActions = {
            "com.melmetec.thcat.switch2front.broadcast",
    };

    public void onCreate() {
        init();
    }

    public void onStart() {
    }

    private void init() {
        listenerList = new ArrayList<LocationListener>(4);
        observerList = new ArrayList<LocationListener>(4);
        // A dedicated looper thread on which all list and timer changes run one after another, so
        // the lists need no locks.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new LocationHandler(handlerThread.getLooper());
        installCommpentActions();
        try {
            // Class.forName throws ClassNotFoundException when the AMap location client is not on
            // the classpath, and the catch then falls back to the Baidu provider. Both providers
            // receive this object as their LocationListener, so their fixes come back through
            // onLocationChanged.
            Class.forName("com.amap.api.location.AMapLocationClient"); // 先检测定位类，保证APP不崩溃
            mapLocationOperation = new AmapLocationOperation(this); // 使用高德地图
        } catch (Exception e) {
            mapLocationOperation = new BaiduMapLocationOperation(this); // 使用百度地图
        }
    }

    @Override
    public int release() {
        return 0;
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    public int switchCompany(String productId) {
        return 0;
    }

    public String getModelFlag() {
        return LOCATION;
    }

    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_LOCATION;
    }

    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }

    @Override
    public void startLocation(LocationListener listener) {
        if (listener == null) {
            return;
        }

        // Only posts the request; the listener is added later, on the handler thread, in
        // handleStartLocation.
        handler.sendMessage(handler.obtainMessage(START_LOCATION, listener));
    }

    /**
     * Also called with a null listener by handleTimeout and processSwitchToFront to restart the
     * provider without adding a caller.
     */
    private void handleStartLocation(LocationListener listener) {
        if (listener != null) {
            listenerList.add(listener);
        }
        if (ConfigData.isHasBackstage()) { // 含后台版本推迟到切至前台时再定位
            needStartLocation = true;
            return;
        }
        // Cancels a pending stop, so a request arriving within STOP_DELAY keeps the provider
        // running.
        handler.removeMessages(STOP_LOCATION);
        // The timeout is armed only when none is pending, so repeated starts do not push it
        // further out; handleLocationChanged re-arms it after each fix.
        if (!handler.hasMessages(TIMEOUT_LOCATION)) {
            handler.sendEmptyMessageDelayed(TIMEOUT_LOCATION, TIMEOUT);
        }
        if (mapLocationOperation != null) {
            mapLocationOperation.startLocation();
        }
    }

    @Override
    public void startLocation(LocationListener listener, boolean isTemp) {
        if (listener == null) {
            return;
        }

        // ADD_OBSERVER is queued before START_LOCATION, so the listener is already an observer
        // when the first fix arrives and no stop is scheduled then.
        if (!isTemp) {
            handler.sendMessage(handler.obtainMessage(ADD_OBSERVER, listener));
        }
        handler.sendMessage(handler.obtainMessage(START_LOCATION, listener));
    }

    @Override
    public void stopLocation(LocationListener listener) {
        if (listener == null) {
            return;
        }
        // Removing an observer does not stop location at once; handleDeleteObserver may schedule a
        // delayed stop.
        handler.sendMessage(handler.obtainMessage(DELETE_OBSERVER, listener));
    }

    private void handleStopLocation() {
        // Checked again when the delayed stop fires, so an observer added during the three-second
        // delay keeps location running.
        if (!observerList.isEmpty()) {
            return;
        }
        handler.removeMessages(TIMEOUT_LOCATION);
        if (mapLocationOperation != null) {
            mapLocationOperation.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(MapLocation location) {
        // A null fix becomes a MapLocation with error code -1, so listeners always receive an
        // object.
        if (location == null) {
            location = new MapLocation();
            location.setErrorCode(-1);
        }
        handler.sendMessage(handler.obtainMessage(LOCATION_CHANGED, location));
    }

    private void handleLocationChanged(MapLocation location) {
        // Each fix restarts the 10-second timeout, so the provider is only restarted after 10 s
        // pass with no fix at all.
        handler.removeMessages(TIMEOUT_LOCATION);
        handler.sendEmptyMessageDelayed(TIMEOUT_LOCATION, TIMEOUT);
        // With no observers this fix has served every one-shot caller, so a stop is scheduled 3 s
        // later unless another start cancels it.
        if (observerList.isEmpty()) {
            handler.sendEmptyMessageDelayed(STOP_LOCATION, STOP_DELAY);
        }
        for (LocationListener listener : listenerList) {
            listener.onLocationChanged(location);
        }
        for (LocationListener listener : observerList) {
            listener.onLocationChanged(location);
        }
        // One-shot listeners are dropped after this single delivery, while observers stay for the
        // next fix.
        listenerList.clear();
    }

    private void handleAddObserver(LocationListener listener) {
        // contains and remove use the listener's equals, so adding the same listener twice keeps
        // one entry.
        if (!observerList.contains(listener)) {
            observerList.add(listener);
        }
    }

    private void handleDeleteObserver(LocationListener listener) {
        observerList.remove(listener);
        if (observerList.isEmpty()) { // 延时3秒停止定位
            handler.sendEmptyMessageDelayed(STOP_LOCATION, STOP_DELAY);
        }
    }

    /**
     * Reached after TIMEOUT with no fix: the provider is stopped and started again, and
     * handleStartLocation re-arms the timeout, so retries repeat every 10 s until
     * handleStopLocation removes it, unless the start is put off.
     */
    private void handleTimeout() {
        if (mapLocationOperation != null) {
            mapLocationOperation.stopLocation();
        }
        handleStartLocation(null);
    }
    @Override
    public void onMapCreate(Bundle savedInstanceState) {
        if (mapLocationOperation != null) {
            mapLocationOperation.onMapCreate(savedInstanceState);
        }
    }

    @Override
    public void onMapResume() {
        if (mapLocationOperation != null) {
            mapLocationOperation.onMapResume();
        }
    }

    @Override
    public void onMapPause() {
        if (mapLocationOperation != null) {
            mapLocationOperation.onMapPause();
        }
    }

    @Override
    public void onMapSaveInstanceState(Bundle outState) {
        if (mapLocationOperation != null) {
            mapLocationOperation.onMapSaveInstanceState(outState);
        }
    }

    @Override
    public void onMapDestroy() {
        if (mapLocationOperation != null) {
            mapLocationOperation.onMapDestroy();
        }
    }

    @Override
    public View showMap(Context context, LocationListener listener, double latitude, double longitude,
            boolean isSelf) {
        View view = null;
        if (mapLocationOperation != null) {
            view = mapLocationOperation.showMap(context, listener, latitude, longitude, isSelf);
        }

        return view;
    }

	@Override
	public float calculateLineDistance(double startLatitude, double startLongitude, double endLatitude,
			double endLongitude) {
		// Integer.MAX_VALUE, 2147483647, widened to float, is what callers get when no provider
		// exists.
		float distance = Integer.MAX_VALUE;
		if (mapLocationOperation != null) {
			distance = mapLocationOperation.calculateLineDistance(startLatitude, startLongitude, endLatitude,
					endLongitude);
		}
		return distance;
	}

    @Override
    public MapLocation getLastKnownLocation() {
        if (mapLocationOperation != null) {
            return mapLocationOperation.getLastKnownLocation();
        }
        return null;
    }

    @Override
	public void getMapScreenShot(MapScreenShotListener listener) {
		if (mapLocationOperation != null) {
			mapLocationOperation.getMapScreenShot(listener);
		}
	}

	private class LocationHandler extends Handler {

        private LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                PLog.e(TAG, "exception: " + e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Each msg.obj is cast to the type its sender posted: a LocationListener for
                // start, add and delete, a MapLocation for a change; stop and timeout carry
                // nothing.
                switch (msg.what) {
                    case START_LOCATION: {
                        handleStartLocation((LocationListener) msg.obj);
                        break;
                    }
                    case STOP_LOCATION: {
                        handleStopLocation();
                        break;
                    }
                    case LOCATION_CHANGED: {
                        handleLocationChanged((MapLocation) msg.obj);
                        break;
                    }
                    case ADD_OBSERVER: {
                        handleAddObserver((LocationListener) msg.obj);
                        break;
                    }
                    case DELETE_OBSERVER: {
                        handleDeleteObserver((LocationListener) msg.obj);
                        break;
                    }
                    case TIMEOUT_LOCATION: {
                        handleTimeout();
                        break;
                    }
                }
            } catch (Exception e) {
                PLog.e(TAG, "exception: " + e);
            }
        }
    }

    private void installCommpentActions() {
        for (String action : commpentActions) {
            addReceiveComponentMessageAction(action);
        }
        registerComponentMessage();
    }

    @Override
    public void handleRecvComponentMessage(String action, String from, Intent intent) {
        if ("com.melmetec.thcat.switch2front.broadcast".equals(action)) {
            processSwitchToFront();
        }
    }

    private void processSwitchToFront() {
        // The flag is cleared before restarting, so later switch-to-front messages do nothing
        // until another start is put off; the restart adds no listener, and callers queued during
        // the delay are still in listenerList.
        if (needStartLocation) {
            needStartLocation = false;
            handleStartLocation(null);
        }
    }
}
