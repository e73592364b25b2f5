/*
 * EditText subclass that only adds a settable tips callback; its three constructors pass straight
 * through to the platform widget.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText
{

	public interface EditTextTipsCallback{
		void tipCallback();
	}

	protected EditTextTipsCallback mCallback;

	/**
	 * Replaces any earlier callback; passing null clears it.
	 */
	public void setEditTextTipsCallback(EditTextTipsCallback callback){
		mCallback = callback;
		
	}


	public MyEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyEditText(Context context)
	{
		super(context);
	}

}
