/*
 * Three exception kinds, each holding the lowercase tag that getTypeStr returns.
 */
package com.melmetec.logbeat;

/**
 * 异常类型
 */
public enum ExceptionType {
    EXCEPTION_CRASH("crash"),
    EXCEPTION_CARTON("carton"),
    EXCEPTION_STUCK("stuck") ;

    private String mTypeStr;

    ExceptionType(String typeStr){
        this.mTypeStr = typeStr;
    }

    protected String getTypeStr(){
        return mTypeStr;
    }

}
