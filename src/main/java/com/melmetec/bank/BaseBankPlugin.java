/*
 * Builds the list of web-callable handlers for a bank plugin and registers the plugin with the
 * browser function manager during construction. The constructor adds the make-form and review-form
 * handlers, then lets the subclass add its own through registerFunction. Only afterwards does it
 * hand the finished plugin to the manager, which reads the list back through getBrowserXFunctions.
 */
package com.melmetec.bank;

import com.melmetec.bank.function.MakeFormFunction;
import com.melmetec.bank.function.ReviewFormFunction;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 银行插件基类
 * 安装制单、查看等Web交互功能，并将自身注册到浏览器功能管理器
 * 子类通过registerFunction注册各自的功能
 */
public abstract class BaseBankPlugin implements BrowserXInterface {
    /** 插件名 */
    private String tag = "BankPlugin";
    /** 版本号 */
    private static String version = "1.0.0";

    private TVersion mVersion = new TVersion(version, tag, 2);
    protected List<BrowserXFunctionHandler> browserXFunctions;

    /**
     * registerFunction runs from this constructor, before any subclass constructor body or field
     * initializer, so an override must not depend on the subclass's own fields.
     */
    public BaseBankPlugin() {
        installFunctions();
        BrowserFunctionMgr.getInstanse().installBrowserX(this);
    }

    private void installFunctions() {
        if (browserXFunctions == null) {
            browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());
        }
        MakeFormFunction makeFormFunction = new MakeFormFunction();
        browserXFunctions.add(makeFormFunction);

        ReviewFormFunction reviewFormFunction = new ReviewFormFunction();
        browserXFunctions.add(reviewFormFunction);

        registerFunction(browserXFunctions);
    }

    /**
     * 返回组件名（决定了组件Web回调时，前端H5中，真实回调函数的名称）
     *
     * @return 当前类的完整类名
     */
    @Override
    public String getBrowserXName() {
        // Uses the runtime class, so a subclass such as RealBankPlugin reports its own full name
        // rather than this base class's.
        return getClass().getName();
    }

    /**
     * 返回Web通信对象
     *
     * @return 已安装的功能列表
     */
    @Override
    public List<BrowserXFunctionHandler> getBrowserXFunctions() {
        return browserXFunctions;
    }

    protected abstract void registerFunction(List<BrowserXFunctionHandler> browserXFunctions);
}
