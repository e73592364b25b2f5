package com.melmetec.tchat.im.message.contextmessage.contextdata;

/**
 * 位置消息的上下文内容: the coordinates of a shared location (context type 3). The address itself
 * travels as the message's TITLE text body.
 * {"longitude":116.39,"latitude":39.91}
 */
public class SSLocationContext extends SSBaseContext {

	/** The longitude. */
	private double longitude;

	/** The latitude. */
	private double latitude;

	public SSLocationContext() {
		super();
	}

	/**
	 * The coordinates are primitive doubles. A context whose coordinates were never set reads as
	 * 0,0, not as missing.
	 */
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

}
