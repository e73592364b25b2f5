/*
 * Callbacks for a finished download, with path and error code, and for progress, given as a
 * percent String.
 */
package com.melmetec.tchat.contacts.define;

public interface IconQueryCallback {
    public void downloaded(String conId, String conPath, int conIconId, String customkey, int errCode);

    public void downloadProcess(String conId, String percent, int conIconId);
}
