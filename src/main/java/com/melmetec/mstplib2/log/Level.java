/*
 * Log levels VERBOSE through FATAL, each carrying its integer 0 to 5 through getValue().
 */
package com.melmetec.mstplib2.log;

/**
 * 日志级别，数值传给底层日志库，越小越详细
 */
public enum Level {
	VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4), FATAL(5);

	private int mValue;

	Level(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
