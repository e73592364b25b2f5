/*
 * Provides one shared helper for contact popups and a single-line name entry dialog. The dialog
 * reports its outcome through a Handler rather than a callback: what 100 with an empty string on
 * cancel, and what 101 with the trimmed text on a valid confirm. The field pw holds the currently
 * open popup, if any. closePw, isHasShow and the back/click handlers wired by rBackEvent1 all read
 * pw and clear it. Because the instance is a process-wide singleton, that state is shared by every
 * caller of getInstance.
 */
package com.melmetec.contactui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.MyPopupWindow;
import com.melmetec.baseui.widget.LimitedEditText;
import com.melmetec.contactui.R;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.RegexUtil;

public class ContactViewDialog {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * never builds another.
     */
    private static ContactViewDialog mDialog = new ContactViewDialog();
    /**
     * Popup currently tracked for closing; null means nothing is open. closePw clears it only
     * after it has actually been closed.
     */
    private MyPopupWindow pw;
    boolean isCheck = false;

    AlertDialog comSelDlg = null;

    public static synchronized ContactViewDialog getInstance() {
        return mDialog;
    }

    private ContactViewDialog() {
    }

    /**
     * Same wiring as rBackEvent1, with no view whose background needs resetting.
     */
    private void rBackEvent(RelativeLayout layout, final OnDialogDismissListener listener) {
        rBackEvent1(layout, listener, null);
    }

    /**
     * The layout is made focusable in touch mode so it can receive key events itself. Both the
     * back key and a tap on the layout close the tracked popup, clear the given view's background,
     * then notify the listener, in that order.
     */
    private void rBackEvent1(RelativeLayout layout, final OnDialogDismissListener listener, final View view) {
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Nothing happens when no popup is tracked, so the listener is not told about a
                // dismissal that did not occur.
                if (keyCode == KeyEvent.KEYCODE_BACK && pw != null) {
                    closePw();
                    if (view != null) {
                        view.setBackground(null);
                    }

                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
                // Returns true for every key code, so all key events reaching this layout are
                // consumed, not only back.
                return true;
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw != null) {
                    closePw();
                    if (view != null) {
                        view.setBackground(null);
                    }
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            }
        });
    }

    /**
     * Precondition: handler is non-null, since sendMessage is called on it directly. For example,
     * a cancel ends up as what=100, obj="".
     */
    private void sendMessage(Handler handler, int what, Object obj) {
        Message m = new Message();
        m.what = what;
        m.obj = obj;
        handler.sendMessage(m);
    }

        /**
         * When the attached activity is null or finishing, the popup is not closed and pw keeps
         * its reference.
         */
        public void closePw() {
            if (pw != null) {
                Activity ac = pw.getmAttachActivity();
                if (ac != null && !ac.isFinishing()) {
                    pw.closePopupWindow();
                    pw = null;
                }
            }
        }

    /**
     * Closes any tracked popup as a side effect and returns false in every case.
     */
    public boolean isHasShow() {
        if (pw != null) {
            closePw();
        }

        return false;
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    /**
     * The dialog cannot be cancelled by touching outside it or by the dialog's own back handling,
     * so it closes only through the cancel area, a valid confirm, or the back key on the popup
     * layout.
     */
    public void showAddFoloderDialog(final Activity context, String title, String content, final Handler handler) {
        // Null is turned into an empty string so the length check and substring below cannot
        // throw.
        if (content == null) {
            content = "";
        }
        final android.app.AlertDialog alderDialog = new android.app.AlertDialog.Builder(context, android.app.AlertDialog.THEME_HOLO_LIGHT).create();

        alderDialog.setCanceledOnTouchOutside(false);
        alderDialog.setCancelable(false);
        alderDialog.show();
        // The window is shown first and then has these flags cleared, so the edit text can take
        // focus and the soft keyboard can open. Together with SOFT_INPUT_STATE_VISIBLE, this
        // brings the keyboard up straight away.
        alderDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        LayoutInflater mInflater = (LayoutInflater) BaseApp.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View myLayout = mInflater.inflate(R.layout.show_modify_dept_dialog, null, false);
        alderDialog.getWindow().setContentView(myLayout);

        // Cancel dismisses the dialog and then posts what 100 with an empty string.
        RelativeLayout rBack = (RelativeLayout) myLayout.findViewById(R.id.rCalcel);
        rBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(alderDialog != null){
                    alderDialog.dismiss();
                }
                sendMessage(handler, 100, "");
            }
        });

        final LimitedEditText inputContent = (LimitedEditText) myLayout.findViewById(R.id.edit_content);
        final ImageView ivClear = (ImageView) myLayout.findViewById(R.id.img_name_clear);
        // The clear icon is visible only while the field holds at least one character.
        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() != 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputContent.setText("");
            }
        });
        RelativeLayout okLayout = (RelativeLayout) myLayout.findViewById(R.id.rOk);

        TextView contentView = (TextView) myLayout.findViewById(R.id.mContent);
        final String warnTip;
        // The title is shown only when it is non-empty. warnTip resolves to the same string in
        // both branches.
        if (!TextUtils.isEmpty(title)) {
            contentView.setText(title);
            warnTip = context.getResources().getString(R.string.meeting_input_null);
        } else {
            warnTip = context.getResources().getString(R.string.meeting_input_null);
        }
        // setFilters replaces the field's filter array with just the emoji filter.
        inputContent.setFilters(new InputFilter[]{new EmojiInputFilter()});
        // 设置支持多行输入
        inputContent.setMultiLineFlag(true);
        // Input is capped at 30 characters, and a toast is shown each time the cap is hit.
        inputContent.setEditextMaxLength(30);
        inputContent.setEditextCallback(new LimitedEditText.EditextCallback() {

            @Override
            public void onReachMaxLength() {
                Dialog.getDialogInstance(context).toast(context, context.getResources().
                        getString(R.string.chatlengthreached));
            }
        });
        // Initial text is cut to the same 30-character cap, and the cursor is then placed at its
        // end. For example, a 35-character name keeps only its first 30 characters.
        if (content.length() > 30) {
            content = content.substring(0, 30);
        }
        inputContent.setText(content);
        inputContent.setSelection(inputContent.getText().length());

        okLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order on the trimmed text: empty, then FileUtil.isNameIllegal,
                // then RegexUtil.isUserNameValid. Only when all three pass is the dialog dismissed
                // and what 101 sent. For example, "  abc " is checked and sent as "abc".
                String s = inputContent.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.getInstance().show(warnTip);
                } else if (FileUtil.isNameIllegal(s)) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.input_is_invalid));
                } else if (!RegexUtil.isUserNameValid(s)) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.username_check_error));
                } else {
                    if(alderDialog != null){
                        alderDialog.dismiss();
                    }
                    sendMessage(handler, 101, s);
                }
            }
        });

        final LinearLayout popup_view = (LinearLayout) myLayout.findViewById(R.id.cj_popup);
        // The null-bitmap drawable is overridden at once by the transparent background color.
        Bitmap bitmap = null;
        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
        popup_view.setBackground(bd);
        popup_view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_all));
        popup_view.setFocusable(false);
        popup_view.setFocusableInTouchMode(false);
        popup_view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the dialog without posting any Handler message, unlike the
                // cancel area. Every key is consumed here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alderDialog.dismiss();
                }
                return true;
            }
        });
    }
}
