/*
 * Base logic for running policy triggers on the engine's work Handler, keeping two lists of
 * trigger ids: fired triggers and triggers scheduled but not yet recorded. processTrigger checks
 * the trigger with the overridable isTriggerValid hook, looks up its policy for the current
 * company, and builds an exhibit from the content id and post channel. It then calls the
 * subclass's recordTriggerExecution and only then trigger.execute, so bookkeeping happens before
 * the trigger runs. Subclasses add and remove marks through the mark/unmark helpers, and release
 * and switchCompany clear both lists.
 */
package com.melmetec.tchat.policyengine.trigger;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchat.policyengine.PolicyExhibit;
import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.bean.PostChannel;
import com.melmetec.tchat.policyengine.bean.Trigger;
import com.melmetec.tchat.policyengine.manager.ExhibitManager;
import com.melmetec.tchat.policyengine.manager.PolicyManager;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PolicyTrigger {

	private static final String logTag = PolicyTrigger.class.getSimpleName();

	protected final PolicyEngine engine;
	/**
	 * 已执行过的触发器的id
	 */
	protected final List<String> firedTriggerIds;

	/**
	 * scheduled trigger id，正在处理的trigger id（一般是最早处理的）；<br>
	 * 在采集、结合处理策略，确定是否发送之前设置；<br>
	 * 最终策略计数更新之后unmark.
	 */
	protected final List<String> scheduledTriggerIds;

	public PolicyTrigger(PolicyEngine engine) {
		this.engine = engine;
		scheduledTriggerIds = new ArrayList<String>(2);
		firedTriggerIds = new ArrayList<String>(4);
	}

	/**
	 * A post channel whose value is exactly "3" or "4" counts as instant; a missing PostChannel or
	 * an empty channel string returns false.
	 */
	protected boolean isInstantChannel(Policy policy) {
		PostChannel postChannel = policy.getPostChannel();
		if (postChannel == null) {
			return false;
		}
		String channel = postChannel.getChannel();
		if (TextUtils.isEmpty(channel)) {
			return false;
		}
		return (channel.equals("4") || channel.equals("3"));
	}

	/**
	 * 标记触发器是否已执行过
	 */
	protected void markFired(Trigger trigger) {
		// A null trigger is ignored; otherwise its id is appended only when absent, so repeated
		// calls keep a single entry.
		if (trigger == null) {
			return;
		}
		String id = trigger.getId();
		if (!firedTriggerIds.contains(id)) {
			firedTriggerIds.add(id);
		}
	}

	protected boolean isScheduled(Trigger trigger) {
		if (trigger == null) {
			return false;
		}
		String id = trigger.getId();
		return scheduledTriggerIds.contains(id);
	}

	/**
	 * 指定触发器是否已执行过
	 */
	protected boolean isFired(Trigger trigger) {
		if (trigger == null) {
			return false;
		}
		String id = trigger.getId();
		return firedTriggerIds.contains(id);
	}

	/**
	 * Any early return (invalid trigger, no policy, no exhibit) skips both recordTriggerExecution
	 * and execute, so whatever marks the subclass set stay in place.
	 */
	protected void processTrigger(Trigger trigger) {
		if (trigger == null) {
			return;
		}
		// The base hook always passes; subclasses narrow it, for example by requiring the trigger
		// to still be scheduled.
		if (!isTriggerValid(trigger)) {
			PLog.debug(logTag, "processTrigger trigger is not exist: " + trigger.getPolicyId() + "; " + trigger.getId());
			return;
		}
		String policyId = trigger.getPolicyId();
		String cpyId = AbstractBase.getCurrentUserCompanyId();
		Policy policy = PolicyManager.getInstance().getPolicy(cpyId, policyId);
		if (policy == null) {
			PLog.e(logTag, "processTimerTrigger: can not find policy!");
			return;
		}
		PostChannel postChannel = policy.getPostChannel();
		PolicyExhibit exhibit = ExhibitManager.getInstance().createExhibit(trigger.getContentId(), postChannel);
		if (exhibit == null) {
			PLog.e(logTag, "processTimerTrigger can not find valid exhibit!");
			return;
		}
		// Recording comes before execute, so a subclass that clears the scheduled mark here has
		// already cleared it while the trigger runs.
		recordTriggerExecution(cpyId, trigger);
		Context context = AbstractBase.getContext();
		trigger.execute(context, cpyId, exhibit);
	}

	protected void unmarkScheduled(Trigger trigger) {
		if (trigger == null) {
			return;
		}
		scheduledTriggerIds.remove(trigger.getId());
	}

	protected void unmarkFired(Trigger trigger) {
		if (trigger == null) {
			return;
		}
		firedTriggerIds.remove(trigger.getId());
	}

	/**
	 * Forgets every fired and scheduled id; nothing is persisted, so this state lives only as long
	 * as the object.
	 */
	public void release() {
		scheduledTriggerIds.clear();
		firedTriggerIds.clear();
	}

	public void removePolicy(String cpyId, Policy policy) {
		String currentCpyId = AbstractBase.getCurrentUserCompanyId();
		if (!currentCpyId.equals(cpyId) || policy == null) {
			return;
		}
	}

	/**
	 * Both id lists hold ids for the company that was current, so they are dropped when the
	 * company changes.
	 */
	public void switchCompany() {
		scheduledTriggerIds.clear();
		firedTriggerIds.clear();
	}

	/**
	 * 标记触发器是否正在处理，在已经确定准备处理之后设置，以避免重复采集启动<br>
	 * 最终策略计数更新之后unmark。<br>
	 * 如果触发器被移除了，需要调用unmarkScheduled。
	 */
	protected void markScheduled(Trigger trigger) {
		// Null is ignored and duplicates are not added, so one unmarkScheduled call always clears
		// the mark.
		if (trigger == null) {
			return;
		}
		String id = trigger.getId();
		if (!scheduledTriggerIds.contains(id)) {
			scheduledTriggerIds.add(id);
		}
	}

	/**
	 * close policy
	 */
	protected void terminatePolicies(String cpyId, List<Policy> policyList) {
		// Nothing happens without an engine or a company id that SCPSystemUtil accepts; otherwise
		// each listed policy is handed to the engine in list order.
		if (engine == null || !SCPSystemUtil.isValidCompanyId(cpyId)) {
			return;
		}
		if (policyList == null || policyList.isEmpty()) {
			return;
		}
		for (Policy p : policyList) {
			engine.terminationPolicy(cpyId, p);
		}
	}

	/**
	 * post delay work
	 */
	protected void postTriggerWithDelay(final Trigger trigger, long delayMills) {
		if (trigger == null) {
			return;
		}
		// With no work Handler nothing is posted and the trigger is silently dropped; the same
		// holds in postTriggerDue.
		Handler work = engine.getWorkHandler();
		if (work == null) {
			return;
		}
		// The Runnable captures the trigger, and processTrigger runs later on the Handler's thread
		// after delayMills.
		work.postDelayed(new Runnable() {
			public void run() {
				processTrigger(trigger);
			}
		}, delayMills);
	}

	/**
	 * post trigger due work
	 */
	protected void postTriggerDue(final Trigger trigger, long delayMillis, final boolean doNext) {
		if (trigger == null) {
			return;
		}
		Handler work = engine.getWorkHandler();
		if (work == null) {
			return;
		}
		// The delayed call goes to the onTriggerDue hook, not straight to processTrigger, so a
		// subclass decides whether to process the trigger and whether to continue with the next
		// one.
		work.postDelayed(new Runnable() {
			public void run() {
				onTriggerDue(trigger, doNext);
			}
		}, delayMillis);
	}

	/**
	 * hook when trigger is due, does nothing by default
	 * 
	 * @param doNext
	 *            start next
	 */
	protected void onTriggerDue(Trigger trigger, boolean doNext) {
	}

	/**
	 * 判断触发器是否仍然有效，默认有效
	 * 
	 * @param trigger
	 *            触发器
	 */
	protected boolean isTriggerValid(Trigger trigger) {
		// Returning true lets processTrigger go on to the policy lookup for every non-null
		// trigger.
		return true;
	}

	protected abstract void recordTriggerExecution(String cpyId, Trigger trigger);

}
