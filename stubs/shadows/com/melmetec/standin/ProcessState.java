package com.melmetec.standin;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * What a new process of the app starts without. On a device each start of the app is a new process; under
 * Robolectric every test starts a new App in the same JVM, where the messaging library's and the communication
 * module's static state would carry the previous test's session into the next (its clients and service registry: a
 * second login of the same user answers -120, already logged in; its module singletons bound to the old clients; the
 * message bus with the old App's components and context; the HTTP adapters' slot table, full after ten App starts;
 * the uaid/MSTP id cache; the service connector's binder and its retrying thread), together with the stand-in's own stores. {@link ShadowAppProcess} clears it before each new App's onCreate.
 */
public final class ProcessState {
    /** Singletons of the library's modules and dispatchers, created for (and bound to) a process's clients. */
    private static final String[][] SINGLETONS = {
            {"com.melmetec.mstplib.CloudDiskManager", "instance"},
            {"com.melmetec.mstplib.GroupManager", "instance"},
            {"com.melmetec.mstplib.BuddyManager", "instance"},
            {"com.melmetec.mstplib.VoteManager", "instance"},
            {"com.melmetec.mstplib.TopicManager", "instance"},
            {"com.melmetec.mstplib.RtcManager", "mRtcManager"},
            {"com.melmetec.mstplib.rtcmodule.RtcModule", "instance"},
            {"com.melmetec.mstplib.group.GroupCmdHandler", "instance"},
            {"com.melmetec.mstplib.topic.TopicCmdDispatcher", "instance"},
            {"com.melmetec.mstplib.buddy.BuddyEventDispatcher", "instance"},
            // the app's message bus between its components and the communication module, and the event bus under it
            {"com.melmetec.tchat.messagebus.MessageBus", "mInstance"},
            {"de.greenrobot.event.EventBus", "defaultInstance"},
    };
    /** Static maps that a process fills as it runs. */
    private static final String[][] MAPS = {
            {"com.melmetec.mstplib.MstpClient", "CLIENTS"},
            {"com.melmetec.mstplib.remote.MstpClientService", "allMstpClient"},
            {"com.melmetec.mstplib.remote.MstpClientService", "binderToDeathNotification"},
            {"com.melmetec.mstplib.jni.JniConfig", "CONFIG_OBJECTS"},
            {"com.melmetec.tchat.communication.MstpIdCache", "userMap"},
            {"com.melmetec.tchat.communication.MstpIdCache", "idMap"},
    };
    /** "Initialised once per process" flags. */
    private static final String[][] FLAGS = {
            {"com.melmetec.mstplib.MstpClient", "initialized"},
            {"com.melmetec.mstplib.remote.mstplib.MstpClientProxy", "initialized"},
            {"com.melmetec.mstplib.jni.JniMessageClient", "initialized"},
    };

    private ProcessState() {
    }

    /**
     * The old process's screens are gone with it: the old app's local broadcasts, pending or sent later by its threads,
     * reach none of them, and the next app gets a manager of its own (the old App's modules would answer the new one's:
     * its login starts theirs too).
     */
    public static void cutLocalBroadcasts() {
        Object broadcasts = ReflectionHelpers.getStaticField(
                type("androidx.localbroadcastmanager.content.LocalBroadcastManager"), "mInstance");
        if (broadcasts != null) {
            synchronized (ReflectionHelpers.getField(broadcasts, "mReceivers")) {
                for (String field : new String[]{"mReceivers", "mActions"}) {
                    ReflectionHelpers.<Map<?, ?>>getField(broadcasts, field).clear();
                }
                ReflectionHelpers.<java.util.List<?>>getField(broadcasts, "mPendingBroadcasts").clear();
            }
        }
        ReflectionHelpers.setStaticField(type("androidx.localbroadcastmanager.content.LocalBroadcastManager"), "mInstance", null);
    }

    /** Starts the messaging library, the communication module's statics and the stand-in afresh. */
    static void clear() {
        MstpServer.stop();
        // the old process's service connector stops retrying, and the new one starts without a binder
        Object connector = ReflectionHelpers.getStaticField(type("com.melmetec.mstplib.MstpClient"), "mstpServiceManager");
        if (connector != null) {
            ((java.util.concurrent.ExecutorService) ReflectionHelpers.getField(connector, "scheduler")).shutdownNow();
        }
        ReflectionHelpers.setStaticField(type("com.melmetec.mstplib.MstpClient"), "mstpServiceManager", null);
        ((java.util.concurrent.atomic.AtomicReference<?>) ReflectionHelpers.getStaticField(
                type("com.melmetec.mstplib.CoreServiceConnector"), "binderRef")).set(null);
        ShadowJniConfig.reset();
        ShadowJniContext.VALUES.clear();
        ShadowServiceBinding.reset();
        // the old app's local broadcasts, those still pending on the main looper that the next test shares too (a main
        // screen's left by the test before, run by this app's first main-loop turn while its modules are not yet there)
        cutLocalBroadcasts();
        for (String[] f : SINGLETONS) {
            ReflectionHelpers.setStaticField(type(f[0]), f[1], null);
        }
        for (String[] f : MAPS) {
            Map<?, ?> map = ReflectionHelpers.getStaticField(type(f[0]), f[1]);
            if (map != null) map.clear();
        }
        for (String[] f : FLAGS) {
            ReflectionHelpers.setStaticField(type(f[0]), f[1], false);
        }
        ((android.util.SparseIntArray) ReflectionHelpers.getStaticField(
                type("com.melmetec.tchat.communication.adapter.BaseCommunicationAdapter"), "indexList")).clear();
    }

    private static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
