package com.melmetec.tchat.robotplugin.util;

import com.melmetec.tchat.robotplugin.message.bean.RobotPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Waits for the business-list replies sent for one applet-list request. Each reply's
 * applications are added to the list as children of the business application that asked for
 * them; when the last reply is in, the merged list goes to the listener with the map of request
 * seq to business application uaid (the home group).
 */
public class ResultCallBack {

    public interface OnResultListener {
        void onResult(List<RobotPlugin> pluginList, String cpyId, HashMap<String, Long> homeGroup);
    }

    private final String seq;
    private final String companyId;
    private final List<RobotPlugin> pluginList;
    private final OnResultListener listener;
    /** request seq -> uaid of the business application */
    private final HashMap<String, Long> homeGroup = new HashMap<>(8);
    /**
     * Seqs still awaited. A seq leaves it once, so a repeated or unknown reply is ignored.
     */
    private final Set<String> pending = new HashSet<>(8);

    public ResultCallBack(String seq, String companyId, List<RobotPlugin> pluginList, OnResultListener listener) {
        this.seq = seq;
        this.companyId = companyId;
        this.pluginList = pluginList;
        this.listener = listener;
    }

    public String getSeq() {
        return seq;
    }

    /**
     * Register every request before any reply can arrive: if pending empties between two adds, the
     * listener fires with part of the list.
     */
    public synchronized void addResultCallBack(String requestSeq, long appUAId) {
        homeGroup.put(requestSeq, appUAId);
        pending.add(requestSeq);
    }

    public synchronized boolean containCallBack(String requestSeq) {
        return pending.contains(requestSeq);
    }

    public void removeResultCallBack(String requestSeq, List<RobotPlugin> businessList) {
        boolean done;
        synchronized (this) {
            if (!pending.remove(requestSeq)) {
                return;
            }
            // homeGroup keeps the entry after the reply, so the listener gets the whole map.
            Long parentUAId = homeGroup.get(requestSeq);
            // A null list still counts as an answer; the seq is already out of pending.
            if (businessList != null) {
                for (RobotPlugin plugin : businessList) {
                    if (plugin == null) {
                        continue;
                    }
                    plugin.setCompanyId(companyId);
                    // Without a recorded uaid the applications are still added, only with no
                    // parent.
                    if (parentUAId != null) {
                        plugin.setParentUAId(parentUAId);
                    }
                    pluginList.add(plugin);
                }
            }
            done = pending.isEmpty();
        }
        // Only the reply that empties pending gets here. The listener runs outside the lock, so it
        // may call back into this object.
        if (done && listener != null) {
            listener.onResult(pluginList, companyId, homeGroup);
        }
    }
}
