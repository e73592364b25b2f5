/*
 * Empty common base type that the context classes extend; it holds no state.
 */
package com.melmetec.tchat.im.message.contextmessage.contextdata;

/**
 * 消息上下文类
 */
public class SSBaseContext {
	public SSBaseContext() {
	}
}
