/*
 * Drives timer-based policy triggers for the current company through one queue, pendingTriggers,
 * sorted by each trigger's next send time. The first startNextTrigger call builds the queue from
 * every unexpired policy. Later calls take the head, mark it scheduled and post it to fire at its
 * send time. When a trigger is due, onTriggerDue processes it and, for queued triggers, asks the
 * engine for the next one 100 ms later. For policies on an instant channel, a trigger whose first
 * send time has passed runs after 50 ms outside the queue. addPolicy merges new triggers and
 * restarts only when the head of the queue changes.
 */
package com.melmetec.tchat.policyengine.trigger;

import android.os.Handler;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.bean.Trigger;
import com.melmetec.tchat.policyengine.manager.MappingManager;
import com.melmetec.tchat.policyengine.manager.PolicyManager;
import com.melmetec.tchat.policyengine.manager.TriggerManager;
import com.melmetec.tchat.policyengine.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TimerPolicyTrigger extends PolicyTrigger {

	/**
	 * Triggers waiting to be started, earliest next send time first once sortBySendTime has run;
	 * startNextTrigger removes from index 0.
	 */
	private final List<TimerTrigger> pendingTriggers;
	/**
	 * Set after the first queue build and reset by switchCompany, so the queue is rebuilt for the
	 * new company.
	 */
	private boolean initialized = false;

	public TimerPolicyTrigger(PolicyEngine engine) {
		super(engine);
		pendingTriggers = new ArrayList<TimerTrigger>();
	}

	/**
	 * 
	 * 公司所有策略时间触发器检测，终止已过期的策略，将合适的策略放入执行队列
	 */
	private void scheduleValidPolicies() {
		// Works on a copy of the policy list, so removing expired entries does not change the list
		// PolicyManager returned.
		String cpyId = AbstractBase.getCurrentUserCompanyId();
		List<Policy> policyList = PolicyManager.getInstance().getPolicyList(cpyId);
		if (policyList == null) {
			return;
		}
		List<Policy> allPolicyList = new ArrayList<Policy>(policyList);
		if (allPolicyList.isEmpty()) {
			return;
		}

		// 需要终止的策略
		List<Policy> terminationList = new ArrayList<Policy>(1);

		for (Iterator<Policy> iterator = allPolicyList.iterator(); iterator.hasNext();) {
			Policy policy = iterator.next();
			// Expired policies are collected and terminated after the loop, not during it; only
			// unexpired ones get their triggers scheduled.
			if (policy.isPolicyExpired()) {
				terminationList.add(policy);
				iterator.remove();
			} else {
				scheduleTriggers(policy);
			}
		}
		terminatePolicies(cpyId, terminationList);
	}

	/**
	 * 终结已过期策略
	 */
	private void terminateExpiredPolicies() {
		// Same expiry sweep as scheduleValidPolicies but without scheduling, so startNextTrigger
		// can run it on every call.
		String cpyId = AbstractBase.getCurrentUserCompanyId();
		List<Policy> policyList = PolicyManager.getInstance().getPolicyList(cpyId);
		if (policyList == null) {
			return;
		}
		List<Policy> allPolicyList = new ArrayList<Policy>(policyList);
		if (allPolicyList.isEmpty()) {
			return;
		}

		// 需要终止的策略
		List<Policy> terminationList = new ArrayList<Policy>(1);

		for (Iterator<Policy> iterator = allPolicyList.iterator(); iterator.hasNext();) {
			Policy policy = iterator.next();
			if (policy.isPolicyExpired()) {
				terminationList.add(policy);
				iterator.remove();
			}
		}

		terminatePolicies(cpyId, terminationList);
	}

	private void ensureInitialized() {
		if (initialized) {
			return;
		}
		scheduleValidPolicies();
		// The queue is filled in policy order and sorted once here; later additions go through
		// addPolicy, which sorts again.
		sortBySendTime(pendingTriggers);
		initialized = true;
	}

	/**
	 * 根据入参策略信息，为当前触发器找到合适的发送时间，并放入队列尾；调用完毕后可调用排序
	 * 
	 * @param policy
	 *            策略信息
	 * @return 返回是否添加成功
	 * @see #getTimerTriggers(Policy)
	 * @see #sortBySendTime(List)
	 */
	private boolean queueNextSendTimes(Policy policy) {
		List<TimerTrigger> triggers = getTimerTriggers(policy);
		if (triggers.isEmpty()) {
			return false;
		}
		boolean result = false;
		String cpyId = AbstractBase.getCurrentUserCompanyId();
		long nextSendTime;
		for (TimerTrigger trigger : triggers) {
			// The returned time is only tested against the Long.MIN_VALUE sentinel; ordering and
			// the start delay later read the trigger's own getNextSendTime().
			nextSendTime = TriggerManager.getInstance().getNextSendTime(cpyId, trigger, policy.getStartTime(), policy.getEndTime());
			if (nextSendTime == Long.MIN_VALUE) {
				continue;
			}
			// Each trigger with a send time is appended; the caller has to sort afterwards.
			pendingTriggers.add(trigger);
			result = true;
		}
		return result;
	}

	/**
	 * 根据触发器信息，寻找合适的发送时间，如果可以发送，则添加至执行队列
	 * 
	 * @param policy
	 *            策略信息
	 * @see #getTimerTriggers(Policy)
	 * @see #queueNextSendTimes(Policy)
	 * @see #scheduleFirstSend(Policy)
	 */
	private boolean scheduleTriggers(Policy policy) {
		List<TimerTrigger> triggers = getTimerTriggers(policy);
		if (triggers == null || triggers.isEmpty()) {
			return false;
		}

		boolean successful = false;
		// Instant-channel policies go through scheduleFirstSend, which can fire due triggers at
		// once; the others are only queued.
		if (isInstantChannel(policy)) {
			successful = scheduleFirstSend(policy);
		} else {
			successful = queueNextSendTimes(policy);
		}
		return successful;
	}

	/**
	 *
	 * @param policyId
	 */
	public void addPolicy(String policyId) {
		if (TextUtils.isEmpty(policyId)) {
			return;
		}
		// The policy is added only when the current company is among the companies mapped to this
		// policy id.
		List<String> cpyIdList = MappingManager.getInstance().getCpyIdListWithPolicyId(policyId);
		if (cpyIdList == null) {
			return;
		}
		String cpyId = AbstractBase.getCurrentUserCompanyId();
		if (!cpyIdList.contains(cpyId)) {
			return;
		}
		Policy policy = PolicyManager.getInstance().getPolicy(cpyId, policyId);
		addPolicy(cpyId, policy);
	}

	@Override
	public void release() {
		super.release();
	}

	/**
	 *
	 * @param cpyId
	 * @param policy
	 */
	@Override
	public void removePolicy(String cpyId, Policy policy) {
		super.removePolicy(cpyId, policy);
		// Each timer trigger of the policy loses both marks, so it can fire and be scheduled again
		// if the policy comes back.
		List<TimerTrigger> triggers = policy.getTimerTriggerList();
		if (triggers == null || triggers.isEmpty()) {
			return;
		}
		for (TimerTrigger trigger : triggers) {
			unmarkFired(trigger);
			unmarkScheduled(trigger);
		}
	}

	/**
	 * Start next scheduled trigger in queue
	 * 
	 */
	public void startNextTrigger() {
		// The first call builds and sorts the queue; then expired policies are terminated on every
		// call.
		ensureInitialized();
		terminateExpiredPolicies();
		if (pendingTriggers.isEmpty()) {
			return;
		}
		// The head is removed before the scheduled check, so a head that is already scheduled
		// leaves the queue without being posted.
		TimerTrigger trigger = pendingTriggers.remove(0);
		if (trigger == null) {
			return;
		}
		if (isScheduled(trigger)) {
			return;
		}
		markScheduled(trigger);
		long nextSendTime = trigger.getNextSendTime();
		long currentTimeMs = Utils.getCurrentTimeToMs();
		// Example: a next send time of 10_000 ms with the current time at 9_400 ms gives a 600 ms
		// delay; a past send time gives a negative delay, which the Handler runs as soon as
		// possible.
		long triggerDelay = nextSendTime - currentTimeMs;
		postTriggerDue(trigger, triggerDelay, true);
	}

	@Override
	public void switchCompany() {
		super.switchCompany();
		// Clearing initialized makes the next startNextTrigger rebuild the queue from the new
		// company's policies.
		initialized = false;
		pendingTriggers.clear();
	}

	/**
	 * 获取时间触发器
	 * 
	 * @param policy
	 *            策略信息
	 * @return the trigger list
	 */
	private List<TimerTrigger> getTimerTriggers(Policy policy) {
		if (policy == null) {
			return null;
		} else {
			return policy.getTimerTriggerList();
		}
	}

	@Override
	protected boolean isTriggerValid(Trigger trigger) {
		// A trigger is processed only while it is still marked scheduled; removePolicy and
		// switchCompany clear that mark, so a delayed post that arrives afterwards is dropped.
		return isScheduled(trigger);
	}

	/**
	 * @param cpyId
	 * @param policy
	 */
	public void addPolicy(String cpyId, Policy policy) {
		String currentCpyId = AbstractBase.getCurrentUserCompanyId();
		if (!currentCpyId.equals(cpyId) || policy == null) {
			return;
		}

		// The head id is taken before scheduling; an empty string means the queue was empty.
		String headTriggerId = "";
		if (pendingTriggers.isEmpty()) {

		} else {
			headTriggerId = pendingTriggers.get(0).getId();
		}

		// A false result, such as when an instant policy's triggers were only posted for immediate
		// running, ends here without sorting or starting.
		boolean successful = scheduleTriggers(policy);
		if (!successful) {
			return;
		}
		sortBySendTime(pendingTriggers);

		// Restarts only when the queue was empty or the new triggers moved a different trigger to
		// the front. Example: head T1 at 10:00, a new T2 at 09:30 becomes head, so
		// startNextTrigger runs.
		if (TextUtils.isEmpty(headTriggerId)) {
			startNextTrigger();
		} else {
			if (pendingTriggers.get(0).getId().equals(headTriggerId)) {

			} else {
				startNextTrigger();
			}
		}
	}

	private void sortBySendTime(List<TimerTrigger> triggers) {
		if (triggers == null || triggers.isEmpty()) {
			return;
		}
		// Collections.sort is stable, so triggers with equal send times keep their insertion
		// order.
		Collections.sort(triggers, new Comparator<TimerTrigger>() {
			@Override
			public int compare(TimerTrigger lhs, TimerTrigger rhs) {
				// Only the sign of the difference is used. Example: 5_000 against 3_000 gives
				// 2_000, so the comparator returns 1 and lhs sorts after rhs.
				long diff = lhs.getNextSendTime() - rhs.getNextSendTime();
				if (diff < 0) {
					return -1;
				} else if (diff > 0) {
					return 1;
				} else {
					return 0;
				}
			}
		});
	}

	@Override
	protected void recordTriggerExecution(String cpyId, Trigger trigger) {
		// The exec count is updated and the scheduled mark cleared before processTrigger calls
		// execute.
		TriggerManager.getInstance().updateTimeTriggerExecCount(cpyId, trigger);
		unmarkScheduled(trigger);
	}

	/**
	 * 处理及时采集触发器
	 * 
	 * @param policy
	 *            策略信息
	 */
	protected boolean scheduleFirstSend(Policy policy) {
		List<TimerTrigger> triggers = getTimerTriggers(policy);
		if (triggers.isEmpty()) {
			return false;
		}

		boolean result = false;

		String cpyId = AbstractBase.getCurrentUserCompanyId();

		TriggerManager manager = TriggerManager.getInstance();
		long firstSendTime = 0;
		for (TimerTrigger trigger : triggers) {
			// A trigger already fired for an instant first send is skipped until unmarkFired,
			// release or switchCompany clears it.
			if (isFired(trigger)) {
				continue;
			}

			// 由触发器管理器根据策略有效期计算首次发送时间
			firstSendTime = manager.getFirstSendTime(cpyId, trigger, policy.getStartTime(), policy.getEndTime());
			// Long.MIN_VALUE from getFirstSendTime means no first send time inside the policy's
			// start and end, so the trigger is neither fired nor queued.
			if (firstSendTime == Long.MIN_VALUE) {
				continue;
			}
			long currentTimeToMs = Utils.getCurrentTimeToMs();
			if (firstSendTime <= currentTimeToMs) {
				// Marking it both fired and scheduled keeps it from a second immediate run and
				// lets isTriggerValid accept it; doNext is false, so running it does not start the
				// next queued trigger.
				markFired(trigger);
				markScheduled(trigger);
				// 延时50ms后执行
				postTriggerDue(trigger, 50, false);
			} else {
				// A future first send time is stored on the trigger so sortBySendTime and
				// startNextTrigger use it.
				trigger.setNextSendTime(firstSendTime);
				pendingTriggers.add(trigger);
				// Only queued triggers count as success; triggers run at once do not make the
				// caller sort or restart the queue.
				result = true;
			}
		}
		return result;
	}

	/**
	 * 触发器到时，执行采集操作，需要时通知启动下一个触发器检测
	 */
	@Override
	protected void onTriggerDue(Trigger trigger, boolean doNext) {
		// processTrigger runs first, and the next trigger is searched for 100 ms after that
		// through the engine's message.
		processTrigger(trigger);
		if (doNext) {
			Handler work = engine.getWorkHandler();
			if (work != null) {
				// WHAT_FIND_LAST_TIME_TRIGGER is sent to the engine handler 100 ms later, after this
				// trigger has been processed.
				work.sendEmptyMessageDelayed(PolicyEngine.WHAT_FIND_LAST_TIME_TRIGGER, 100);
			}
		}
	}

}
