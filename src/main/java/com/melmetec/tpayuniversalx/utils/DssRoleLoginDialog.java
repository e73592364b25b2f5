/*
 * Dialog that collects a text entry and hands it back to the calling screen through a Handler
 * rather than a return value. Input limits, input type, key listener and title are stored by
 * setters and applied only in initView during onCreate, so they must be set before the dialog is
 * first shown. OK posts what 0 with the text, type and userId and leaves the dialog open; cancel
 * posts what -1 and dismisses it.
 */
package com.melmetec.tpayuniversalx.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.tpayuniversalx.R;

public class DssRoleLoginDialog extends Dialog{
    
    /**
     * -1 means keep the field's default; initView applies maxLength and inPutType only when they
     * are above 0.
     */
    private int maxLength = -1;
    private int inPutType = -1;
    private EditText mAmountEdit;
    private String strTitle = "";
    private KeyListener listener;
    private RelativeLayout mCanBtn;
    private RelativeLayout mOkBtn;
    private TextView mTitle;
    private TextView mTvErrpr;
    private Activity mActivity;
    private Handler mHandler;//指向调用页面handler，用于返回输入结果
    private int type;//0 为管理员  1为普通用户
    private int userId;
    
    /**
     * The context is cast to Activity and later used to reach the input method service, so it must
     * be an Activity.
     */
    public DssRoleLoginDialog(Context context, int theme,Handler handler) {
        super(context, theme);
        mActivity = (Activity) context;
        this.mHandler = handler;
    }

    public int getType() {
        return type;
    }


    public int getUserId() {
        return userId;
    }
    
    public void setUserId(int userId) {
        this.userId = userId;
    }


    public void setType(int type) {
        this.type = type;
    }


    /**
     * Takes effect only after onCreate has created the edit field; before that the hint is
     * dropped.
     */
    public void setHint(String hint) {
        if (mAmountEdit != null) {
            mAmountEdit.setHint(hint);
        }
    }

    /**
     * 修改输入框的最大字符 
     * @param max
     */
    public void setEditMaxLength(int max) {
        this.maxLength = max;
    }
    
    /**
     * 修改输入框输入类型
     * @param inputType
     */
    public void setEditInputType(int inputType) {
        this.inPutType = inputType;
    }
    
    /**
     * 修改输入框输入过滤
     * @param listen
     */
    public void setKeyListener(KeyListener listen) {
        this.listener = listen;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyt_role_login_dg);
        initView();
        setListener();
    }

    public void setmTvErrpr(String text) {
        
        // mTvErrpr is assigned in initView, so this needs a created dialog; an empty text clears
        // the message but keeps the view visible.
        if(TextUtils.isEmpty(text)==false){
            mTvErrpr.setText(text);
            mTvErrpr.setVisibility(View.VISIBLE);
        }else{
            mTvErrpr.setText("");
            mTvErrpr.setVisibility(View.VISIBLE);
        }
        
    }
    
    
    
    private void initView() {
        mAmountEdit = (EditText) findViewById(R.id.dialog_billnum_amount_et);
        mTitle = (TextView) findViewById(R.id.mContent);
        mTvErrpr = (TextView) findViewById(R.id.tv_error_tips);
        mOkBtn = (RelativeLayout) findViewById(R.id.rOk);
        mCanBtn = (RelativeLayout) findViewById(R.id.rCalcel);
        
        // A non-empty title is used both as the heading and as the field's hint, replacing the
        // layout's hint.
        if (TextUtils.isEmpty(strTitle) == false) {
            mTitle.setText(strTitle);
            mAmountEdit.setHint(strTitle);
        }

        if (maxLength > 0) {
            mAmountEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength)
            });
        }

        if (inPutType > 0) {
            mAmountEdit.setInputType(inPutType);
        }

        if (listener != null) {
            mAmountEdit.setKeyListener(listener);
        }

    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void setmTitle(String text) {
        this.strTitle = text;
    }

    private void setListener() {
        mOkBtn.setOnClickListener(mClickListener);
        mCanBtn.setOnClickListener(mClickListener);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAmountEdit.clearFocus();
            if (v != null) {
                Message msg = new Message();
                // The receiver gets the entered text as obj, type in arg1 and userId in arg2; for
                // example, type 0, user 3 and text "1234" yield what 0, obj "1234", arg1 0, arg2
                // 3. OK does not dismiss, so closing or showing an error through setmTvErrpr is
                // left to the receiver.
                if (v.getId() == R.id.rOk) {
                    msg = mHandler.obtainMessage(0);
                    msg.obj = mAmountEdit.getText().toString();
                    msg.arg1 = type;
                    msg.arg2 = userId;
                    setmTvErrpr("");
                } else if (v.getId() == R.id.rCalcel) {
                    msg = mHandler.obtainMessage(-1);
                }
                // The soft keyboard is hidden for either button before the message is sent.
                InputMethodManager imm = (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if(v.getId() == R.id.rCalcel){
                    dismiss();
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
            }
        }
    };

    /**
     * Reads the field directly, so this is valid only after onCreate.
     */
    public String getAmount() {
        return mAmountEdit.getText().toString();
    }

    public void setAmount(String strAmount) {
        mAmountEdit.setText(strAmount);
    }
    
}
