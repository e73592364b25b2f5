/*
 * A loading dialog with a caller-chosen layout, optional tip text and an animated loading image.
 * It reports network loss to the attached activity, and when auto-close is on it dismisses itself
 * after a timeout. Call setDialogLayout before the first show, because onCreate inflates reid.
 * show starts the timer through a WeakReferenceHandler built on the activity. When the timer
 * fires, OverTimerTask dismisses the dialog and then calls the activity's onTimeOut. dismiss
 * removes the network observer, cancels the timer and stops the animation; the activity's destroy
 * callback also runs it.
 */
package com.melmetec.baseui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.helper.WeakReferenceHandlerInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.NetWorkStateObservalHelper;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.SystemAnimationUtil;

import java.util.Observable;
import java.util.Observer;

public class TopLoadingDialog extends AlertDialog implements Observer, TchatBaseActivity.AttachActivtyDestroyCallback {
    /**
     * Layout resource passed to setContentView in onCreate, so it must be set before the first
     * show.
     */
    private int reid;
    /**
     * String resource for the tip; 0 means unset, and a non-zero value wins over tipContent.
     */
    private int resid;

    // if autoclose is true ,then the mTimeout is seconds
    private boolean isAutoClose = false;
    /**
     * Default of 20 seconds becomes 20 * 1000 = 20000 ms when newTimer posts the task.
     */
    private int mTimeout = 20;
    private WeakReferenceHandler mHandler = null;
    private OverTimerTask overTimerTask = null;
    private Activity mAttachActivity;
    private boolean configAnimation = false;
    boolean isRegistedNetObserver = false;
    private ImageView progressBar;
    private boolean isSetTipContent = false;
    private String tipContent;
    private Context mContext;

    /**
     * The timeout is in seconds and is read only when show calls newTimer, so a change affects the
     * next show.
     */
    public void setAutoClose(boolean isAutoClose, int timeout) {
        mTimeout = timeout;
        this.isAutoClose = isAutoClose;
    }

    /**
     * Keeps the previous mTimeout, which is 20 unless the two-argument overload changed it.
     */
    public void setAutoClose(boolean isAutoClose) {
        this.isAutoClose = isAutoClose;
    }

    public TopLoadingDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    public TopLoadingDialog(Activity activity, int theme) {
        super(activity, theme);
        init(activity);
    }

    public TopLoadingDialog(Activity activity, int theme, int mDlgType) {
        super(activity, theme);
        this.setmDlgType(mDlgType);
        init(activity);
        // mContext is set only here and in the Context constructor, and it is passed to the
        // animation start in onCreate.
        this.mContext = activity;
    }

    /**
     * init is not called here, so mAttachActivity stays null: the timer never posts, update never
     * calls netClose and no destroy callback is registered.
     */
    public TopLoadingDialog(Context context, int theme, String tipContent) {
        super(context, theme);
        setTipContent(tipContent);
        this.mContext = context;
    }

    private void init(Activity activity) {
        mAttachActivity = activity;
        if (activity instanceof TchatBaseActivity) {
            ((TchatBaseActivity) activity).setDestroyCallback(this);
        }
    }

    private void newTimer() {
        // Removes any earlier pending task first, so showing twice leaves a single timeout.
        closeTimer();
        overTimerTask = new OverTimerTask();

        if (null != mAttachActivity && mAttachActivity instanceof TchatBaseActivity) {
            // The cast requires the TchatBaseActivity to implement WeakReferenceHandlerInterface;
            // with any other activity, no timer is posted.
            mHandler = new WeakReferenceHandler((WeakReferenceHandlerInterface) mAttachActivity, null);
            mHandler.postDelayed(overTimerTask, mTimeout * 1000);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clears the timer after the cancel so a pending timeout cannot fire onTimeOut for a
        // dialog the user already closed.
        closeTimer();
    }

    public boolean checkIsAttachActivityIsActive() {
        return mAttachActivity != null && !mAttachActivity.isFinishing();
    }

    public void closeTimer() {
        if (null != this.mHandler) {
            // A null token removes every pending post on this handler; nulling the field makes
            // repeated calls no-ops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Can run several times (timeout, destroy, caller); each step is guarded or idempotent. The
     * activity is kept, so a later show and dismiss work again while it is active.
     */
    @Override
    public void dismiss() {
        if (isRegistedNetObserver) {
            NetWorkStateObservalHelper.getInstance().removeNetworkObserver(this);
        }
        isRegistedNetObserver = false;
        // A null activity (Context constructor) still lets super.dismiss run; a finishing activity
        // skips it.
        if (isShowing() && (mAttachActivity == null || !mAttachActivity.isFinishing())) {
            super.dismiss();
        }
        closeTimer();
        SystemAnimationUtil.animaitionStop(progressBar, configAnimation);
        progressBar = null;
        this.overTimerTask = null;
    }

    @Override
    public void hide() {
    }

    public void setDialogCanceable(boolean canelabled) {
        this.setCancelable(canelabled);
    }

    public void setDialogLayout(int reid) {
        this.reid = reid;
    }

    public void setTipContent(int strId) {
        isSetTipContent = true;
        this.resid = strId;
    }

    public void setTipContent(String content) {
        isSetTipContent = true;
        this.tipContent = content;
    }

    private int mDlgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(reid);
        if (isSetTipContent) {
            TextView tipContent = (TextView) this.findViewById(R.id.tipContent);
            if (null != tipContent) {
                // Example: with resid set and tipContent "Loading", the resource text is shown; if
                // neither is set, the layout's own text stays.
                if (0 != resid) {
                    tipContent.setText(resid);
                } else if (!TextUtils.isEmpty(this.tipContent)) {
                    tipContent.setText(this.tipContent);
                }
            }
        }
        final String animationConfig = SCPSystemUtil.getProductConfig("App_AnimationConfig");
        // Only the exact config value "1" enables the configured animation mode; null or any other
        // value keeps false.
        if ("1".equals(animationConfig)) {
            configAnimation = true;
        }

        progressBar = (ImageView) findViewById(R.id.iv_loading_gif);
        // The loading animation gets a 60 * 1000 = 60000 ms limit, separate from the auto-close
        // timeout.
        final long timeout = 1000 * 60;
        SystemAnimationUtil.animaitionStart(mContext, progressBar, configAnimation, timeout);
        NetWorkStateObservalHelper.getInstance().addNetworkObserver(this);
        // Recorded so dismiss unregisters only what was registered.
        isRegistedNetObserver = true;
    }

    @Override
    public void onDestroy() {
        this.dismiss();
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, and only then is the timer started.
        super.show();
        if (this.isAutoClose) {
            newTimer();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (null != data && data instanceof Bundle) {
            // A Bundle without the key counts as network available, so only an explicit false
            // triggers netClose.
            boolean isNetOk = ((Bundle) data).getBoolean("observable.network.status", true);
            if (!isNetOk) {
                if (null != mAttachActivity && mAttachActivity instanceof TchatBaseActivity) {
                    ((TchatBaseActivity) mAttachActivity).netClose();
                }
            }
        }
    }

    /**
     * Posted by newTimer on the handler and run once the delay expires.
     */
    class OverTimerTask implements Runnable {
        @Override
        public void run() {
            // The activity is read before dismiss
            Activity attachActivity = mAttachActivity;
            dismiss();
            if (null != attachActivity && attachActivity instanceof TchatBaseActivity) {
                ((TchatBaseActivity) attachActivity).onTimeOut();
            }
        }
    }

    public int getmDlgType() {
        return mDlgType;
    }

    public void setmDlgType(int mDlgType) {
        this.mDlgType = mDlgType;
    }


}
