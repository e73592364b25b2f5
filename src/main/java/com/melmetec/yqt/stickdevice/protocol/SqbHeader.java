package com.melmetec.yqt.stickdevice.protocol;

/**
 * Header of a stick device frame: sequence byte (package type in the top two bits), command tag,
 * two-byte payload length and the return code of a reply.
 */
public class SqbHeader {

	/**
	 * getRespPackageType reads the top two bits: 0xC0 is an ACK or data with ACK, 0x80 is a NAK,
	 * 0x00 is data.
	 */
	private byte mSeq;
	private byte mTag;
	/**
	 * Payload length, excluding the six framing bytes. As a short, lengths above 32767 read as
	 * negative.
	 */
	private short mLen;
	/**
	 * Only meaningful in replies.
	 */
	private byte mRet;

	public SqbHeader(byte seq, byte tag, short len, byte ret) {
		mSeq = seq;
		mTag = tag;
		mLen = len;
		mRet = ret;
	}

	public byte getSeq() {
		return mSeq;
	}

	public void setSeq(byte seq) {
		mSeq = seq;
	}

	public byte getTag() {
		return mTag;
	}

	public void setTag(byte tag) {
		mTag = tag;
	}

	public short getLen() {
		return mLen;
	}

	public void setLen(short len) {
		mLen = len;
	}

	public byte getRet() {
		return mRet;
	}

	public void setRet(byte ret) {
		mRet = ret;
	}

	@Override
	public String toString() {
		return "SqbHeader [seq=" + mSeq + ", tag=" + mTag + ", len=" + mLen + ", ret=" + mRet + "]";
	}
}
