/*
 * Records one identity document as a type string and a number. The type is one of the String
 * constants declared here, defaulting to ID_CARD. The number stays null until its setter runs.
 */
package com.melmetec.tchat.contacts.message;

public class Credentials {

    public final static String ID_CARD = "ID_CARD";//身份证
    public final static String TEMPORARY_ID_CARD = "TEMPORARY_ID_CARD";//临时身份证
    public final static String PERMANENT_RESIDENT_ID_CARD = "PERMANENT_RESIDENT_ID_CARD";//注册永久居留
    public final static String HONGKONG_MACAO_TAIWAN_CARD = "HONGKONG_MACAO_TAIWAN_CARD";//港澳台居住证
    public final static String PASSPORT = "PASSPORT";//护照
    public final static String CHINA_OTHER_CARD = "CHINA_OTHER_CARD";//其他
    public final static String FOREIGN_OTHER_CARD = "FOREIGN_OTHER_CARD";//其他


    /**
     * A new object reports ID_CARD as its type until setCertificateType is called.
     */
    private String certificateType = ID_CARD;

    private String certificateNo;


    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    /**
     * Any string is accepted, including null and values that are not among the constants above.
     */
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }


    /**
     * Returns fixed text without the type or number.
     */
    @Override
    public String toString() {
        return "Credentials{}";
    }
}
