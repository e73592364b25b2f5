package com.melmetec.tchats.mpaasbundle.h5;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * 初始化mPaaS模块
 */
public abstract class AbstractH5NebulaInitService extends ExternalService {


}
