/*
 * Adds nothing to Cryptogram; its constructor only forwards the IBC parameter.
 */
package com.melmetec.tchat.cryption.operation;

/**Http加解密操作类
 */
public class HttpCrypt extends Cryptogram {

    public HttpCrypt(String ibcParameter) {
        super(ibcParameter);
    }
}
