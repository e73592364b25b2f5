/*
 * Enumerates file-transfer events for plain and cloud-disk uploads and downloads (success,
 * progress, failure, pause and resume) and gives each one a fixed integer code. The constructor
 * stores the code and value() reads it back. The static valueOf(int) turns a code back into its
 * constant through an explicit switch, so conversion works in both directions only while the codes
 * and the cases stay in step.
 */
package com.melmetec.mstplib.remote;

public enum FileActionType {
    /**
     * Codes run from 0 to 19 without gaps and in declaration order, so each code currently equals
     * the constant's ordinal(). A new constant needs its own code here and its own case in
     * valueOf(int).
     */
    UPLOAD_SUCCESS( 0 ),
    UPLOAD_PROGESS(1),
    UPLOAD_FAILED(2),
    DOWNLOAD_SUCCESS( 3 ),
    DOWNLOAD_PROGRESS( 4 ),
    DOWNLOAD_FAILED( 5 ),

    CLOUD_DISK_UPLOAD_SUCCESS(6),
    CLOUD_DISK_UPLOAD_PROGESS(7),
    CLOUD_DISK_UPLOAD_FAILED(8),
    CLOUD_DISK_DOWNLOAD_SUCCESS( 9 ),
    CLOUD_DISK_DOWNLOAD_PROGRESS( 10 ),
    CLOUD_DISK_DOWNLOAD_FAILED( 11 ),

    UPLOAD_PAUSE( 12 ),
    UPLOAD_RESUME( 13 ),
    DOWNLOAD_PAUSE( 14 ),
    DOWNLOAD_RESUME( 15 ),
    CLOUD_DISK_UPLOAD_PAUSE( 16 ),
    CLOUD_DISK_UPLOAD_RESUME( 17 ),
    CLOUD_DISK_DOWNLOAD_PAUSE( 18 ),
    CLOUD_DISK_DOWNLOAD_RESUME( 19 ),
    ;

    // 定义私有变量
    private int mValue ;

    // 构造函数，枚举类型只能为私有
    private FileActionType( int value ) {
        mValue = value;
    }

    /**
     * Overloads the compiler-generated valueOf(String). For example, valueOf(7) yields
     * CLOUD_DISK_UPLOAD_PROGESS. Any code outside 0..19, such as -1 or 20, falls to the default
     * branch and returns null, so callers must check the result.
     */
    public static FileActionType valueOf(int value) {
        FileActionType fileActionType = null;
        switch ( value ) {
            case 0:
                fileActionType = UPLOAD_SUCCESS;
                break;

            case 1:
                fileActionType = UPLOAD_PROGESS;
                break;

            case 2:
                fileActionType = UPLOAD_FAILED;
                break;

            case 3:
                fileActionType = DOWNLOAD_SUCCESS;
                break;

            case 4:
                fileActionType = DOWNLOAD_PROGRESS;
                break;

            case 5:
                fileActionType = DOWNLOAD_FAILED;
                break;

            case 6:
                fileActionType = CLOUD_DISK_UPLOAD_SUCCESS;
                break;

            case 7:
                fileActionType = CLOUD_DISK_UPLOAD_PROGESS;
                break;

            case 8:
                fileActionType = CLOUD_DISK_UPLOAD_FAILED;
                break;

            case 9:
                fileActionType = CLOUD_DISK_DOWNLOAD_SUCCESS;
                break;

            case 10:
                fileActionType = CLOUD_DISK_DOWNLOAD_PROGRESS;
                break;

            case 11:
                fileActionType = CLOUD_DISK_DOWNLOAD_FAILED;
                break;

            case 12:
                fileActionType = UPLOAD_PAUSE;
                break;

            case 13:
                fileActionType = UPLOAD_RESUME;
                break;

            case 14:
                fileActionType = DOWNLOAD_PAUSE;
                break;

            case 15:
                fileActionType = DOWNLOAD_RESUME;
                break;

            case 16:
                fileActionType = CLOUD_DISK_UPLOAD_PAUSE;
                break;

            case 17:
                fileActionType = CLOUD_DISK_UPLOAD_RESUME;
                break;

            case 18:
                fileActionType = CLOUD_DISK_DOWNLOAD_PAUSE;
                break;

            case 19:
                fileActionType = CLOUD_DISK_DOWNLOAD_RESUME;
                break;

            default:
                break;
        }

        return fileActionType;
    }

    /**
     * Returns the code passed to the constructor, which is the inverse of valueOf(int) for every
     * constant.
     */
    public int value() {
        return this.mValue;
    }
}
