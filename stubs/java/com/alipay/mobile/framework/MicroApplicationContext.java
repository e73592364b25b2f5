/*
 * Stand-in for Alipay mPaaS framework's MicroApplicationContext, which no registry serves. It holds
 * the stand-in services by the name of their interface, each made on first request: the H5
 * container (H5Service), its app centre (H5AppCenterService) and the RPC gateway (RpcService).
 */
package com.alipay.mobile.framework;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.impl.RpcServiceImpl;
import com.alipay.mobile.h5container.service.H5AppCenterService;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.H5AppCenterServiceImpl;
import com.alipay.mobile.nebulacore.core.H5ServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext {
    private final Map<String, Object> services = new HashMap<>();
    private final MicroApplication topApp = new MicroApplication("launcher");

    /**
     * The service that implements the named interface; null for a service this stand-in lacks.
     */
    public synchronized Object findServiceByInterface(String interfaceName) {
        Object service = services.get(interfaceName);
        if (service == null) {
            if (H5Service.class.getName().equals(interfaceName)) {
                service = new H5ServiceImpl();
            } else if (H5AppCenterService.class.getName().equals(interfaceName)) {
                service = new H5AppCenterServiceImpl();
            } else if (RpcService.class.getName().equals(interfaceName)) {
                service = new RpcServiceImpl();
            }
            if (service != null) {
                services.put(interfaceName, service);
            }
        }
        return service;
    }

    public MicroApplication findTopRunningApp() {
        return topApp;
    }
}
