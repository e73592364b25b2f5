/*
 * Carries a received announcement as a WiMessage built with a fixed code, holding one ImAnnInfo
 * and a company id. ImAnnInfo is a static nested class, so it can be created without an outer
 * instance. ANN_CONTEN_TYPE holds two integer constants for announcement kinds.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

public class ImReceiveAnnInfo extends WiMessage {
    /**
     * Stays null until setAnnInfo is called. toString prints it through ImAnnInfo.toString, which
     * shows "null" when it is unset.
     */
    private ImAnnInfo annInfo;
    private String cpyId;

    public ImReceiveAnnInfo() {
        super(536872455);
    }

    public ImAnnInfo getAnnInfo() {
        return annInfo;
    }

    public String getCpyId() {
        return cpyId;
    }

    public void setAnnInfo(ImAnnInfo annInfo) {
        this.annInfo = annInfo;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    @Override
    public String toString() {
        return "ImReceiveAnnInfo [" +
                ", annInfo=" + annInfo +
                "]";
    }

    /**
     * 公告消息
     */
    public static class ImAnnInfo {
        /**
         * 公告ID
         */
        private int annId;
        /**
         * 发送公告的UaId，群号
         */
        private long annUAId;
        /**
         * 公告类型
         */
        private int cType;
        /**
         * 公告内容
         */
        private String content;
        /**
         * 公告时间
         */
        private long time;
        /**
         * 读取状态
         */
        private int readStatus;
        /**
         * 显示标题
         */
        private String title;

        public int getAnnId() {
            return annId;
        }

        public long getAnnUAId() {
            return annUAId;
        }

        public String getContent() {
            return content;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getcType() {
            return cType;
        }

        public void setAnnId(int annId) {
            this.annId = annId;
        }

        public void setAnnUAId(long annUAId) {
            this.annUAId = annUAId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setcType(int cType) {
            this.cType = cType;
        }

        /**
         * The output leaves out annUAId and readStatus.
         */
        @Override
        public String toString() {
            return "ImAnnInfo [" +
                    "annId=" + annId +
                    ", title=" + title +
                    ", cType=" + cType +
                    ", content=" + content +
                    ", time=" + time +
                    "]";
        }
    }

    /**
     * @Description：公告类型
     */
    public final static class ANN_CONTEN_TYPE {
        /**
         * These are compile-time constants, so their values are inlined into any code that reads
         * them. Changing one means recompiling that code too.
         */
        public final static int TYPE_DETAIL = 1;
        public final static int TYPE_SIMPLE = 2;
    }
}
