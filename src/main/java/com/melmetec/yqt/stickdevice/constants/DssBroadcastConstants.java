/*
 * String codes "30" to "38" for device events: headset inserted or pulled out, connection success,
 * timeout or failure, search finished or found nothing, search cancelled, and waiting for
 * confirmation.
 */
package com.melmetec.yqt.stickdevice.constants;

public class DssBroadcastConstants {
	public final static String ACTION_HEADSET_INSERT = "30";

	public final static String ACTION_HEADSET_PULLOUT = "31";

	public final static String ACTION_CONNECT_SUCCESS = "32";

	public final static String ACTION_DISCOVERY_FINISHED = "33";

	public final static String ACTION_CONNECT_TIMEOUT = "34";

	public final static String ACTION_CONNECT_FAIL = "35";

	public final static String ACTION_NO_SEARCH_DEVICE = "36";

	public final static String ACTION_USER_CANCEL_SEARCH_DEVICE = "37";

	public final static String ACTION_WAITING_CONFIRM = "38";
}
