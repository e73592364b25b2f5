package com.melmetec.baseui.util;

import android.text.TextUtils;

import com.melmetec.keyboard.constant.KeyboardConstant;
import com.melmetec.keyboard.filter.KeyboardFilter;
import com.melmetec.tchat.business.define.AbstractBase;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、验证码、密码。校验不通过时提示用户并返回false
 */
public class CheckUtils {

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final Pattern VERIFY_CODE_PATTERN = Pattern.compile("^\\d{4,8}$");

    /**
     * 安全键盘密码允许输入的字符：字母、数字和常用特殊字符
     */
    private static final char[] CUSTOM_CHARS =
            ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                    + "~!@#$%&_+,-./").toCharArray();

    private static void toast(String msg) {
        ToastUtils.getInstance().show(msg);
    }

    /**
     * 校验手机号，不合法时提示
     */
    public static boolean checkRegisterPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return false;
        }
        if (!PHONE_PATTERN.matcher(phone).matches()) {
            toast("手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * @return 合法的手机号（去掉空格），不合法时返回空串
     */
    public static String checkIsValidPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String number = phone.replace(" ", "");
        return PHONE_PATTERN.matcher(number).matches() ? number : "";
    }

    /**
     * 校验短信验证码，不合法时提示
     */
    public static boolean checkVerifyCode(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            toast("请输入验证码");
            return false;
        }
        if (!VERIFY_CODE_PATTERN.matcher(verifyCode).matches()) {
            toast("验证码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 按密码键盘的校验结果提示
     *
     * @param checkResult 密码键盘checkContent()的结果，0为符合规则
     * @return 是否符合规则
     */
    public static boolean checkPassWord(int checkResult) {
        switch (checkResult) {
            case 0:
                return true;
            case KeyboardConstant.CHECKPASSWORDERRORCODE_ERRNULL:
                toast("请输入密码");
                break;
            case KeyboardConstant.CHECKPASSWORDERRORCODE_ERRLENGTH_TOOLONG:
                toast("密码过长");
                break;
            case KeyboardConstant.CHECKPASSWORDERRORCODE_ERRLENGTH_TOOSHORT:
                toast("密码过短");
                break;
            case KeyboardConstant.CHECKPASSWORDERRORCODE_ERRCHINA:
                toast("密码不能包含中文");
                break;
            default:
                toast("密码需包含大写字母和数字");
                break;
        }
        return false;
    }

    /**
     * 校验明文密码
     */
    public static boolean checkPassWord(String password) {
        return checkPassWord(KeyboardFilter.checkContent(password));
    }

    /**
     * 安全键盘密码的校验规则：只提示为空、长度和中文，不要求字符组合
     */
    public static boolean customCheckPassWord(int checkResult) {
        if (checkResult == KeyboardConstant.CHECKPASSWORDERRORCODE_ERRENG) {
            return true;
        }
        return checkPassWord(checkResult);
    }

    /**
     * 登录密码只要求输入，不校验复杂度（老用户的密码可能不满足现行规则）
     */
    public static boolean checkLoginPassWord(int checkResult) {
        if (checkResult == KeyboardConstant.CHECKPASSWORDERRORCODE_ERRNULL) {
            toast("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * 两次输入的密码是否一致，不一致时提示
     */
    public static boolean compareFirmPassword(String password, String confirmPassword) {
        if (!TextUtils.equals(password, confirmPassword)) {
            toast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    public static char[] getCustomChar() {
        return CUSTOM_CHARS.clone();
    }

    /**
     * 音视频通话组件是否安装
     */
    public static boolean checkVoipInstall() {
        return AbstractBase.getComponent("com.melmetec.tchat.voip.TVoip") != null;
    }
}
