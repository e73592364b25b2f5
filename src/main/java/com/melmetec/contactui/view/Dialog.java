/*
 * Shows this module's popups and dialogs from one shared instance: a menu for a tapped phone
 * number, OK/Cancel confirmation dialogs, and two drop-down popup menus anchored to a view. The
 * choices made in the confirmation dialogs and drop-down menus go back to the caller as Handler
 * messages, whose what field is OK/CANCEL, 0/1 or a list position. The drop-down popups are stored
 * in the shared field pw, so the closePw overloads, isShow and release act on whichever popup was
 * created last. Toasts are posted through a Handler created in the constructor, so they run on the
 * thread that built the instance.
 */
package com.melmetec.contactui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.MyPopupWindow;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactDetailListButtonAdapter;
import com.melmetec.contactui.constant.ContactUiConstant;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 对话框
 * <p/>
 */
public class Dialog {
    /**
     * 取消
     */
    public static final int CANCEL = 100;
    /**
     * 确定
     */
    public static final int OK = 101;
    /**
     * 创建dialog实例
     */
    private static Dialog dialog = null;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 消息处理器
     */
    private Handler handler;
    /**
     * Gates closeShowCompanyDailog; while it is false, that method closes nothing.
     */
    private boolean isShowCompanyDailog = false;

    /**
     * 窗口
     */
    private MyPopupWindow pw;

    /**
     * 构造函数
     *
     * @param context
     */
    public Dialog(Context context) {
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one (normally the main thread) or it throws.
        this.context = context;
        // 获取消息处理器
        handler = new Handler();
    }

    /**
     * 获取实例
     *
     * @param ctx
     * @return
     */
    public synchronized static Dialog getDialogInstance(Context ctx) {
        // Once created, the instance is reused, so the context given on the first call is the one
        // kept; ctx passed on later calls is ignored.
        if (dialog != null) {
            return dialog;
        }
        // The concrete class is picked once, by this constant, when the instance is first created.
        if (ContactUiConstant.CUSTOM_THAT) {
            dialog = new CustomDialog(ctx);
        } else {
            dialog = new Dialog(ctx);
        }
        return dialog;
    }

    /**
     * 转发消息
     *
     * @param hanler
     * @param what
     * @param obj
     */
    private void sendMessage(Handler hanler, int what, Object obj) {
        // The handler must not be null or this throws; callers pass OK or CANCEL with an empty
        // string as obj.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        hanler.sendMessage(msg);
    }

    /**
     * 关闭窗口
     *
     */
    public void closePw() {
        // A null pw makes this a no-op, so calling it again after a popup is gone is harmless.
        if (pw != null) {
            // A popup is closed while its activity is still alive; if that activity is
            // finishing, a popup still on screen is closed and pw is cleared as well.
            Activity attachActivity = pw != null ? pw.getAttachActivity() : null;
            if (attachActivity != null && !attachActivity.isFinishing()) {
                pw.closePopupWindow();
                pw = null;
            } else {
                if (pw.isShowing()) {
                    pw.closePopupWindow();
                }
                pw = null;
            }
        }
    }

    /**
     * 点击号码的弹窗
     */
    private MyPopUpMenu myPopUpMenu = null;

    /**
     * 弹窗
     *
     * @param context
     * @param v
     * @param phoneNum
     */
    public void showPhoneNumberDlg(final Context context, View v,
                                   final String phoneNum) {

        // Builds the menu rows: row 0 is a header showing the number followed by the first string,
        // drawn in the weakened text colour; every later row gets its array index as its menu id.
        ArrayList<MyPopUpMenu.MenuItem> dataList = new ArrayList<>();

        String[] phoneDlg = context.getResources().getStringArray(
                R.array.phone_dialog);

        for (int i = 0; i < phoneDlg.length; i++) {
            MyPopUpMenu.MenuItem menuItem;
            if (i == 0) {
                int phonetSize = 13;
                // A stored text scale above 1.2 (for example 1.3) shrinks the header from 13 to
                // 12; with no stored value the default 1.0 keeps 13.
                float aFloat = SCPSharedPreferencesUtils.getFloat("sharepreference_float", 1.0f);
                if (aFloat > 1.2) {
                    phonetSize = 12;
                }

                // Id 0 marks the header, which the click handler ignores so tapping it leaves the
                // menu open.
                menuItem = new MyPopUpMenu.MenuItem(0, phoneNum
                        + phoneDlg[i], ContextCompat.getColor(context,
                        R.color.weakening_word_color), phonetSize);
            } else {
                // Ids 1, 2 and 3 map to call, copy and SMS in the switch below, so the order of
                // R.array.phone_dialog must match.
                menuItem = new MyPopUpMenu.MenuItem(i, phoneDlg[i]);
            }

            dataList.add(menuItem);
        }


        // The field is replaced on every call, and the listeners read the field, so hide() acts on
        // the most recently created menu.
        myPopUpMenu = new MyPopUpMenu(context, dataList,
                new MyPopUpMenu.MenuClick() {


                    @Override
                    public void onClick(int position, MyPopUpMenu.MenuItem menuItem) {
                        if (menuItem.getMenuId() == 0) {
                            return;
                        }

                        // The menu is hidden before the chosen action runs, so it is off screen
                        // before any call or SMS screen opens.
                        myPopUpMenu.hide();
                        switch (menuItem.getMenuId()) {
                            case 1:
                                // The number is prefixed with the tel: scheme before it is passed
                                // on.
                                MyLinkTextView.getPhone(context, "tel:" + phoneNum);
                                break;
                            case 2:
                                MyLinkTextView.copy(phoneNum, context);
                                break;
                            case 3:
                                MyLinkTextView.getSms(context, phoneNum);
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onClickBlank() {
                        myPopUpMenu.hide();
                    }

                    @Override
                    public void onCancel() {
                        myPopUpMenu.hide();
                    }
                }
                , 1);
        myPopUpMenu.show(v);

    }


    /**
     * 系统对话框
     *
     * @param activity
     * @param text
     * @param v
     */
    public void showSystemDialog(final Activity activity, final View v,
                                 String text, final Handler handler) {
        // Each press dismisses the dialog first and then posts OK or CANCEL to the given handler,
        // which must not be null.
        final CommonDialog dlg = new CommonDialog(activity);
        dlg.setMessage(text);
        dlg.setPositiveBtColor(ContextCompat.getColor(activity, R.color.a_1));
        // Keys are handled by the dialog's own listener; the variant below with custom labels does
        // not set one.
        dlg.setOnKeyListener(dlg.keylistener);
        // 设置正向按钮
        dlg.setPositiveButton(activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        sendMessage(handler, OK, "");
                    }
                });
        // 设置反向按钮
        dlg.setNegativeButton(activity.getResources().getString(R.string.tchat_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        sendMessage(handler, CANCEL, "");
                    }
                });
        dlg.show();
    }


    /**
     * 联系人聊天窗口上拉菜单
     *
     * @param activity
     * @param v
     * @param handler
     */
    public void contactFragmentDialog(final Activity activity, final View v,
                                      final Handler handler, final OnDialogDismissListener dissmissListener) {
        // 加载窗口布局
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.contact_fragment_dialog,
                null, false);
        popupView.setContentDescription("popupViewMenu"); // contentDescription
        // The popup covers the screen below the top bar: screen height minus top bar height plus
        // navigation bar height, e.g. 1920 - 144 + 126 = 1902 px.
        int windowsHeight = AppUtil.getScreenHeight() - activity.getResources().getDimensionPixelSize(R.dimen.topbar_height) + DeviceUtils.getNavBarHeight(activity);

        // Storing the window in pw makes it the popup that closePw, isShow and release act on.
        pw = new MyPopupWindow(activity, popupView, AppUtil.getScreenWidth(), windowsHeight, true);
        popupView.setFocusableInTouchMode(true);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // Clipping is off so the window may extend past the screen bounds by the navigation bar
        // height added above.
        pw.setClippingEnabled(false);
        //设置动画布局
        pw.setAnimationStyle(R.style.Animation_DWAWER);
        // The top edge is placed just below the top bar and the status bar.
        pw.showAtLocation(v, Gravity.TOP, 0, activity.getResources().getDimensionPixelSize(R.dimen.topbar_height) + DeviceUtils.getStatusBarHeight(Base.getContext()));

        RelativeLayout rlChat = popupView.findViewById(R.id.rlChat);
        RelativeLayout rlCall = popupView.findViewById(R.id.rlCall);

        View.OnClickListener onChatClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Chat sends what 0 and call sends what 1; the message is sent before the popup
                // closes.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                closePw();
            }
        };

        View.OnClickListener onCallClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                closePw();
            }
        };
        rlChat.setOnClickListener(onChatClickListener);
        rlCall.setOnClickListener(onCallClickListener);

        LinearLayout cjPopup = popupView.findViewById(R.id.cj_popup);
        cjPopup.setBackgroundColor(ContextCompat.getColor(activity, R.color.btm));


        // Back closes the popup and notifies the listener, returning true so the key is consumed
        // and goes no further.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closePw();
                    dissmissListener.onDismiss();
                    return true;
                }
                return false;
            }
        });
        // A tap on the root view outside the row views closes the popup and notifies the listener.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePw();
                dissmissListener.onDismiss();
            }
        });
    }

    /**
     * 回收资源
     */
    public void release() {
        closePw();
    }

    /**
     * 通讯录消息列表上拉菜单
     *
     * @param activity
     * @param v
     * @param handler
     * @param dissmissListener
     */
    public void messageListFragmentDialogForContact(Activity activity, View v,
                                                    final Handler handler, final OnDialogDismissListener dissmissListener,
                                                    List<String> dataList) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(
                R.layout.contactui_message_list_fragment_dialog_contact, null,
                false);
        popupView.setContentDescription("popupViewMenu"); // contentDescription

        // Full width and content height; the visible panel is sized and placed by the layout
        // params below.
        pw = new MyPopupWindow(activity, popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setFocusableInTouchMode(true);
        pw.setFocusable(true);
        // With outside touch enabled, a PopupWindow needs a background drawable for a touch
        // outside it to dismiss it; an empty bitmap drawable meets that without drawing anything.
        BitmapDrawable dw = new BitmapDrawable(activity.getResources(),
                (Bitmap) null);
        pw.setBackgroundDrawable(dw);
        pw.setOutsideTouchable(true);
        // 设置动画布局
        pw.setAnimationStyle(R.style.Animation_DWAWER);
        // Anchored top-right, offset by the view's width and by three quarters of its height plus
        // the status bar, e.g. height 120 gives 90 px plus the status bar.
        pw.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, v.getWidth(),
                (int) (v.getHeight() * 0.75) + DeviceUtils.getStatusBarHeight(Base.getContext()));

        ListView myDialogList = popupView.findViewById(R.id.myDialogListC);
        RelativeLayout myListBg = popupView.findViewById(R.id.myListBgC);

        ContactDetailListButtonAdapter bottomListAdapter = new ContactDetailListButtonAdapter(
                activity, dataList);

        // 设置listView高度
        RelativeLayout.LayoutParams myListBgLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One item gets 60dp; otherwise 50dp per item, e.g. 3 items give 150dp and an empty list
        // gives 0.
        if (dataList.size() == 1) {
            myListBgLP.height = ContactUtil.dip2px(activity, 60);
        } else {
            myListBgLP.height = ContactUtil.dip2px(activity,
                    dataList.size() * 50);
        }

        // The panel is 180dp wide, pinned to the right edge with a 6dp right margin and 20dp from
        // the top.
        myListBgLP.width = ContactUtil.dip2px(activity, 180);
        myListBgLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        myListBgLP.rightMargin = ContactUtil.dip2px(activity, 6);
        myListBgLP.topMargin = ContactUtil.dip2px(activity, 20);

        myListBg.setLayoutParams(myListBgLP);

        myDialogList.setAdapter(bottomListAdapter);
        // 点击事件
        myDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // The clicked row's position becomes msg.what, so the caller maps positions back
                // to dataList order.
                Message msg = new Message();
                msg.what = position;
                handler.sendMessage(msg);
                closePw();
            }
        });

        // Any dismissal, including an outside touch, also clears pw and notifies the caller.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                closePw();
                dissmissListener.onDismiss();
            }
        });

        // Back closes the popup and notifies the listener, returning true so the key is consumed.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closePw();
                    dissmissListener.onDismiss();
                    return true;
                }
                return false;
            }
        });

        // A tap on the root view outside the list closes the popup and notifies the listener.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePw();
                dissmissListener.onDismiss();
            }
        });
    }

    /**
     * 判断是否显示窗口
     *
     * @return
     */
    public boolean isShow() {
        // True only while a stored popup exists and is on screen.
        if (pw != null) {
            if (pw.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭弹窗
     */
    public void closeShowCompanyDailog() {
        // 如果是显示的状态
        if (isShowCompanyDailog) {
            // Closes whatever popup is currently stored in pw, not a particular one.
            closePw();
        }
    }


    /**
     * 加载框
     *
     * @param le
     * @param cancelable
     * @param canceledOnTouchOutside
     * @param id
     */

    public void showLoadingDialog(int le, boolean cancelable,
                                  boolean canceledOnTouchOutside, int id) {
    }

    /**
     * 加载框
     *
     * @param message
     * @param cancelable
     * @param canceledOnTouchOutside
     * @param id
     */
    public void showLoadingDialog(String message, boolean cancelable,
                                  boolean canceledOnTouchOutside, int id) {

    }

    /**
     * 取消加载框
     */
    public boolean hideLoadingDialog(int id) {
        return false;
    }

    public void toast(Context ctx, String msg) {
        // Posting to the handler shows the toast on the handler's thread whatever thread calls
        // this; the ctx argument is not used.
        handler.post(new ExcuteRunnable(msg));
    }

    /**
     * Carries the text from toast() to the handler thread.
     */
    private class ExcuteRunnable implements Runnable {
        private String text;

        ExcuteRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            ToastUtils.getInstance().show(text);
        }
    }


    /**
     * Unlike the no-argument closePw, this closes only when the popup's type matches and its
     * activity is alive and not finishing; in any other case pw is kept.
     */
    public void closePw(int popType) {
        if (pw != null) {
            Activity attachActivity = pw != null ? pw.getAttachActivity() : null;
            if (attachActivity != null && !attachActivity.isFinishing()) {
                if (popType == pw.getPopType()) {
                    pw.closePopupWindow();
                    pw = null;
                }
            }
        }
    }


    public void closePw(Activity activity) {
        if (pw != null) {
            // Closes only when the given activity is the one the popup is attached to and it is
            // not finishing, so a call from another screen leaves this popup alone.
            if (activity != null && activity == pw.getAttachActivity() && !activity.isFinishing()) {
                pw.closePopupWindow();
                pw = null;
            }
        }
    }

    /**
     * Same as the other showSystemDialog but with caller-supplied button labels; results still
     * arrive as OK or CANCEL on the handler.
     */
    public void showSystemDialog(final Activity activity, final View v,
                                 String text, final String cancel, final String ok,
                                 final Handler handler) {
        final CommonDialog dlg = new CommonDialog(activity);
        dlg.setMessage(text);

        dlg.setPositiveBtColor(ContextCompat.getColor(activity, R.color.a_1));
        // 设置正向按钮
        dlg.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                sendMessage(handler, OK, "");
            }
        });
        dlg.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                sendMessage(handler, CANCEL, "");
            }
        });
        dlg.show();
    }


    /**
     * 对话框消失监听器
     *
     */
    public interface OnDialogDismissListener {
        /**
         * 对话框消失
         */
        void onDismiss();
    }
}
