package com.melmetec.plugin.contacts.functionBean;

/**
 * Request body of LoginCacheFunction; the function only checks that the text parses.
 */
public class LoginCacheRequest {
}
