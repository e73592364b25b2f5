/*
 * Pairs a source message id with a destination message id and an integer status inside a
 * CommBaseMessage that has a fixed type code, and is filled through setters.
 */
package com.melmetec.tchat.communication.message;

public class CommUpdateMsgId  extends CommBaseMessage {
	public CommUpdateMsgId() {
		// The type code is the same for every instance, and msgStatus reads 0 until setMsgStatus
		// is called.
		super(1879048193);
	}
    private String srcMsgId;
    private String dstMsgId;
    private int msgStatus;

	public String getDstMsgId() {
		return dstMsgId;
	}
	public int getMsgStatus() {
		return msgStatus;
	}
	public String getSrcMsgId() {
		return srcMsgId;
	}
	public void setDstMsgId(String dstMsgId) {
		this.dstMsgId = dstMsgId;
	}
	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}
	public void setSrcMsgId(String srcMsgId) {
		this.srcMsgId = srcMsgId;
	}
	
	@Override
    public String toString() {
        return "UpdateMsgId [srcMsgId=" + srcMsgId + ", dstMsgId="
                + dstMsgId + ", msgStatus=" + msgStatus + "]";
    }
}
