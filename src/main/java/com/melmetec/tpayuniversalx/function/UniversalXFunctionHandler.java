/*
 * Base for the TPay web functions. It keeps the TPayUniversalX it serves and a lazily fetched DSS
 * manager shared by each subclass's handler.
 */
package com.melmetec.tpayuniversalx.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.dss.IDSS;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tpayuniversalx.TPayUniversalX;

public abstract class UniversalXFunctionHandler implements BrowserXFunctionHandler{
    private TPayUniversalX browserX;

    public TPayUniversalX getBrowserX() {
        return browserX;
    }

    public void setBrowserX(TPayUniversalX browserX) {
        this.browserX = browserX;
    }

    private IDSS dssMgr;

    protected IDSS getDssMgr() {
        // Looked up from BrowserFunctionMgr under "GroupDss" on first use and cached; a null
        // result is retried on the next call.
        if (dssMgr == null) {
            dssMgr = (IDSS) BrowserFunctionMgr.getInstanse().getComponent("GroupDss");
        }
        return dssMgr;

    }

    public UniversalXFunctionHandler(TPayUniversalX browserX) {
        this.browserX = browserX;

    }
}
