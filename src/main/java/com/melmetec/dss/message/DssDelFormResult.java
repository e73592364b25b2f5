/*
 * Result with no payload, built only with type code 0x9010.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 刪除結果只是狀態碼的返回，無額外的數據
 * 
 */
public class DssDelFormResult extends WiMessage {

	public DssDelFormResult() {

		super(0x9010);

	}

}
