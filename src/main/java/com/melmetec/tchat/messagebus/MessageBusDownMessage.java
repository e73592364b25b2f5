/*
 * Outbound envelope that MessageBus serializes to JSON and passes to the communication model. It
 * holds a send type, the server command string and a content field that is itself a JSON string.
 * For send type 30 that content is an HTTP message bean. Otherwise it is the nested MstpMessage,
 * which carries the WiMessage JSON, a flag for whether platform wrapping is needed, and an
 * optional mstpId.
 */
package com.melmetec.tchat.messagebus;

public class MessageBusDownMessage
{
    /**
     * Copied from the controller's send type; 30 marks HTTP content, and other values pass through
     * unchanged.
     */
    private int sendType;
    /**
     * Server command string looked up from the controller entry for the message type.
     */
    private String cmd;
    private String commContent;

    public MessageBusDownMessage(int sendType, String cmd, String commContent)
    {
        this.sendType = sendType;
        this.cmd = cmd;
        this.commContent = commContent;
    }

    public String getCmd ()
    {
        return cmd;
    }

    public String getCommContent ()
    {
        return commContent;
    }

    public int getSendType ()
    {
        return sendType;
    }

    public void setCmd (String cmd)
    {
        this.cmd = cmd;
    }

    public void setCommContent (String commContent)
    {
        this.commContent = commContent;
    }

    public void setSendType (int sendType)
    {
        this.sendType = sendType;
    }

    @Override
    public String toString ()
    {
        return "MessageBusDownMessage [sendType=" + sendType + ", cmd=" + cmd + ", commContent=" + commContent + "]";
    }

    public static class MstpMessage
    {
        String content;
        boolean bNeedInstallPlatformMessage;
        /**
         * Set only when the platform flag is true; otherwise left null.
         */
        String mstpId;

        public MstpMessage(String content, boolean bNeedInstallPlatformMessage)
        {
            this.content = content;
            this.bNeedInstallPlatformMessage = bNeedInstallPlatformMessage;
        }

        public String getContent ()
        {
            return content;
        }

        public String getMstpId ()
        {
            return mstpId;
        }

        public boolean isbNeedInstallPlatformMessage ()
        {
            return bNeedInstallPlatformMessage;
        }

        public void setContent (String content)
        {
            this.content = content;
        }

        public void setMstpId (String mstpId)
        {
            this.mstpId = mstpId;
        }

        public void setbNeedInstallPlatformMessage (boolean bNeedInstallPlatformMessage)
        {
            this.bNeedInstallPlatformMessage = bNeedInstallPlatformMessage;
        }

        @Override
        public String toString ()
        {
            return "MstpMessage [content=" + content + ", bNeedInstallPlatformMessage=" + bNeedInstallPlatformMessage + ", mstpId=" + mstpId + "]";
        }

    }
}
