/*
 * Two pull directions coded 0 for FORWARD and 1 for BACKWARD; value() gives the code, and
 * valueOf(int) returns null for any other code.
 */
package com.melmetec.mstplib.oap;

/**
 * 
 * 消息拉取方式 forward - 向前拉取，即从消息ID为referMsgId的消息沿着时间轴方向再拉取maxPulls条消息
 * 
 * backward - 向后拉取，即从消息ID为referMsgId的消息沿着时间轴逆方向再拉取maxPulls条消息
 */
public enum PullMode {
	FORWARD(0), BACKWARD(1);
	private int value;

	private PullMode(int v) {
		this.value = v;
	}

	public static PullMode valueOf(int v) {
		switch (v) {
		case 0:
			return FORWARD;
		case 1:
			return BACKWARD;
		default:
			return null;
		}
	}

	public int value() {
		return this.value;
	}

}
