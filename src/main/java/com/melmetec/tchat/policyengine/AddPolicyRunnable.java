/*
 * Registers a policy's component info through PolicyManager, then asks the given PolicyEngine to
 * download its file with refresh on, so a successful download also hands the policy to the timer
 * trigger.
 */
package com.melmetec.tchat.policyengine;

import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.manager.PolicyManager;

class AddPolicyRunnable implements Runnable {

	final String cpyId;
	final String policyId;
	final String url;
	final PolicyEngine engine;
	
	AddPolicyRunnable(PolicyEngine engine, String cpyId, String policyId, String url) {
		this.engine = engine;
		this.cpyId = cpyId;
		this.policyId = policyId;
		this.url = url;
	}

	@Override
	public void run() {
		// 新增策略组件信息
		Policy.Info info = PolicyManager.getInstance().addPolicyInfo(cpyId, policyId, url);
		// 下载策略文件
		engine.downloadPolicyFile(info, true);
	}

}
