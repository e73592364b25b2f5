/*
 * Stand-in for Alipay mPaaS Nebula's IH5TinyPopMenu, which no registry serves: the pop-up menu of
 * a tiny app's title bar.
 */
package com.alipay.mobile.nebula.view;

public interface IH5TinyPopMenu {
}
