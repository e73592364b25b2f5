/*
 * Lists the module's negative int error codes as compile-time constants in bands: -601 to -625 for
 * call and session errors, -650 and -651 for HTTP site and RTCS errors, -653 to -668 for
 * conference errors, and -691 to -693 for data parsing, unimplemented and video view errors. Every
 * value is distinct, but they are not declared in numeric order, so check the whole list before
 * adding a code. The values are inlined into callers, which must be recompiled if one changes.
 */
package com.melmetec.mstplib.rtcmodule.constant;

public class ErrorCode {
    /**
     * Throws so that not even reflection can create an instance.
     */
    private ErrorCode() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * -606 is declared first although -601 is the smallest in magnitude; order in the source
     * carries no meaning.
     */
    public static final int ERR_USER_BUSY = -606;
	public static final int ERR_PEER_HANGUP = -603;
	public static final int ERR_CALLING_TIMEOUT = -604;
	public static final int ERR_CANNOT_GET_CALLID = -602;
	public static final int ERR_ENGINE_RETURN_ERROR = -601;
	public static final int ERR_OS_VERSIION_LOW = -611;
	public static final int ERR_CALLED_TIMEOUT = -608;
	public static final int ERR_REJECT_BY_USER = -610;
	public static final int ERR_STATE_INVALID = -613;
	public static final int ERR_CALLID_CURRENT = -612;
	public static final int ERR_PROCESSED_BY_OTHER_DEVICE = -621;
	public static final int ERR_NO_SESSION_AVAILABLE = -622;
	public static final int ERR_EVENT_NOT_FOR_MYSELF = -623;
	public static final int ERR_NOT_SUPPORT_P2M_VIDEO = -624;
	public static final int ERR_QUERY_RTCSWITCH_ADDRESS_FAIL = -625;
	public static final int ERR_HTTP_SITE_ERROR = -650;
	public static final int ERR_RTCS_COMMON_ERROR = -651;
	
	/**
	 * Codes from here to -668 cover conference rules: media type, duplicate or missing members,
	 * existence, start state, permission, lock, duration, max count, begin time, type and state.
	 */
	public static final int ERR_CONF_MEDIATYPE_ERROR = -653;
	public static final int ERR_CONF_MEMBERLIST_DUPLICATE = -654;
	public static final int ERR_CONF_COMPERE_NOTIN_MEMBERLIST = -655;
	public static final int ERR_CONF_NOT_EXIST = -656;
	public static final int ERR_CONF_NOT_BEGIN = -657;
	public static final int ERR_CONF_INVITER_IN_INVITEELIST = -658;
	public static final int ERR_CONF_MEMBER_STATUS_MEETING = -659;
	public static final int ERR_CONF_MEMBER_STATUS_NOT_MEETING = -660;
	
	public static final int ERR_CONF_MEMBER_NO_PERMISSION = -661;
	public static final int ERR_CONF_IS_LOCK = -662;
	public static final int ERR_CONF_DURATION_INVALID = -663;
	public static final int ERR_CONF_MAXCOUNT_INVALID = -664;
	public static final int ERR_CONF_MEMBER_OVER_MAXCOUNT = -665;
	public static final int ERR_CONF_BEGINTIME_INVALID = -666;
	public static final int ERR_CONF_TYPE_INVALID = -667;
	public static final int ERR_CONF_STATE_NOT_ALLOWED_OPERATE = -668;
	/**
	 * -691 to -693 form a separate band from the conference codes above.
	 */
	public static final int ERR_DATA_PARASE = -691;
	public static final int ERR_UNIMPLEMENT = -692;
	public static final int ERR_SET_VIDEO_DISPLAY_VIEW = -693;
}
