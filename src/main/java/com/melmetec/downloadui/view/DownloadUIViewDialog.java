/*
 * Builds and shows a two-button confirmation dialog, optionally with a checkbox row, and reports
 * the user's choice through a caller-supplied Handler. The short entry point forwards to the
 * fuller one, which checks that the host Activity is alive and attached before building anything.
 * The checkbox state and the open dialog live in fields of the one shared instance.
 */
package com.melmetec.downloadui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.view.MyPopupWindow;
import com.melmetec.downloadui.R;
import com.melmetec.tchat.app.BaseApp;

public class DownloadUIViewDialog {


    /**
     * Checkbox state lives on the singleton and is reset to unchecked each time a new dialog opens.
     */
    boolean isCheck = false;

    /**
     * Created eagerly when the class loads, so getInstance only returns it.
     */
    private static DownloadUIViewDialog  mDownloadUIViewDialog = new DownloadUIViewDialog();


    private  MyPopupWindow pw;

    public static synchronized DownloadUIViewDialog getInstance() {
        return mDownloadUIViewDialog;
    }

    private DownloadUIViewDialog(){
    }


    /**
     * Same as the fuller method, with isDelConversation set to false.
     */
    public void showDownloadUIDoubleBtnAlertDialog(Context c, String content, final String postiveButtonLabel, final String negativeBtnLabel, final String title, boolean isDel, final Handler handler){
        showDownloadUIDoubleBtnAlertDialogForDelete(c,content,postiveButtonLabel,negativeBtnLabel,title,isDel,false,handler);
    }

    /*** 双按钮弹出框，自定义样式*/
    AlertDialog comSelDlg=null;
    public void showDownloadUIDoubleBtnAlertDialogForDelete(Context c, String content, final String postiveButtonLabel, final String negativeBtnLabel, final String title, boolean isDel, boolean isDelConversation, final Handler handler){
        if(c!=null){
            // The Context must be an Activity, or the cast throws ClassCastException; a finishing
            // Activity gets no dialog.
            Activity activity=(Activity)c;
            if (activity.isFinishing()) {
                return;
            }
            //取出activity根视图
            View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if(rootView==null || rootView.getWindowToken()==null){
                return;
            }

            comSelDlg = new AlertDialog.Builder(c, AlertDialog.THEME_HOLO_LIGHT).create();
            comSelDlg.setCanceledOnTouchOutside(false);
            comSelDlg.setCancelable(false);
            // The dialog is shown before its window content is replaced by the custom layout
            // inflated below.
            comSelDlg.show();

            LayoutInflater mLayoutInflater = (LayoutInflater) BaseApp.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View mView = mLayoutInflater.inflate(R.layout.show_downloadui_system_dialog, null,false);
            comSelDlg.getWindow().setContentView(mView);
            TextView mContentText=((TextView) mView.findViewById(R.id.mContent));
            TextView mTitleText=((TextView) mView.findViewById(R.id.mTitle));

            LinearLayout  checkLayout = (LinearLayout) mView.findViewById(R.id.cb_layout);
            isCheck = false;
            final  ImageView checkBox = (ImageView) mView.findViewById(R.id.delete_cb);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCheck){
                        isCheck =false;
                        checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                    }else{
                        isCheck = true;
                        checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
                    }
                }
            });

            // The checkbox row appears only when isDel is true and the title differs from the
            // delupload_title string. In that case title must not be null, because equals is
            // called on it; with isDel false it is never dereferenced here. The content text is
            // visible on both paths.
            if (isDel && !title.equals(c.getResources().getString(R.string.delupload_title))) {
                checkLayout.setVisibility(View.VISIBLE);
                mContentText.setVisibility(View.VISIBLE);

            }else {
                checkLayout.setVisibility(View.GONE);
                mContentText.setVisibility(View.VISIBLE);
            }
            mContentText.setText(content);
            // An empty or null title leaves the layout's own title text.
            if(!TextUtils.isEmpty(title)){
                mTitleText.setText(title);
            }
            TextView cancelBtn = (TextView) mView.findViewById(R.id.mqx);
            cancelBtn.setText(negativeBtnLabel);
            TextView okBtn = (TextView) mView.findViewById(R.id.mqd);
            okBtn.setText(postiveButtonLabel);

            RelativeLayout confirm_clc = (RelativeLayout) mView.findViewById(R.id.confirm_calcel);
            RelativeLayout confirm_ok = (RelativeLayout) mView.findViewById(R.id.confirm_ok);

            // Cancel sends what 100 with no object; OK sends what 101, with obj holding the
            // checkbox state as a Boolean. The dialog is cancelled and the field cleared before
            // the message goes out. A click from any other view closes the dialog and sends
            // nothing, and handler must not be null once a button is tapped.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (v != null) {

                        Message confirmMsg = null;
                        int id = v.getId();
                        if (id == R.id.confirm_calcel) {
                            confirmMsg = handler.obtainMessage(100);
                        } else if (id == R.id.confirm_ok) {
                            confirmMsg = handler.obtainMessage(101);
                            confirmMsg.obj = isCheck;
                        }

                        if(comSelDlg != null){
                            comSelDlg.cancel();
                        }
                        comSelDlg = null;

                        if (confirmMsg != null) {
                            confirmMsg.sendToTarget();
                        }
                    }
                }

            };
            confirm_clc.setOnClickListener(onClickListener);
            confirm_ok.setOnClickListener(onClickListener);

        }
    }

}
