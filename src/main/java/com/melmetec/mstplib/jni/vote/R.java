package com.melmetec.mstplib.jni.vote;

public final class R {
	private R() {

	}
}
