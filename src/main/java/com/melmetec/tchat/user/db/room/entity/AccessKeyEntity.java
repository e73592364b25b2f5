/*
 * A Room entity that maps one row of table_accessKey to private fields, each with a getter and
 * setter that Room uses to read and write rows. A row is identified by the pair keyNumber and
 * companyId. Two rows may therefore share a key number when their company ids differ, but each
 * pair must be unique in the table.
 */
package com.melmetec.tchat.user.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One row of table_accessKey: a key of the user for one company, keyed by key number and company id.
 */
@Entity(tableName = "table_accessKey", primaryKeys = {"keyNumber", "companyId"})
public class AccessKeyEntity {

    // Part of the composite key; as a primitive it defaults to 0 in a new entity and can never be
    // null.
    @ColumnInfo(name = "keyNumber")
    private long keyNumber;

    @ColumnInfo(name = "accessKey")
    private String accessKey;

    // Room requires object fields of a primary key to be non-null; this is the String half of the
    // key.
    @NonNull
    @ColumnInfo(name = "companyId")
    private String companyId;

    @ColumnInfo(name = "keyId")
    private String keyId;

    @ColumnInfo(name = "privateKey")
    private String privateKey;

    @ColumnInfo(name = "publicKey")
    private String publicKey;

    // ext0 to ext2 are stored and returned unchanged, with no rule on their content here.
    @ColumnInfo(name = "ext0")
    private String ext0;

    @ColumnInfo(name = "ext1")
    private String ext1;

    @ColumnInfo(name = "ext2")
    private String ext2;

    public long getKeyNumber() {
        return keyNumber;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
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

    public void setKeyNumber(long keyNumber) {
        this.keyNumber = keyNumber;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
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
