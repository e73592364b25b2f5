/*
 * Base user contract that ITUser extends, covering access-token retrieval and registration of a
 * temporary auth server configuration.
 */
package com.melmetec.tchat.user;

/**
 * Description: ITUserBase
 * <p>
 * Package: com.melmetec.tchat.user
 */
public interface ITUserBase {

    String getAccessToken(String userName, String fingerPrint, boolean reTry);

    void registerTempKeyCloakConfig(String realm, String authUrl, String clientId, String tokenUrl, String redirectUrl);
}
