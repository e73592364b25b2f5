/*
 * Builds a WiMessage with the fixed number 12801 that carries a delivery token together with the
 * current user's UAId, an osType of 1 and login parameters.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class BindRequest extends WiMessage {
	/**
	 * The field initializers below run before the rest of this body, so osType is already 1 and
	 * UAId already read from Base.getCurrentUserUaid() when deliveryToken is set.
	 */
	public BindRequest(String deliveryToken) {
		super(12801);
		this.deliveryToken = deliveryToken;
		lgParam = LoginParam.getLoginParam();
	}

	String			   deliveryToken;
	int				   osType	 = 1;
	private LoginParam lgParam;
	String			   UAId		 = Base.getCurrentUserUaid();

	public String getDeliveryToken() {
		return deliveryToken;
	}

	public int getOsType() {
		return osType;
	}

	public String getUAId() {
		return UAId;
	}

	public void setDeliveryToken(String deliveryToken) {
		this.deliveryToken = deliveryToken;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// UAId and lgParam are left out.
		return "BindRequest{" +
		"deliveryToken='" + deliveryToken + '\'' +
		", osType=" + osType +
		'}';
	}
}
