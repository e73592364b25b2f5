/*
 * A LinearLayout base that holds one menu listener; subclasses call it for emoji taps and delete
 * taps, and setEmojiconMenuListener replaces it, with null allowed.
 */
package com.melmetec.chatui.menu.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EaseEmojiconMenuBase extends LinearLayout {
	
	protected EaseEmojiconMenuListener listener;

	public EaseEmojiconMenuBase(Context context) {
		super(context);
	}

	public EaseEmojiconMenuBase(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	public EaseEmojiconMenuBase(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public void setEmojiconMenuListener(EaseEmojiconMenuListener listener){
		this.listener = listener;
	}

	public static interface EaseEmojiconMenuListener{
		
		void onExpressionClicked(EaseEmojicon emojicon);

		void onDeleteImageClicked();
		
	}

}
