package com.melmetec.browser.x;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;

import java.util.List;

/**
 * 自定义js方法接口
 *
 */
public interface BrowserXInterface {

    /**
     * 获取该containX的名称，该名称是该BrowserX的唯一标识
     */
    String getBrowserXName();

    /**
     * 获取BrowserX带的全部方法
     */
    List<BrowserXFunctionHandler> getBrowserXFunctions();
}
