/*
 * Turns numeric server error codes into display text and shows that text in dialogs. The
 * constructor asks the subclass for its enum list and reflectively copies each constant's getCode
 * and getMsg into a SparseArray cache, then adds a fixed entry for 803. Each show method first
 * drops codes on a static hide list. It then looks the text up in the cache, with fallbacks that
 * end at DEFAULT_DESC, and hands it to the VDialogAdapter singleton.
 */
package com.melmetec.tchat.error;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.melmetec.tchat.base.HttpServerCode;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class ServerErrorCodeMgr implements IServerErrorCode {
    private static final String TAG = "ServerErrorCodeMgr";
    private static final String DEFAULT_DESC = "服务器未知错误";
    /**
     * Keyed by the int code; a later put for the same code replaces the earlier entry.
     */
    private SparseArray<ServerErrorCode> serverErrorCodeCash = new SparseArray<>();
    /**
     * These are compared as exact strings against the raw code passed to the show methods, so
     * "0122" or " 122" would not be hidden.
     */
    private static final String[] ERRORCODEBUF = new String[]{
            "122",
            "145",
            "500",
            "506",
            "507",
            "508",
            "-100",
            "-101",
            "-102",
            "-199",
            "-104",
            "-103"};
    private static ArrayList<String> hideErrorCodeList = new ArrayList<>();

    static {
        for (int i = 0; i < ERRORCODEBUF.length; i++) {
            hideErrorCodeList.add(ERRORCODEBUF[i]);
        }
    }


    public ServerErrorCodeMgr() {
        // getServerErrorEnumList runs from this superclass constructor, before the subclass's own
        // field initializers have run, so an override must not depend on subclass instance fields.
        ArrayList<Enum> listEnum = getServerErrorEnumList();
        registerErrorCode(listEnum);
    }

    protected boolean hideErrorCode(String errorCode) {
        return hideErrorCodeList.contains(errorCode);
    }

    @Override
    public String getErrorCodeDescription(int errorCode) {
        String msg = null;
        try {
            ServerErrorCode serverErrorCode = serverErrorCodeCash.get(errorCode);
            if (serverErrorCode != null) {
                msg = serverErrorCode.getErrorDescription();
            }
        } catch (Exception e) {

        }
        return TextUtils.isEmpty(msg) ? DEFAULT_DESC : msg;
    }

    protected void registerErrorCode(ArrayList<Enum> listEnum) {
        for (Enum e : listEnum) {
            try {
                // Only public no-argument getMsg and getCode are found. If either is missing, or
                // getCode does not yield an int, the exception is printed, that constant is
                // skipped and the loop continues.
                Method msgMethod = e.getDeclaringClass().getMethod("getMsg");
                Method codeMethod = e.getDeclaringClass().getMethod("getCode");
                int code = (int) codeMethod.invoke(e);
                String msg = (String) msgMethod.invoke(e);
                serverErrorCodeCash.put(code, new ServerErrorCode(code + "", msg));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // This is added after the loop, so the resource text wins over any enum constant that also
        // uses 803.
        serverErrorCodeCash.put(Integer.parseInt("803"), new ServerErrorCode("803", CPResourceUtil.getStringContent("error_code_num_public_decrypt_failed")));
    }

    /**
     * 显示错误信息
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void showErrdlg(final String errorMsg) {
        VDialogAdapter.getDialogInstance().showErrorCode(errorMsg);
    }

    public abstract ArrayList<Enum> getServerErrorEnumList();

    @Override
    public void showServerErrorCode(String code) {
        showServerErrorCode(code, null);
    }

    @Override
    public void showServerErrorCode(String code, String msg) {
        try {
            if (hideErrorCode(code)) {
                return;
            }

            String serverMsg = null;
            int errorCode = StringUtil.parseInt(code);
            ServerErrorCode serverErrorCode = serverErrorCodeCash.get(errorCode);
            if (serverErrorCode != null) {
                serverMsg = serverErrorCode.getErrorDescription();
            }
            // A caller-supplied message is used when the code is unregistered, has no text, or its
            // registered text equals DEFAULT_DESC; otherwise the HTTP code map is the next fallback.
            if ((TextUtils.isEmpty(serverMsg) || TextUtils.equals(DEFAULT_DESC, serverMsg)) && !TextUtils.isEmpty(msg)) {
                serverMsg = msg;
            }
            // Example: code "999", unregistered and with a null msg, finds nothing in the cache.
            // The HTTP code map is then tried with the string "999", and DEFAULT_DESC is shown if
            // that is empty too.
            if (TextUtils.isEmpty(serverMsg)) {
                serverMsg = HttpServerCode.getServerCodeMap().get(code);
            }
            if (TextUtils.isEmpty(serverMsg)) {
                serverMsg = DEFAULT_DESC;
            }
            showErrdlg(serverMsg);
        } catch (NumberFormatException e) {
            PLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void showServerErrorCode(String code, View titleView, Activity activity) {
        try {
            if (hideErrorCode(code)) {
                return;
            }
            int errorCode = StringUtil.parseInt(code);
            // This path never consults a caller message or the HTTP code map.
            // getErrorCodeDescription already substitutes DEFAULT_DESC for missing text, so the
            // emptiness check below passes for every lookup result.
            String serverMsg = getErrorCodeDescription(errorCode);
            if (serverMsg != null && !serverMsg.isEmpty()) {
                VDialogAdapter.getDialogInstance().activateAccountTipPopupWindow(activity, titleView, serverMsg);
            }
        } catch (NumberFormatException e) {
            PLog.e(TAG, e.getMessage());
        }
    }
}
