/*
 * A single shared instance shows the app's security prompts: a root-device warning, a
 * package-integrity warning, and a full-screen popup in which the user types a verification code
 * shown as an image. verificationCodeDialog builds that popup and stores its window, input field
 * and image view in fields. setImgCode, getCodeContent, isShow and closePw therefore act on the
 * popup only after it has been built; before that they return early or report nothing. User
 * actions in the popup go out through OnDialogDismissListener: ok after a non-empty code, refresh
 * for a new image, and onDismiss when the popup closes.
 */
package com.melmetec.userui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.R;

public class UserUiDialog {
    private static UserUiDialog userDialog;

    private EditText mContent;// 安全码输入框
    private ImageView mCodes;// 安全码图片
    private UPopupWindow ssPopupWindow = null;// PopupWindow
    private CommonDialog securityCheckDialog;// 安装包完整性提示框
    /**
     * Cleared once the user chooses to continue from the integrity dialog. After that,
     * showSecurityCheckDialog does nothing for the life of this instance.
     */
    private boolean showSecurityDialog = true;

    /**
     * Lazily creates the single instance, so every caller shares the same popup state.
     */
    public static UserUiDialog getInstance() {
        if (userDialog == null) {
            userDialog = new UserUiDialog();
        }
        return userDialog;
    }

    /**
     * Hides the soft keyboard tied to the given view's window; a null view is ignored.
     */
    private void closeInputMethod(View codeText) {
        if (codeText != null) {
            Context context = codeText.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(codeText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Wires a layout so that both the Back key and a tap on it close the popup, clear start's
     * background when start is given, and notify the listener. The key listener returns true for
     * every key, so all keys are consumed here. Back arrives as a down event and an up event; the
     * first closes the popup and nulls ssPopupWindow, so the second finds nothing to do.
     */
    private void rBackEvent(final RelativeLayout rBack,
                            final OnDialogDismissListener dissmissListener, final View start) {
        // The layout must be focusable to receive key events at all.
        rBack.setFocusable(true);
        rBack.setFocusableInTouchMode(true);
        rBack.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ssPopupWindow != null) {
                        closePw();
                        if (start != null)
                            start.setBackground(null);
                        if (dissmissListener != null)
                            dissmissListener.onDismiss();
                    }
                }
                return true;
            }
        });
        rBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ssPopupWindow != null) {
                    closePw();
                    if (start != null)
                        start.setBackground(null);
                    if (dissmissListener != null)
                        dissmissListener.onDismiss();
                }
            }
        });

    }

    /**
     * Empty input shows a toast and returns false; any other text passes, with no check on its
     * length or content.
     */
    private boolean checkInput(String code) {
        if (TextUtils.isEmpty(code)) {
            BaseViewDialog.showToast(R.string.please_input_verification);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Closes only while the attached activity is not finishing; otherwise the window and the field
     * are left as they are. Nulling ssPopupWindow afterwards makes a repeated call a no-op.
     */
    public void closePw() {
        if (ssPopupWindow != null) {
            Activity activity = ssPopupWindow.getAttachActivity();
            if (activity != null && !activity.isFinishing()) {
                ssPopupWindow.closePopupWindow();
                ssPopupWindow = null;
            }
        }
    }

    private void dismissDialog(OnDialogDismissListener dissmissListener) {
        closePw();
        if(dissmissListener!=null) {
            dissmissListener.onDismiss();
        }
    }

    /**
     * 显示验证码
     *
     * @param context context
     * @param sscode Base64 编码的验证码图片
     */
    public void setImgCode(Context context, String sscode) {

        // Does nothing when the string is empty or when verificationCodeDialog has not yet created
        // mCodes.
        if (context == null || TextUtils.isEmpty(sscode) || mCodes == null) {
            return;
        }

        byte[] arr = Base64.decode(sscode, Base64.DEFAULT);
        if (arr == null) {
            return;
        }

        // If the decoded bytes are not a readable image, the bitmap is null and the previous
        // picture stays in place.
        Bitmap bimg = BitmapFactory.decodeByteArray(arr, 0, arr.length);
        if (bimg != null) {
            BitmapDrawable bmpDraw = new BitmapDrawable(context
                    .getResources(), bimg);
            mCodes.setBackground(bmpDraw);
        }
    }

    /**
     * Same test as isShow: true only while a popup exists and is showing.
     */
    public boolean getPwStatus() {
        if (ssPopupWindow != null && ssPopupWindow.isShowing())
            return true;
        else
            return false;
    }

    /**
     * Each call builds a new dialog. Exit finishes the managed activities and ends the process;
     * the other button only closes the dialog.
     */
    public void showRootPromptDialog(Activity activity) {
        if (activity != null) {
            CommonDialog rootPromptDialog = new CommonDialog(activity);
            rootPromptDialog.setOnKeyListener(rootPromptDialog.keylistener);
            rootPromptDialog
                    .setMessage(R.string.root_prompt);
            rootPromptDialog.setPositiveBtColor(ContextCompat.getColor(activity, com.melmetec.baseui.R.color.a_1));
            rootPromptDialog.setPositiveButton(R.string.root_exit,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            MyActivityManager.getActivityManager().popAllActivity();
                            System.exit(0);
                        }
                    });
            rootPromptDialog.setNegativeButton(R.string.root_use,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });
            rootPromptDialog.show();
        }
    }

    /**
     * Skipped once the user has chosen to continue, or while this dialog is already on screen, so
     * repeated checks do not stack dialogs.
     */
    public void showSecurityCheckDialog(Activity activity) {
        if (!showSecurityDialog)
            return;
        if (securityCheckDialog != null && securityCheckDialog.isShowing())
            return;
        securityCheckDialog = new CommonDialog(activity);
        securityCheckDialog.setOnKeyListener(securityCheckDialog.keylistener);
        securityCheckDialog
                .setMessage(R.string.apk_completeness);
        securityCheckDialog.setPositiveBtColor(ContextCompat.getColor(activity, com.melmetec.baseui.R.color.a_1));
        securityCheckDialog.setPositiveButton(R.string.root_exit,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        MyActivityManager.getActivityManager().popAllActivity();
                        System.exit(0);
                    }
                });

        securityCheckDialog.setNegativeButton(R.string.root_use,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showSecurityDialog=false;
                        dialog.dismiss();
                    }

                });
        securityCheckDialog.show();
    }

    /**
     * Builds the full-screen code popup, shows it over the activity's decor view, and overwrites
     * any earlier references held in ssPopupWindow, mContent and mCodes. The caller supplies the
     * code picture through setImgCode.
     */
    public void verificationCodeDialog(Activity activity, final View start, final OnDialogDismissListener dissmissListener) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View popView = mLayoutInflater.inflate(
                R.layout.show_security_codes_dialog, null, false);
        ssPopupWindow = new UPopupWindow(
                activity,
                popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popView.setFocusableInTouchMode(true);
        mContent = popView
                .findViewById(R.id.mEdit);
        mCodes = popView
                .findViewById(R.id.mCodes);
        ImageView mRefresh = popView
                .findViewById(R.id.mRefresh);
        final TextView codeError = popView
                .findViewById(R.id.codeError);
        codeError.setVisibility(View.GONE);
        RelativeLayout rCalcel = popView
                .findViewById(R.id.rCalcel);
        RelativeLayout rOk = popView
                .findViewById(R.id.rOk);

        // The popup is focusable and ignores outside touches, so input stays inside it. Clipping
        // is turned off, which lets the window extend past the screen bounds.
        ssPopupWindow.setFocusable(true);
        ssPopupWindow.setClippingEnabled(false);
        ssPopupWindow
                .setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        ssPopupWindow.setOutsideTouchable(false);
        ssPopupWindow.setAnimationStyle(R.style.Animation_DWAWER);

        ssPopupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.TOP, 0, 0);
        // Refresh clears the error text and the typed code before asking the listener for a new
        // image.
        mRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                codeError.setVisibility(View.GONE);
                mContent.setText("");
                if (dissmissListener != null)
                    dissmissListener.refresh();
            }
        });

        rCalcel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod(mContent);
                dismissDialog(dissmissListener);
            }
        });

        // OK hides the keyboard and calls the listener's ok only for non-empty input. The popup
        // stays open; the code can be read with getCodeContent and the popup closed with closePw.
        rOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod(mContent);
                String codeV = mContent.getText().toString();
                boolean isSuccess = checkInput(codeV);
                if (isSuccess) {
                    if (dissmissListener != null)
                        dissmissListener.ok();
                }
            }
        });

        // Any dismissal of the window, including one started by closePw, goes through
        // dismissDialog and so notifies the listener.
        ssPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissDialog(dissmissListener);
            }
        });

        final RelativeLayout pLayout = popView
                .findViewById(R.id.cj_popup);
        // The background drawable is cleared first, then a solid color from R.color.btm fills the
        // popup area.
        pLayout.setBackground(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        pLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.btm));

        // 点击空白区域或按返回键时关闭弹窗
        rBackEvent(pLayout, dissmissListener, null);

        // An empty click listener makes popView consume taps that reach it directly, so those taps
        // do nothing.
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    public boolean isShow() {
        return (ssPopupWindow != null && ssPopupWindow.isShowing());
    }

    /**
     * A PopupWindow that remembers its owning activity so closePw can check that the activity is
     * not finishing. popType is only stored and returned here.
     */
    private static class UPopupWindow extends PopupWindow {
        private int popType;

        public int getPopType() {
            return popType;
        }

        public void setPopType(int popType) {
            this.popType = popType;
        }

        private Activity mAttachActivity;

        public UPopupWindow(Activity attachActivity, View contentView,
                            int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
            mAttachActivity = attachActivity;
        }

        public UPopupWindow(Activity attachActivity, View contentView,
                            int width, int height, boolean focusable, int popType) {
            super(contentView, width, height, focusable);
            mAttachActivity = attachActivity;
            this.popType = popType;
        }

        public void setmAttachActivity(Activity mAttachActivity) {
            this.mAttachActivity = mAttachActivity;
        }

        public Activity getmAttachActivity() {
            return mAttachActivity;
        }

        protected Activity getAttachActivity() {
            return mAttachActivity;
        }

        protected void setAttachActivity(Activity mAttachActivity) {
            this.mAttachActivity = mAttachActivity;
        }

        /**
         * Runs only once: the activity reference is dropped after dismiss, so later calls fall
         * through. The content view's background and drawing cache are released before the window
         * is dismissed.
         */
        protected void closePopupWindow() {
            if (mAttachActivity != null) {
                View contentView = getContentView();
                if (contentView != null) {
                    contentView.setBackground(null);
                    contentView.destroyDrawingCache();
                }
                dismiss();
                mAttachActivity = null;
            }
        }

    }

    /**
     * onDismiss fires when the popup closes, ok after a non-empty code is submitted, and refresh
     * when a new code image is requested.
     */
    public interface OnDialogDismissListener {
        public void onDismiss();
        public void ok();
        public void refresh();
    }

    /**
     * Returns the current text of the code field, or an empty string if no popup has been built
     * yet.
     */
    public String getCodeContent() {
        if (mContent != null)
            return mContent.getText().toString();
        else
            return "";
    }

}
