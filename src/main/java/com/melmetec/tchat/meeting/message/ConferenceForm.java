/*
 * Empty base type that lets CommonForm and other forms be handled through one declared type.
 */
package com.melmetec.tchat.meeting.message;

public class ConferenceForm {
}
