/*
 * Concrete bank plugin whose registerFunction adds nothing, so only the two built-in form handlers
 * get registered.
 */
package com.melmetec.bank;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;

import java.util.List;

public class RealBankPlugin extends BaseBankPlugin {
    @Override
    protected void registerFunction(List<BrowserXFunctionHandler> browserXFunctions) {
        // 各个银行要在这里!!
        // 去将 原生 需要与Web交互的功能，注册到这里的BrowserXFunctionHandler里面
    }
}
