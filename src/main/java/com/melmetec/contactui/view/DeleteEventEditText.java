/*
 * EditText that tells a DeleteEventListener about each delete arriving from the input method. It
 * does this by wrapping the connection the platform creates in onCreateInputConnection, so both
 * delete paths pass through ZanyInputConnection before reaching the editor.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeleteEventEditText extends EditText {
    DeleteEventListener deleteEventListener;

    public DeleteEventEditText(Context context) {
        super(context);

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Each new connection is wrapped with mutable set to true, and the default connection
        // stays as the target that does the real editing.
        return new ZanyInputConnection(connection, true);
    }

    public DeleteEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteEventEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDeleteEventListener(DeleteEventListener deleteEventListener) {
        this.deleteEventListener = deleteEventListener;
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Input methods can delete through this call instead of sending a key event. The
            // listener runs before the text is removed, so it still sees the old content.
            if (deleteEventListener != null) {
                deleteEventListener.onDelete();
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down of DEL notifies, so one press, with its down and up events,
            // reports once. The event is forwarded either way.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (deleteEventListener != null) {
                    deleteEventListener.onDelete();
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    public interface DeleteEventListener {
        public void onDelete();
    }

}
