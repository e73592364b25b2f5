/*
 * Routes trigger bookkeeping to two handlers, one for event triggers and one for time triggers,
 * passing the current user's uaid together with the company id and the trigger or policy. init
 * must run before any other call, since both handler fields stay null until then. Status and
 * send-time queries build an algorithm object from the trigger and its stored record, ask it for a
 * result, and write the outcome back as a status of 0 or -1; time triggers also store the computed
 * time. Long.MIN_VALUE means no send time throughout.
 */
package com.melmetec.tchat.policyengine.manager;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.algorithm.AbstractEventTriggerAlgorithm;
import com.melmetec.tchat.policyengine.algorithm.EventTriggerAlgorithm;
import com.melmetec.tchat.policyengine.algorithm.ImmediateAlgorithm;
import com.melmetec.tchat.policyengine.algorithm.TimeTriggerAlgorithm;
import com.melmetec.tchat.policyengine.algorithm.TimerTriggerAlgorithmFactory;
import com.melmetec.tchat.policyengine.bean.EventTrigger;
import com.melmetec.tchat.policyengine.bean.EventTriggerInfo;
import com.melmetec.tchat.policyengine.bean.TimeTriggerInfo;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.bean.Trigger;
import com.melmetec.tchat.policyengine.trigger.EventTriggerInfoHandleImpl;
import com.melmetec.tchat.policyengine.trigger.TimeTriggerInfoHandleImpl;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.util.SCPSystemUtil;

public class TriggerManager {

    private static final String TAG = "TriggerManager";

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static TriggerManager instance;

    // 事件触发器相关信息处理类
    private EventTriggerInfoHandleImpl eventTriggerInfoHandle;
    // 时间触发器相关信息处理类
    private TimeTriggerInfoHandleImpl timeTriggerInfoHandle;

    private boolean initialized = false;

    private TriggerManager() {
    }

    /**
     * Guarded by initialized, so repeated init calls keep the existing handlers and their state.
     */
    private void initHandlers() {
        if (initialized) {
            return;
        }
        timeTriggerInfoHandle = new TimeTriggerInfoHandleImpl();
        eventTriggerInfoHandle = new EventTriggerInfoHandleImpl();
        initialized = true;
    }

    public static TriggerManager getInstance() {
        if (instance == null) {
            synchronized (TriggerManager.class) {
                if (instance == null) {
                    instance = new TriggerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取事件触发器相关的全部信息
     *
     * @param cpyId   公司 id
     * @param trigger 触发器对象
     * @return 事件触发器信息
     */
    public EventTriggerInfo getEventTriggerInfo(String cpyId, EventTrigger trigger) {
        // No input checks here; the arguments go straight to the event handler.
        return eventTriggerInfoHandle.getTriggerInfo(
                AbstractBase.getCurrentUserUaid(), cpyId, trigger);
    }

    /**
     * 获取事件触发器状态
     *
     * @param cpyId   公司 id
     * @param trigger 触发器对象
     * @return 事件触发器状态
     */
    public int getEventTriggerStatus(String cpyId, EventTrigger trigger) {
        // Returns -1 for a null trigger, an invalid company id, or when no algorithm fits the
        // trigger.
        if (trigger == null || !SCPSystemUtil.isValidCompanyId(cpyId)) {
            PLog.debug(TAG, "getEventTriggerStatus: "
                    + (trigger == null ? "trigger is null" : cpyId));
            return -1;
        }
        final String uaid = AbstractBase.getCurrentUserUaid();
        EventTriggerInfo info = eventTriggerInfoHandle.getTriggerInfo(uaid, cpyId, trigger);
        EventTriggerAlgorithm eventTriggerAlgorithm =
                AbstractEventTriggerAlgorithm.createTriggerAlgorithm(trigger, info);
        if (eventTriggerAlgorithm == null) {
            return -1;
        }
        // The algorithm decides using the current time. A result of -1 is stored as status -1, and
        // results of 0 and 1 are both stored as 0; any other value is returned without touching
        // the stored status.
        final long currentTimeMs = Utils.getCurrentTimeToMs();
        int status = eventTriggerAlgorithm.getTriggerStatus(currentTimeMs);
        if (status == -1) {
            eventTriggerInfoHandle.updateTriggerStatus(uaid, cpyId, trigger.getPolicyId(),
                    trigger.getId(), -1);
        } else if (status == 0 ||
                status == 1) {
            eventTriggerInfoHandle.updateTriggerStatus(uaid, cpyId, trigger.getPolicyId(),
                    trigger.getId(), 0);
        }
        return status;
    }

    /**
     * 获取固定时间第一次触发时间
     *
     * @param cpyId     公司 id
     * @param timeTrigger   触发器对象
     * @return 固定时间第一次触发的时间
     */
    public long getFirstSendTime(String cpyId, TimerTrigger timeTrigger, String startDate, String endDate) {

        if (timeTrigger == null || !SCPSystemUtil.isValidCompanyId(cpyId)
                || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            // Long.MIN_VALUE means no time: bad input, no algorithm, or no first send time found
            // between the start and end dates.
            return Long.MIN_VALUE;
        }
        TimeTriggerInfo timeTriggerInfo = getTimeTriggerInfo(cpyId, timeTrigger);
        TimeTriggerAlgorithm timeTriggerAlgorithm =
                TimerTriggerAlgorithmFactory.createTriggerTimeAlgorithm(timeTrigger, timeTriggerInfo);
        if (timeTriggerAlgorithm == null) {
            return Long.MIN_VALUE;
        }

        long startDateMs = Utils.getTimeToMs(startDate);
        long endDateMs = Utils.getTimeToMs(endDate);
        long firstSendTime = timeTriggerAlgorithm.getFirstSendTime(startDateMs, endDateMs);
        // The result is set on the trigger even when it is Long.MIN_VALUE.
        timeTrigger.setFirstSendTime(firstSendTime);
        if (firstSendTime != Long.MIN_VALUE) {
            // For an ImmediateAlgorithm the first send time is also stored as the trigger time;
            // for every algorithm that finds a time, the first-execution record is updated.
            if (timeTriggerAlgorithm instanceof ImmediateAlgorithm) {

                timeTriggerInfoHandle.updateTriggerInfo(
                        AbstractBase.getCurrentUserUaid(), cpyId, timeTrigger, firstSendTime);
            }
            // 更新第一次使用的日期
            timeTriggerInfoHandle.updateTriggerFirstExec(
                    AbstractBase.getCurrentUserUaid(), cpyId, timeTrigger, firstSendTime);
        }
        return firstSendTime;
    }

    /**
     * 获取下次触发时间
     *
     * @param cpyId     公司 id
     * @param timeTrigger   触发器对象
     * @return 下次触发时间
     */
    public long getNextSendTime(String cpyId, TimerTrigger timeTrigger, String startDate, String endDate) {
        if (timeTrigger == null || !SCPSystemUtil.isValidCompanyId(cpyId)
                || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            // Uses the same input checks and the same Long.MIN_VALUE result as getFirstSendTime.
            return Long.MIN_VALUE;
        }
        TimeTriggerInfo timeTriggerInfo = getTimeTriggerInfo(cpyId, timeTrigger);
        TimeTriggerAlgorithm timeTriggerAlgorithm =
                TimerTriggerAlgorithmFactory.createTriggerTimeAlgorithm(timeTrigger, timeTriggerInfo);
        if (timeTriggerAlgorithm == null) {
            return Long.MIN_VALUE;
        }
        long startDateMs = Utils.getTimeToMs(startDate);
        long endDateMs = Utils.getTimeToMs(endDate);
        long currentTimeMs = Utils.getCurrentTimeToMs();

        // The next time is computed from now within the start and end dates. A found time is
        // stored with status 0, while Long.MIN_VALUE sets status -1 and stores no time. Either
        // way, the value is set on the trigger.
        long nextDateMs = timeTriggerAlgorithm.getNextSendTime(startDateMs, endDateMs, currentTimeMs);
        if (nextDateMs != Long.MIN_VALUE) {
            timeTriggerInfoHandle.updateTriggerInfo(
                    AbstractBase.getCurrentUserUaid(), cpyId, timeTrigger, nextDateMs);
            timeTriggerInfoHandle.updateTriggerStatus(AbstractBase.getCurrentUserUaid(), cpyId,
                    timeTrigger.getPolicyId(), timeTrigger.getId(), 0);
        } else {
            timeTriggerInfoHandle.updateTriggerStatus(AbstractBase.getCurrentUserUaid(), cpyId,
                    timeTrigger.getPolicyId(), timeTrigger.getId(), -1);
        }
        timeTrigger.setNextSendTime(nextDateMs);
        return nextDateMs;
    }

    /**
     * 获取指定 cpyId 的时间触发器相关信息
     *
     * @param cpyId     公司 id
     * @param timeTrigger   触发器对象
     * @return 时间触发器相关信息
     */
    public TimeTriggerInfo getTimeTriggerInfo(String cpyId, TimerTrigger timeTrigger) {
        // Reads the stored time-trigger record for the current user; both send-time methods feed
        // it to the algorithm factory.
        return timeTriggerInfoHandle.getTriggerInfo(
                AbstractBase.getCurrentUserUaid(), cpyId, timeTrigger);
    }

    /**
     * 判断本地是否存有该公司和策略的触发器信息
     *
     * @param cpyId    公司 id
     * @param policyId 策略 id
     * @return true or false
     */
    public boolean hasTriggerInfo(String cpyId, String policyId) {
        // Event records are checked first, and the time handler is asked only when none exist.
        boolean hasEventTriggerInfo = eventTriggerInfoHandle.hasTriggerInfo(
                AbstractBase.getCurrentUserUaid(), cpyId, policyId);
        if (hasEventTriggerInfo){
            return hasEventTriggerInfo;
        }
        return timeTriggerInfoHandle.hasTriggerInfo(
                AbstractBase.getCurrentUserUaid(), cpyId, policyId);
    }

    /**
     * Must be called before any other method, because it creates both handlers.
     */
    public void init() {
        initHandlers();
    }

    /**
     * 删除本地触发器保存的信息
     *
     * @param cpyId    公司 id
     * @param policyId 策略 id
     */
    public void removePolicyTriggerInfo(String cpyId, String policyId) {
        // Removes both the time and the event records; an invalid company id or an empty policy id
        // does nothing.
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(policyId)) {
            return;
        }
        timeTriggerInfoHandle.removePolicyTriggerInfo(AbstractBase.getCurrentUserUaid(), cpyId, policyId);
        eventTriggerInfoHandle.removePolicyTriggerInfo(AbstractBase.getCurrentUserUaid(), cpyId, policyId);
    }

    /**
     * 更新事件触发器执行次数
     *
     * @param cpyId       公司 id
     * @param trigger     触发器对象
     */
    public void updateEventTriggerExecCount(String cpyId, Trigger trigger) {
        // Forwards to the event handler for the current user without input checks; the time
        // variant below works the same way.
        eventTriggerInfoHandle.updateTriggerExecCount(
                AbstractBase.getCurrentUserUaid(), cpyId, trigger);
    }

    /**
     * 更新事件触发器的触发时间
     *
     * @param cpyId       公司 id
     * @param trigger     触发器对象
     * @param triggerTime 触发时间
     */
    public void updateEventTriggerInfo(String cpyId, Trigger trigger, long triggerTime) {
        // Stores the given time as the trigger time in the current user's event record.
        eventTriggerInfoHandle.updateTriggerInfo(
                AbstractBase.getCurrentUserUaid(), cpyId, trigger, triggerTime);
    }

    /**
     * 更新时间触发器执行次数
     *
     * @param cpyId   公司 id
     * @param trigger 触发器对象
     */
    public void updateTimeTriggerExecCount(String cpyId, Trigger trigger) {
        timeTriggerInfoHandle.updateTriggerExecCount(
                AbstractBase.getCurrentUserUaid(), cpyId, trigger);
    }

    /**
     * 更新上报策略执行情况
     *
     * @param cpyId     公司 id
     * @param trigger   触发器对象
     * @param isInPopWin 用户是否在弹出窗口点击
     * @param isClose   用户是否点击关闭按钮
     */
    public void updateTriggerInfoFreq(String cpyId, Trigger trigger, boolean isInPopWin, boolean isClose) {
        // The trigger must be an EventTrigger, since the cast throws ClassCastException for any
        // other kind.
        eventTriggerInfoHandle.updateTriggerInfoFreq(AbstractBase.getCurrentUserUaid(), cpyId,
                (EventTrigger) trigger, isInPopWin, isClose);
    }
}
