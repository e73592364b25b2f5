/*
 * Evaluates event-type triggers of policies in two passes. When a log event arrives,
 * handleLogEventData maps it to UI actions, and for each live, valid policy of that company it
 * tests every message's event triggers against the action, its properties and the user context
 * read from the engine's event attributes. In each message, the first trigger that matches is
 * posted with a 100 ms delay. On a company switch, checkPolicies walks the current company's
 * policies and reposts, with a 50 ms delay, policy-level triggers that already have a positive
 * execution count and are not marked fired. Both passes take expired policies out of the list
 * during iteration and then terminate them through the engine. After a trigger runs,
 * recordTriggerExecution stores its time and raises its execution count in TriggerManager.
 */
package com.melmetec.tchat.policyengine.trigger;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.LogEvent;
import com.melmetec.tchat.policyengine.PolicyAlgorithm;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchat.policyengine.bean.EventAttr;
import com.melmetec.tchat.policyengine.bean.EventCondition;
import com.melmetec.tchat.policyengine.bean.EventTrigger;
import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.bean.PolicyMessage;
import com.melmetec.tchat.policyengine.bean.Role;
import com.melmetec.tchat.policyengine.bean.Trigger;
import com.melmetec.tchat.policyengine.bean.TriggerInfo;
import com.melmetec.tchat.policyengine.bean.UIAction;
import com.melmetec.tchat.policyengine.bean.UIActionMap;
import com.melmetec.tchat.policyengine.manager.PolicyManager;
import com.melmetec.tchat.policyengine.manager.TriggerManager;
import com.melmetec.tchat.policyengine.manager.UIActionManager;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 事件型规则触发器
 */
public class EventPolicyTrigger extends PolicyTrigger {
    private static final String logTag = EventPolicyTrigger.class.getSimpleName();

    public EventPolicyTrigger(PolicyEngine engine) {
        super(engine);
    }

    /**
     * 根据日志处理规则
     */
    public void handleLogEventData(final String cpyId, LogEvent eventData) {
        // An invalid company id or a null event ends handling at once, so nothing is matched and
        // no expired policy is pruned.
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || eventData == null) {
            return;
        }

        PLog.debug(logTag, "handleLogEventData  Start handle logEvent =======  " + eventData.getEventId() + " ======= \n ");

        // The policy list is fetched for the company id passed in, not the current user's company.
        List<Policy> policyList = PolicyManager.getInstance().getPolicyList(cpyId);
        if (policyList == null || policyList.isEmpty()) {
            return;
        }

        // All later matching reads this clone rather than the caller's eventData.
        LogEvent logEvent = eventData.clone();
        // Without any UI action mapped to this event nothing can match, so expired policies are
        // not pruned on this pass either.
        List<UIActionMap> uiActionMapList = UIActionManager.getInstance().findUIActionMap(logEvent);
        if (uiActionMapList == null || uiActionMapList.isEmpty()) {
            return;
        }

        // Expired policies are only collected here and are terminated after the loop has finished.
        List<Policy> expiredPolicies = new ArrayList<>(1);
        Iterator<Policy> itPolicies = policyList.iterator();
        while (itPolicies.hasNext()) {
            Policy policy = itPolicies.next();

            //已经过期的规则，不需要再触发，删除即可
            if (policy.isPolicyExpired()) {
                expiredPolicies.add(policy);
                // Removing through the iterator keeps the traversal valid; removing from the list
                // directly would make a standard list iterator fail on the next step.
                itPolicies.remove();
                continue;
            }

            //不是有效规则，不需要处理
            if (!policy.isPolicyValid()) {
                continue;
            }

            //更新事件型触发器，满足条件，立即触发
            //根据uiActionMap更新规则
            for (UIActionMap map : uiActionMapList) {
                // Every mapping of the event is tried against the policy, so one event can post
                // triggers for several mappings.
                handlePolicyMessages(policy, map, logEvent);
            }
        }

        //移除已经过期的规则
        terminatePolicies(expiredPolicies);
    }

    /**
     * After the base removal, clears the fired and scheduled marks of the policy's own event
     * triggers, so they no longer count as fired or scheduled in this trigger.
     */
    @Override
    public void removePolicy(String srcBizMateId, Policy policy) {
        super.removePolicy(srcBizMateId, policy);
        List<EventTrigger> eventTriggerList = policy.getEventTriggerList();
        if (eventTriggerList == null || eventTriggerList.isEmpty()) {
            return;
        }

        for (EventTrigger eventTrigger : eventTriggerList) {
            this.unmarkFired(eventTrigger);
            this.unmarkScheduled(eventTrigger);
        }
    }

    /**
     * After the base switch, rechecks the current user's company policies so that their already
     * executed event triggers are posted again.
     */
    @Override
    public void switchCompany() {
        super.switchCompany();
        checkPolicies();
    }

    /**
     * A null policy yields null, which the caller treats the same as a policy without triggers.
     */
    private List<EventTrigger> getEventTriggers(Policy policy) {
        if (policy == null) {
            return null;
        }
        return policy.getEventTriggerList();
    }

    /**
     * 处理规则中的事件型触发器
     */
    protected boolean handlePolicyTriggers(Policy policy) {
        // Returns true only if at least one policy-level trigger was posted; a policy without
        // event triggers returns false.
        List<EventTrigger> eventTriggerList = getEventTriggers(policy);
        if (eventTriggerList == null || eventTriggerList.isEmpty()) {
            return false;
        }

        TriggerManager triggerInfoHandle = TriggerManager.getInstance();
        String cpyId = AbstractBase.getCurrentUserCompanyId();

        boolean hasScheduledTimerTask = false;
        //依次检查触发器，已执行过的触发器加入延迟队列
        for (EventTrigger eventTrigger : eventTriggerList) {
            // A trigger already marked fired is skipped, so each one is posted at most once until
            // its mark is cleared, for example by removePolicy.
            if (isFired(eventTrigger)) {
                continue;
            }

            TriggerInfo triggerInfo = triggerInfoHandle.getEventTriggerInfo(cpyId, eventTrigger);
            // Only triggers with a stored record and a positive execution count are reposted: a
            // count of 0 or no record skips the trigger, while a count of 2 marks it and posts it.
            if (triggerInfo == null || triggerInfo.getExecCount() <= 0) {
                continue;
            }

            //符合条件，发送有延迟任务
            markFired(eventTrigger);

            // The trigger is marked before posting, so a second pass that runs before the 50 ms
            // delay ends does not post it again.
            postTriggerWithDelay(eventTrigger, 50L);

            hasScheduledTimerTask = true;
        }

        return hasScheduledTimerTask;
    }

    /**
     * 检查所有规则，处理事件型触发器
     */
    private void checkPolicies() {
        // Unlike handleLogEventData, this pass uses the current user's company id.
        final String cpyId = AbstractBase.getCurrentUserCompanyId();

        List<Policy> policyList = PolicyManager.getInstance().getPolicyList(cpyId);
        if (policyList == null || policyList.isEmpty()) {
            return;
        }

        List<Policy> expiredPolicies = new ArrayList<>(1);
        Iterator<Policy> itPolicies = policyList.iterator();
        while (itPolicies.hasNext()) {
            Policy policy = itPolicies.next();

            //已经过期的规则，不需要再处理，删除即可
            if (policy.isPolicyExpired()) {
                expiredPolicies.add(policy);
                itPolicies.remove();

                continue;
            }

            //不是有效规则，不需要处理
            if (!policy.isPolicyValid()) {
                continue;
            }

            // Policies that fail isInstantChannel are skipped here; handleLogEventData makes no
            // such check.
            if (!isInstantChannel(policy)) {
                continue;
            }

            //更新事件型触发器，满足条件，规则或触发器立即触发
            handlePolicyTriggers(policy);
        }

        terminatePolicies(expiredPolicies);
    }

    /**
     * A null or empty list does nothing. Each expired policy goes to engine.terminationPolicy with
     * the current user's company id, not with the id handleLogEventData received.
     */
    private void terminatePolicies(List<Policy> expiredPolicies) {
        if (expiredPolicies != null && !expiredPolicies.isEmpty()) {
            final String cpyId = AbstractBase.getCurrentUserCompanyId();
            for (Policy expiredPolicy : expiredPolicies) {
                engine.terminationPolicy(cpyId, expiredPolicy);
            }
        }
    }


    /**
     * Any null argument or a policy without messages posts nothing; otherwise each message is
     * handled on its own.
     */
    private void handlePolicyMessages(Policy policy, UIActionMap map, LogEvent logEvent) {
        if (policy == null || map == null || logEvent == null) {
            return;
        }

        PLog.debug(logTag, "handlePolicyOperationTrigger: " + policy.getPolicyId());

        List<PolicyMessage> policyMessageList = policy.getPolicyMessageList();
        if (policyMessageList == null || policyMessageList.isEmpty()) {
            return;
        }

        for (PolicyMessage policyMessage : policyMessageList) {

            handleMessageTriggers(policyMessage, map, logEvent);
        }
    }

    /**
     * Posts at most one trigger per message, the first match in list order: if triggers A and B
     * both match, only A is posted.
     */
    private void handleMessageTriggers(PolicyMessage policyMessage, UIActionMap map, LogEvent logEvent) {
        if (policyMessage == null) {
            return;
        }

        List<EventTrigger> eventTriggerList = policyMessage.getEventTriggerList();
        if (eventTriggerList == null || eventTriggerList.isEmpty()) {
            return;
        }

        for (EventTrigger eventTrigger : eventTriggerList) {
            if (matchEventTrigger(eventTrigger, map, logEvent)) {
                //加入触发队列，延迟0.1s发送
                postTriggerWithDelay(eventTrigger, 100L);
                // Returning here stops the scan after the first matching trigger of this message.
                return;
            }

        }
    }

    /**
     * A trigger matches only if its TriggerManager status is 0, its action condition matches the
     * UI action and event, and its context checks pass, tested in that order.
     */
    private boolean matchEventTrigger(EventTrigger trigger, UIActionMap map, LogEvent logEvent) {
        if (trigger == null || map == null) {
            return false;
        }

        final String cpyId = AbstractBase.getCurrentUserCompanyId();

        TriggerManager triggerInfoHandle = TriggerManager.getInstance();

        //只处理初始状态的触发器
        int eventFired = triggerInfoHandle.getEventTriggerStatus(cpyId, trigger);
        // Any nonzero status, whatever its value, blocks the match.
        if (eventFired != 0) {
            return false;
        }


        EventCondition eventCondition = trigger.getEventCondition();
        // A trigger without an event condition never matches here, because matchCondition returns
        // false on null.
        if (!matchCondition(eventCondition, map, logEvent)) {
            return false;
        }

        if (!matchTriggerContext(trigger, logEvent)) {
            return false;
        }

        return true;
    }

    /**
     * 上下文
     */
    private boolean matchTriggerContext(EventTrigger trigger, LogEvent logEvent) {

        // Checks role, time window, gender, device and app version in that order, and the first
        // failure ends the check. Without engine event attributes, each compared value stays an
        // empty string.
        EventAttr eventAttr = engine.getEventAttr();
        String eventRole = "";
        if (eventAttr != null) {
            eventRole = eventAttr.getRole();
        }
        Role role = trigger.getRole();
        if (!checkRole(role, eventRole)) {
            return false;
        }

        EventCondition eventCondition = trigger.getEventCondition();
        // A null condition skips only the time check here; matchCondition has already rejected
        // such triggers.
        if (eventCondition != null) {
            EventTrigger.EventTime eventTime = eventCondition.getEventTime();
            if (!checkEventTime(eventTime)) {
                return false;
            }
        }

        String gender = "";
        if (eventAttr != null) {
            gender = eventAttr.getGender();
        }
        String eventGender = gender;
        // An empty trigger gender accepts any user; otherwise the texts must be exactly equal.
        if (!matchOptionalValue(trigger.getGender(), eventGender)) {
            return false;
        }

        String device = "";
        if (eventAttr != null) {
            device = eventAttr.getDevice();
        }
        String eventDevice = device;
        if (!checkDevice(trigger.getDevice(), eventDevice)) {
            return false;
        }


        String nowVersion = "";
        if (eventAttr != null) {
            nowVersion = eventAttr.getAppVer();
        }
        if (!checkAppVer(trigger.getAppVer(), nowVersion)) {
            return false;
        }

        return true;
    }

    /**
     * A null condition never matches; otherwise only its action is checked.
     */
    private boolean matchCondition(EventCondition eventCondition, UIActionMap map, LogEvent logEvent) {
        if (eventCondition == null) {
            return false;
        }

        EventTrigger.Action action = eventCondition.getAction();
        if (!matchAction(action, map, logEvent)) {
            return false;
        }

        return true;
    }

    /**
     * 判断行为
     */
    private boolean matchAction(EventTrigger.Action action, UIActionMap map, LogEvent logEvent) {
        // The action's UI action id must equal the mapping's action id before any property is
        // examined.
        if (!isSameUiAction(action, map.getActionID())) {
            return false;
        }

        return checkActionProperties(action, map, logEvent);
    }

    private boolean isSameUiAction(EventTrigger.Action action, String uiActionId) {
        // TextUtils.equals treats two null ids as equal.
        return TextUtils.equals(action.getUiAction(), uiActionId);
    }

    /**
     * 检查行为的属性
     */
    private boolean checkActionProperties(EventTrigger.Action action, UIActionMap map, LogEvent logEvent) {
        List<EventTrigger.ActionProperty> actionPropertyList = action.getPropertyList();
        // A trigger action with no property constraints matches on the action id alone.
        if (actionPropertyList == null || actionPropertyList.isEmpty()) {
            return true;
        }

        //获取uiAction
        String uiActionId = map.getActionID();
        UIActionManager uiActionManager = UIActionManager.getInstance();
        UIAction uiAction = uiActionManager.getUIAction(uiActionId);
        List<UIAction.Property> uiPropertyList = uiAction.getPropertyList();
        // If the UI action declares no properties, the trigger's property constraints are not
        // checked at all and the match passes.
        if (uiPropertyList == null || uiPropertyList.isEmpty()) {
            return true;
        }

        // The same logic string is applied to the result of every property check.
        String logic = action.getLogic();

        // Any exception thrown while checking properties becomes a failed match.
        try {
            // Every trigger property must pass. For properties p1, p2, p3 where p2 fails, the
            // method returns false without checking p3.
            for (EventTrigger.ActionProperty actionProperty : actionPropertyList) {
                UIAction.Property uiProperty = findUIProperty(uiPropertyList, actionProperty);
                if (!checkProperty(actionProperty, uiProperty, logic, map, logEvent)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the first non-null UI property whose propId equals the trigger property's name, or
     * null if none does; checkProperty treats null as a failure.
     */
    private UIAction.Property findUIProperty(List<UIAction.Property> uiPropertyList, EventTrigger.ActionProperty actionProperty) {
        if (uiPropertyList == null || uiPropertyList.isEmpty() || actionProperty == null) {
            return null;
        }
        String propName = actionProperty.getPropertyName();

        for (UIAction.Property uiProperty : uiPropertyList) {
            if (uiProperty == null) {
                continue;
            }

            if (TextUtils.equals(propName, uiProperty.getPropId())) {
                return uiProperty;
            }

        }

        return null;
    }

    /**
     * Fails when the UI action does not declare the property, when the event has no id, or when
     * the resolved attribute is missing or empty.
     */
    private boolean checkProperty(EventTrigger.ActionProperty actionProperty, UIAction.Property property, String logic, UIActionMap uiActionMap, LogEvent eventData) {
        if (property == null) {
            return false;
        }

        String eventId = eventData.getEventId();
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }

        List<UIActionMap.AppLog> appLogList = uiActionMap.getLog2Action().getAppLogList();

        // The trigger's property name is translated into the event's own attribute name: if an app
        // log for this event maps target "price" from source "amt", the attribute "amt" is read.
        String eventPropertyName = resolvePropertySource(eventId, actionProperty.getPropertyName(), appLogList);
        // A missing attribute stays null, so the isEmpty check below catches it as well as an
        // empty value.
        Object eventAttrValue = eventData.getAttr(eventPropertyName);
        String eventValue = eventAttrValue == null ? null : String.valueOf(eventAttrValue);

        if (TextUtils.isEmpty(eventValue)) {
            PLog.e(logTag, "checkProperty: has no PropertyName: " + actionProperty.getPropertyName());
            return false;
        }

        String op = actionProperty.getOp();

        // checkOp compares the event's value with the expected value, and that result is then
        // passed through logicOp with the action's logic.
        boolean result = PolicyAlgorithm.checkOp(op, eventValue, actionProperty.getValue());

        return PolicyAlgorithm.logicOp(logic, result);
    }

    /**
     * Keeps targetPropertyId unless an app log whose log id equals eventId maps it. If logs L1
     * (price from a) and L2 (price from b) both match, the result is "b": each break leaves only
     * the inner loop, so the last matching log wins.
     */
    private String resolvePropertySource(String eventId, String targetPropertyId, List<UIActionMap.AppLog> appLogList) {
        if (appLogList == null || appLogList.isEmpty()) {
            return targetPropertyId;
        }

        String result = targetPropertyId;

        List<UIActionMap.AppLog> ls = new ArrayList<>(2);
        for (UIActionMap.AppLog appLog : appLogList) {
            // eventId is non-empty here because checkProperty returns early on an empty id.
            if (eventId.equals(appLog.getLogID())) {
                ls.add(appLog);
            }
        }

        if (ls.isEmpty()) {
            return result;
        }

        for (UIActionMap.AppLog appLog : ls) {
            List<UIActionMap.PropertyMap> propertyMapList = appLog.getPropertyMapList();
            if (propertyMapList == null || propertyMapList.isEmpty()) {
                continue;
            }

            for (UIActionMap.PropertyMap propertyMap : propertyMapList) {
                if (TextUtils.equals(targetPropertyId, propertyMap.getTargetProperty())) {
                    result = propertyMap.getSourceProperty();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * A null time window always passes. A missing bound is passed as -1, and set bounds are parsed
     * as long values and compared with the current millisecond time by opTime.
     */
    private boolean checkEventTime(EventTrigger.EventTime eventTime) {

        if (eventTime == null) {
            return true;
        }

        String fromTimeStr = eventTime.getFrom();
        String toTimeStr = eventTime.getTo();

        long fromTime = -1;
        if (!TextUtils.isEmpty(fromTimeStr)) {
            fromTime = Long.parseLong(fromTimeStr);
        }
        long toTime = -1;
        if (!TextUtils.isEmpty(toTimeStr)) {
            toTime = Long.parseLong(toTimeStr);
        }

        long nowTime = Utils.getCurrentTimeToMs();

        return PolicyAlgorithm.opTime(fromTime, toTime, nowTime);
    }

    /**
     * No role, or a role that lacks logic or value, places no constraint; otherwise checkOp(logic,
     * eventRole, value) decides.
     */
    private boolean checkRole(Role role, String eventRole) {
        if (role == null) {
            return true;
        }

        String logic = role.getLogic();
        String value = role.getValue();

        if (TextUtils.isEmpty(logic) || TextUtils.isEmpty(value)) {
            return true;
        }

        return PolicyAlgorithm.checkOp(logic, eventRole, value);

    }


    /**
     * An empty first value matches anything; otherwise the two texts must be equal.
     */
    private boolean matchOptionalValue(String value1, String value2) {
        if (TextUtils.isEmpty(value1)) {
            return true;
        }


        return TextUtils.equals(value1, value2);
    }


    /**
     * Same pattern as checkRole: a device rule is applied only when both its logic and its value
     * are set.
     */
    private boolean checkDevice(EventTrigger.Device device, String eventDevice) {
        if (device == null) {
            return true;
        }
        String logic = device.getLogic();
        String value = device.getValue();
        if (TextUtils.isEmpty(logic) || TextUtils.isEmpty(value)) {
            return true;
        }

        return PolicyAlgorithm.checkOp(logic, eventDevice, value);

    }

    /**
     * Without an op the version must match exactly. The ordered ops compare the versions part by
     * part as numbers, a missing part counting as 0 ("1.10" is above "1.9.5"); a part that is not a
     * number fails the match, as in arithmeticOp. Other ops go to checkOp, as for role and device.
     */
    private boolean checkAppVer(EventTrigger.AppVer appVer, String nowVersion) {
        if (appVer == null) {
            return true;
        }
        String op = appVer.getOp();
        String value = appVer.getValue();
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        if (TextUtils.isEmpty(op)) {
            return TextUtils.equals(value, nowVersion);
        }
        // Only the four ordered ops take the numeric path below.
        if (!".gt.".equals(op) && !".gte.".equals(op) && !".lt.".equals(op) && !".lte.".equals(op)) {
            return PolicyAlgorithm.checkOp(op, nowVersion, value);
        }
        String[] nowParts = nowVersion.split("\\.");
        String[] valueParts = value.split("\\.");
        int compare = 0;
        // The loop stops at the first part that differs. "2.0" against "2" compares 2 with 2, then
        // 0 with a padded 0, so compare stays 0: ".gte." passes and ".gt." fails.
        for (int i = 0; compare == 0 && i < Math.max(nowParts.length, valueParts.length); i++) {
            String nowPart = i < nowParts.length ? nowParts[i] : "0";
            String valuePart = i < valueParts.length ? valueParts[i] : "0";
            if (!Utils.isNumeric(nowPart) || !Utils.isNumeric(valuePart)) {
                return false;
            }
            // compareTo on BigDecimal gives -1, 0 or 1 and ignores leading zeros, so "07" equals
            // "7".
            compare = new BigDecimal(nowPart).compareTo(new BigDecimal(valuePart));
        }
        // compare is tested against 0 with op, so ".gt." holds only when the current version is
        // above the value.
        return PolicyAlgorithm.arithmeticOp(op, compare, 0);
    }

    /**
     * Stores the current time as the trigger time and raises the execution count in
     * TriggerManager; handlePolicyTriggers reposts only triggers whose TriggerManager record has a
     * positive count.
     */
    @Override
    protected void recordTriggerExecution(String cpyId, Trigger trigger) {
        TriggerManager triggerManager = TriggerManager.getInstance();
        triggerManager.updateEventTriggerInfo(cpyId, trigger, Utils.getCurrentTimeToMs());
        triggerManager.updateEventTriggerExecCount(cpyId, trigger);
    }

}
