/*
 * Registers a fixed set of JS-call function handlers so that pages can reach the payment, DSS,
 * PIN, certificate and signing features. The constructor first fills the synchronized handler list
 * and then hands this object to BrowserFunctionMgr. The handler list is exposed through
 * getBrowserXFunctions. Every handler is built with this object as its constructor argument.
 */
package com.melmetec.tpayuniversalx;

import android.util.Log;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.tpayuniversalx.function.CalculatePasswordFunction;
import com.melmetec.tpayuniversalx.function.ConnectDssBbFunction;
import com.melmetec.tpayuniversalx.function.GetDssAccountListFunction;
import com.melmetec.tpayuniversalx.function.LoginDssFunction;
import com.melmetec.tpayuniversalx.function.ModifyDssPswFunction;
import com.melmetec.tpayuniversalx.function.SetDssUserFunction;
import com.melmetec.tpayuniversalx.function.TPayCheckPinFunction;
import com.melmetec.tpayuniversalx.function.TPayGetCertInfoFunction;
import com.melmetec.tpayuniversalx.function.TPayGetDssStatusFunction;
import com.melmetec.tpayuniversalx.function.TPayGetFileInfoFunction;
import com.melmetec.tpayuniversalx.function.TPayImportCheckPublicKeyFunction;
import com.melmetec.tpayuniversalx.function.TPayModifyPinFunction;
import com.melmetec.tpayuniversalx.function.TPayVerifyAndXmlSignFunction;
import com.melmetec.tpayuniversalx.function.TPayVerifyFunction;
import com.melmetec.tpayuniversalx.function.TPayXMLHashCodeFunction;
import com.melmetec.tpayuniversalx.function.UnLockDssUserFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用的JsCall页面回调客户端扩展功能
 */
public class TPayUniversalX implements BrowserXInterface {
    // 版本号
    private static String version = "3.2.3";
    /**
     * The simple class name serves as the version tag, whereas getBrowserXName returns the fully
     * qualified runtime class name.
     */
    private String tag = TPayUniversalX.class.getSimpleName();

    private TVersion mVersion = new TVersion(version, tag, 2);

    /**
     * 外部模块扩展的JsCall页面回调的处理处理
     */
    protected List<BrowserXFunctionHandler> browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());

    /**
     * Order matters here: the handlers are installed first, so the list is already full when this
     * object is passed to the manager.
     */
    public TPayUniversalX() {
        installAllFunctions();
        BrowserFunctionMgr.getInstanse().installBrowserX(this);
    }

    /**
     * Replaces the list with a new empty one and so drops every handler the constructor installed;
     * anyone still holding the old list from getBrowserXFunctions keeps the old handlers.
     */
    protected void initUniversalX() {
        browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());
    }

    /**
     * install all functions supported by this plugin
     */
    private void installAllFunctions() {
        // If the list is null, the error is logged under the runtime class name and nothing is
        // installed.
        if (browserXFunctions == null) {
            Log.e(getBrowserXName(), "browserXFunctions== null");
            return;
        }

        // Sixteen handlers are added in this order, each built with this instance; to add a new
        // JS-call function, create it here and add it to the list.
        TPayVerifyFunction verifyFunction = new TPayVerifyFunction(this);
        browserXFunctions.add(verifyFunction);
        TPayVerifyAndXmlSignFunction verifyAndXmlSignFunction = new TPayVerifyAndXmlSignFunction(this);
        browserXFunctions.add(verifyAndXmlSignFunction);
        TPayGetDssStatusFunction getDssStatusFunction = new TPayGetDssStatusFunction(this);
        browserXFunctions.add(getDssStatusFunction);
        CalculatePasswordFunction calculatePasswordFunction = new CalculatePasswordFunction(this);
        browserXFunctions.add(calculatePasswordFunction);
        ConnectDssBbFunction connectDssBbFunction = new ConnectDssBbFunction(this);
        browserXFunctions.add(connectDssBbFunction);
        LoginDssFunction loginDssFunction = new LoginDssFunction(this);
        browserXFunctions.add(loginDssFunction);
        ModifyDssPswFunction modifyDssPswFunction = new ModifyDssPswFunction(this);
        browserXFunctions.add(modifyDssPswFunction);
        SetDssUserFunction setDssUserFunction = new SetDssUserFunction(this);
        browserXFunctions.add(setDssUserFunction);
        UnLockDssUserFunction unLockDssUserFunction = new UnLockDssUserFunction(this);
        browserXFunctions.add(unLockDssUserFunction);
        GetDssAccountListFunction getDssAccountListFunction = new GetDssAccountListFunction(this);
        browserXFunctions.add(getDssAccountListFunction);

        TPayXMLHashCodeFunction xmlHashCodeFunction = new TPayXMLHashCodeFunction(this);
        browserXFunctions.add(xmlHashCodeFunction);
        TPayModifyPinFunction modifyPinFunction = new TPayModifyPinFunction(this);
        browserXFunctions.add(modifyPinFunction);
        TPayCheckPinFunction checkPinFunction = new TPayCheckPinFunction(this);
        browserXFunctions.add(checkPinFunction);
        TPayGetFileInfoFunction getFileInfoFunction = new TPayGetFileInfoFunction(this);
        browserXFunctions.add(getFileInfoFunction);
        TPayImportCheckPublicKeyFunction importCheckPublicKeyFunction = new TPayImportCheckPublicKeyFunction(this);
        browserXFunctions.add(importCheckPublicKeyFunction);
        
        TPayGetCertInfoFunction getCertInfoFunction = new TPayGetCertInfoFunction(this);
        browserXFunctions.add(getCertInfoFunction);
    }

    /**
     * Uses getClass, so a subclass reports its own name rather than this class's.
     */
    @Override
    public String getBrowserXName() {
        return this.getClass().getName();
    }

    /**
     * Returns the live synchronized list, not a copy; callers that iterate it must synchronize on
     * the list themselves, as Collections.synchronizedList requires.
     */
    @Override
    public List<BrowserXFunctionHandler> getBrowserXFunctions() {
        return browserXFunctions;
    }
}
