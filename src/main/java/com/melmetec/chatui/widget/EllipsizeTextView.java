/*
 * TextView that, when an ellipsize mode is set, rewrites its own text at draw time so it ends at
 * the last allowed line with "..." appended. setEllipsize records whether any mode is set, and
 * onDraw checks that flag before trimming and then drawing.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeTextView extends TextView {

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    private SpannableStringBuilder ellipsizeBuffer;
    // No initializer: TextView's constructor sets it through setEllipsize for android:ellipsize.
    private volatile boolean ellipsizeEnabled;

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
        ellipsizeEnabled = where != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getMaxLines exists from API 16 on, hence the JELLY_BEAN check. On older versions the
        // text is drawn unchanged.
        if (ellipsizeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Layout layout = getLayout();
            // getMaxLines() is -1 when the height is set in pixels (setMaxHeight): nothing to trim by.
            if(this.getMaxLines() > 0 && layout.getLineCount() >= this.getMaxLines()){
                CharSequence text = getText();
                // Offset just after the last visible character of the final allowed line. Example:
                // with maxLines 2, that line ending at 40 and a text length of 60, characters 0 to
                // 38 (39 of them) are kept and "..." is appended, giving 42 characters.
                final int lindEnd = layout.getLineVisibleEnd(this.getMaxLines()-1);
                if(lindEnd >= 1 && text.length() > lindEnd){
                    if(ellipsizeBuffer == null){
                        ellipsizeBuffer = new SpannableStringBuilder();
                    }else{
                        // One builder is reused across draws instead of allocating a new one each
                        // frame.
                        ellipsizeBuffer.clear();
                    }
                    ellipsizeBuffer
                        .append(text.subSequence(0, lindEnd -1))
                        .append("...");
                    // The trimmed text replaces the original content, so the cut characters are
                    // gone from getText() afterwards.
                    this.setText(ellipsizeBuffer);
                }
            }
        }
        super.onDraw(canvas);
    }


}
