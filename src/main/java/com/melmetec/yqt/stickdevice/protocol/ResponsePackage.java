/*
 * Parses response frames from the device and can also build one. analysisData, and the identical
 * analysisDATA, read seq, tag, a return code, a flag byte for protocol type 0x02, then the payload
 * and the trailing checksum. calculateResLrc recomputes the checksum from those fields for
 * comparison with getLrc. analyMSEsisData reads a differently laid out frame and sums its checksum
 * while reading; calculateMSEResLrc returns that sum.
 */
package com.melmetec.yqt.stickdevice.protocol;

import java.util.Vector;

public class ResponsePackage {

	private SqbHeader mHeader;
	/**
	 * 协议类型
	 * */
	private byte mProtocolType;
	/**
	 * 返回码
	 * */
	private byte mRet;
	/**
	 * 子命令
	 * */
	private byte mFlag;
	/**
	 * 数据区
	 * */
	private byte[] mData = null;
	/**
	 * 校验码
	 * */
	private short mLrc = 0;
	/**
	 * 用于pos发送回来的数据进行校验码计算
	 * */
	private short mResLrc = 0;
	/**
	 * 保存总数据
	 * */
	private byte[] mDataBytes = null;
	//临时中转
	private Vector<Byte> mTotalBytes = null;
	
	public static final int PACKAGE_UNKNOWN = -1;
	public static final int PACKAGE_ACK_ONLY = 0;
	public static final int PACKAGE_NAK_ONLY = 1;
	public static final int PACKAGE_DATA_WITH_ACK = 2;
	public static final int PACKAGE_DATA = 3;
	
	/**
	 * @param protocolType 协议类型
	 * */
	public ResponsePackage(byte protocolType){
		this.mProtocolType = protocolType;
		mHeader = new SqbHeader((byte)0x00,(byte)0xA0,(short)0x0000,(byte)0x00);
	}
	
	/***
	 * 初始化协议包数据
	 * @param len 有效数据长度 2字节
	 * @param tag 命令码 1字节
	 * @param data 真实数据         
	 */
	private void initProtocol(short len , byte tag , byte[] data){
		
		// Seq and tag are reset to 0x00 and 0xA0 on each call; only len and data come from the
		// arguments.
		mHeader.setSeq((byte)0x00);
		mHeader.setTag((byte)0xA0);
		mHeader.setLen(len);
		
		this.mData = data;

		paddingVectorBytes();
	}
	
	public byte[] getByteDatas(){
		return mDataBytes;
	}
	
	public byte[] getData(){
		return mData;
	}
	
	
	public byte getmPType(){
		return mProtocolType;
	}
	/**
	 * Layout is seq, tag, big-endian length, return code, data, then two checksum bytes over
	 * everything before them; mData must not be null.
	 */
	private void paddingVectorBytes(){
	
		if(mTotalBytes == null){
			mTotalBytes = new Vector<Byte>();
		}
		mTotalBytes.clear();
		mTotalBytes.add(mHeader.getSeq());
		mTotalBytes.add(mHeader.getTag());
		byte[] lens = shortToByteArray(mHeader.getLen());
		for(byte b : lens){
			mTotalBytes.add(b);
		}
		
		mTotalBytes.add(mRet);
		
		for(byte b : this.mData){
			mTotalBytes.add(b);
		}
		mLrc = calculateLrc();
		
		byte[] lrc = shortToByteArray(mLrc);
		for(byte b : lrc){
			mTotalBytes.add(b);
		}		
	}
	
	public void createData(short len, byte tag, byte[] data ){
		initProtocol(len,tag,data);
		
		mDataBytes = new byte[mTotalBytes.size()];
		for(int i = 0; i < mTotalBytes.size(); i++){
			mDataBytes[i] = mTotalBytes.get(i);
		}
	}
	
	public byte getRet(){
		return this.mRet;
	}
	
	public short getLrc(){
		return this.mLrc;
	}
	
	public byte getTag(){
		return mHeader.getTag();
	}
	
	public byte getSeq(){
		return mHeader.getSeq();
	}
	
	public byte getFlag(){
		return this.mFlag;
	}
	
	public void releaseResource(){
		if(mTotalBytes != null){
			mTotalBytes.clear();
		}
		
		mHeader.setSeq((byte)0x00);
		mHeader.setTag((byte)0x00);
		mHeader.setLen((short)0x0000);
		mRet = 0x00;
		this.mData = null;
		this.mLrc = 0x0000;
	}
	
	/***
	 * 将short转换为字节
	 * @param value short
	 * @return byte[]
	 * */
	private byte[] shortToByteArray(short value){
		// High byte first, so 0x0105 becomes {0x01, 0x05}.
		byte[] byRet = new byte[2];
		for(int i = 0; i < 2; i++){
			//2位大端，第一次移动8位，将最高8位移动到最低8位中
			byRet[i] = (byte) ((value >>> 8 * (1 - i )) & 0xff);
		}
		return byRet;
	}
	/**
	 * 计算校验码
	 * @return LRC 校验码
	 */
	private short calculateLrc() {
	
		// Same two-level sum as the request side: each unsigned byte is added to lrc_s and each
		// new lrc_s to lrc, wrapping at 16 bits.
		short lrc = 0;
		short lrc_s = 0;
		for(int i = 0; i < mTotalBytes.size(); i++){

			lrc_s = (short) (lrc_s + (mTotalBytes.get(i) < 0 ? (mTotalBytes.get(i) + 256) : mTotalBytes.get(i)));
			lrc = (short) (lrc + lrc_s);
		}
		return lrc;
	}
	
	/**
	 * 解析pos返回的数据
	 * */
	public void analysisData(byte[] value,short len,short actlen){
		
		mHeader.setLen(len);
		int count = Math.max(0, Math.min(actlen, value.length));
		mDataBytes = new byte[count];
		// The length counts the return code, and for type 0x02 the flag too. With len 5 and type
		// 0x02 this leaves 3 payload bytes; a len of 0 or less leaves mData null.
		if(mProtocolType == 0x02 && len > 1){
			mData = new byte[mHeader.getLen() - 2];
		}else if( mHeader.getLen() > 0){
			mData = new byte[mHeader.getLen() - 1];
		}else{
			mData = null;
		}
		
		int j = 0;
		// Byte 0 is seq, 1 tag, 2 and 3 the length (taken from len instead), 4 the return code, 5
		// the flag for type 0x02, and the last two the big-endian checksum; the rest fills mData.
		for(int i = 0; i < count; i ++){
			mDataBytes[i] = value[i];
			if( i == 0){
				mHeader.setSeq(value[i]);
			}else if( i == 1){
				mHeader.setTag(value[i]);
			}else if( i == 2){
				//do nothing
			}else if( i == 3){
				//do nothing
			}else if( i == 4){
				mRet = value[i];
			}else if( mProtocolType == 0x02 && i == 5){
				mFlag = value[i];
			}else if( i >= count - 2 ){
				mLrc = (short) ((0xff & value[count - 1]) | 	//低8位
						0xff00 & (value[count - 2] << 8));		//高8位
			}else if(mData != null && j < mData.length){
				mData[j] = value[i];
				j++;
			}
		}
	}
	
	/**
	 * Same parsing as analysisData.
	 */
	public void analysisDATA(byte[] value,short len,short actlen){
		
		mHeader.setLen(len);
		int count = Math.max(0, Math.min(actlen, value.length));
		mDataBytes = new byte[count];
		if(mProtocolType == 0x02 && len > 1){
			mData = new byte[mHeader.getLen() - 2];
		}else if( mHeader.getLen() > 0){
			mData = new byte[mHeader.getLen() - 1];
		}else{
			mData = null;
		}
		
		int j = 0;
		for(int i = 0; i < count; i ++){
			mDataBytes[i] = value[i];
			if( i == 0){
				mHeader.setSeq(value[i]);
			}else if( i == 1){
				mHeader.setTag(value[i]);
			}else if( i == 2){
				//do nothing
			}else if( i == 3){
				//do nothing
			}else if( i == 4){
				mRet = value[i];
			}else if( mProtocolType == 0x02 && i == 5){
				mFlag = value[i];
			}else if( i >= count - 2 ){
				mLrc = (short) ((0xff & value[count - 1]) | 	//低8位
						0xff00 & (value[count - 2] << 8));		//高8位
			}else if(mData != null && j < mData.length){
				mData[j] = value[i];
				j++;
			}
		}
	}
	/***
	 * 解析主扫数据
	 * */
	public void analyMSEsisData(byte[] value, short len, short actlen){
		
		//校验码先重置，避免计算时包含了上一次的
		this.mResLrc = 0;
		mHeader.setLen(len);
		int count = Math.max(0, Math.min(actlen, value.length));
		mDataBytes = new byte[count];
		// Here len is the full payload size, with no return code or flag inside it.
		if( mHeader.getLen() > 0){
			mData = new byte[mHeader.getLen()];
		}else{
			mData = null;
		}
		
		int j = 0;
		//主扫模式下校验码从第一个字节开始计算，而非从seq开始。
		short temp = 0x0000;
		// Sums every byte except the last two with the same two-level scheme, so a 12-byte frame
		// sums bytes 0 to 9.
		for(int i = 0; i < count; i ++){
			if( i < count - 2 ){
				temp = (short) (temp + (value[i] < 0 ? (value[i] +256) :value[i]));
				mResLrc += temp;
			}
			mDataBytes[i] = value[i];
			// Seq sits at byte 2; bytes 0, 1, 3 to 5 and 7 to 9 are skipped, and the payload
			// starts at byte 10.
			if( i == 2){
				mHeader.setSeq(value[i]);
			}else if( i == 0){
				//do nothing
			}else if( i == 1){
				//do nothing
			}else if( i == 3){
				//do nothing
			}else if( i == 4){
				//do nothing
			}else if( i == 5){
				//do nothing
			}else if( i == 6){
				// Byte 6 equal to 1 sets the tag to 0xF7; otherwise the tag is read from byte 11
				// if the array has one, else it keeps its earlier value.
				if( value[i] == 1){
					mHeader.setTag((byte)0xF7);
				}else if(value.length > 11){
					//根据成功返回还是NAK来判断。
					mHeader.setTag(value[11]);
				}
				
			}else if( i == 7){
				//do nothing
			}else if( i == 8){
				//do nothing
			}else if( i == 9){
				//do nothing
			}else if( i >= count - 2 ){
				mLrc = (short) ((0xff & value[count - 1]) | 	//低8位
						0xff00 & (value[count - 2] << 8));		//高8位
			}else if(mData != null && j < mData.length){
				mData[j] = value[i];
				j++;
			}
		}
	}
	
	/**
	 * 计算RES数据包的校验码
	 * */
	public short calculateResLrc(){
		// Rebuilds the fields read by analysisData in frame order and applies the same two-level
		// sum. The flag is included only for type 0x02 with len above 1. mData must be non-null,
		// which needs analysisData to have run with len above 0.
		Vector<Byte> tempVtor = new Vector<Byte>();
		tempVtor.add(mHeader.getSeq());
		tempVtor.add(mHeader.getTag());
		byte[] lens = shortToByteArray(mHeader.getLen());
		for(byte b : lens){
			tempVtor.add(b);
		}
		
		tempVtor.add(mRet);
		
		if(mProtocolType == 0x02 && mHeader.getLen() > 1){
			tempVtor.add(mFlag);
		}
		
		for(byte b : this.mData){
			tempVtor.add(b);
		}
		
		short lrc = 0;
		short lrc_s = 0;
		for(int i = 0; i < tempVtor.size(); i++){

			lrc_s = (short) (lrc_s + (tempVtor.get(i) < 0 ? (tempVtor.get(i) + 256) : tempVtor.get(i)));
			lrc = (short) (lrc + lrc_s);
		}
		return lrc;
	}
	
	/**
	 * 返回主扫模式下接收数据的校验码
	 * */
	public short calculateMSEResLrc(){
		// Meaningful only after analyMSEsisData, which resets and computes it.
		return mResLrc;
	}
}
