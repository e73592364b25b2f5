/*
 * Declares every dialog, popup, loading-indicator, download-progress and toast operation of the
 * app. An implementation must provide all of them, and VDialogAdapter forwards its calls with the
 * arguments unchanged.
 */
package com.melmetec.tchat.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Dialogs, loading indicators and toasts of the app, implemented outside the base module
 * (view.ViewDialog) and registered through VDialogAdapter.setInterface.
 */
public interface VDialogInterface {

    void activateAccountTipPopupWindow(Activity context, View view, String tip);

    void shareDialog(Activity context, View view, Handler mHandler, boolean isShareFull);

    void shareQRCOdeDialog(Activity context, View view, AdapterView.OnItemClickListener listener);

    void showMoreDialog(Activity context, View view, Handler mHandler, int type);

    void messageDetailPictureDialog(Activity context, View view, Handler mHandler, boolean sendOriginalToggle);

    void showSystemDialog(Activity context, View view, String bindPhone, Handler mHandler);

    /**
     * The two update-dialog methods have identical parameters, so an implementation receives the
     * same version, description and isForce flag through either one.
     */
    void showUpDateVersionDlgNew(Activity context, View view, Handler mHandler, String version, String desc, boolean isForce);

    void showUpDateVersionDlg(Activity context, View view, Handler mHandler, String version, String desc, boolean isForce);

    /**
     * showDownLoadDlg, updateDownLoadDlg and closeDownLoadDlg share the Activity and isForce
     * parameters; progress is a plain int with no bounds set by this interface.
     */
    void showDownLoadDlg(Activity context, int progress, boolean isForce);

    void updateDownLoadDlg(Activity context, int progress, boolean isForce);

    void closeDownLoadDlg(Activity context, boolean isForce);

    PopupWindow getPopupWindow();

    /**
     * The three showLoadingDialog overloads take the message as text with an Activity, as text
     * alone, or as an int resource id.
     */
    void showLoadingDialog(Activity currActy, String strMsg, boolean cancelable, boolean autoClose, int type);

    void showLoadingDialog(String strMsg, boolean cancelable, boolean autoClose, int type);

    void showLoadingDialog(int resId, boolean cancelable, boolean autoClose, int type);

    void showDlg(String strMsg, boolean cancelable, boolean autoClose, int type);

    /**
     * VDialogAdapter returns this boolean unchanged, but answers false on its own when no
     * implementation is registered.
     */
    boolean hideLoadingDialog(int iType);

    boolean getDlgStatus(int dlgType);

    void successDialog(Context context, int successText);

    void collectDialog(Context context);

    void showErrorCode(String errorMessage);

    /**
     * Two closePw overloads, one without and one with an Activity; the adapter routes each to its
     * own counterpart.
     */
    void closePw();

    void closePw(Activity activity);

    void hideDlg(int dlgType);

    void toast(Context context, String ress);

    void toast(String ress);

    void showIconClickExceptionDlg(Context context);

    void showInviteCompanyDialog(Context context, String inviteInfo);

    void showInviteCompanyDialogList(boolean isMultiCompany, String cpyIdsJson);

    void showDownloadMicAppDlg(Context context, String downloadUrl);
}
