/*
 * Defines the travel module's server error codes, each constant pairing an int code with a message
 * string. The message comes from CPResourceUtil.getStringContent with the key "travel_error_" plus
 * the code's last three digits. These calls run once, when the enum class initialises, and the
 * results are then held in msg. TravelErrorCodeManager hands all these constants, together with
 * ServerPublicErrorCodeEnum, to ServerErrorCodeMgr.
 */
package com.melmetec.tchat.travel.error;

import com.melmetec.tchat.util.CPResourceUtil;

public enum TravelErrorCode {

    
    /**
     * Constant name, int code and resource key must be kept in step by hand, since nothing checks
     * them; for example ERR_OPERATION_80109123 carries code 80109123 and key "travel_error_123".
     * Codes 80109001 and 80109002 form the first group.
     */
    ERR_OPERATION_80109001(80109001,CPResourceUtil.getStringContent("travel_error_001")),
    ERR_OPERATION_80109002(80109002,CPResourceUtil.getStringContent("travel_error_002")),
   
    /**
     * Codes 80109101 through 80109129 run without gaps, and each key suffix matches the code's
     * last three digits.
     */
    ERR_OPERATION_80109101(80109101,CPResourceUtil.getStringContent("travel_error_101")),
    ERR_OPERATION_80109102(80109102,CPResourceUtil.getStringContent("travel_error_102")),
    ERR_OPERATION_80109103(80109103,CPResourceUtil.getStringContent("travel_error_103")),
    ERR_OPERATION_80109104(80109104,CPResourceUtil.getStringContent("travel_error_104")),
    ERR_OPERATION_80109105(80109105,CPResourceUtil.getStringContent("travel_error_105")),
    ERR_OPERATION_80109106(80109106,CPResourceUtil.getStringContent("travel_error_106")),
    ERR_OPERATION_80109107(80109107,CPResourceUtil.getStringContent("travel_error_107")),
    ERR_OPERATION_80109108(80109108,CPResourceUtil.getStringContent("travel_error_108")),
    ERR_OPERATION_80109109(80109109,CPResourceUtil.getStringContent("travel_error_109")),
    ERR_OPERATION_80109110(80109110,CPResourceUtil.getStringContent("travel_error_110")),
    ERR_OPERATION_80109111(80109111,CPResourceUtil.getStringContent("travel_error_111")),
    ERR_OPERATION_80109112(80109112,CPResourceUtil.getStringContent("travel_error_112")),
    ERR_OPERATION_80109113(80109113,CPResourceUtil.getStringContent("travel_error_113")),
    ERR_OPERATION_80109114(80109114,CPResourceUtil.getStringContent("travel_error_114")),
    ERR_OPERATION_80109115(80109115,CPResourceUtil.getStringContent("travel_error_115")),
    ERR_OPERATION_80109116(80109116,CPResourceUtil.getStringContent("travel_error_116")),
    ERR_OPERATION_80109117(80109117,CPResourceUtil.getStringContent("travel_error_117")),
    ERR_OPERATION_80109118(80109118,CPResourceUtil.getStringContent("travel_error_118")),
    ERR_OPERATION_80109119(80109119,CPResourceUtil.getStringContent("travel_error_119")),
    ERR_OPERATION_80109120(80109120,CPResourceUtil.getStringContent("travel_error_120")),
    ERR_OPERATION_80109121(80109121,CPResourceUtil.getStringContent("travel_error_121")),
    ERR_OPERATION_80109122(80109122,CPResourceUtil.getStringContent("travel_error_122")),
    ERR_OPERATION_80109123(80109123,CPResourceUtil.getStringContent("travel_error_123")),
    ERR_OPERATION_80109124(80109124,CPResourceUtil.getStringContent("travel_error_124")),
    ERR_OPERATION_80109125(80109125,CPResourceUtil.getStringContent("travel_error_125")),
    ERR_OPERATION_80109126(80109126,CPResourceUtil.getStringContent("travel_error_126")),
    ERR_OPERATION_80109127(80109127,CPResourceUtil.getStringContent("travel_error_127")),
    ERR_OPERATION_80109128(80109128,CPResourceUtil.getStringContent("travel_error_128")),
    ERR_OPERATION_80109129(80109129,CPResourceUtil.getStringContent("travel_error_129")),
    
    /**
     * Codes 80109201 through 80109220 follow the same pattern.
     */
    ERR_OPERATION_80109201(80109201,CPResourceUtil.getStringContent("travel_error_201")),
    ERR_OPERATION_80109202(80109202,CPResourceUtil.getStringContent("travel_error_202")),
    ERR_OPERATION_80109203(80109203,CPResourceUtil.getStringContent("travel_error_203")),
    ERR_OPERATION_80109204(80109204,CPResourceUtil.getStringContent("travel_error_204")),
    ERR_OPERATION_80109205(80109205,CPResourceUtil.getStringContent("travel_error_205")),
    ERR_OPERATION_80109206(80109206,CPResourceUtil.getStringContent("travel_error_206")),
    ERR_OPERATION_80109207(80109207,CPResourceUtil.getStringContent("travel_error_207")),
    ERR_OPERATION_80109208(80109208,CPResourceUtil.getStringContent("travel_error_208")),
    ERR_OPERATION_80109209(80109209,CPResourceUtil.getStringContent("travel_error_209")),
    ERR_OPERATION_80109210(80109210,CPResourceUtil.getStringContent("travel_error_210")),
    ERR_OPERATION_80109211(80109211,CPResourceUtil.getStringContent("travel_error_211")),
    ERR_OPERATION_80109212(80109212,CPResourceUtil.getStringContent("travel_error_212")),
    ERR_OPERATION_80109213(80109213,CPResourceUtil.getStringContent("travel_error_213")),
    ERR_OPERATION_80109214(80109214,CPResourceUtil.getStringContent("travel_error_214")),
    ERR_OPERATION_80109215(80109215,CPResourceUtil.getStringContent("travel_error_215")),
    ERR_OPERATION_80109216(80109216,CPResourceUtil.getStringContent("travel_error_216")),
    ERR_OPERATION_80109217(80109217,CPResourceUtil.getStringContent("travel_error_217")),
    ERR_OPERATION_80109218(80109218,CPResourceUtil.getStringContent("travel_error_218")),
    ERR_OPERATION_80109219(80109219,CPResourceUtil.getStringContent("travel_error_219")),
    ERR_OPERATION_80109220(80109220,CPResourceUtil.getStringContent("travel_error_220")),
    
    /**
     * Only 306 and 307 exist in the 803xx range, so a new code here needs its own travel_error_3xx
     * resource key.
     */
    ERR_OPERATION_80109306(80109306,CPResourceUtil.getStringContent("travel_error_306")),
    ERR_OPERATION_80109307(80109307,CPResourceUtil.getStringContent("travel_error_307")),
    
    /**
     * The 4xx and 5xx codes sit in one block; keys travel_error_400 to 402 and 501 to 506 follow
     * the same three-digit rule.
     */
    ERR_OPERATION_80109400(80109400,CPResourceUtil.getStringContent("travel_error_400")),
    ERR_OPERATION_80109401(80109401,CPResourceUtil.getStringContent("travel_error_401")),
    ERR_OPERATION_80109402(80109402,CPResourceUtil.getStringContent("travel_error_402")),
    ERR_OPERATION_80109501(80109501,CPResourceUtil.getStringContent("travel_error_501")),
    ERR_OPERATION_80109502(80109502,CPResourceUtil.getStringContent("travel_error_502")),
    ERR_OPERATION_80109503(80109503,CPResourceUtil.getStringContent("travel_error_503")),
    ERR_OPERATION_80109504(80109504,CPResourceUtil.getStringContent("travel_error_504")),
    ERR_OPERATION_80109505(80109505,CPResourceUtil.getStringContent("travel_error_505")),
    ERR_OPERATION_80109506(80109506,CPResourceUtil.getStringContent("travel_error_506")),
    /**
     * The semicolon closes the constant list, so new constants go above it. Every getStringContent
     * call runs during class initialisation, and an exception from any of them would keep the
     * whole enum from loading.
     */
    ;
    
    /**
     * Holds the text resolved at class initialisation; there is no setter, so getMsg returns the
     * same string for the life of the class.
     */
    private String msg;
	/**
	 * Numeric code, equal to the digits in the constant name.
	 */
	private int code;
	/**
	 * Arguments come in code-then-message order, matching each constant's declaration.
	 */
	TravelErrorCode(int code,String msg) {
        this.msg = msg;
        this.code = code;
    }
    /**
     * Returns the int given at declaration, e.g. 80109306 for ERR_OPERATION_80109306.
     */
    public int getCode() {
        return code;
    }
    /**
     * Returns the string resolved when the enum loaded, not a fresh resource lookup.
     */
    public String getMsg() {
        return msg;
    }

}
