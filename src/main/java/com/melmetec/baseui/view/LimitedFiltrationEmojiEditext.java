package com.melmetec.baseui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.melmetec.baseui.R;
import com.melmetec.baseui.util.EmojiFilter;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.tchat.util.CPResourceUtil;

/**
 * EditText that rejects emoji and caps length after every edit; the cap starts at 0, so until
 * setEditextMaxLength is called any non-empty text is trimmed.
 */
public class LimitedFiltrationEmojiEditext extends MyEditText {
	private EditextCallback mCallback;
	private int mMaxLength = 0;
	private boolean mIsMultiFlag = false;

	private TextWatcher wathcer = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (EmojiFilter.isContainEmoji(editable.toString())) {
				//提示用户
				ToastUtils.getInstance().show(
						CPResourceUtil.getString(R.string.content_no_contain_emojin));
				// Removes only the one character before the cursor (the first one when the cursor
				// is at the start), so an emoji longer than one char or one pasted mid-text may be
				// only partly removed.
				editable.delete(Math.max(getSelectionStart() - 1, 0), Math.max(getSelectionEnd(), 1));
				// setText re-enters this watcher with the trimmed text; the recursion ends once
				// the text has no emoji and fits the cap.
				setText(editable);
				setSelection(getText().length());
				return;
			}

			int length = editable.toString().length();
			// Exceeding the cap by one, e.g. cap 10 and length 11, is treated as a typed character
			// and removed at the cursor (cut at the cap when the cursor is at the start) with a
			// toast; more than one is treated as a paste and cut at the cap.
			if (length > mMaxLength) {

				//超过规定值，禁止再输入
				if(length-mMaxLength==1)
				{
					if (getSelectionStart() > 0) {
						editable.delete(getSelectionStart() - 1, getSelectionEnd());
					} else {
						editable.delete(mMaxLength, length);
					}
					setText(editable);
					setSelection(editable.length());
					
					ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.hasmaxlen));
				}else
				{
					// Keeps only the first mMaxLength characters; with cap 10 and length 15,
					// characters 10 to 14 go.
					editable.delete(mMaxLength, length);
					setText(editable);
					setSelection(editable.length());
				}
			
				// Fires on every overflow, including the trims caused by re-entry through setText.
				if (null != mCallback) {
					mCallback.onReachMaxLength();
				}

			}

			// 如果允许换行，根据内容自动调整输入框的行数
			if (mIsMultiFlag) {
				int lines = getLineCount();
				// getLineCount can return 0 before layout, so at least one line is kept.
				if (lines < 1) {
					setLines(1);
				} else {
					setLines(lines);
				}

			}
		}
	};

	private void init(Context context) {
		this.setListener();
	}

	private void setListener() {
		this.addTextChangedListener(wathcer);
	}

	/**
	 * set Editext status callback
	 * 
	 * @param callback
	 */
	public void setEditextCallback(EditextCallback callback) {
		mCallback = callback;
	}

	/**
	 * set Editext max length for Emoji input
	 * 
	 * @param maxLength
	 *            input max length
	 */
	public void setEditextMaxLength(int maxLength) {
		mMaxLength = maxLength;
	}

	/**
	 * set if support multi-line show
	 * 
	 * @param isMulti
	 */
	public void setMultiLineFlag(boolean isMulti) {
		this.mIsMultiFlag = isMulti;
	}

	/**
	 * set your own watcher
	 * 
	 * @param watcher
	 */
	public void setListener(TextWatcher watcher) {
		// Replaces the built-in emoji and length watcher, so none of its rules apply after this
		// call.
		this.removeTextChangedListener(wathcer);
		this.addTextChangedListener(watcher);
	}

	public LimitedFiltrationEmojiEditext(Context context) {
		super(context);
		this.init(context);
	}

	public LimitedFiltrationEmojiEditext(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public LimitedFiltrationEmojiEditext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public interface EditextCallback {

		/**
		 * will be invoked when this editext text length is reach the max length
		 * so , a warn tip can be given for user
		 */
		void onReachMaxLength();
	}

}
