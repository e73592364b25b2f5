/*
 * Derives a database key from a password and a user name through a chain of ITCryption calls,
 * producing Base64 text.
 */
package com.melmetec.tchat.user.util;

import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.util.WiBASE64Encoder;

public class UserDbUtils {


    public static String getSinoDbKey(String db_psd,String userName,ITCryption cryption) {
        if (cryption == null) {
            return null;
        } else {
            // The password and user name are joined with "_" before hashing. A null cryption, or a
            // null result from either step, makes the method return null.
            byte[] bHashPass = cryption.hashCode(db_psd + "_" + userName, 896);

            if (bHashPass == null) {
                return null;
            } else {
                byte[] bPBKPass = cryption.httpCryptPBK(bHashPass);

                if (bPBKPass == null) {
                    return null;
                } else {
                    return WiBASE64Encoder.encode(bPBKPass);
                }
            }
        }
    }
}
