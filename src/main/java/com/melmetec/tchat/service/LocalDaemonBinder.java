/*
 * An empty Binder that LocalDaemonService returns from each bind request.
 */
package com.melmetec.tchat.service;

import android.os.Binder;

public class LocalDaemonBinder extends Binder {
}
