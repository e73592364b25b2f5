/*
 * EditText subclass that holds one EditTextTipsCallback, set or replaced through
 * setEditTextTipsCallback and kept in a protected field that subclasses can reach. The attribute
 * hook run by the two XML constructors currently does nothing.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText{
	
	public static final String TEXT_COLOR = "textColor";
    public static final String TEXT_SIZE  = "textSize";
    public static final String BOLD_FLAG  = "bold";
    
    protected EditTextTipsCallback mCallback;
    
	public MyEditText(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);

	}
	
    private void initAttributes(Context context, AttributeSet attributes)
    {
        init2();
    }
    private void init2()
    {
    }
    /**
     * Only one callback is kept. Passing null clears it.
     */
    public void setEditTextTipsCallback(EditTextTipsCallback callback)
    {
        this.mCallback = callback;
    }
    
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    
    public MyEditText(Context context) {
        super(context);
    }

    public static interface EditTextTipsCallback
    {
        /**
         * 收到@ 的回调
         */
        public abstract void tipCallback();
        
    }
    
}
