package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * ticket granted cookie 回应
 * 该类描述了 ticket granted cookie 对应的响应报文结构的封装，由jason串转化而成
 * 类名称：GetTgcResult 

 */
public class GetTgcResult extends WiMessage{
	/**TGC **/
	private String TGC;
	
	public GetTgcResult() {
		// The result code equals the request code 520 plus 268435456, which gives 268435976.
		super(268435976);
	}

	public String getTGC() {
		return TGC;
	}

	public void setTGC(String tGC) {
		TGC = tGC;
	}

	/**
	 * toString prints no TGC value.
	 */
	@Override
	public String toString() {
		return "GetTgcResult{" +
			   '}';
	}
}
