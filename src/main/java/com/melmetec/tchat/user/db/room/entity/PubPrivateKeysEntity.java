/*
 * A Room entity that maps one row of table_pubprivatekeys, using a getter and setter per field.
 * Rows are keyed by pkId alone, a long that AddPubPrivatekeysResult also carries.
 */
package com.melmetec.tchat.user.db.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of table_pubprivatekeys: the user's key pair with its server id and validity period.
 */
@Entity(tableName = "table_pubprivatekeys")
public class PubPrivateKeysEntity {

    /**
     * Without autoGenerate, Room never assigns this value, so a row saved without setPkId gets 0.
     * Queries must use the column name pkid, not the field name.
     */
    @PrimaryKey
    @ColumnInfo(name = "pkid")
    private long pkId;

    @ColumnInfo(name = "publicKey")
    private String publicKey;

    @ColumnInfo(name = "privateKey")
    private String privateKey;

    /**
     * The column is named validperiod; the value is kept as free text that nothing here parses or
     * checks.
     */
    @ColumnInfo(name = "validperiod")
    private String validPeriod;

    @ColumnInfo(name = "ext0")
    private String ext0;

    @ColumnInfo(name = "ext1")
    private String ext1;

    @ColumnInfo(name = "ext2")
    private String ext2;

    public long getPkId() {
        return pkId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public String getExt0() {
        return ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
