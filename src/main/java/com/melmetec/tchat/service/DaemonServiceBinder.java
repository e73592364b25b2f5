/*
 * An empty Binder that DaemonService hands to each bind request.
 */
package com.melmetec.tchat.service;

import android.os.Binder;

public class DaemonServiceBinder extends Binder {
}
