/*
 * Marks a cancel-share reply; it carries no data beyond what the base message holds.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanQueryCancelShareResult extends CommBaseMessage {
	
	public CommTpanQueryCancelShareResult() {
		super(268435751);
	}
}
