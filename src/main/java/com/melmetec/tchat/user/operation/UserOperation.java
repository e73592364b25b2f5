/*
 * Keeps a per-company cache of public keys and builds the requests for key upload and for LAN
 * backup and recovery. uploadPublicKey records a key in the cache before sending it, and
 * getPublicKeyinfo and removePublicKeyinfo read and clear that same cache. The get...Request
 * methods only construct backup, recovery, upload and download messages and leave sending to the
 * caller.
 */
package com.melmetec.tchat.user.operation;

import com.melmetec.backup.message.LanDownloadRequest;
import com.melmetec.backup.message.LanFinishRecovery;
import com.melmetec.backup.message.LanUploadRequest;
import com.melmetec.backup.message.TlanBackUpVerifyRequest;
import com.melmetec.backup.message.TlanRecoveryVerifyRequest;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.user.db.IUserDbHelper;
import com.melmetec.tchat.user.message.UploadPublicKeyRequest;

import java.util.HashMap;

public class UserOperation extends BaseOperation {
	public static final String TAG = "UserOperation";
	/**
	 * Keyed by company id and holds at most one key per company. An entry blocks further uploads
	 * for that company until it is removed.
	 */
	private HashMap<String, KeyInfo> publicKeyInfos = new HashMap<String, KeyInfo>(4);

	public UserOperation(IUserDbHelper db) {
	
	}

	@Override
	public int[] getBussinessMsgTypes(int businessId) {
		return new int[] { 536871322, 268435792, 268448258,
				268436007 };
	}

	public KeyInfo getPublicKeyinfo(String companyId) {
		return publicKeyInfos.get(companyId);
	}

	public void removePublicKeyinfo(String companyId) {
		publicKeyInfos.remove(companyId);
	}
	
	public int uploadPublicKey(KeyInfo keyInfo){
		if(keyInfo == null)
			return 0;
		
		String cpId = keyInfo.getCompanyId();
		// A company that already has a cached key is refused with 0, and nothing is sent.
		KeyInfo oldInfo = publicKeyInfos.get(cpId);
		if(oldInfo != null)
			return 0;
		
		// The key is stored before sending, so the entry stays even if sendRequestNotNet returns
		// 0. removePublicKeyinfo must be called before a retry can send again.
		publicKeyInfos.put(cpId, keyInfo);
		
		UploadPublicKeyRequest req = new UploadPublicKeyRequest(cpId,keyInfo.getPublicKey());
		return sendRequestNotNet(req);
	}
	
    public TlanBackUpVerifyRequest getCheckBackupRequest(String uaid, int companyId, String pws,
    		String backupFilePath) {
    	return new TlanBackUpVerifyRequest(uaid, companyId, pws, backupFilePath);
    }

    public TlanRecoveryVerifyRequest getCheckRecoveryRequest(String uaid, int companyId, String pws, String backupFilePath) {
    	TlanRecoveryVerifyRequest request = new TlanRecoveryVerifyRequest(uaid, companyId, pws, backupFilePath);
    	// Recovery verification sets this command explicitly, while getCheckBackupRequest keeps
    	// the request's default.
    	request.setCmd("recovery.doVerify");
    	return request;
    }
    
    public LanFinishRecovery getFinishRecoveryRequest(String uaid){
    	return new LanFinishRecovery(uaid);
    }
	
    public LanUploadRequest getUploadBackupFileRequest(String uaid, String key,
    		String filePath) {
    	LanUploadRequest request = new LanUploadRequest(uaid, key);
    	request.setFilePath(filePath);
    	return request;
    }
    
    public LanDownloadRequest getDownloadBackupFileRequest(String uaid, String key) {
    	return new LanDownloadRequest(uaid, key);
    }
}
