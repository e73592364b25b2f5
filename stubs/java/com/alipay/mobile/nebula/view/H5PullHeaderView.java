/*
 * Stand-in for Alipay mPaaS Nebula's H5PullHeaderView, which no registry serves: the header shown
 * when a page is pulled down (this project makes none).
 */
package com.alipay.mobile.nebula.view;

public interface H5PullHeaderView {
}
