/*
 * Groups int algorithm codes into two uninstantiable namespaces. Both start at ALG_NONE = 0, so a
 * number's meaning depends on which interface it comes from.
 */
package com.melmetec.mstplib;

public class EncryptType {

    private EncryptType() {}

    public interface AsymmetricEncryptType {
        public final static int ALG_NONE = 0;
        public final static int ALG_IBC = 1;
        public final static int ALG_SM2 = 2;
        public final static int ALG_RSA = 3;
        public final static int ALG_SM9 = 4;
    }

    public interface SymmetricEncryptType {
        public final static int ALG_NONE = 0;
        public final static int ALG_AES128_CBC = 1;
        public final static int ALG_SM4 = 2;
    }

}
