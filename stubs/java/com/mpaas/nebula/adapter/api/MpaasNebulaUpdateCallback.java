/*
 * Stand-in for mPaaS Nebula's MpaasNebulaUpdateCallback, which no registry serves: told how an
 * app update request ended.
 */
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {
    public void onResult(boolean isSuccess, boolean serverDone) {
    }
}
