package com.melmetec.tchat.policyengine.bean;

/**
 * 动作文件版本信息, stored as JSON under "action_version". The name is "appAction" or
 * "uiActionMap"; the file is downloaded from fileUrl and kept at filePath.
 */
public class ActionVersion {

    private String name;

    private String fileUrl;

    private String filePath;

    /**
     * There are only getters. The values come from the stored JSON, so a field missing there stays
     * null.
     */
    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }
}
