/*
 * Turns a gesture pattern into a digit string, then stores or checks that string through the user
 * module. The user module is cached in a static field. init binds it, and getUser binds it again
 * lazily while it is still null. Saving and comparing both go through patternToString, so the
 * stored form and the checked form always match.
 */
package com.melmetec.tchat.helper;

import android.content.Context;
import android.text.TextUtils;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.view.LockPatternView;

import java.util.List;

/**
 * 手势密码管理：把手势图案转成字符串，经用户模块加密保存（TUser.saveGesturePassword），
 * 校验时与解密后的已存手势比较。TUser 启动时按类名调用 init。
 */
public class LockPatternMgr {

    private static final String TAG = "LockPatternMgr";

    /** 手势九宫格每行的点数 */
    private static final int PATTERN_SIZE = 3;

    /**
     * Cached user module. While BaseApp has none, it stays null, so every compare fails and every
     * save only logs.
     */
    private static TUser sUser;

    private LockPatternMgr() {
    }

    /**
     * 绑定用户模块，手势的保存和校验都经由它完成
     */
    public static void init() {
        sUser = BaseApp.getTUser();
    }

    private static TUser getUser() {
        if (sUser == null) {
            init();
        }
        return sUser;
    }

    /**
     * 手势图案转字符串：每个点记为 行*3+列 的数字
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            // Row-major index from 0 to 8. For example, row 1 column 2 gives 1*3+2 = 5, and a
            // pattern through (0,0), (1,1), (2,2) becomes "048".
            builder.append(cell.getRow() * PATTERN_SIZE + cell.getColumn());
        }
        return builder.toString();
    }

    /**
     * 校验手势是否与当前用户保存的手势一致
     */
    public static boolean compareLockPattern(List<LockPatternView.Cell> pattern) {
        TUser user = getUser();
        if (user == null || pattern == null || pattern.isEmpty()) {
            return false;
        }
        String saved = user.getGuestPassword(Base.getCurrentUserUaid());
        // A missing or empty stored gesture never matches.
        return !TextUtils.isEmpty(saved) && saved.equals(patternToString(pattern));
    }

    /**
     * 保存用户设置的手势
     */
    public static void saveLockPattern(List<LockPatternView.Cell> pattern, Context context, String uaid) {
        TUser user = getUser();
        if (user == null) {
            PLog.e(TAG, "saveLockPattern: user module is not ready");
            return;
        }
        if (user.saveGesturePassword(uaid, patternToString(pattern)) != 0) {
            PLog.e(TAG, "saveLockPattern failed");
        }
    }
}
