/*
 * Edit-mode contact detail screen built on BaseContactDetailEditActivity. customView shows the
 * edit button area and the delete row and wires the delete, unlock and add-department clicks.
 * initCustomView runs after the base loadData and shows or hides edit arrows and rows depending on
 * three things: whether the viewed user is the current user, whether name changes are allowed and
 * whether the company is a friend company. Taps start the department picker, a delete or job-swap
 * confirmation, or an unlock request. Broadcasts of the message types registered in
 * setReceiveActions close the screen, complete a job swap or return RESULT_OK.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.R;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

/**
 *  联系人 详细信息（隐藏公司，组织）
 *
 */
public class ContactDetailEditActivity extends BaseContactDetailEditActivity {

    /**
     * 点击部门
     */
    private void addOrgClick() {
        // Sends the already chosen org ids to SelectContactDirActivity. position is the count of
        // rows already in rDynamicallyadd, which is the index the next row would take; with three
        // rows shown it is 3. An empty org list sends an empty array.
        String[] selectOrgid = null;
        int position = rDynamicallyadd.getChildCount();
        ArrayList<String> mList = getOrgInfoList();
        selectOrgid = new String[mList.size()];
        for (int i = 0; i < selectOrgid.length; i++) {
            selectOrgid[i] = mList.get(i);
        }
        Intent intent = new Intent(ContactDetailEditActivity.this,
                SelectContactDirActivity.class);
        intent.putExtra("selected_orgid", selectOrgid);
        intent.putExtra("from_key", 1);
        intent.putExtra("select_or_repalce", 0);
        intent.putExtra("position", position);
        intent.putExtra("editType", 7);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs after super.loadData, so these visibility settings are applied last.
        initCustomView();
    }

    private void initCustomView() {
        //自己可以编辑自己的姓名和性别和头像,管理员可以编辑用户的姓名
        if (!Base.getCurrentUserUaid().equals(currentUAID)) {
            userSexArrow.setVisibility(View.GONE);
            ivDocumentArrow.setVisibility(View.GONE);
            if (hasModifyNameAuth(currentCpyId)) {
                usernameArrow.setVisibility(View.VISIBLE);
            } else {
                usernameArrow.setVisibility(View.GONE);
            }
        } else {
            userSexArrow.setVisibility(View.VISIBLE);
            ivDocumentArrow.setVisibility(View.VISIBLE);
            usernameArrow.setVisibility(View.VISIBLE);
        }

        // Friend-company contacts show no QR code, departments or document row, and for another
        // user the email and phone rows are also disabled.
        if (SCPSystemUtil.isFriendCompanyId(currentCpyId)) {
            layoutQrCode.setVisibility(View.GONE);
            sexLine.setVisibility(View.VISIBLE);
            rDynamicallyadd.setVisibility(View.GONE);
            departmentLayout.setVisibility(View.GONE);
            mRlDocument.setVisibility(View.GONE);
            if (!Base.getCurrentUserUaid().equals(currentUAID)) {
                emailArrow.setVisibility(View.GONE);
                emailLayout.setEnabled(false);
                telephoneArrow.setVisibility(View.GONE);
                telephoneLayout.setEnabled(false);
            }
        }
    }

    /**
     * A boss-role user only gets a toast, and an invalid uaid does nothing. Otherwise a current
     * user in a friend company confirms an outright delete, while others confirm a job swap; a
     * later 268437036 broadcast goes to processSetJobSwap.
     */
    private void deleteCurrentContact() {
        if(itContacts.isBossRole(currentCpyId, currentUAID)){
            Toast.makeText(ContactDetailEditActivity.this,R.string.can_not_del_manager,Toast.LENGTH_SHORT).show();
        }else {
            if(SCPSystemUtil.isValidUaid(currentUAID)){
                // This branch tests the current user's company, not currentCpyId.
                if(SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())){
                    final CommonDialog dialog = new CommonDialog(ContactDetailEditActivity.this);
                    dialog.setMessage(getString(R.string.tip_del_user));
                    dialog.setOnKeyListener(dialog.keylistener);
                    dialog.setPositiveBtColor(ContextCompat.getColor(this,R.color.a_1));
                    dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                            itContacts.deleteUser(currentCpyId, currentUAID);
                        }
                    });
                    dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{
                    final CommonDialog dialog = new CommonDialog(ContactDetailEditActivity.this);
                    dialog.setMessage(getString(R.string.tip_set_job_swap));
                    dialog.setOnKeyListener(dialog.keylistener);
                    dialog.setPositiveBtColor(ContextCompat.getColor(this,R.color.a_1));
                    dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                            setJobSwap();

                        }
                    });
                    dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Does nothing unless the uaid is valid and the contacts component is present.
     */
    private void unLockCurrentAccount(){
        if(SCPSystemUtil.isValidUaid(currentUAID)){
            if(itContacts != null){
                itContacts.unlockUser(currentCpyId, currentUAID);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.username_layout) {
            // One's own name can always be edited; another user's name needs modify-name rights.
            if(!Base.getCurrentUserUaid().equals(currentUAID) && !hasModifyNameAuth(currentCpyId)) return;

            jumpToModify(0, getTextTag(userName));
        } else if (id == R.id.btn_add_department) {
            addOrgClick();
        } else if (id == R.id.delpeople_layout) {
            deleteCurrentContact();
        } else if (id == R.id.unlock_layout) {
            unLockCurrentAccount();
        }
    }


    @Override
    protected void setReceiveActions() {
        super.setReceiveActions();

        // registBroadcast builds its filter only from collected actions, so a type handled in
        // handleCustomMsgTypeBroadcastReceiver must be registered here or by the base class.
        super.addReceiveAction(268437779);
        super.addReceiveAction(268437812);
        super.addReceiveAction(268437813);
        super.addReceiveAction(268436021);
        super.addReceiveAction(268436020);
        super.addReceiveAction(268441352);
        super.addReceiveAction(268437036);

    }



    @Override
    protected void customView() {
        // Clears the photo tip and shows the edit buttons; the unlock row gets a click listener,
        // but its visibility is left as the layout sets it.
        titleView.setTitle(getResources().getString(R.string.detailinfo));
        userImgTip.setText("");
        findViewById(R.id.lyt_edit_contact_btns).setVisibility(View.VISIBLE);

        View  mBtnDelpeopleLayout = findViewById(R.id.delpeople_layout);
        View  mBtnUnlockLayout =  findViewById(R.id.unlock_layout);
        mBtnDelpeopleLayout.setVisibility(View.VISIBLE);
        mBtnDelpeopleLayout.setOnClickListener(this);
        mBtnUnlockLayout.setOnClickListener(this);
        mBtnAddDepartment.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleCustomMsgTypeBroadcastReceiver(int type, String data) {
        // result is true only when data is exactly "0"; null or any other text counts as failure.
        boolean result = "0".equals(data);
        switch (type) {
            // Either of these types closes the screen without returning a result.
            case 268436020:
            case 268436021:
                finish();
                break;
            case 268437036:
                processSetJobSwap(result, data);
                break;
            case 268437779:
            case 268441352:
                // Success returns editType 1 to the caller through operationSuccess; any other
                // data is ignored here.
                if ("0".equals(data)) {
                    operationSuccess(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the user is deleted locally, and currentUAID is reset to "0" only if deleteUser
     * returns 1. On failure data is read as an error code, so "12" shows the description for code
     * 12.
     */
    private void processSetJobSwap(boolean result, String data) {
        if (result) {
            if(itContacts.deleteUser(currentCpyId, currentUAID) == 1){
                currentUAID = "0";
            }
        } else {
            int errorDesInt = StringUtil.parseInt(data);
            toast(itContacts.getModelServerErrorCode().getErrorCodeDescription(errorDesInt));
        }
    }


    /**
     * The caller receives RESULT_OK with editType set to the given value, which is 1 from the
     * broadcast handler, and this screen closes.
     */
    private void operationSuccess(int endIntExtra) {
        Intent data = new Intent();
        data.putExtra("editType", endIntExtra);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
