/*
 * Maps one saved gif in table_favorite_gif for Room. A row records the company and gId it was
 * saved under, the gif's url, name and local path, its collect time, and ten spare columns. Rows
 * are keyed only by a generated rowId, and no unique constraint is declared, so the same gifurl
 * can appear in several rows.
 */
package com.melmetec.tchat.im.db.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 收藏的gif表 table_favorite_gif 的一行.
 */
@Entity(tableName = "table_favorite_gif")
public class FavoriteGifEntity {

    /**
     * autoGenerate makes Room treat 0 as unset on insert. A new entity left at 0 gets the id
     * SQLite assigns, and reading the row back returns that id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "rowId")
    private int rowId;

    @ColumnInfo(name = "companyId")
    private String companyId;

    /**
     * The field is groupId but the column is gId, so queries must filter on gId.
     */
    @ColumnInfo(name = "gId")
    private String groupId;

    @ColumnInfo(name = "gifurl")
    private String gifurl;

    @ColumnInfo(name = "gifname")
    private String gifname;

    @ColumnInfo(name = "gifpath")
    private String gifpath;

    /**
     * Stored as a long, so ordering by collecttime is numeric rather than textual.
     */
    @ColumnInfo(name = "collecttime")
    private long collecttime;

    @ColumnInfo(name = "ext0")
    private String ext0;

    @ColumnInfo(name = "ext1")
    private String ext1;

    /**
     * ext0 to ext4 are text and null when unset. ext5 to ext9 are ints that read 0 when unset, so
     * a stored 0 looks the same as never written.
     */
    @ColumnInfo(name = "ext2")
    private String ext2;

    @ColumnInfo(name = "ext3")
    private String ext3;

    @ColumnInfo(name = "ext4")
    private String ext4;

    @ColumnInfo(name = "ext5")
    private int ext5;

    @ColumnInfo(name = "ext6")
    private int ext6;

    @ColumnInfo(name = "ext7")
    private int ext7;

    @ColumnInfo(name = "ext8")
    private int ext8;

    @ColumnInfo(name = "ext9")
    private int ext9;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGifurl() {
        return gifurl;
    }

    public void setGifurl(String gifurl) {
        this.gifurl = gifurl;
    }

    public String getGifname() {
        return gifname;
    }

    public void setGifname(String gifname) {
        this.gifname = gifname;
    }

    public String getGifpath() {
        return gifpath;
    }

    public void setGifpath(String gifpath) {
        this.gifpath = gifpath;
    }

    public long getCollecttime() {
        return collecttime;
    }

    public void setCollecttime(long collecttime) {
        this.collecttime = collecttime;
    }

    public String getExt0() {
        return ext0;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public int getExt5() {
        return ext5;
    }

    public void setExt5(int ext5) {
        this.ext5 = ext5;
    }

    public int getExt6() {
        return ext6;
    }

    public void setExt6(int ext6) {
        this.ext6 = ext6;
    }

    public int getExt7() {
        return ext7;
    }

    public void setExt7(int ext7) {
        this.ext7 = ext7;
    }

    public int getExt8() {
        return ext8;
    }

    public void setExt8(int ext8) {
        this.ext8 = ext8;
    }

    public int getExt9() {
        return ext9;
    }

    public void setExt9(int ext9) {
        this.ext9 = ext9;
    }
}
