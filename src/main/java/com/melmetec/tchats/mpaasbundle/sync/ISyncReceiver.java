package com.melmetec.tchats.mpaasbundle.sync;

/**
 * Contract for pushing the signed-in user to the sync channel; implementations may ignore
 * personIds.
 */
public interface ISyncReceiver {

    /**
     * 更新登录登录用户信息
     * @param userId
     * @param personIds
     */
    void updateUserInfo(String userId, String personIds);

}
