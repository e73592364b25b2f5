package com.melmetec.tchat.view;

import android.app.Activity;
import android.view.KeyEvent;

import com.melmetec.tchat.base.dialog.BaseDialog;

/**
 * The version update prompt: a dialog of the base builder that the back key does not close, so
 * the user answers with the dialog's own buttons.
 */
public class UpdateVersionDialog extends BaseDialog {

    public static class Builder extends BaseDialog.Builder<UpdateVersionDialog.Builder> {

        public Builder(Activity activity) {
            super(activity);
        }

        @Override
        public UpdateVersionDialog build() {
            // A resStyle of -1 means the builder got no style, so the platform light alert theme
            // is used.
            if (this.resStyle == -1) {
                this.resStyle = android.R.style.Theme_Material_Light_Dialog_Alert;
            }
            return new UpdateVersionDialog(this, resStyle);
        }
    }

    protected UpdateVersionDialog(Builder builder, int resStyle) {
        super(builder, resStyle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open. Other keys go to the base dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
