/*
 * Stand-in for Alipay mPaaS Nebula's H5Param, which no registry serves: the kinds of option
 * button of the title bar.
 */
package com.alipay.mobile.h5container.api;

public interface H5Param {
    enum OptionType {
        ICON, TEXT, MENU
    }
}
