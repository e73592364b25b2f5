package com.melmetec.tchat.contacts.message;

public class DisAncment {
}
