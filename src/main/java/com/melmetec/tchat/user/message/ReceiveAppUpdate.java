package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Push 536871681 (app_pushAppUpdate): a new version was published for a platform ("1" is the
 * mobile platform, as in CheckVersionRequest).
 */
public class ReceiveAppUpdate extends WiMessage {
	private String platform;
	private String version;

	public ReceiveAppUpdate() {
		// Push id 536871681, so no request is sent to get it. platform and version arrive as text,
		// e.g. platform "1" for mobile.
		super(536871681);
	}

	public String getPlatform() {
		return platform;
	}

	public String getVersion() {
		return version;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "ReceiveAppUpdate [platform=" + platform + ", version=" + version + "]";
	}
}
