/*
 * Installs a custom HTTPS error provider into the Nebula H5 container when the service is created,
 * keyed by the provider interface's class name; destroying the service does nothing.
 */
package com.melmetec.tchats.mpaasbundle.h5;

import android.os.Bundle;

import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.util.H5Utils;

public class H5NebulaInitServiceImpl extends AbstractH5NebulaInitService {

	@Override
	protected void onCreate(Bundle bundle) {
		//注册https错误处理类
		H5Utils.setProvider(H5ReceivedSslErrorHandler.class.getName(), new H5ReceivedSslErrorHanderImpl());

	}

	@Override
	protected void onDestroy(Bundle bundle) {

	}
}
