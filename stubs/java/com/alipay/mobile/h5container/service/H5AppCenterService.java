/*
 * Stand-in for Alipay mPaaS Nebula's H5AppCenterService, which no registry serves: the store of
 * installed H5 app packages.
 */
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.nebula.appcenter.H5AppDBService;

public interface H5AppCenterService {
    H5AppDBService getAppDBService();
}
