/*
 * A message dialog with up to two buttons, built through SimpleDialogBuilder. The builder collects
 * the message, button labels, colors, gravity, line limit and listener, and copies them into a new
 * dialog in create. onCreate then applies those fields to the inflated layout. Buttons with empty
 * labels are hidden, and the divider shows only when both labels are present. Clicks go to the
 * DialogButtonListener with the dialog itself, and the dialog does not dismiss itself on either
 * button.
 */
package com.wellatro.newssdk.widget.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellatro.newssdk.R;

public class SimpleDialog extends Dialog {

    private CharSequence messageText;
    private CharSequence leftText;
    private CharSequence rightText;
    private CharSequence titleText;
    private int leftTextColor;
    private int rightTextColor;
    private DialogButtonListener listener;
    private int gravity;
    /**
     * This default of 2 applies only to a dialog not filled by the builder's create, which always
     * overwrites it.
     */
    private int maxLines = 2;

    protected SimpleDialog(Context context) {
        super(context, R.style.ydsdk_SimpleDialog);
    }

    /**
     * onCreate wires both buttons through this getter, so a subclass can override it to change
     * click handling.
     */
    protected View.OnClickListener getClickListener() {
        return clickListener;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks from any other view id are ignored, and with a null listener both buttons do
            // nothing.
            if (v.getId() == R.id.txv_left_btn) {
                if (listener != null) {
                    listener.onLeftClick(SimpleDialog.this);
                }
            } else if (v.getId() == R.id.txv_right_btn) {
                if (listener != null) {
                    listener.onRightClick(SimpleDialog.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydsdk_simple_dialog);

        TextView titleTxv = (TextView) findViewById(R.id.title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (TextUtils.isEmpty(titleText)) {
            titleTxv.setVisibility(View.GONE);
        } else {
            titleTxv.setVisibility(View.VISIBLE);
            titleTxv.setText(titleText);
        }

        TextView message = (TextView) findViewById(R.id.txv_message);
        message.setText(messageText);
        message.setGravity(gravity);
        message.setMaxLines(maxLines);

        TextView left = (TextView) findViewById(R.id.txv_left_btn);
        left.setText(leftText);
        // leftTextColor holds a color resource id that is resolved here, so passing a raw ARGB
        // value instead of an id would fail the lookup.
        left.setTextColor(getContext().getResources().getColor(leftTextColor));
        left.setOnClickListener(getClickListener());
        // A null or empty label hides the button even though its text and listener were set.
        left.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);

        TextView right = (TextView) findViewById(R.id.txv_right_btn);
        right.setText(rightText);
        right.setTextColor(getContext().getResources().getColor(rightTextColor));
        right.setOnClickListener(getClickListener());
        right.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);

        // The divider separates the two buttons, so it is shown only when both labels are
        // non-empty.
        boolean needLine = !TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText);
        findViewById(R.id.middleDivider).setVisibility(needLine ? View.VISIBLE : View.GONE);
    }

    /**
     * The defaults store colors as resource ids and give a centered message with no line limit.
     */
    public static class SimpleDialogBuilder {
        private CharSequence messageText;
        private CharSequence leftText;
        private CharSequence rightText;
        private CharSequence titleText;
        private int leftTextColor = R.color.ydsdk_content_other_text;
        private int rightTextColor = R.color.ydsdk_content_text_hl_nt;
        private DialogButtonListener listener;
        private int gravity = Gravity.CENTER;
        private int maxLines = Integer.MAX_VALUE;

        public SimpleDialogBuilder setListener(DialogButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            this.messageText = message;
            return this;
        }

        /**
         * Returns null when no message was set, so callers must check before show(); an empty
         * string is not null and still builds. Values are copied at this moment, so later setter
         * calls do not affect a dialog that was already created.
         */
        public SimpleDialog create(Context context) {
            if (messageText == null) {
                return null;
            }
            SimpleDialog dialog = createDialog(context);
            dialog.messageText = messageText;
            dialog.leftText = leftText;
            dialog.rightText = rightText;
            dialog.listener = listener;
            dialog.gravity = gravity;
            dialog.maxLines = maxLines;
            dialog.leftTextColor = leftTextColor;
            dialog.rightTextColor = rightTextColor;
            dialog.titleText = titleText;
            return dialog;
        }

        public SimpleDialogBuilder setLeftText(CharSequence leftText) {
            this.leftText = leftText;
            return this;
        }

        /**
         * Hook for subclasses to return a SimpleDialog subtype, which create then fills with the
         * builder's values.
         */
        protected SimpleDialog createDialog(Context context) {
            return new SimpleDialog(context);
        }

        public SimpleDialogBuilder setRightText(CharSequence rightText) {
            this.rightText = rightText;
            return this;
        }
    }

    /**
     * Both callbacks receive the dialog so the listener can dismiss it.
     */
    public interface DialogButtonListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }
}
