/*
 * Reads the recently logged-in user names from the private "recently_login_user" preferences file.
 * Browser_Const.getLoginClass uses this list to choose which login screen to open.
 */
package com.melmetec.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melmetec.tchat.app.BaseApp;

import java.util.ArrayList;

public class SharedPreferencesUtils {
    public static final String RECENTLY_LOGIN_USER_KEY = "recently_login_user";


    /**
     * 获取最近登录用户
     *
     * @return
     */
    public static ArrayList<String> getRecentlyLoginedUser() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(RECENTLY_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        String name = "";
        ArrayList<String> users = new ArrayList<>();

        // The keys are recentUser1 to recentUser3, and empty or missing entries are skipped. The
        // result holds 0 to 3 names in slot order and is never null.
        for (int i = 1; i <= 3; i++) {
            name = sharedPreferences.getString("recentUser" + i, "");
            if (!TextUtils.isEmpty(name)) {
                users.add(name);
            }
        }
        return users;
    }

}
