/*
 * Builds outgoing frames for the stick device and parses incoming ones into the same fields.
 * createData sets the header's seq, tag and length, and paddingVectorBytes lays out the frame with
 * its checksum in mTotalBytes. The frame is then copied to mDataBytes, which toBinArray and
 * toAsciiArray wrap in start and end marker bytes. The Cos methods carry raw data with no header
 * or checksum, fillEncryptDatas swaps the payload of a frame already built, and analysisData fills
 * the fields from a received frame.
 */
package com.melmetec.yqt.stickdevice.protocol;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.Vector;

public class RequestPackage {
	
	private SqbHeader mHeader;
	/**
	 * 数据区
	 * */
	private byte[] mData = null;
	/**
	 * 校验码
	 * */
	private short mLrc = 0;
	/**
	 * 保存总数据
	 * */
	private byte[] mDataBytes = null;
	//临时中转
	private Vector<Byte> mTotalBytes = null;
	
	private int mPackageType = PACKAGE_DATA;
	
	public static final int PACKAGE_ACK_ONLY = 0;
	public static final int PACKAGE_NAK_ONLY = 1;
	public static final int PACKAGE_DATA_WITH_ACK = 2;
	public static final int PACKAGE_DATA = 3;
	/**
	 * Shared by every instance, so sequence numbers advance across all packages; starting at 0x3f
	 * makes the first getSeq return 0.
	 */
	private static byte mNseq = 0x3f;
	
	public RequestPackage(){
		this.mPackageType = PACKAGE_DATA;
		mHeader = new SqbHeader((byte)0x00,(byte)0xA0,(short)0x0000,(byte)0x00);
	}
	
	public RequestPackage(int packageType){
		this.mPackageType = packageType;
		mHeader = new SqbHeader((byte)0x00,(byte)0xA0,(short)0x0000,(byte)0x00);
	}


	/**
	 * Steps the shared counter through 0..0x3f, wrapping back to 0, then sets the top bits by
	 * package type: ACK and data-with-ACK OR in 0xc0, NAK ORs in 0x80, and plain data keeps it
	 * bare. Counter 5 as ACK gives 0xC5.
	 */
	private byte getSeq(){
		
		if(mNseq == 0x3f){
			mNseq = 0;
		}else{
			mNseq ++;
		}
		
		switch(this.mPackageType){
		case PACKAGE_ACK_ONLY:
			return (byte) (mNseq | 0xc0 );
		case PACKAGE_NAK_ONLY:
			return (byte) (mNseq | 0x80 );
		case PACKAGE_DATA_WITH_ACK:
			return (byte) (mNseq | 0xc0);
		case PACKAGE_DATA:
			return mNseq;
		}
		return mNseq;
	}
	/***
	 * 初始化协议包数据
	 * @param len 有效数据长度 2字节
	 * @param tag 命令码 1字节
	 * @param data 真实数据         
	 */
	private void initProtocol(short len , byte tag , byte[] data){
		
		mHeader.setSeq(getSeq());
		mHeader.setTag(tag);
		mHeader.setLen(len);
		
		this.mData = data;

		paddingVectorBytes();
	}
	
	private void initProtocolCos(byte[] data){
		if(data != null && data.length > 0){
			mHeader.setLen((short)data.length);
			
			this.mData = data;
			
			paddingVectorBytesCos();
		}
	}
	
	/**
	 * Copies only the data into the vector; no seq, tag, length or checksum is added.
	 */
	private void paddingVectorBytesCos(){
		if(mTotalBytes == null){
			mTotalBytes = new Vector<Byte>();
		}
		mTotalBytes.clear();
		
		for(byte b : this.mData){
			mTotalBytes.add(b);
		}
	}
	
	/**
	 * Frame layout is seq, tag, length high byte, length low byte, data, then checksum high byte
	 * and low byte, so two data bytes give an eight-byte frame.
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
		
		if(this.mData != null){
			for(byte b : this.mData){
				mTotalBytes.add(b);
			}
		}
		
		// The checksum is taken while the vector holds only header and data, so its own two bytes
		// are not summed.
		mLrc = calculateLrc();
		
		byte[] lrc = shortToByteArray(mLrc);
		for(byte b : lrc){
			mTotalBytes.add(b);
		}		
	}
	/***
	 * 将short转换为字节
	 * @param value short
	 * @return byte[]
	 * */
	private byte[] shortToByteArray(short value){
		// Big-endian: i = 0 takes the high byte and i = 1 the low byte, so 0x1234 becomes {0x12,
		// 0x34}.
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
	
		// lrc_s is a running sum of unsigned byte values and lrc sums those running sums, both
		// wrapping at 16 bits; bytes 0x01, 0x02 give lrc_s 1 then 3 and lrc 1 then 4.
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
		// Reads at most actlen bytes and never past the array; a negative actlen gives zero.
		int count = Math.max(0, Math.min(actlen, value.length));
		mDataBytes = new byte[count];

		// The data area is sized by the len argument, not by the bytes received; a negative len
		// gives an empty array.
		mData = new byte[Math.max(0, (int) mHeader.getLen())];

		int j = 0;
		for(int i = 0; i < count; i ++){
			mDataBytes[i] = value[i];
			if(i == 0){
				mHeader.setSeq(value[i]);
			}else if( i == 1){
				mHeader.setTag(value[i]);
			}else if( i == 2 ||  i == 3){
				//do nothing
			}else if( i >= count - 2 ){
				// The last two bytes are the big-endian checksum; bytes 2 and 3 are skipped
				// because the length comes from len.
				mLrc = (short) ((0xff & value[count - 1]) | 	//低8位
						0xff00 & (value[count - 2] << 8));		//高8位
			}else if(j < mData.length){
				mData[j] = value[i];
				j++;
			}
		}
	}
	
	/***
	 * 封装发送的数据
	 * @param len 有效数据长度
	 * @param tag 命令字
	 * @param data 有效内容数据
	 */
	public void createData(short len, byte tag, byte[] data ){
		initProtocol(len,tag,data);
		
		mDataBytes = new byte[mTotalBytes.size()];
		for(int i = 0; i < mTotalBytes.size(); i++){
			mDataBytes[i] = mTotalBytes.get(i);
		}
	}
	
	/**
	 * Leaves mDataBytes holding the data bytes alone, with the header length set to their count.
	 */
	public void createDataCos(byte[] data){
		initProtocolCos(data);
		
		mDataBytes = new byte[mTotalBytes.size()];
		for(int i = 0; i < mTotalBytes.size(); i++){
			mDataBytes[i] = mTotalBytes.get(i);
		}
	}
	
	public byte[] getByteDatas(){
		return mDataBytes;
	}
	
	public byte[] getData(){
		return mData;
	}
	
	/**
	 * Clears header, data and checksum for reuse; mDataBytes, the package type and the shared
	 * sequence counter keep their values.
	 */
	public void releaseResource(){
		if(mTotalBytes != null){
			mTotalBytes.clear();
		}
		
		mHeader.setSeq((byte)0x00);
		mHeader.setTag((byte)0x00);
		mHeader.setLen((short)0x0000);
	
		this.mData = null;
	
		this.mLrc = 0x0000;
	}
	
	public short getLrc(){
		return this.mLrc;
	}
	
	/**
	 * 获取包类型
	 * */
	public int getPackageType(){
		return this.mPackageType;
	}

	public byte getTag(){
		return mHeader.getTag();
	}
	
	/***
	 * 转换为ascii编码数组
	 * @param packageType 数据包类型
	 * @return
	 */
	public byte[] toAsciiArray(int packageType){
		// Output is two characters per byte plus markers chosen by the argument, not by
		// mPackageType: 0x02/0x03 for ACK, 0x11/0x12 for NAK, 0x13/0x14 otherwise. Returns null
		// while mDataBytes is null.
		byte[] datas = this.getByteDatas();
		if(datas != null ){
			byte[] value = new byte[datas.length * 2 + 2];
			if( packageType == RequestPackage.PACKAGE_ACK_ONLY){
				value[0] = (byte)0x02;
				value[value.length - 1] = (byte)0x03;
			}else if( packageType == RequestPackage.PACKAGE_NAK_ONLY){
				value[0] = (byte)0x11;
				value[value.length - 1] = (byte)0x12;
			}else{
				value[0] = (byte)0x13;
				value[value.length - 1] = (byte)0x14;
			}
			
			byte itemp = 0x00;
			byte temp = 0x00;
			for( int i = 0; i < datas.length; i++){
				// The high nibble is masked as an int, so it is 0..15; 0..9 map to '0'..'9' and
				// 10..15 to 'A'..'F', so 0x3C becomes '3' 'C'.
				itemp = (byte)((datas[i] & 0xf0) >> 4);
				temp = (byte)(datas[i] & 0x0f);
				if( itemp >= 0x00 && itemp <=0x09){
					value[1 + i*2 ] = (byte)( itemp + 0x30 );
				}else{
					itemp = (byte) (itemp - 10);
					value[1 + i*2] = (byte)(itemp + 65);
				}
				if( temp >= 0x00 && temp <=0x09){
					value[2 + i*2 ] =  (byte)(temp + 0x30);
				}else{
					temp = (byte) (temp - 10);
					value[2 + i*2] =   (byte)(temp + 65);
				}
			}
			
			return value;
		}else{
			return null;
		}
	}
	
	/**
	 * Same hex encoding as toAsciiArray, applied to the given bytes with fixed 0x11/0x12 markers.
	 */
	public byte[] toAsciiArrayCos(byte[] datas){
		if(datas != null ){
			Utils.printLog("Request", "len = " + datas.length );
			byte[] value = new byte[datas.length * 2 + 2];

				value[0] = (byte)0x11;
				value[value.length - 1] = (byte)0x12;
			
			byte itemp = 0x00;
			byte temp = 0x00;
			for( int i = 0; i < datas.length; i++){
				itemp = (byte)((datas[i] & 0xf0) >> 4);
				temp = (byte)(datas[i] & 0x0f);
				if( itemp >= 0x00 && itemp <=0x09){
					value[1 + i*2 ] = (byte)( itemp + 0x30 );
				}else{
					itemp = (byte) (itemp - 10);
					value[1 + i*2] = (byte)(itemp + 65);
				}
				if( temp >= 0x00 && temp <=0x09){
					value[2 + i*2 ] =  (byte)(temp + 0x30);
				}else{
					temp = (byte) (temp - 10);
					value[2 + i*2] =   (byte)(temp + 65);
				}
			}
			
			return value;
		}else{
			return null;
		}
	}
	
	/**
	 * Copies the given bytes unchanged between a 0x11 start marker and a 0x12 end marker.
	 */
	public byte[] toBinArrayCos(byte[] datas){
		if(datas != null){
			Utils.printLog("Request", "len = " + datas.length );
			
			byte[] value = new byte[datas.length + 2];
			
			value[0] = 0x11;
			value[value.length - 1] = 0x12;
			
			for(int i = 0; i < value.length; i++){
				if( i !=0 && i !=(value.length - 1)){
					value[i] = datas[i - 1];
				}
			}
			
			return value;
		}else
			return null;
	}
	
	/**
	 * Needs a frame from createData first. Its first four bytes (seq, tag, length) and last two
	 * (checksum) are kept around the new payload without being recomputed for it, and the result
	 * replaces mDataBytes.
	 */
	public byte[] fillEncryptDatas(byte[] encryData){
		if(encryData == null)
			return null;
		byte[] outBytes = new byte[encryData.length + 4 + 2];
		byte[] lrcBytes = mDataBytes;
		outBytes[0] = lrcBytes[0];
		outBytes[1] = lrcBytes[1];
		outBytes[2] = lrcBytes[2];
		outBytes[3] = lrcBytes[3];
		System.arraycopy(encryData, 0, outBytes, 4, encryData.length);
		outBytes[outBytes.length-2] = lrcBytes[lrcBytes.length-2];
		outBytes[outBytes.length-1] = lrcBytes[lrcBytes.length-1];
			
		mDataBytes = outBytes;
		
		return outBytes;
	}
	
	/***
	 * 将字节数据按包类型加上首尾标志字节
	 * */
	public byte[] toBinArray(int packageType){
		// Copies the built frame between marker bytes picked the same way as in toAsciiArray.
		byte[] datas = this.getByteDatas();
		if(datas != null){
			byte[] value = new byte[datas.length + 2];
			if( packageType == RequestPackage.PACKAGE_ACK_ONLY){
				value[0] = (byte)0x02;
				value[value.length - 1] = (byte)0x03;
			}else if( packageType == RequestPackage.PACKAGE_NAK_ONLY){
				value[0] = (byte)0x11;
				value[value.length - 1] = (byte)0x12;
			}else{
				value[0] = (byte)0x13;
				value[value.length - 1] = (byte)0x14;
			}
			
			for(int i = 0; i < value.length; i++){
				if( i !=0 && i !=(value.length - 1)){
					value[i] = datas[i - 1];
				}
			}
			
			return value;
		}else
			return null;
	}
}
