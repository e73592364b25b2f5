/*
 * Forwards dialog, popup, loading-indicator, download-progress and toast requests to one
 * VDialogInterface held by a lazily built, process-wide adapter. Each public method first calls
 * getDialog. It returns the registered implementation, or, when none is set, loads IMPL_CLASS by
 * reflection, calls its static getDialogInstance and reads the field again. If the field is still
 * null the request is dropped and the two boolean queries answer false. setInterface may run
 * before or after the first request, and a later call replaces the stored implementation.
 */
package com.melmetec.tchat.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.melmetec.tchat.log.PLog;

import java.lang.reflect.Method;

/**
 * Lets every module show dialogs, loading indicators and toasts without depending on the dialog
 * code: the calls go to the registered VDialogInterface, which is created on first use
 * (com.melmetec.tchat.view.ViewDialog registers itself when built). Without an implementation
 * the calls do nothing and the queries answer false.
 */
public class VDialogAdapter {

    /**
     * Log tag passed to PLog.e when the reflective lookup fails.
     */
    private static final String TAG = "VDialogAdapter";

    /**
     * Resolved with Class.forName, so it must name a class that has a public static no-argument
     * getDialogInstance, because getDialog invokes that method with a null receiver.
     */
    private static final String IMPL_CLASS = "com.melmetec.tchat.view.ViewDialog";

    /**
     * Created on first use under the class lock and never reset, so every caller shares one
     * adapter and the one implementation registered on it.
     */
    private static VDialogAdapter instance;

    /**
     * Current implementation; while it is null, each request triggers another reflective lookup in
     * getDialog.
     */
    private VDialogInterface dialog;

    private VDialogAdapter() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build an
     * adapter and split registrations between them.
     */
    public static synchronized VDialogAdapter getDialogInstance() {
        if (instance == null) {
            instance = new VDialogAdapter();
        }
        return instance;
    }

    /**
     * Stores the argument without checks, so a second call overwrites the first; passing null
     * makes the next request try the reflective lookup again.
     */
    public void setInterface(VDialogInterface dialog) {
        this.dialog = dialog;
    }

    /**
     * Any failure in the lookup is caught and logged: the class is absent, the method is absent,
     * or the invocation throws. Null is then returned. Nothing is remembered about a failure, so
     * every later request repeats the attempt until an implementation is registered.
     */
    private VDialogInterface getDialog() {
        if (dialog == null) {
            try {
                Class<?> clazz = Class.forName(IMPL_CLASS);
                Method getInstance = clazz.getMethod("getDialogInstance");
                // Building the dialog singleton registers it through setInterface.
                getInstance.invoke(null);
            } catch (Exception e) {
                // Only the exception text is logged; the caller goes on with a null implementation
                // and skips its dialog.
                PLog.e(TAG, e.toString());
            }
        }
        // Read after the invoke so that a registration made during that call is returned at once.
        return dialog;
    }

    /**
     * Each forwarding method reads getDialog once into a local, so the null check and the call
     * that follows use the same object.
     */
    public void activateAccountTipPopupWindow(Activity context, View view, String tip) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.activateAccountTipPopupWindow(context, view, tip);
        }
    }

    public void shareDialog(Activity context, View view, Handler mHandler, boolean isShareFull) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.shareDialog(context, view, mHandler, isShareFull);
        }
    }

    public void shareQRCOdeDialog(Activity context, View view, AdapterView.OnItemClickListener listener) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.shareQRCOdeDialog(context, view, listener);
        }
    }

    public void messageDetailPictureDialog(Activity context, View view, Handler mHandler, boolean sendOriginalToggle) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.messageDetailPictureDialog(context, view, mHandler, sendOriginalToggle);
        }
    }

    public void showSystemDialog(Activity context, View view, String bindPhone, Handler mHandler) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showSystemDialog(context, view, bindPhone, mHandler);
        }
    }

    public void showUpDateVersionDlgNew(Activity context, View view, Handler mHandler, String version, String desc, boolean isForce) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showUpDateVersionDlgNew(context, view, mHandler, version, desc, isForce);
        }
    }

    /**
     * progress is passed through unchanged with no range check here, so any bounds are up to the
     * implementation.
     */
    public void showDownLoadDlg(Activity context, int progress, boolean isForce) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showDownLoadDlg(context, progress, isForce);
        }
    }

    public void updateDownLoadDlg(Activity context, int progress, boolean isForce) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.updateDownLoadDlg(context, progress, isForce);
        }
    }

    public void closeDownLoadDlg(Activity context, boolean isForce) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.closeDownLoadDlg(context, isForce);
        }
    }

    /**
     * The three showLoadingDialog overloads differ only in whether an Activity is given and
     * whether the message is a String or an int resource id. Each one reaches the implementation's
     * overload with the same arguments.
     */
    public void showLoadingDialog(Activity currActy, String strMsg, boolean cancelable, boolean autoClose, int type) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showLoadingDialog(currActy, strMsg, cancelable, autoClose, type);
        }
    }

    public void showLoadingDialog(String strMsg, boolean cancelable, boolean autoClose, int type) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showLoadingDialog(strMsg, cancelable, autoClose, type);
        }
    }

    public void showLoadingDialog(int resId, boolean cancelable, boolean autoClose, int type) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showLoadingDialog(resId, cancelable, autoClose, type);
        }
    }

    public void showDlg(String strMsg, boolean cancelable, boolean autoClose, int type) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showDlg(strMsg, cancelable, autoClose, type);
        }
    }

    /**
     * Short-circuits to false when nothing is registered, so a false result can mean either that
     * the implementation answered false or that no implementation exists; callers cannot tell
     * these apart.
     */
    public boolean hideLoadingDialog(int iType) {
        VDialogInterface dialog = getDialog();
        return dialog != null && dialog.hideLoadingDialog(iType);
    }

    /**
     * Same rule as hideLoadingDialog: a missing implementation reads as false.
     */
    public boolean getDlgStatus(int dlgType) {
        VDialogInterface dialog = getDialog();
        return dialog != null && dialog.getDlgStatus(dlgType);
    }

    public void collectDialog(Context context) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.collectDialog(context);
        }
    }

    public void showErrorCode(String errorMessage) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showErrorCode(errorMessage);
        }
    }

    /**
     * closePw comes with and without an Activity, and each form goes to the matching overload.
     */
    public void closePw() {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.closePw();
        }
    }

    public void closePw(Activity activity) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.closePw(activity);
        }
    }

    public void hideDlg(int dlgType) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.hideDlg(dlgType);
        }
    }

    /**
     * With no implementation registered, both toast overloads drop the message without any output.
     */
    public void toast(Context context, String ress) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.toast(context, ress);
        }
    }

    public void toast(String ress) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.toast(ress);
        }
    }

    public void showIconClickExceptionDlg(Context context) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showIconClickExceptionDlg(context);
        }
    }

    public void showInviteCompanyDialog(Context context, String inviteInfo) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showInviteCompanyDialog(context, inviteInfo);
        }
    }

    public void showInviteCompanyDialogList(boolean isMultiCompany, String cpyIdsJson) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showInviteCompanyDialogList(isMultiCompany, cpyIdsJson);
        }
    }

    public void showDownloadMicAppDlg(Context context, String downloadUrl) {
        VDialogInterface dialog = getDialog();
        if (dialog != null) {
            dialog.showDownloadMicAppDlg(context, downloadUrl);
        }
    }
}
