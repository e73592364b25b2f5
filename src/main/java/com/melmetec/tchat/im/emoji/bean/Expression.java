/*
 * Holds one emoji: its description key, owning group name, relative png and gif paths, file MD5
 * and a use counter. Equality and hash use only group name, description and MD5, so two objects
 * that differ only in paths or count are equal. ExpressionPackage relies on this for its contains
 * and remove calls.
 */
package com.melmetec.tchat.im.emoji.bean;

import java.util.Objects;

public class Expression {
    private String expDesc;

    private String groupName;

    private String expGifPath;

    private String expPngPath;

    private String expFileMD5;

    /**
     * Increased by ExpressionPackage each time the object is added; it takes no part in equality.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public String getExpDesc() {
        return expDesc;
    }

    public String getExpFileMD5() {
        return expFileMD5;
    }

    public String getExpGifPath() {
        return expGifPath;
    }

    public String getExpPngPath() {
        return expPngPath;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Expression{");
        sb.append("expDesc='").append(expDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public void setExpDesc(String expDesc) {
        this.expDesc = expDesc;
    }

    public void setExpFileMD5(String expFileMD5) {
        this.expFileMD5 = expFileMD5;
    }

    public void setExpGifPath(String expGifPath) {
        this.expGifPath = expGifPath;
    }

    public void setExpPngPath(String expPngPath) {
        this.expPngPath = expPngPath;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class check, so a subclass instance is never equal to an Expression.
        if (o == null || Expression.class != o.getClass()) {
            return false;
        }
        Expression that = (Expression) o;
        return Objects.equals(groupName, that.groupName)
                && Objects.equals(expDesc, that.expDesc)
                && Objects.equals(expFileMD5, that.expFileMD5);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupName, expDesc, expFileMD5);
    }
}
