/*
 * Callback to which Server forwards native file-request checks, returning an int.
 */
package com.melmetec.lanmsg;

public interface CheckCallback
{
    public int RequestCheckCallback(String requestId, String fileName, String token);
}
