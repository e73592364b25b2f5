/*
 * Shows a small popup menu of up to three text items (at, private letter, remind) above an anchor
 * view and hands every item click to one caller-supplied listener. The constructor inflates the
 * layout, hides the first two items for the reminder type and builds the PopupWindow.
 * showManagePopup toggles it: a call while it is showing dismisses it, otherwise the content is
 * measured once and shown above the anchor. After disMisssPopWindow dismisses a showing popup the
 * window reference is dropped, so later show calls do nothing and a new instance is needed.
 */
package com.melmetec.chatui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.chatui.R;

/**
 * 私信界面
 */
public class PrivateLettersDialog implements View.OnClickListener {

    /**
     * Set to null by disMisssPopWindow; showManagePopup then returns at once, so this object
     * cannot be shown again.
     */
    private PopupWindow popupWindow = null;

    private View contentView = null;

    /**
     * Cached measured size of contentView; 0 means not measured yet, and both are filled on the
     * first showManagePopup call.
     */
    private int popupWidth = 0;

    private int popupHeight = 0;

    private OnMenuItemClickListener menuItemClickListener;

    /**
     * These label constants are not read anywhere inside this class.
     */
    public final static String AT = "爱特";

    public final static String PRIVATE_LETTER = "私信";

    public final static String REMIND = "提醒";

    /**
     * Type values for the constructor: only REMINDER_TYPE changes the layout, and any other value
     * shows all three items.
     */
    public final static int DEFAULT_TYPE = 0;

    public final static int REMINDER_TYPE = 1;

    public PrivateLettersDialog(Context context, View relativeView, int type, OnMenuItemClickListener menuItemClick) {
        menuItemClickListener = menuItemClick;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_private_letter, null);

        TextView atTextView = (TextView) contentView.findViewById(R.id.tv_at);
        TextView sixinTextView = (TextView) contentView.findViewById(R.id.tv_sixin);
        TextView remindTextView = (TextView) contentView.findViewById(R.id.tv_remind);
        // In reminder type only the remind item stays visible, but all three keep their click
        // listener.
        if (type == REMINDER_TYPE) {
            atTextView.setVisibility(View.GONE);
            sixinTextView.setVisibility(View.GONE);
        }
        atTextView.setOnClickListener(this);
        sixinTextView.setOnClickListener(this);
        remindTextView.setOnClickListener(this);

        // The popup takes the natural size of its content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable with colour 0 makes the popup background transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        contentView.setContentDescription("privateLetterDialog");

    }

    /**
     * 隐藏
     */
    public void disMisssPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 长按弹框
     */
    public boolean isLongClickPopWindowShow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示
     */
    public boolean isShow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    public void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A root view inflated with a null parent has no layout params, so match_parent width and
        // wrap_content height are assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The width spec is derived against an unspecified parent of size 0: a fixed width is
        // measured exactly, otherwise the view chooses its own width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly; match_parent or wrap_content let the view
        // pick its height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);

    }

    /**
     * 顶上item条显示方法
     * 
     * @param view
     *            目标view
     */
    public void showManagePopup(View view, int whichInfo) {
        if (popupWindow == null) {
            return;
        }
        // Toggle behaviour: a second call while shown only dismisses and does not reposition.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        int[] xy = new int[2];
        view.getLocationInWindow(xy);

        // 需要计算width和height
        if (popupWidth == 0 || popupHeight == 0) {
            measureView(contentView);
            popupWidth = contentView.getMeasuredWidth();
            popupHeight = contentView.getMeasuredHeight();
        }

        // The y offset is the anchor's top minus the popup height, so the popup sits right above
        // the anchor; e.g. anchor at y=500 and height 120 gives y=380.
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, xy[0], xy[1] - popupHeight);

    }

    @Override
    public void onClick(View v) {
        // With no listener, item clicks are ignored.
        if (menuItemClickListener != null) {
            menuItemClickListener.onClick(v);
        }

    }

    /**
     * 顶上item条点击事件接口
     */
    public interface OnMenuItemClickListener {
        public void onClick(View v);
    }
}
