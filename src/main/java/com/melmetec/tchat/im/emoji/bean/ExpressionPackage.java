/*
 * One emoji package read from a config file: metadata, the full expression list and a recent list
 * capped at maxRecentExpCount. The recent list is ordered oldest first, newest last. Adding an
 * equal expression again moves it to the end, and any overflow is trimmed from the front.
 */
package com.melmetec.tchat.im.emoji.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个对象对应一个 .plist 文件
 */
public class ExpressionPackage {
    public static final int DEFAULT_MAX_RECENT_EXP_COUNT = 7;
    /**
     * 若此值为 true, 则此表情包为软件带的表情包
     */
    private boolean isAppConfig = true;

    private String fileName;

    private String version;

    private String name;

    private String normalTabImg;

    private String pressTabImg;

    private String path;

    private String fileMD5;

    private List<Expression> expList;

    private int maxRecentExpCount = DEFAULT_MAX_RECENT_EXP_COUNT;

    @Expose
    private List<Expression> expRecentList;

    public ExpressionPackage() {
        expList = new ArrayList<>(6);
        expRecentList = new ArrayList<>(6);
    }

    /**
     * The count goes up even when an equal expression is already in the list and nothing is added.
     */
    public void addExp(Expression exp) {
        if (exp == null) {
            return;
        }
        exp.setCount(exp.getCount() + 1);
        if (expList == null) {
            expList = new ArrayList<>(6);
        }
        if (expList.contains(exp)) {
            return;
        }
        expList.add(exp);
    }

    /**
     * Example: with seven entries a to g and the cap at 7, adding h makes eight, so a is removed.
     * Adding c again removes and re-appends it, so the size stays at seven. The object passed in
     * is the one stored.
     */
    public void addRecentExp(Expression exp) {
        if (exp == null) {
            return;
        }
        exp.setCount(exp.getCount() + 1);
        if (expRecentList == null) {
            expRecentList = new ArrayList<>(6);
        }
        if (expRecentList.isEmpty()) {
            expRecentList.add(exp);
            return;
        }
        expRecentList.remove(exp);
        expRecentList.add(exp);
        if (expRecentList.size() > maxRecentExpCount) {
            expRecentList.remove(0);
        }
    }

    /**
     * An unknown or empty description gives null, which addRecentExp ignores.
     */
    public void addRecentExpWithDesc(String expDesc) {
        Expression exp = getExpWithDesc(expDesc);
        addRecentExp(exp);
    }

    public List<Expression> getExpList() {
        return expList;
    }

    public List<Expression> getExpRecentList() {
        return expRecentList;
    }

    /**
     * Returns the first expression whose description matches, or null.
     */
    public Expression getExpWithDesc(String expDesc) {
        Expression exp = null;
        if (TextUtils.isEmpty(expDesc) || expList == null || expList.isEmpty()) {
            return null;
        }
        for (Expression item : expList) {
            if (expDesc.equals(item.getExpDesc())) {
                exp = item;
                break;
            }
        }
        return exp;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMaxRecentExpCount() {
        return maxRecentExpCount;
    }

    public String getName() {
        return name;
    }

    public String getNormalTabImg() {
        return normalTabImg;
    }

    public String getPath() {
        return path;
    }

    public String getPressTabImg() {
        return pressTabImg;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAppConfig() {
        return isAppConfig;
    }

    public boolean removeExp(Expression exp) {
        if (exp == null) {
            return false;
        }
        // Uses Expression.equals, so any object with the same group, description and MD5 is
        // removed.
        return expList.remove(exp);
    }

    public boolean removeExp(String expDesc) {
        Expression exp = getExpWithDesc(expDesc);
        return removeExp(exp);
    }

    public void setAppConfig(boolean appConfig) {
        isAppConfig = appConfig;
    }

    public void setExpList(List<Expression> expList) {
        this.expList = expList;
    }

    /**
     * Copies into the existing list instead of replacing it, and does not apply the recent-count
     * cap.
     */
    public void setExpRecentList(List<Expression> expRecentList) {
        this.expRecentList.clear();
        this.expRecentList.addAll(expRecentList);
    }

    public void addRecentExpWithDesc(List<String> expDescList) {
        if (expDescList == null || expDescList.isEmpty()) {
            return;
        }
        for (String desc : expDescList) {
            addRecentExpWithDesc(desc);
        }
    }

    /**
     * Each item goes through addRecentExp, so counts rise, the cap applies and the last item ends
     * up newest.
     */
    public void addRecentExp(List<Expression> expList) {
        if (expList == null || expList.isEmpty()) {
            return;
        }
        for (Expression exp : expList) {
            addRecentExp(exp);
        }
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaxRecentExpCount(int maxRecentExpCount) {
        this.maxRecentExpCount = maxRecentExpCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalTabImg(String normalTabImg) {
        this.normalTabImg = normalTabImg;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPressTabImg(String pressTabImg) {
        this.pressTabImg = pressTabImg;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EmojiData{");
        sb.append("fileName='").append(fileName).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
