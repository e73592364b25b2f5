/*
 * Base for event-trigger algorithms, holding the trigger and its recorded info. The factory
 * returns an EventMultiAlgorithm for any non-null trigger and null otherwise, so callers must
 * check for null before use.
 */
package com.melmetec.tchat.policyengine.algorithm;

import com.melmetec.tchat.policyengine.bean.EventTrigger;
import com.melmetec.tchat.policyengine.bean.EventTriggerInfo;

public abstract class AbstractEventTriggerAlgorithm implements EventTriggerAlgorithm {

    protected final static String TAG = AbstractEventTriggerAlgorithm.class.getSimpleName();

    protected EventTrigger trigger;
    protected EventTriggerInfo info;

    public AbstractEventTriggerAlgorithm(EventTrigger trigger, EventTriggerInfo info) {
        this.trigger = trigger;
        this.info = info;
    }

    public static EventTriggerAlgorithm createTriggerAlgorithm(EventTrigger trigger, EventTriggerInfo info) {
        if (trigger == null) {
            return null;
        }

        EventMultiAlgorithm algorithm = new EventMultiAlgorithm(trigger, info);

        return algorithm;
    }
}
