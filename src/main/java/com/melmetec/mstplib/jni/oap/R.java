package com.melmetec.mstplib.jni.oap;

public final class R {
	private R() {

	}
}
