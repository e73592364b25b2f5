package com.melmetec.mstplib2.impl;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library mstpbase2: shadowing NatvieLoad has Robolectric skip its System.loadLibrary; the
 * library's context and log are ShadowSdkContext and ShadowMLog.
 */
@Implements(NatvieLoad.class)
public class ShadowNatvieLoad {
}
