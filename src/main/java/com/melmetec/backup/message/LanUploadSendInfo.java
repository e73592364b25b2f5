/*
 * Plain payload that does not extend WiMessage and describes a finished upload. cmd defaults to
 * "finishUpload", alongside a uaid and a nested UploadData with file name, target command and
 * verify code. The three-argument constructor creates the UploadData and fills its name and target
 * command, leaving the verify code null.
 */
package com.melmetec.backup.message;

/**
 * <pre>
 *     desc   :上传发送信息实例
 * </pre>
 */
public class LanUploadSendInfo {
    private String cmd = "finishUpload";
    private String uaid;
    private UploadData data;

    /**
     * This form leaves data null, so toString prints data=null.
     */
    public LanUploadSendInfo() {
    }

    @Override
    public String toString() {
        return "LanUploadSendInfo{" +
                "cmd='" + cmd + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the LanUploadSendInfo that
     * made it. The outer constructor writes its private fields directly.
     */
    class UploadData {
        private String fileName;
        private String toCommand;
        private String fileVerifyCode;

        public String getFileName() {
            return fileName;
        }

        public String getFileVerifyCode() {
            return fileVerifyCode;
        }

        public String getToCommand() {
            return toCommand;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileVerifyCode(String fileVerifyCode) {
            this.fileVerifyCode = fileVerifyCode;
        }

        public void setToCommand(String toCommand) {
            this.toCommand = toCommand;
        }

        @Override
        public String toString() {
            return "UploadData{" +
                    "fileName='" + fileName + '\'' +
                    ", toCommand='" + toCommand + '\'' +
                    ", fileVerifyCode='" + fileVerifyCode + '\'' +
                    '}';
        }
    }

    public LanUploadSendInfo(String fileName, String toCommand, String uaid) {
        this.data = new UploadData();
        this.data.fileName = fileName;
        this.data.toCommand = toCommand;
        this.uaid = uaid;
    }
}
