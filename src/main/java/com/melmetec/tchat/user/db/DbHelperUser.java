/*
 * Converts between KeyInfo objects and AccessKeyEntity rows through the AccessKeyDao of the
 * injected IUserRoomDbHelper. The DAO is fetched again on every call and can be null when no
 * database is open. In that case reads give back an empty list or null and a save returns false.
 * Each conversion copies the same six fields: key number, key id, company id, public key, private
 * key and access key.
 */
package com.melmetec.tchat.user.db;

import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.db.room.IUserRoomDbHelper;
import com.melmetec.tchat.user.db.room.dao.AccessKeyDao;
import com.melmetec.tchat.user.db.room.entity.AccessKeyEntity;

import java.util.ArrayList;
import java.util.List;

public class DbHelperUser implements IUserDbHelper{

    private static final String CLASS_NAME = "DbHelperUser";
    private static final String TAG = DbHelperUser.CLASS_NAME;
    private IUserRoomDbHelper mUserRoomDbHelper;

    public DbHelperUser(IUserRoomDbHelper dbHelper){
        mUserRoomDbHelper = dbHelper;
    }

    /**
     * Always returns a non-null list, which is empty when there is no DAO or no stored rows, so
     * callers can iterate without a null check.
     */
    private ArrayList<KeyInfo> getKeyInfoList() {
        ArrayList<KeyInfo> arrayList = new ArrayList<>();

        AccessKeyDao dao = mUserRoomDbHelper.getAccessKeyDao();
        if (dao == null) {
            PLog.d(TAG, "getKeyInfoList() -->> getAccessKeyDao() is null.");
            return arrayList;
        }

        List<AccessKeyEntity> keys = dao.getAccessKeyList();
        if (keys != null && !keys.isEmpty()) {
            KeyInfo keyInfo = null;
            for (AccessKeyEntity key : keys) {
                // Each row gets its own new KeyInfo, so entries in the returned list never share
                // state.
                keyInfo = new KeyInfo();

                keyInfo.setKeyNumber(key.getKeyNumber());
                keyInfo.setKeyId(key.getKeyId());
                keyInfo.setCompanyId(key.getCompanyId());
                keyInfo.setPublicKey(key.getPublicKey());
                keyInfo.setPrivateKey(key.getPrivateKey());
                keyInfo.setAccessKey(key.getAccessKey());

                arrayList.add(keyInfo);
            }
        }

        return arrayList;
    }

    @Override
    public ArrayList<KeyInfo> getKeyInfo() {
        return getKeyInfoList();
    }

    @Override
    public boolean savePrivateKey(ArrayList<KeyInfo> privateKeyList) {
        AccessKeyDao dao = mUserRoomDbHelper.getAccessKeyDao();
        // The call also returns false for a null or empty input list, even though the log text
        // mentions only the DAO.
        if (dao == null || privateKeyList == null || privateKeyList.isEmpty()) {
            PLog.d(TAG, "savePrivateKey() -->> getAccessKeyDao() is null.");
            return false;
        }

        List<AccessKeyEntity> keyEntities = new ArrayList<>(privateKeyList.size());
        for (KeyInfo info : privateKeyList) {
            AccessKeyEntity entity = new AccessKeyEntity();
            entity.setKeyNumber(info.getKeyNumber());
            // A null keyId is stored as an empty string, so rows written here never carry a null
            // keyId; the other fields are copied unchanged.
            entity.setKeyId(info.getKeyId() != null ? info.getKeyId() : "");
            entity.setAccessKey(info.getAccessKey());
            entity.setCompanyId(info.getCompanyId());
            entity.setPrivateKey(info.getPrivateKey());
            entity.setPublicKey(info.getPublicKey());
            keyEntities.add(entity);
        }

        // The whole batch goes to the DAO in one call; true means that call was made.
        dao.saveAccessKey(keyEntities);
        return true;
    }

    @Override
    public KeyInfo getKeyInfo(int keyNumber, String companyId) {
        KeyInfo info = null;

        AccessKeyDao dao = mUserRoomDbHelper.getAccessKeyDao();
        if (dao == null) {
            PLog.d(TAG, "getPrivateKey() -->> getAccessKeyDao() is null.");
            return info;
        }

        // keyNumber and companyId together form the table's primary key, so at most one row can
        // match; the method returns null when none does.
        AccessKeyEntity entity = dao.getAccessKey(keyNumber, companyId);
        if (entity != null) {
            info = new KeyInfo();

            info.setKeyNumber(entity.getKeyNumber());
            info.setKeyId(entity.getKeyId());
            info.setCompanyId(entity.getCompanyId());
            info.setPublicKey(entity.getPublicKey());
            info.setPrivateKey(entity.getPrivateKey());
            info.setAccessKey(entity.getAccessKey());
        }

        return info;
    }

}
