package com.melmetec.tchat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A dialog without title or frame whose window shows only the layout put into it.
 */
public class MyDialog extends AlertDialog {

    public MyDialog(Context context) {
        super(context);
        // A window feature has to be requested before the dialog's content is set, so it is
        // requested here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // With a transparent background no dialog frame shows around the layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
