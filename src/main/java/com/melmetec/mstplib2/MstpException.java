/*
 * MstpException is a checked exception that carries an integer code, meant for ErrorCode values,
 * alongside the usual message and cause.
 */
package com.melmetec.mstplib2;

public class MstpException extends Exception {

	private static final long serialVersionUID = 8486452240107866234L;

	/**
	 * Integer.MIN_VALUE remains when one of the three constructors without a code is used, which
	 * keeps it apart from every ErrorCode value.
	 */
	private int errorCode = Integer.MIN_VALUE;

	public MstpException(int code) {
		super();
		this.errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		// Puts the code in front of Throwable's own toString, which gives the class name and the
		// message.
		return "MstpException [errorCode=" + errorCode + ", toString()="
				+ super.toString() + "]";
	}

	public MstpException(int code, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = code;
	}

	public MstpException(int code, String message) {
		super(message);
		this.errorCode = code;
	}

	public MstpException(int code, Throwable cause) {
		super(cause);
		this.errorCode = code;
	}

	public MstpException(String message, Throwable cause) {
		super(message, cause);
	}

	public MstpException(String message) {
		super(message);
	}

	public MstpException(Throwable cause) {
		super(cause);
	}
}
