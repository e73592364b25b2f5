/*
 * Meizu channel adapter whose initialize does nothing and whose getRegId always returns null, so
 * it registers nothing.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.Context;

import com.melmetec.mstp.ups.sdk.ChannelType;

public class MzPushUPSAdapter extends UPSAdapter {

	public MzPushUPSAdapter(Context context) {
		super(context);
		this.channelType = ChannelType.MEIZU;
	}

	@Override
	public String getVersion() {
		return "MzPush";
	}

	@Override
	public void initialize() {

	}

	@Override
	protected String getRegId() {
		return null;
	}

}
