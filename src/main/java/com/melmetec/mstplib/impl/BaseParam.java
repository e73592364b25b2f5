/*
 * Shared parameter key names, plus a check() contract that may throw MstpException and a
 * redeclared toString().
 */
package com.melmetec.mstplib.impl;

import com.melmetec.mstplib.MstpException;

public interface BaseParam {
    String FILE_ID = "fileId";
    String PATH = "path";
    String CALLBACK_TAG = "callbackTag";
    String CALLBACK_TAG_VALUE = "AndroidCallbackTag";
    String ANONYMOUS = "anonymous";
    String IMG_POLICY = "imgPolicy";
    void check() throws MstpException;
    public String toString();
}
