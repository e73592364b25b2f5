/*
 * Backup and recovery constants: two folder paths under the app root directory, plus string keys,
 * each equal to its own name, for the device and PC IP addresses and for command state, command
 * data, exception, network error and success messages.
 */
package com.melmetec.tchat.databackup;

import com.melmetec.tchat.util.FileUtil;

public class DataBackupConstant {
    
    /**
     * Both paths end with a slash so file names can be appended directly.
     */
    public static final String BACKUP_PATH        = FileUtil.APP_ROOT_DIR + "back/";
    public static final String RECOVERY_PATH      = FileUtil.APP_ROOT_DIR + "recovery/";
    
    public static final String BACKUP_RECOVERY_APP_IP = "BACKUP_RECOVERY_APP_IP";
    public static final String BACKUP_RECOVERY_PC_IP  = "BACKUP_RECOVERY_PC_IP";
    
    public static final String BACKUP_RECOVERY_CMD_STATE               = "BACKUP_RECOVERY_CMD_STATE";
    public static final String BACKUP_RECOVERY_CMD_DATA                = "BACKUP_RECOVERY_CMD_DATA";
    public static final String BACKUP_RECOVERY_EXCEPTION_CMD_DATA      = "BACKUP_RECOVERY_EXCEPTION_CMD_DATA";
    public static final String BACKUP_RECOVERY_NETWORK_ERROR_DATA      = "BACKUP_RECOVERY_NETWORK_ERROR_DATA";
    public static final String BACKUP_SUCCESS_CMD_DATA                 = "BACKUP_SUCCESS_CMD_DATA";
    public static final String RECOVERY_SUCCESS_CMD_DATA               = "RECOVERY_SUCCESS_CMD_DATA";
}
