/*
 * Extends the base open/close contract with certificate and PIN operations: signing a string,
 * reading a certificate and its CertInfo, importing an authorization public key with auth data,
 * verifying or changing a PIN with a PinResult result, listing accounts, and two combined verify
 * calls. Each method declared here may throw StickDeviceCodeException.
 */
package com.melmetec.yqt.stickdevice.device;

import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.CertInfo;
import com.melmetec.yqt.stickdevice.beans.PinResult;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.util.List;
import java.util.Map;

public interface IManager extends IBaseManager{
	
	String certSign(String src)throws StickDeviceCodeException;
	
	int importAuthorizationPulicKey(String publicKey, String authData)throws StickDeviceCodeException;
	
	PinResult deviceChangePin(String oldPin, String newPin)throws StickDeviceCodeException;
	
	CertInfo getCertInfo()throws StickDeviceCodeException;
	
	PinResult deviceVerifyPin(String pin)throws StickDeviceCodeException;
	
	List<AccountInfo> getAccounts()throws StickDeviceCodeException;
	
	String verifySignAndXmlSign(String privateKeyType, String privateKeyId, byte payIdentifier, 
			String sig, String strKeyLen)throws StickDeviceCodeException;
	
	String verifySignAndCalPayPsw(Map<String, String> mapPswData, int nTxDir, byte payIdentifier)throws StickDeviceCodeException;

	public String readCert()throws StickDeviceCodeException;

}
