/*
 * Plain bean for one key record: key id, public key, private key and validity period, with no
 * logic beyond its accessors. toString prints the private key as *** when it is set or as null
 * when it is not, while the public key, period and id appear as they are.
 */
package com.melmetec.tchat.user.message;

/**
 * 
 * 描述:公钥私钥实体bean
 * 
 **/

public class PubPrikeysBean {

    // pkId 秘钥id 
    private long pkId;
    
    // 公钥
    private String pubKey;
    
    // 私钥
    private String priKey;

    // 有效期
    private long validPeriod;
    
    
    
    public long getPkId() {
        return pkId;
    }

    public String getPriKey() {
        return priKey;
    }
    
    public String getPubKey() {
        return pubKey;
    }

    public long getValidPeriod() {
        return validPeriod;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }
    
    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setValidPeriod(long validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public String toString() {
        return "PubPrikeysBean [pubKey=" + pubKey + ", priKey=" + (priKey == null ? null : "***")
                + ", validPeriod=" + validPeriod + ", pkId=" + pkId + "]";
    }  
    
}
