/*
 * Stand-in for Alipay mPaaS Nebula's H5CoreNode, which no registry serves: the node (service,
 * session or page) that a plugin is registered on.
 */
package com.alipay.mobile.h5container.api;

public interface H5CoreNode {
}
