/*
 * Describes where and how a policy is shown in the client: the channel code, the kind of service
 * window, an optional arrow guide and window attributes. Codes are plain strings whose listed
 * values are examples only; nothing here checks them.
 */
package com.melmetec.tchat.policyengine.bean;

public class PostChannel {

    /**
     * Stays null until set; there is no default guide.
     */
    private ArrowGuide arrowGuide;
    /**
     * eg. CHANNEL01:智能日历
     * eg. CHANNEL02:个人中心
     * eg. CHANNEL03:侧边折叠按钮
     * eg. CHANNEL04:快捷键
     * eg. CHANNEL05:文本输入框
     * eg. CHANNEL06:聊天框颜文字
     * eg. CHANNEL07:IM-APP首页后台交互入口 导航页
     * eg. CHANNEL08:IM-快捷通道
     */
    private String channel;
    /**
     * eg. 0:无服务窗口
     * eg. 1:小部件
     * eg. 2:快捷键
     * eg. 3:弹框(弹框规则)
     * eg. 4:文字气泡
     * eg. 5:气泡提醒(文字气泡或小部件)
     */
    private String serviceWindow;
    /**
     * Stays null until set, so a caller reading getWindowAttr().isCanShow() must check for null
     * first.
     */
    private WindowAttr windowAttr;



    /**
     * Leaves all four fields null.
     */
    public PostChannel() {
    }


    /**
     * Page type and position of the guide arrow, both free strings; it keeps Object equality.
     */
    public static class ArrowGuide {

        /**
         * eg. 0:首页跳转箭头引导
         * eg. 1:二维码跳转箭头引导
         */
        private String arrowGuidePageType;
        /**
         * eg. position01:引导气泡（箭头指向日历）
         * eg. position02:提示气泡（无箭头）
         * eg. position03:呼吸灯效果
         */
        private String arrowGuidePosition;

        public String getArrowGuidePageType() {
            return arrowGuidePageType;
        }

        public String getArrowGuidePosition() {
            return arrowGuidePosition;
        }

        public void setArrowGuidePageType(String arrowGuidePageType) {
            this.arrowGuidePageType = arrowGuidePageType;
        }

        public void setArrowGuidePosition(String arrowGuidePosition) {
            this.arrowGuidePosition = arrowGuidePosition;
        }
    }

    public static class WindowAttr {

        /**
         * The only non-string field and the only one with a default: true, so a new WindowAttr
         * allows showing until setCanShow(false) is called.
         */
        private boolean canShow = true;

        /**
         * Marked deprecated together with its getter and setter; the value is still stored and
         * returned unchanged.
         */
        @Deprecated
        private String popFreq;
        /**
         * eg. 0:弹窗
         * eg. 1:悬浮窗
         */
        private String popLocation;
        /**
         * eg. 1:一次性
         * eg. 2:持续性
         */
        private String popType;


        @Deprecated
        public String getPopFreq() {
            return popFreq;
        }

        public String getPopLocation() {
            return popLocation;
        }

        public String getPopType() {
            return popType;
        }

        public boolean isCanShow() {
            return canShow;
        }

        public void setCanShow(boolean canShow) {
            this.canShow = canShow;
        }

        @Deprecated
        public void setPopFreq(String popFreq) {
            this.popFreq = popFreq;
        }

        public void setPopLocation(String popLocation) {
            this.popLocation = popLocation;
        }

        public void setPopType(String popType) {
            this.popType = popType;
        }
    }


    public ArrowGuide getArrowGuide() {
        return arrowGuide;
    }

    public String getChannel() {
        return channel;
    }

    public String getServiceWindow() {
        return serviceWindow;
    }

    public WindowAttr getWindowAttr() {
        return windowAttr;
    }

    public void setArrowGuide(ArrowGuide arrowGuide) {
        this.arrowGuide = arrowGuide;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setServiceWindow(String serviceWindow) {
        this.serviceWindow = serviceWindow;
    }

    public void setWindowAttr(WindowAttr windowAttr) {
        this.windowAttr = windowAttr;
    }
}
