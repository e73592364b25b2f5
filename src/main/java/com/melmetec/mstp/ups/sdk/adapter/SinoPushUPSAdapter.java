/*
 * Fallback adapter that hands initialization and version reporting to SinoPushClient and reports
 * no registration id, since getRegId always returns null.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.Context;

import com.melmetec.mstp.push.sdk.SinoPushClient;
import com.melmetec.mstp.ups.sdk.ChannelType;

public class SinoPushUPSAdapter extends UPSAdapter {

	public SinoPushUPSAdapter(Context context) {
		super(context);
		this.channelType = ChannelType.SINOPUSH;
	}

	@Override
	public String getVersion() {
		return SinoPushClient.getVersion();
	}

	@Override
	public void initialize() {
		SinoPushClient.initialize(mContext);
	}

	@Override
	protected String getRegId() {
	    return null;
	}
}
