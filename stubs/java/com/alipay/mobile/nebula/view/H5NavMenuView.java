/*
 * Stand-in for Alipay mPaaS Nebula's H5NavMenuView, which no registry serves: a page's navigation
 * menu (this project makes none).
 */
package com.alipay.mobile.nebula.view;

public interface H5NavMenuView {
}
