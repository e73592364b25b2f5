/*
 * Half-duplex QPSK link over an AudioIf: sending goes to an encoder thread and receiving to a
 * decoder thread, both built on the same audio interface. Outgoing data is cut into chunks of at
 * most SEND_PACKAGE_LEN bytes. Each chunk is handed to the encoder either raw or wrapped by
 * AudioPacketInstance, and incoming bytes are read back through the decoder. init must run before
 * any transfer so that both threads are started and ready, and deInit stops them. testQpsk does
 * one request/response round trip and checks the reply's length, LRC, tag and status.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.comm.AudioPacketInstance;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.ResponsePackage;

import java.util.Random;

/*
 * QPSK协议处理层.
 * 收发模式：半双工
 */
public class Qpsk implements CommIf
{
	public final static String LOG_TAG = "Qpsk";
    public final static int QPSK_FIFO_WAIT_TIME = 1000;

	private QpskEncThread mEncoder;
    private QpskDecThread mDecoder;
    
    /**
     * Receive buffer used by testQpsk; it is larger than the 2304 bytes the decoder's buffer is
     * sized for.
     */
    private byte mTempBuf[] = new byte[4096];
    public final static int SEND_PACKAGE_LEN = 2048;
    /**
     * Same value as the decoder's receive buffer size, MSG_RX_BUFF_SIZE.
     */
    public final static int RECEIVE_PACKAGE_LEN = 2304;
    
    public Qpsk(AudioIf audioIf)
    {
    	mEncoder = new QpskEncThread(audioIf);
        mDecoder = new QpskDecThread(audioIf);
    }
    //判断返回信息中的长度字段
    private short getRecvDataLength(byte[] responseData)
    {
        // Bytes 2 and 3 hold the length big-endian, so 0x01, 0x2C gives 300. A buffer of 4 bytes
        // or fewer yields 0, and values from 0x8000 up turn negative in the short cast.
        int responseDataLength = 0;
        
        if (responseData.length > 4)
        {
            responseDataLength = (responseData[2] & 0xFF) << 8 | (responseData[3] & 0xFF);
        }
        
        return (short)responseDataLength;
    }
    //判断是否为空字节流
    private boolean iSZeroArray(byte[] pIn, int iLen)
    {
        // A negative length counts as empty. A length of 0 also returns true because the loop
        // never runs, so testQpsk treats an empty read as an all-zero reply.
        if(iLen < 0)
        {
            return true; 
        }

        for (int i = 0; i < iLen; i++)
        {
            if(pIn[i] != 0)
            {
                return false;
            }
        }
        
        return true;
    }
    
    //验证接收数据buffer的正确性
    private int verifyTheResponseDataBuf(byte requestTag, byte[] responseDataBytes, ResponsePackage responsePackage)
    {
    	int ret = 0;
    	short dataLen = 0;
    	
    	//验证接收数据的长度 
    	dataLen = getRecvDataLength(responseDataBytes);
    	// A frame is 4 header bytes, dataLen data bytes and 2 trailing bytes, so a 306-byte buffer
    	// must declare 300. A mismatch gives -12 and skips every later check.
    	if(dataLen !=(responseDataBytes.length - 4 - 2))
    	{
    		ret = -12;
    		Utils.printLog(LOG_TAG, "dataLength = " + dataLen);
    	}
    	
    	//验证LRC正确性 
    	if(ret == 0)
    	{
            //注意，结构体ResponsePackage的LRC计算是在结构体内部自己计算的
            responsePackage.analysisDATA(responseDataBytes, dataLen, (short)(dataLen + 4 + 2));
            // analysisDATA has just been given the total length dataLen + 6, which the length
            // check made equal to the buffer length. A differing LRC gives -11.
            if(responsePackage.getLrc() == responsePackage.calculateResLrc())
            {
            	ret = 0;
                
            }
            else
            {
            	ret = -11;
            	Utils.printLog(LOG_TAG, "check LRC failed! " + "package LRC = " + (int) responsePackage.getLrc() + ", Cal LRC = " + (int) responsePackage.calculateResLrc());
            }
    	}
    	
    	//验证tag正确性
    	if(ret == 0)
    	{
    		 // The reply must carry the request's tag; otherwise the result is -13.
    		 if (requestTag == responsePackage.getTag())
             {
                 //如果所有流程处理处理正常，那么整个buffer数据是正确的
    			 ret = 0;
             }
             else
             {
            	 ret = -13;
                 responsePackage.getTag();
             }
    	}
    	
        //退出函数前，生成返回结构体responsePackage的返回标识码结果和数据
        if(ret == 0)
        {
            // Once the frame is intact, a non-zero status from the package becomes the result,
            // narrowed to a byte on return.
            if (responsePackage.getRet() != 0)
            {
                ret = responsePackage.getRet();
                responsePackage.getRet();
            }
            else
            {
            	return 0;
            }
        }
        else
        {
        	ret = (byte) ret;
        }
        
        return (byte) ret;
        
    }
    
    
    
    public boolean deInit()
    {
    	// Each thread is checked for null before it is stopped, and the method always returns
    	// true.
    	if(mEncoder != null)
    	{
    		mEncoder.killTask();
    	}
    	
    	if(mDecoder != null)
    	{
    		mDecoder.killTask();
    	}
    	
    	return true;
    }
    
    @Override
    public boolean init()
    {
    	// Each thread is started and waited on before the next one, so both are ready when init
    	// returns.
    	mEncoder.start();
    	mEncoder.waitForReady();
    	
    	mDecoder.start();
    	mDecoder.waitForReady();
    	
    	return true;
    }
    /**
     * 从原始ADC数据中接收数据 
     * @param adcData [in] 原始ADC数据
     * @param timeOutMs [in] 接收超时时间(ms)
     * @return 收到的有效数据
     */
    public byte[] receiveMessage(short[] adcData, int timeOutMs)
    {
    	return mDecoder.receiveMessage(adcData, timeOutMs);
    }
    /**
     * 从音频模块中接收数据 
     * @param pRespBuff [out] 音频模块接收到的数据
     * @param timeOutMs [in] 接收超时时间(ms)
     * @return 接收长度
     */
	@Override
	public int receiveMessageWithoutLinkLayer(byte[] pRespBuff, int timeOutMs) 
	{
		return mDecoder.rxMessageWithoutLinkLayer(pRespBuff, timeOutMs);
	}	
	
    /**
     * 从音频模块中接收数据 
     * @param pRespBuff [out] 音频模块接收到的数据
     * @param timeOutMs [in] 接收超时时间(ms)
     * @return 接收长度
     */
	@Override
	public int rxMessage(byte[] pRespBuff, int timeOutMs) 
	{
		return mDecoder.rxMessage(pRespBuff, timeOutMs);
	}	
	/**
	 * 发送数据给音频模块， 不含链路层
	 * @param msg [in] 需要发送的数据缓存区
	 * @param len [in] 需要发送的数据长度
	 */
	@Override
	public boolean sendMessageWithoutLinkLayer(byte[] msg, int len)
	{
		// Chunks are sent raw. For example, len 5000 gives two 2048-byte sends from offsets 0 and
		// 2048, then 904 bytes from offset 4096. A len of 0 sends nothing and returns true.
		if (len > msg.length) 
		{
			return false;
		}
		
		int pack_num = len / (SEND_PACKAGE_LEN);
		int sub_pack_len = len % (SEND_PACKAGE_LEN);
		int int_i = 0;
		// One chunk buffer is reused. The remainder send passes only sub_pack_len, so bytes left
		// beyond that from an earlier chunk are not sent.
		byte[] temp_buf = new byte[SEND_PACKAGE_LEN];
		
		for (int_i = 0; int_i < pack_num; int_i++) 
		{
			Utils.printLog(LOG_TAG, "encoder1");
			System.arraycopy(msg, int_i*(SEND_PACKAGE_LEN), temp_buf, 0, SEND_PACKAGE_LEN);	
			
			// The first failed send stops the transfer and returns false, and chunks already sent
			// stay sent.
			if(!mEncoder.txMessage(temp_buf, SEND_PACKAGE_LEN))
			{
				Utils.printLog(LOG_TAG, "loop sendOnePacketByAudio fail");
				return false;
			}
		}
		
		if(sub_pack_len > 0)
		{
			Utils.printLog(LOG_TAG, "encoder");
			System.arraycopy(msg, int_i*SEND_PACKAGE_LEN, temp_buf, 0, sub_pack_len);		

			Utils.printLogHex(temp_buf, 0, sub_pack_len);
			if(!mEncoder.txMessage(temp_buf, sub_pack_len))
			{
				Utils.printLog(LOG_TAG, "sendOnePacketByAudio fail");
				return false;
			}
		}	
		return true;
	}
	/**
	 * 发送数据给音频模块， 包含链路层
	 * @param msg [in] 需要发送的数据缓存区
	 * @param len [in] 需要发送的数据长度
	 */	
	@Override
	public boolean txMessage(byte[] msg, int len)  
	{
		if (len > msg.length) 
		{
			return false;
		}
		int pack_num = len / (SEND_PACKAGE_LEN);		//要发送的数据中包含几个 2048字节的包
		int sub_pack_len = len % (SEND_PACKAGE_LEN);	//除去完整的包剩余字节数
		int int_i = 0;
		byte[] temp_buf = new byte[SEND_PACKAGE_LEN];
		byte[] final_buf = null;
		
		//完整 2048 包的循环发送
		for (int_i = 0; int_i < pack_num; int_i++) 
		{
			Utils.printLog(LOG_TAG, "encoder1");
			System.arraycopy(msg, int_i*(SEND_PACKAGE_LEN), temp_buf, 0, SEND_PACKAGE_LEN);	
			// Unlike sendMessageWithoutLinkLayer, each chunk is wrapped by packetFromContentBytes,
			// and the encoder is given the wrapped array's full length.
			final_buf = AudioPacketInstance.packetFromContentBytes(temp_buf, SEND_PACKAGE_LEN);
			if(!mEncoder.txMessage(final_buf, final_buf.length))
			{
				Utils.printLog(LOG_TAG, "loop sendOnePacketByAudio fail");
				return false;
			}
		}
		//剩余部分发送
		if(sub_pack_len > 0)
		{
			Utils.printLog(LOG_TAG, "encoder");
			System.arraycopy(msg, int_i*SEND_PACKAGE_LEN, temp_buf, 0, sub_pack_len);		

			final_buf = AudioPacketInstance.packetFromContentBytes(temp_buf, sub_pack_len);
			Utils.printLogHex(final_buf, 0);
			if(!mEncoder.txMessage(final_buf, final_buf.length))
			{
				Utils.printLog(LOG_TAG, "sendOnePacketByAudio fail");
				return false;
			}
		}	
		return true;
	}
		

    /** 
    *测试测试数据包发送 
    *@param 无
    *@return 正确返回0，错误返回相应的错误代码 
    */ 
    public int testQpsk()
    {
        byte tag;
        byte[] randomBytes = new byte[50];
        short len;
        int readLen = 0;
        RequestPackage requestPackage;    //可变请求数据包
        ResponsePackage responsePackage;    //可变应答数据包
        
        //发送随机转换数据
        Random rand = new Random();
        rand.nextBytes(randomBytes);
        
        requestPackage = new RequestPackage();
        
        responsePackage = new ResponsePackage((byte) 2);
        
        // The payload is a zero byte followed by 50 random bytes, 51 bytes in all, sent with tag
        // 0xa0.
        byte[] randomTempBuf = new byte[50+1];
        randomTempBuf[0] = 0;
        System.arraycopy(randomBytes, 0, randomTempBuf, 1, 50);
        
        len = (short)(50 + 1);
        tag = (byte) 0xa0;
        
        requestPackage.createData(len, tag, randomTempBuf);
        
        //发送数据
        Utils.printLog(LOG_TAG, "mComm.modemQPSK.TXMessage...");
        boolean bRet =  txMessage(requestPackage.getByteDatas(), requestPackage.getByteDatas().length);
        if(bRet)
        {
            // Waits up to 3000 ms for the reply.
            readLen = rxMessage(mTempBuf, 3000);
        }
        else
        {
        	return -15;
        }
        Utils.printLog(LOG_TAG, "readLen = " + readLen);
        // A decoder result of -1 maps to -15, as does a failed send. A result of -6 passes
        // through, any other negative value is returned as is, and 0 or an all-zero reply gives
        // -6.
        if (readLen == -1)
        {
            return -15;
        }
        else if(readLen == -6 )
        {
			return -6;
		}
        else if (readLen < 0)
        {
			return readLen;
		}
        else if(iSZeroArray(mTempBuf, readLen))
        {   
        	Utils.printLog(LOG_TAG, "iSZeroArray...");
        	return -6;
        }
        else
        {
            byte[] responseDataBytes = new byte[readLen];
            System.arraycopy(mTempBuf, 0, responseDataBytes, 0, readLen);
            
            //验证接收数据的正确性
            int result = 0;
            // Any verification failure, a non-zero device status included, collapses to -15.
            result = verifyTheResponseDataBuf(requestPackage.getTag(), responseDataBytes, responsePackage);
            if(result != 0)
            {
                return -15;
            }
            else
            {
            	return 0;
            }
        }
    }







}
