package com.melmetec.logbeat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for logbeat's native action event (see ShadowLogClient): a handle to the event's properties by index. */
@Implements(ActionEvent.class)
public class ShadowActionEvent {
    private static final AtomicLong NEXT = new AtomicLong(0x1000);
    private static final Map<Long, Map<Integer, String>> EVENTS = new ConcurrentHashMap<>();

    @Implementation
    protected long initEvent() {
        long ptr = NEXT.incrementAndGet();
        EVENTS.put(ptr, new ConcurrentHashMap<>());
        return ptr;
    }

    @Implementation
    protected int setProperty(long eventPtr, int id, String value) {
        Map<Integer, String> event = EVENTS.get(eventPtr);
        if (event == null) {
            return -1;
        }
        if (value != null) {
            event.put(id, value);
        }
        return 0;
    }

    @Implementation
    protected long deleteCppEvent(long ptr) {
        return EVENTS.remove(ptr) != null ? 0 : -1;
    }

    static Map<Integer, String> event(long ptr) {
        return EVENTS.get(ptr);
    }
}
