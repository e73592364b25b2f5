/*
 * A contact screen that uses list fragment 4 from ContactUi, titles itself with the
 * customer-manager string, sets up no contact-switch layout and hides every right-hand title
 * button while in the friend circle.
 */
package com.melmetec.tchat.fragment;

import androidx.fragment.app.Fragment;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;

public class CustomContactFragment extends ContactFragment {
    @Override
    protected Fragment getContactListFragment() {
        return ContactUi.getInstance().getFragment(4);
    }

    @Override
    public void setTitle() {
        mTitleBar.setTitle(mContext.getResources().getString(R.string.customer_manager));
    }

    @Override
    public void setContactSwitchLayout() {
    }

    @Override
    public void setRightButtonState() {
        if (isInFriendCircel()) {
            mTitleBar.hideRightAll();
        } else {
            super.setRightButtonState();
        }
    }
}
