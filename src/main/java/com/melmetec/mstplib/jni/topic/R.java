package com.melmetec.mstplib.jni.topic;

public final class R {
	private R() {

	}
}
