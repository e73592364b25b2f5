/*
 * Builds the layout for an incoming-call popup, then fills in the caller's name and company label
 * from the contacts data. The name lookup runs on a background executor and posts its result to a
 * Handler, which updates the text views on that handler's thread and asks the CallingFloatViewImpl
 * singleton to show the call. The company label is worked out from which companies hold a contact
 * with the phone number. The close button and showing the view both go through that singleton.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.ArrayList;

/**
 * 悬浮窗View
 * create view
 */
public class CallingFloatView {
    private static final int GETNAME = 1;
    private TextView mTextView;
    private ImageView mCloseButton;
    private String mPhoneNum;
    private TextView mCompanyName;
    private View mFloatView;
    private ArrayList<SSCompany> companyList;



    /**
     * Created with no Looper argument, so it uses the looper of the thread that constructs this
     * object. An empty or null name changes nothing. The first name replaces empty text and sets
     * the company label, and later names are appended, e.g. "Ann" then "Bo" gives "Ann , Bo".
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GETNAME) {
                String name = (String) msg.obj;

                if(!TextUtils.isEmpty(name)){
                    String text = mTextView.getText().toString();

                    if(TextUtils.isEmpty(text)){
                        mTextView.setText(name);
                        mCompanyName.setText(getCompanyName(mPhoneNum));
                    }else{
                        mTextView.setText(text + " , " +name);
                    }
                    CallingFloatViewImpl.getInstance().showNewCalling();
                }

            }
        }
    };

    public CallingFloatView(String phoneNum) {
        // Companies are read before the views are built; if contacts are unavailable the list
        // stays null and getCompanyName falls back to the current company name.
        if (null != TchatApp.getContacts()) {
            companyList = TchatApp.getContacts().getCompanies();
        }
        initView();
        // The phone number must be set before getUserName, because the background task reads
        // mPhoneNum.
        mPhoneNum = phoneNum;
        getUserName();
    }


    /**
     * A single company whose id equals the friend id yields the friend label. Otherwise each
     * company is queried for the phone, and count grows for each match whose contact company id
     * differs from the friend id. Only friend matches give the friend label, one other match gives
     * that company's name, and several matches give the current company name if the contact exists
     * there outside the friend id, else a generic company label. With an empty list, or no matches
     * at all, the current company name is returned.
     */
    private String getCompanyName(String phone) {
        String CpyId;
        String localCpyId = TchatApp.getTUser().getCurrentCompanyId();
        String localCpyName = TchatApp.getTUser().getCurrentCompanyName();
        if (null != companyList && companyList.size() > 0) {
            SSStaffContact userInfo = null;
            SSCompany curCpy = null;
            String localFriendCpyId = SystemUtil.getFriendCpyId();

            if (companyList.size() == 1 && companyList.get(0).getCpyId().equals(localFriendCpyId)) {
                return BaseApp.getApplication().getTchatString(R.string.qrcode_tchat_friend);
            } else {
                int count = 0;
                SSStaffContact usr = null;
                for (SSCompany cpy : companyList) {
                    userInfo = null;
                    if (null != TchatApp.getContacts()) {
                        userInfo = TchatApp.getContacts().queryUserInfo(cpy.getCpyId(),phone);
                    }
                    if (userInfo != null) {
                        CpyId = userInfo.getCpyId();
                        if (!CpyId.equals(localFriendCpyId)) {
                            count++;
                        } else {
                            if (userInfo.getCpyId().equals(localFriendCpyId)) {
                                usr = userInfo;
                            }
                        }


                        if (!CpyId.equals(localFriendCpyId)) {
                            // With several matches this keeps the last one, but it is read only
                            // when count is exactly one.
                            curCpy = cpy;
                        }
                    }
                }

                if (usr != null && count == 0) {
                    return BaseApp.getApplication().getTchatString(R.string.qrcode_tchat_friend);
                }

                if (count == 1 && curCpy != null) {
                    return curCpy.getCpyName();
                }

                if (count > 1) {
                    userInfo = null;
                    if (null != TchatApp.getContacts()) {
                        userInfo = TchatApp.getContacts().queryUserInfo(localCpyId,phone);
                    }
                    if (userInfo != null && !userInfo.getCpyId().equals(localFriendCpyId)) {
                        return localCpyName;
                    } else {
                        return BaseApp.getApplication().getTchatString(R.string.qrcode_tchat_company);
                    }
                }
            }
        }
        return localCpyName;
    }

    private void getUserName() {

        // With an empty number no lookup is started, so the text is left unchanged.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            // 获取通讯录管理器 取得联系人名称
            Base.runInExecutorService(new Runnable() {

                @Override
                public void run() {

                    String lu = null;
                    if (null != TchatApp.getContacts()) {
                        // The name is looked up only within the user's current company, and it is
                        // null when contacts are unavailable.
                        lu = TchatApp.getContacts().getUserNameByPhone(TchatApp.getTUser().getCurrentCompanyId(), mPhoneNum);
                    }
                    Message msg = updateHandler.obtainMessage(GETNAME, lu);
                    updateHandler.sendMessage(msg);
                }
            });

        }
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) TchatApp.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller is responsible for attaching the returned view.
        mFloatView = inflater.inflate(R.layout.new_call_layout, null);
        mTextView = (TextView) mFloatView.findViewById(R.id.myText);
        mCompanyName = (TextView) mFloatView.findViewById(R.id.myCompanyName);
        mCloseButton = (ImageView) mFloatView.findViewById(R.id.close);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallingFloatViewImpl.getInstance().close();
            }
        });

    }

    public View getFloatView() {
        return mFloatView;

    }

    /**
     * Only acts once the views exist. The existing text is not cleared, so the new caller's name
     * is appended and the company label keeps its earlier value.
     */
    public void refreshView(String phoneNum) {

        if (mTextView != null) {
            // 刷新
            mPhoneNum = phoneNum;
            getUserName();
        }
    }

    public void unregister() {
    }
}
