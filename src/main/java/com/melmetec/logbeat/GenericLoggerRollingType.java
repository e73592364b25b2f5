/*
 * Rolling policy for GenericLogger files; each constant carries the number sent to native code, 0
 * for daily and 1 for file size.
 */
package com.melmetec.logbeat;

public enum  GenericLoggerRollingType {
    RollingType_Daily(0),
    RollingType_File_Size(1);

    private int mValue;

    GenericLoggerRollingType(int value){
        mValue = value;
    }

    public int intValue(){
        // Round-trips mValue through valueOf(int), so it returns the same number as value() for
        // both constants.
        GenericLoggerRollingType type = valueOf(mValue);
        switch (type){
            case RollingType_Daily:{
                return 0;
            }
            case RollingType_File_Size:{
                return 1;
            }
        }
        return 0;
    }

    public int value(){
        return mValue;
    }

    /**
     * Any value other than 0 or 1 falls back to RollingType_Daily.
     */
    public static GenericLoggerRollingType valueOf(int value){
        GenericLoggerRollingType rollingType = RollingType_Daily;
        switch (value){
            case 0:
                rollingType = RollingType_Daily;
                break;
            case 1:
                rollingType = RollingType_File_Size;
                break;
        }
        return rollingType;
    }
}
