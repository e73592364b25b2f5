/*
 * Stand-in for mPaaS Nebula's MpaasNebulaDownloadCallback, which no registry serves: told when an
 * app package is there.
 */
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaDownloadCallback {
    public void onAppHasDownloaded(String appId, String version) {
    }
}
