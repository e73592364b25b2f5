/*
 * Shows scanned text that is not a web link in a dialog offering copy or cancel. Afterwards,
 * depending on the "App_Scanner" product setting, it finishes the activity the dialog was shown
 * on.
 */
package com.melmetec.mpaas.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.melmetec.mpaas.R;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

public class BaseUtils {
    /**
     * Finishes the activity for every setting except exactly "MQrcodeView", including a missing
     * (null) value.
     */
    private static void checkFinish(Activity activity){
        String s = SCPSystemUtil.getProductConfig("App_Scanner");
        if ("MQrcodeView".equals(s)) {
        }else if("TQrcodeView".equals(s)){
            activity.finish();
        } else{
            activity.finish();
        }
    }


    public static void showRqContent(final Context mContext, final String content){

        if (mContext == null || TextUtils.isEmpty(content)) {
            return;
        }

        // Both buttons cast mContext to Activity, so callers must pass an Activity or pressing a
        // button throws ClassCastException.
        final CommonDialog dlg = new CommonDialog(mContext);
        dlg.setMessage(content);
        dlg.setOnKeyListener(dlg.keylistener);
        dlg.setPositiveBtColor(ContextCompat.getColor(mContext,
                R.color.message_list_seletor));

        dlg.setPositiveButton(R.string.copy,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                        // The text is copied as plain text with no label.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, content));

                        checkFinish((Activity) mContext);

                    }
                });

        dlg.setNegativeButton(R.string.tchat_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dlg.dismiss();
                        checkFinish((Activity) mContext);
                    }
                });
        dlg.show();
    }
}
