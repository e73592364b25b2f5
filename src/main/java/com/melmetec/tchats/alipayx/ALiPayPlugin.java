/*
 * Registers an Alipay payment plugin with the browser's function manager. On construction it
 * builds its handler list, which holds one CallALiPayFunction. It then installs itself with
 * BrowserFunctionMgr. If the product config switch reads "1", it also puts the Alipay SDK into
 * sandbox mode.
 */
package com.melmetec.tchats.alipayx;

import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.tchats.alipayx.function.CallALiPayFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ALiPayPlugin implements BrowserXInterface {
	private static String version = "3.2.2";
	private String tag = "ALiPayPlugin";
	private TVersion mVersion = new TVersion(version, tag, 2);
	
	private static final String SWITCH_ALIPAY_DEBUG = "Env_SwitchALiPayDebug";

	public ALiPayPlugin() {
		// Runs before registration so the handler list is already filled when the plugin is handed
		// to the manager.
		installFunctions();
		BrowserFunctionMgr.getInstanse().installBrowserX(this);
		
		String isDebug = SCPSystemUtil.getProductConfig(SWITCH_ALIPAY_DEBUG);
		if (!TextUtils.isEmpty(isDebug) && "1".equals(isDebug)) {
			EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
		}
	}

	private void installFunctions(){
		// The field has no initializer, so it is still null here during construction; the
		// synchronized wrapper puts each single add or read behind one lock.
		if (browserXFunctions == null) {
			browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());
		}
		BrowserXFunctionHandler callALiPay = new CallALiPayFunction();
		browserXFunctions.add(callALiPay);
	}
	@Override
	public String getBrowserXName() {
		// Returns the fully qualified class name, not the short tag.
		return getClass().getName();
	}

	protected List<BrowserXFunctionHandler> browserXFunctions;

	@Override
	public List<BrowserXFunctionHandler> getBrowserXFunctions() {
		return browserXFunctions;
	}



}
