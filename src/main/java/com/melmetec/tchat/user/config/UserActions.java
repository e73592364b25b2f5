package com.melmetec.tchat.user.config;

/**
 * Description:  user action config
 * <p>
 * Package: com.melmetec.tchat.user.config
 */
public class UserActions {
    /**
     * Bundle key under which the security version detail is passed.
     */
    public static final String ACTIONBUNDLE_VERSION_GETVERSIONDETAIL_SECURITY = "GETVERSIONDETAIL_SECURITY";
}
