/*
 * Base for time-trigger algorithms, holding the trigger and its recorded info. isFutureTime
 * returns false whenever no trigger is set; otherwise it passes the timestamp to
 * Utils.isFutureTime.
 */
package com.melmetec.tchat.policyengine.algorithm;

import com.melmetec.tchat.policyengine.bean.TimeTriggerInfo;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.utils.Utils;

public abstract class AbstractTimeTriggerAlgorithm implements TimeTriggerAlgorithm {

    protected final String TAG = AbstractTimeTriggerAlgorithm.class.getSimpleName();
    protected TimeTriggerInfo info;
    protected TimerTrigger trigger;

    public AbstractTimeTriggerAlgorithm(TimerTrigger trigger, TimeTriggerInfo info) {
        this.trigger = trigger;
        this.info = info;
    }

    /**
     * 是否为未来时间
     *
     * @param currentTimeToMs  时间戳
     */
    protected boolean isFutureTime(long currentTimeToMs) {
        if (trigger == null) {
            return false;
        }

        return Utils.isFutureTime(currentTimeToMs);
    }
}
