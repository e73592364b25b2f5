/*
 * Dialog built on BaseDialog around the dialog_common layout. The Builder inflates that layout as
 * content and build() supplies a default style, while the constructor hides the header area.
 * setMessage then fills the content container with a centred, scrollable text view parsed from
 * simple HTML.
 */
package com.melmetec.ui.view.commdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.base.dialog.BaseDialog;

/**
 * 以BaseDialog方式构建的公用对话框：布局与CommonDialog相同（标题区、内容区、确定/取消按钮），
 * 按钮点击通过Builder.addViewOnClick设置
 */
public class CommonDialogNew extends BaseDialog {

    /**
     * 屏蔽返回键，需通过setOnKeyListener设置后生效
     */
    public DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true for BACK with no repeat consumes both the press and the release, so
            // the back key does not close the dialog. Held-down repeats are not consumed.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    protected CommonDialogNew(Builder builder, int resStyle) {
        super(builder, resStyle);
        View header = findView(R.id.dialog_header);
        // A layout without this id is tolerated, just as setMessage tolerates a missing container.
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提示文字（支持简单的html）
     */
    public void setMessage(String message) {
        FrameLayout container = findView(R.id.content_container);
        if (container == null) {
            return;
        }
        TextView tv = new TextView(getContext());
        // A null message shows as empty text, and markup is rendered through Html.fromHtml.
        tv.setText(Html.fromHtml(message == null ? "" : message));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setLineSpacing(0, 1.3f);
        // Lets text longer than the visible area scroll inside the view.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 20dp of padding on every side, for example 60px at density 3.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // Any earlier message or other view in the container is replaced.
        container.removeAllViews();
        container.addView(tv, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Activity activity) {
            super(activity);
            content = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
        }

        @Override
        public CommonDialogNew build() {
            // -1 means no style was chosen on the builder, so the common dialog style is used.
            if (resStyle == -1) {
                resStyle = R.style.dialog_common;
            }
            return new CommonDialogNew(this, resStyle);
        }
    }
}
