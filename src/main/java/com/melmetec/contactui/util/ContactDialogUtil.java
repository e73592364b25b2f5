/*
 * Static helpers for two confirm dialogs: a CommonDialog with OK and cancel buttons, and a
 * full-screen PopupWindow that previews content before it is sent to chosen contacts. The popup
 * checks contentType, content and the contact list, picks a title, fills text or an image by type,
 * and reports the choice through IContactDialogCallback. A static dialogIsShowing flag is set once
 * the popup is shown and cleared by the cancel, confirm, back-key and dismiss paths, so another
 * popup request is ignored while one is open. The dismiss listener reports cancel only if the flag
 * is still set, which keeps onCancel from firing twice.
 */
package com.melmetec.contactui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.util.GlideRoundTransform;
import com.melmetec.contactui.R;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

/**
 * 对话框wrapper类，将一些需求差不多的对话框封装成工具类
 */
public class ContactDialogUtil {

    public static final String FILE_BACKGROUND = "FILE_BACKGROUND";
    public static final String FILE_TIME = "FILE_TIME";
    public static final String DIALOG_RESOURCE = "DIALOG_RESOURCE";

    /**
     * Shared by every caller; only showSelectContactDialog sets it, so isDialogIsShowing reflects
     * the popup and not the CommonDialog.
     */
    private static boolean dialogIsShowing = false;
    public final static String TAG = "ContactDialogUtil";

    public static boolean isDialogIsShowing() {
        return dialogIsShowing;
    }

    /**
     * Both buttons dismiss first; OK also closes the soft keyboard before onConfirm, and with a
     * null callback either button just closes the dialog.
     */
    public static void showCancelConfirmDialog(final Activity activity,String msg,final IContactDialogCallback callBack){
        final CommonDialog dlg = new CommonDialog(activity);
        dlg.setMessage(msg);
        dlg.setOnKeyListener(dlg.keylistener);
        dlg.setPositiveBtColor(ContextCompat.getColor(activity,R.color.a_1));
        dlg.setPositiveButton(R.string.ok , new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                ContactUtil.closeInputMethod(activity);
                if (callBack != null) {
                    callBack.onConfirm();
                }
            }
        });

        dlg.setNegativeButton(R.string.tchat_cancel , new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                if (callBack != null){
                    callBack.onCancel();
                }
            }
        });
        dlg.show();
    }

    /**
     * title is a prefix joined to a single contact's name and string is the fallback title; count,
     * imgRes and dialog_layout are used only for type 20, and view anchors the popup.
     */
    public static void showSelectContactDialog(final ArrayList<SSStaffContact> list, String title, String string, String count,final int imgRes,int dialog_layout, final int contentType,final String content, View view, final IContactDialogCallback callback){

        // Ignores the request while a popup from this method is open.
        if(dialogIsShowing){
            return;
        }
        try{
            if(contentType != 0
                    && contentType != 1
                    && contentType != 3
                    && contentType != 20
                    && contentType != 4
                    && contentType != 14){
                PLog.e( "[suerForwardTo] -- params error : contentType not IMAGE & TEXT, : " + contentType);
                VDialogAdapter.getDialogInstance().toast(CPResourceUtil.getStringContent("data_error"));
                return ;
            }
            // Types 3 and 4 may have empty content; every other accepted type needs it, so type 1
            // or 14 with empty content is rejected here.
            if((contentType != 4 && contentType != 3)&& TextUtils.isEmpty(content)){
                PLog.e("[suerForwardTo] -- params error : "+" content is empty *** ");
                VDialogAdapter.getDialogInstance().toast(CPResourceUtil.getStringContent("data_error"));
                return ;
            }
            if(list == null || list.isEmpty()){
                VDialogAdapter.getDialogInstance().toast(CPResourceUtil.getStringContent("data_error"));
                return ;
            }
            Context context = Base.getContext();

            // Example: with title "To " and one contact named Ann the title becomes "To Ann"; with
            // two contacts or an empty title, string is used, and type 20 always uses title as
            // given.
            String tit = null;
            if(20 == contentType){//讨论组邀请标题外面组装
                tit = title;
            }
            else if(list.size()==1 && !TextUtils.isEmpty(title)){
                tit = title+list.get(0).getuName();
            }
            else{
                tit = string;
            }

            // A null title becomes empty so setText never gets null.
            if(tit==null){
                tit = "";
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(20 == contentType?dialog_layout:R.layout.lyt_forward_msg_dialog, null,false);
            popupView.setContentDescription("popupViewMenu");
            // Full-screen and focusable, so the popup receives key events, which the back-key
            // listener below relies on.
            final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setClippingEnabled(false);// 允许超出显示屏范围
            popupWindow.setAnimationStyle(CPResourceUtil.getStyleId("AnimationPreview"));
            // 显示位置
            if (DeviceUtils.isNavigationBarExist()) {
                // Shifted up by the navigation bar height when a bar exists.
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, - DeviceUtils.getNavBarHeight(Base.getContext()));
            }else{
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }

            // Set only after the popup is shown; an exception after the checks falls into the
            // catch, which clears it again.
            dialogIsShowing = true;

            ((TextView) popupView.findViewById(CPResourceUtil.getId("tv_title"))).setText(tit);

            TextView tvContent = (TextView) popupView.findViewById(CPResourceUtil.getId("tv_content"));
            ImageView imgContent = (ImageView) popupView.findViewById(CPResourceUtil.getId("img_contect"));
            TextView imgCount = (TextView) popupView.findViewById(CPResourceUtil.getId("imgCount"));
            TextView percentage = (TextView)popupView.findViewById(CPResourceUtil.getId("percentage"));
            // Type 0 shows text cut by subMaxString to 90; 4 shows a fixed prompt; 3 shows neither
            // text nor image; 20 shows content text, an optional count and the imgRes image; 14
            // shows text; the remaining case, type 1 after the checks above, loads content as an
            // image source through Glide.
            if (contentType==0) {
                tvContent.setText(StringUtil.subMaxString(content,90));
                imgContent.setVisibility(View.GONE);
            } else if(4 == contentType){
                tvContent.setText(context.getString(R.string.sure_to_send_file));
                imgContent.setVisibility(View.GONE);
            }else if(3 == contentType){
                tvContent.setVisibility(View.GONE);
                imgContent.setVisibility(View.GONE);

            }else if(20 == contentType){
                tvContent.setText(content);
                if(count!=null){
                    imgCount.setText(count);
                    imgCount.setVisibility(View.VISIBLE);
                }
                Glide.with(context).load(imgRes).apply(new RequestOptions().transform(new GlideRoundTransform(context, 0))).into(imgContent);
            }
            else if(14 == contentType && !TextUtils.isEmpty(content)){

                    tvContent.setText(content);
                    imgContent.setVisibility(View.GONE);

            }else{
                tvContent.setVisibility(View.GONE);
                imgContent.setVisibility(View.VISIBLE);
                if(percentage!=null){
                    if(14 == contentType)
                        percentage.setVisibility(View.VISIBLE);
                    else
                        percentage.setVisibility(View.GONE);
                }

                Glide.with(context)
                        .load(content)
                        .apply(new RequestOptions().transform(new GlideRoundTransform(context, 0)))
                        .into(imgContent);
            }

            // 取消按键
            RelativeLayout rCancel = (RelativeLayout) popupView.findViewById(CPResourceUtil.getId("rCalcel"));
            rCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // Each close path clears the flag before dismiss, so the dismiss listener
                    // finds it false and does not call onCancel again.
                    dialogIsShowing = false;
                    popupWindow.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });

            // 确认按键
            RelativeLayout rConfirm = (RelativeLayout) popupView.findViewById(CPResourceUtil.getId("rOk"));
            rConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // Same order as cancel: clear, dismiss, then onConfirm, so only onConfirm
                    // fires.
                    dialogIsShowing = false;
                    popupWindow.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });

            // 设置contentView按键事件
            LinearLayout contentLayout = (LinearLayout) popupView.findViewById(CPResourceUtil.getId("cj_popup"));
            contentLayout.setFocusable(true);
            contentLayout.setFocusableInTouchMode(true);
            // Consumes every key event; the first back press closes the popup like cancel, and
            // repeated back events are swallowed.
            contentLayout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (event.getRepeatCount() == 0) {
                            dialogIsShowing = false;
                            popupWindow.dismiss();
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    }
                    return true;
                }
            });
            // 关闭事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reached when the popup is dismissed by any route other than the buttons or
                    // the back key; that counts as a cancel.
                    if (dialogIsShowing) {
                        dialogIsShowing = false;
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }
            });
        }catch (Exception e){
            // A failure while building the popup clears the flag so later requests are not
            // blocked, and shows a data error toast.
            ContactDialogUtil.dialogIsShowing = false;
            VDialogAdapter.getDialogInstance().toast(CPResourceUtil.getStringContent("data_error"));
            PLog.e(TAG,e.toString());
        }
    }

}
