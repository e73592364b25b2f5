package com.melmetec.tchat.user.util;

import com.melmetec.tchat.util.WiBASE64Encoder;

/**
 * The user module's name for the shared BASE64 coder (WiBASE64Encoder): the stored user values
 * are encoded the same way as the rest of the app's.
 */
public class UserWiBASE64Encoder extends WiBASE64Encoder {
}
