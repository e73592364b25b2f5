package com.melmetec.tchat.redpoint;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.redpoint.constants.RedPointConstant;
import com.melmetec.tchat.redpoint.message.RedPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Red points (unread marks) of the app, kept as a tree: all companies, a company, an app
 * (xappId, e.g. RedPointConstant.XAPPID_IM for chats) and an item of the app (e.g. a
 * conversation). Each node holds its own number and its own forced mark (flagCount, set for
 * do-not-disturb items, which show a dot but add no number); a query sums a node with its open
 * descendants. Closed nodes (configRedPoint false) keep their values but count for no parent.
 * An app id may be mapped onto another app id (a meeting applet onto its meeting kind).
 * Changes are announced with the local broadcast RedPointConstant.UPDATE_REDPOINT carrying the
 * company, app and item ids.
 */
public class RedPointMgr {

    private static final String SEPARATOR = "|";

    private static RedPointMgr instance;

    private final Map<String, RedPoint> redPoints = new HashMap<String, RedPoint>();

    private final Set<String> closedKeys = new HashSet<String>();

    private final Map<String, String> xappMapping = new HashMap<String, String>();

    private RedPointMgr() {
    }

    public static synchronized RedPointMgr getInstance() {
        if (instance == null) {
            instance = new RedPointMgr();
        }
        return instance;
    }

    private static String key(String companyId, String xappId, String itemId) {
        return companyId + SEPARATOR + xappId + SEPARATOR + itemId;
    }

    private static String key(RedPoint point) {
        return key(point.getCompanyId(), point.getXappId(), point.getItemId());
    }

    private String mapXapp(String xappId) {
        String mapped = xappMapping.get(xappId);
        return mapped == null ? xappId : mapped;
    }

    /**
     * The node of the ids, created with its parents when missing.
     */
    private RedPoint obtain(String companyId, String xappId, String itemId) {
        String key = key(companyId, xappId, itemId);
        RedPoint point = redPoints.get(key);
        if (point != null) {
            return point;
        }
        point = new RedPoint(companyId, xappId, itemId);
        RedPoint parent = null;
        if (!RedPointConstant.ALL.equals(itemId)) {
            parent = obtain(companyId, xappId, RedPointConstant.ALL);
        } else if (!RedPointConstant.ALL.equals(xappId)) {
            parent = obtain(companyId, RedPointConstant.ALL, RedPointConstant.ALL);
        } else if (!RedPointConstant.ALL.equals(companyId)) {
            parent = obtain(RedPointConstant.ALL, RedPointConstant.ALL, RedPointConstant.ALL);
        }
        if (parent != null) {
            point.setParentRedPoint(parent);
            parent.getChildKeys().add(key);
        }
        redPoints.put(key, point);
        return point;
    }

    /**
     * The number (and with includeFlag the forced marks) of the node and its open descendants.
     */
    private long sum(RedPoint point, boolean includeFlag) {
        if (point == null) {
            return 0;
        }
        long total = point.getCount() + (includeFlag ? point.getFlagCount() : 0);
        for (String childKey : point.getChildKeys()) {
            if (!closedKeys.contains(childKey)) {
                total += sum(redPoints.get(childKey), includeFlag);
            }
        }
        return total;
    }

    private void remove(RedPoint point) {
        if (point == null) {
            return;
        }
        for (String childKey : new ArrayList<String>(point.getChildKeys())) {
            remove(redPoints.get(childKey));
        }
        String key = key(point);
        redPoints.remove(key);
        if (point.getParentRedPoint() != null) {
            point.getParentRedPoint().getChildKeys().remove(key);
        }
    }

    private void setValue(String companyId, String xappId, String itemId, long count, boolean isFlag) {
        RedPoint point = obtain(companyId, xappId, itemId);
        long value = Math.max(0, count);
        point.setCount(isFlag ? 0 : value);
        point.setFlagCount(isFlag ? value : 0);
    }

    private void sendBroadcast(String companyId, String xappId, String itemId) {
        Context context = AbstractBase.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(RedPointConstant.UPDATE_REDPOINT);
        intent.putExtra(RedPointConstant.COMPANY_ID, companyId);
        intent.putExtra(RedPointConstant.XAPP_ID, xappId);
        intent.putExtra(RedPointConstant.ITEM_ID, itemId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // ---- queries

    /** All companies' red points. */
    public synchronized long queryRedPoint(boolean includeFlag) {
        return sum(redPoints.get(key(RedPointConstant.ALL, RedPointConstant.ALL, RedPointConstant.ALL)), includeFlag);
    }

    public synchronized long queryRedPoint(String companyId, boolean includeFlag) {
        return sum(redPoints.get(key(companyId, RedPointConstant.ALL, RedPointConstant.ALL)), includeFlag);
    }

    public synchronized long queryRedPoint(String companyId, String xappId, boolean includeFlag) {
        return sum(redPoints.get(key(companyId, mapXapp(xappId), RedPointConstant.ALL)), includeFlag);
    }

    public synchronized long queryRedPoint(String companyId, String xappId, String itemId, boolean includeFlag) {
        return sum(redPoints.get(key(companyId, mapXapp(xappId), itemId)), includeFlag);
    }

    // ---- numbers

    /** The company's own number (e.g. 1 for a company not yet activated). */
    public void setRedPoint(String companyId, long count, boolean needBroadcast) {
        synchronized (this) {
            setValue(companyId, RedPointConstant.ALL, RedPointConstant.ALL, count, false);
        }
        if (needBroadcast) {
            sendBroadcast(companyId, RedPointConstant.ALL, RedPointConstant.ALL);
        }
    }

    /** An app's own number. */
    public void setRedPoint(String companyId, String xappId, long count, boolean needBroadcast) {
        String xapp;
        synchronized (this) {
            xapp = mapXapp(xappId);
            setValue(companyId, xapp, RedPointConstant.ALL, count, false);
        }
        if (needBroadcast) {
            sendBroadcast(companyId, xapp, RedPointConstant.ALL);
        }
    }

    /** An item's number. */
    public void setRedPoint(String companyId, String xappId, String itemId, long count, boolean needBroadcast) {
        setRedPoint(companyId, xappId, itemId, count, false, needBroadcast);
    }

    /** An item's number, or with isFlag its forced mark. */
    public void setRedPoint(String companyId, String xappId, String itemId, long count, boolean isFlag,
                            boolean needBroadcast) {
        String xapp;
        synchronized (this) {
            xapp = mapXapp(xappId);
            setValue(companyId, xapp, itemId, count, isFlag);
        }
        if (needBroadcast) {
            sendBroadcast(companyId, xapp, itemId);
        }
    }

    /** Several items of an app at once (forced marks where isFlags says so), announced once. */
    public void setRedPoint(String companyId, String xappId, String[] itemIds, long[] counts, boolean[] isFlags) {
        String xapp;
        synchronized (this) {
            xapp = mapXapp(xappId);
            for (int i = 0; i < itemIds.length; i++) {
                setValue(companyId, xapp, itemIds[i], counts[i], isFlags[i]);
            }
        }
        sendBroadcast(companyId, xapp, RedPointConstant.ALL);
    }

    /** Replaces all items of an app with the given ones, announced once. */
    public void loadRedPoint(String companyId, String xappId, String[] itemIds, long[] counts, boolean[] isFlags) {
        String xapp;
        synchronized (this) {
            xapp = mapXapp(xappId);
            RedPoint app = redPoints.get(key(companyId, xapp, RedPointConstant.ALL));
            if (app != null) {
                for (String childKey : new ArrayList<String>(app.getChildKeys())) {
                    remove(redPoints.get(childKey));
                }
            }
            for (int i = 0; i < itemIds.length; i++) {
                setValue(companyId, xapp, itemIds[i], counts[i], isFlags[i]);
            }
        }
        sendBroadcast(companyId, xapp, RedPointConstant.ALL);
    }

    public void deleteRedPoint(String companyId) {
        synchronized (this) {
            remove(redPoints.get(key(companyId, RedPointConstant.ALL, RedPointConstant.ALL)));
        }
        sendBroadcast(companyId, RedPointConstant.ALL, RedPointConstant.ALL);
    }

    public void deleteRedPoint(String companyId, String xappId) {
        String xapp;
        synchronized (this) {
            xapp = mapXapp(xappId);
            remove(redPoints.get(key(companyId, xapp, RedPointConstant.ALL)));
        }
        sendBroadcast(companyId, xapp, RedPointConstant.ALL);
    }

    public void deleteRedPoint(String companyId, String xappId, String itemId) {
        String xapp;
        synchronized (this) {
            xapp = mapXapp(xappId);
            remove(redPoints.get(key(companyId, xapp, itemId)));
        }
        sendBroadcast(companyId, xapp, itemId);
    }

    /** Removes several items of an app at once, announced once. */
    public void deleteRedPoint(String companyId, String xappId, String[] itemIds) {
        String xapp;
        synchronized (this) {
            xapp = mapXapp(xappId);
            for (String itemId : itemIds) {
                remove(redPoints.get(key(companyId, xapp, itemId)));
            }
        }
        sendBroadcast(companyId, xapp, RedPointConstant.ALL);
    }

    // ---- configuration

    private synchronized void setOpen(String key, boolean open) {
        if (open) {
            closedKeys.remove(key);
        } else {
            closedKeys.add(key);
        }
    }

    /** Whether the company's red points count for all companies. */
    public void configRedPoint(String companyId, boolean open) {
        setOpen(key(companyId, RedPointConstant.ALL, RedPointConstant.ALL), open);
    }

    /** Whether the app's red points count for its company. */
    public void configRedPoint(String companyId, String xappId, boolean open) {
        setOpen(key(companyId, mapXapp(xappId), RedPointConstant.ALL), open);
    }

    /** Whether the item's red point counts for its app. */
    public void configRedPoint(String companyId, String xappId, String itemId, boolean open, boolean needBroadcast) {
        String xapp = mapXapp(xappId);
        setOpen(key(companyId, xapp, itemId), open);
        if (needBroadcast) {
            sendBroadcast(companyId, xapp, itemId);
        }
    }

    /** Red points of the app id are those of the target app id (an applet showing a meeting's). */
    public synchronized void configMapping(String appId, String targetXappId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(targetXappId) || appId.equals(targetXappId)) {
            return;
        }
        xappMapping.put(appId, targetXappId);
    }

    /** Forgets every red point, setting and mapping (log out). */
    public synchronized void release() {
        redPoints.clear();
        closedKeys.clear();
        xappMapping.clear();
    }
}
