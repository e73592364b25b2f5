package com.melmetec.tchat.error;

/**
 * A server error code with the text shown to the user for it.
 */
public class ServerErrorCode {
    private final String errorCode;
    private final String errorDescription;

    public ServerErrorCode(String errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        // errorCode has no getter and shows only here. For example, code E1 with text Busy prints
        // "E1: Busy".
        return errorCode + ": " + errorDescription;
    }
}
