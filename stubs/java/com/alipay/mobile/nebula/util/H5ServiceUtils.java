/*
 * Stand-in for Alipay mPaaS Nebula's H5ServiceUtils, which no registry serves: the container's
 * services from the framework context.
 */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5AppCenterService;
import com.alipay.mobile.h5container.service.H5Service;

public class H5ServiceUtils {
    public static H5Service getH5Service() {
        return (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
    }

    public static H5AppCenterService getAppCenterService() {
        return (H5AppCenterService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5AppCenterService.class.getName());
    }
}
