/*
 * Shows the details of one discussion group, opened either from a search result or from a
 * join-invitation notice, and lets the user join it or accept or refuse the invitation. onCreate
 * reads the intent extras into shared fields (group id, company id, creator id, group name, notice
 * flag) and fills the views differently for each entry mode, so it relies on findView having
 * already assigned them. Button taps only send requests through the contact manager. Replies
 * arrive as broadcasts whose numeric action codes handleBroadcastReceiver routes to handlers,
 * which update the same views, finish the screen or open the chat.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.error.GroupErrorCodeEnum;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示群二维码信息详情界面
 *
 */
public class DiscussionSearchDetailActivity extends AbstractActivity {

    /**
     * In notice mode onCreate replaces the default title with the join-invitation title.
     */
    private TitleBar vTitleBar;// 标题栏

    /**
     * Hosts the join request; when an invitation is already refused it is relabelled, greyed and
     * disabled instead.
     */
    private Button joinBtn;

    /**
     * In notice mode companyName holds the coloured inviter sentence rather than a company name.
     */
    private TextView mName, companyName;

    /**
     * The creator avatar is drawn as this view's background, not as its image source.
     */
    private ImageView iCreated;

    /**
     * In notice mode peopleCount shows a MM/dd HH:mm time instead of the member count.
     */
    private TextView createName, peopleCount;

    /**
     * Agree sends feedback action 1 and refuse sends action 0, both with an empty remark.
     */
    private Button btnAgree, btnRefuse;

    /**
     * rJoinLayout and rlChoose are shown as alternatives: the join button row or the agree/refuse
     * row.
     */
    private RelativeLayout rJoinLayout;

    private View rlChoose;

    private ITContacts iGroup;

    /**
     * The join button sends no request while this still holds "-1".
     */
    private String gId = "-1";// 查询的群编号

    private String groupName;// 群名称

    private String createId; // 创建人编号

    /**
     * Cut to six characters plus "..." before display, so "ABCDEFGH" becomes "ABCDEF...".
     */
    private String optName; // 邀请人

    private QueryDisGroupInfoResult result;

    /**
     * Compared with the current company when joining; a mismatch opens the switch-company dialog,
     * and "-1" selects a different tip text there.
     */
    private String companyId;// 群所属公司

    private long createTime;

    /**
     * From the "handleResult" extra: 0 shows the agree/refuse row, 2 shows a disabled refused
     * button, and any other value leaves the layout unchanged.
     */
    private int handleResult;

    private boolean jumpFromNotice = false;

    @Override
    protected int loadLayout() {
        return R.layout.discussion_search_detail;
    }

    @Override
    protected void findView() {
        vTitleBar = (TitleBar)findViewById(R.id.myTitleBar);
        vTitleBar.setTitle(getResources().getString(R.string.discussion_detail));
        vTitleBar.setRightButtonState(false);
        vTitleBar.setCenterViewHidden();
        joinBtn = (Button)findViewById(R.id.joinBtn);
        mName = (TextView)findViewById(R.id.mName);
        companyName = (TextView)findViewById(R.id.companyName);
        iCreated = (ImageView)findViewById(R.id.iCreated);
        createName = (TextView)findViewById(R.id.createName);
        peopleCount = (TextView)findViewById(R.id.peopleCount);
        rJoinLayout = (RelativeLayout)findViewById(R.id.rJoinLayout);
        rlChoose = findViewById(R.id.rchoiceLayout);
        btnAgree = (Button)findViewById(R.id.agreeBtn);
        btnRefuse = (Button)findViewById(R.id.refuseBtn);
        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_contacts_qunliao, findViewById(R.id.user_img), ImageUtil.isIconModelCircle());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate() {
        this.iGroup = ContactUi.getInstance().getContactMgr();
        Intent intent = getIntent();
        if (intent != null) {
            gId = intent.getStringExtra("discussionGroupId");
            groupName = intent.getStringExtra("groupName");
            companyId = intent.getStringExtra("companyId");
            // This local hides the field of the same name, so the view is reached through
            // this.peopleCount below.
            int peopleCount = intent.getIntExtra("peopleCount", 0);
            createId = intent.getStringExtra("uaId");
            jumpFromNotice = intent.getBooleanExtra("noticejumpin", false);
            // 显示群名称
            if (!TextUtils.isEmpty(groupName)) {
                mName.setText(groupName);
            } else {
                mName.setText("");
            }
            if (jumpFromNotice) {
                vTitleBar.setTitle(getResources().getString(R.string.discussion_detail_join));
                optName = intent.getStringExtra("optName");
                if (!TextUtils.isEmpty(optName) && optName.length() > 6) {
                    optName = optName.substring(0, 6) + "...";
                }
                if (TextUtils.isEmpty(optName)) {
                    companyName.setVisibility(View.GONE);
                } else {
                    // Builds HTML with the inviter and group name in one colour and the invitation
                    // phrase in another, rendered through Html.fromHtml.
                    String optStr = "<font color=\"#478AEE\">" + optName + "</font><font color=\"#757575\">" + getResources()
                            .getString(R.string.invite_you_to_join_us) + "</font><font color=\"#478AEE\">" + groupName
                            + "</font>";
                    companyName.setText(Html.fromHtml(optStr));
                }
                // The "optTime" extra defaults to -1 when absent and is formatted as the
                // invitation time.
                createTime = intent.getLongExtra("optTime", -1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
                String timeStr = dateFormat.format(new Date(createTime));
                this.peopleCount.setText(timeStr);
                handleResult = intent.getIntExtra("handleResult", -1);
                if (handleResult == 0) {
                    rJoinLayout.setVisibility(View.GONE);
                    rlChoose.setVisibility(View.VISIBLE);
                } else if (handleResult == 2) {
                    joinBtn.setText(getResources().getString(R.string.then_refuse));
                    joinBtn.setTextColor(ContextCompat.getColor(this, R.color.weakening_word_color));
                    joinBtn.setEnabled(false);
                }
                if (iGroup != null) {
                    // Notice extras carry no creator details, so creator name and avatar are
                    // filled when the group detail reply reaches infoProccess.
                    iGroup.queryDiscuss(gId);
                }
            } else {
                String compName = "";
                String uName = "";
                SSStaffContact iroster = ContactUi.getInstance().getContactBaseInfo(companyId, createId);
                SSCompany iCompany = null;
                if (iGroup != null) {
                    iCompany = iGroup.getCompanyBaseInfo(companyId);
                }
                if (iCompany != null) {
                    compName = iCompany.getCpyName();
                    companyName.setText(compName == null ? "" : compName);
                }

                // 显示群成员数量
                this.peopleCount.setText(getString(R.string.disgroup_member2_count, peopleCount));

                if (iroster != null) {
                    uName = iroster.getuName();
                    createName.setText(uName == null ? "" : uName);
                } else {
                    // With no local contact record, the raw creator id is shown as the name.
                    createName.setText("" + createId);
                }
                // 获取创建者头像
                iConDownLoad(createId);
                // A user viewing their own group is not offered the join button.
                if (TextUtils.equals(createId, Base.getCurrentUserUaid())) {
                    rJoinLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取群基本详情信息
     */
    private void queryGroupDetail(final String groupId) {
        if (iGroup != null) {
            iGroup.queryDiscuss(groupId);
            iGroup.updateGroupMembers(groupId);
        }
    }

    /**
     * 显示用户头像
     */
    private void iConDownLoad(final String uaId) {
        // The icon path is looked up under the current user's company, while the display name is
        // looked up under the group's company; both are passed with the id to build the thumbnail.
        String userCompanyId = Base.getCurrentUserCompanyId();
        String iConPath = null;
        if (iGroup != null) {
            iConPath = iGroup.getUserIcon(userCompanyId, uaId);
        }
        SSStaffContact roster = ContactUi.getInstance().getContactBaseInfo(companyId, uaId);
        String uName = "";
        if (roster != null && !TextUtils.isEmpty(roster.getuName())) {
            uName = roster.getuName();
        }
        Bitmap icon = ImageUtil.getContactThumail(userCompanyId, uName, uaId, iConPath, true);
        iCreated.setBackground(new BitmapDrawable(getResources(), icon));
    }

    @Override
    protected void setListener() {
        vTitleBar.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int buttonId) {
                // Only button id 0 closes the screen; the listener returns true for every id.
                switch (buttonId) {
                case 0:
                    finish();
                    break;
                default:
                    break;
                }
                return true;
            }
        });
        this.btnAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkSubmitData(1, "");
            }
        });

        this.btnRefuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkSubmitData(0, "");
            }
        });

        // Offline shows a toast. Within the group's own company it sends the join request and
        // refreshes details. For any other company it offers a company switch instead of joining.
        this.joinBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetStatusUtil.isOnline(DiscussionSearchDetailActivity.this)) {
                    if (iGroup != null) {
                        if (getCurrentCompanyId().equals(companyId)) {
                            if (!gId.equals("-1")) {
                                iGroup.joinDiscuss(gId);
                                queryGroupDetail(gId);
                            }
                        } else {
                            showSwitchCpyDialog(companyId);
                        }
                    }
                } else {
                    BaseViewDialog.getInstance().toast(getResources().getString(R.string.no_connection_service));
                }
            }
        });
    }

    /**
     * Sends the invitation answer only when online; views change later, when a reply broadcast is
     * handled.
     */
    private void checkSubmitData(int action, String remark) {

        if (NetStatusUtil.isOnline(DiscussionSearchDetailActivity.this)) {
            if (this.iGroup != null) {
                iGroup.feedBackInvite(gId, action, remark);
            }
        } else {
            BaseViewDialog.getInstance().toast(getResources().getString(R.string.no_connection_service));
        }
    }

    @Override
    protected void setReceiveActions() {
        // The string action carries avatar updates; the numeric codes are the message codes that
        // handleBroadcastReceiver matches after parsing the action.
        addReceiveAction("action_contact_icon_uodated");
        addReceiveAction(268441102);
        addReceiveAction(268441090);
        addReceiveAction(536876816);
        addReceiveAction(268441348);
        addReceiveAction(268441092);
        addReceiveAction(536876806);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // The base handler runs first; this activity then adds its own routing.
        super.handleBroadcastReceiver(context, intent);
        if (null == context || null == intent) {
            return;
        }
        String action = intent.getAction();
        String uaId = "";
        if ("action_contact_icon_uodated".equals(action)) {
            String cpyId = intent.getStringExtra("companyId");
            uaId = intent.getStringExtra("uaId");
            String iconPath = intent.getStringExtra("iConPath");
            onUpdateIconId(cpyId, uaId, iconPath);
            return;
        }
        // Every action except the avatar one is parsed to an int, and the reply status is read
        // from "WI_MSG_RET", where handlers treat "0" as success.
        int msgCode = StringUtil.parseInt(action);
        String retCode = intent.getStringExtra("WI_MSG_RET");
        switch (msgCode) {
        case 268441348:
            getFriendInfoProccess(retCode, intent);
            break;
        case 268441102:
            infoProccess(retCode, intent);
            break;
        case 268441090:
            joinProccess(retCode);
            break;
        case 536876806:
            // Only events for this group apply: the current time is stamped and the agree/refuse
            // row replaces the join row.
            String groupId = intent.getStringExtra("discussionGroupId");
            if (groupId.equals(gId)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
                String timeStr = dateFormat.format(new Date(System.currentTimeMillis()));
                this.peopleCount.setText(timeStr);
                rlChoose.setVisibility(View.VISIBLE);
                rJoinLayout.setVisibility(View.GONE);
            }
            break;
        case 268441092:
            resultProccess(retCode, intent);
            break;
        default:
            break;
        }
    }

    /**
     * Refreshes the avatar only when the company id is valid, the uaid is valid, the update's
     * company is the current one and the uaid is the group creator. Drawing is posted to the UI
     * thread through a weakly held runnable.
     */
    private void onUpdateIconId(String cpyId, String uaid, final String iConPath) {
        // 创建者头像更新后刷新显示
        if (SCPSystemUtil.isValidCompanyId(companyId) && SCPSystemUtil.isValidUaid(uaid)
                && getCurrentCompanyId().equals(cpyId) && uaid.equals(createId)) {

            runOnUiThread(new AbstractWeakRunnable(this) {
                @Override
                public void run(DiscussionSearchDetailActivity dActivity) {
                    SSStaffContact roster = ContactUi.getInstance().getContactBaseInfo(companyId, uaid);
                    String uName = "";
                    if (roster != null && !TextUtils.isEmpty(roster.getuName())) {
                        uName = roster.getuName();
                    }
                    Bitmap icon = ImageUtil.getContactThumail(cpyId, uName, uaid, iConPath, true);
                    if (icon != null) {
                        // Skipped when no thumbnail is produced; otherwise the bitmap is rounded
                        // with radius 10 before setImgHead.
                        setImgHead(ImageUtil.getRoundedCornerBitmap(icon, 10.0F));
                    }
                }
            });
        }
    }

    /**
     * Applies a further 2.0 corner rounding to whatever bitmap it receives before setting it as
     * the avatar background.
     */
    private void setImgHead(Bitmap bitmap) {
        if (iCreated != null) {
            iCreated.setBackground(
                    new BitmapDrawable(getResources(), ImageUtil.getRoundedCornerBitmap(bitmap, 2.0F)));
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued task skips its work when the
     * activity has been collected or is finishing.
     */
    private abstract static class AbstractWeakRunnable implements Runnable {

        private final WeakReference<DiscussionSearchDetailActivity> reference;

        AbstractWeakRunnable(DiscussionSearchDetailActivity discussionSearchDetailActivity) {
            this.reference = new WeakReference<>(discussionSearchDetailActivity);
        }

        @Override
        public void run() {
            DiscussionSearchDetailActivity mainActivity = this.reference.get();
            if (null == mainActivity || mainActivity.isFinishing()) {
                return;
            }
            // Subclasses receive the live activity here and work on it instead of the outer
            // instance.
            run(mainActivity);

        }

        /**
         * 使用的时候 不使用this 代之以 dActivity
         */
        public abstract void run(DiscussionSearchDetailActivity dActivity);

    }

    /**
     * 获取用户信息处理
     */
    private void getFriendInfoProccess(String retCode, Intent intent) {
        String uaid = "";
        if (retCode.equals("0")) {
            uaid = intent.getStringExtra("uaId");
            if (!SCPSystemUtil.isValidUaid(uaid)) {
                return;
            }
            String uName = "";
            SSStaffContact iroster = ContactUi.getInstance().getContactBaseInfo(companyId, uaid);
            if (iroster != null) {
                if (createName != null) {
                    uName = iroster.getuName();
                    createName.setText(uName == null ? "" : uName);
                }
            }
            iConDownLoad(uaid);
        }
    }

    /**
     * 收到服务器群详情查询响应的处理
     *
     */
    private void infoProccess(String retCode, Intent intent) {

        // Replies for any other group id are ignored.
        if (! intent.getStringExtra("groupid_key").equals(gId)) {
            return;
        }

        if (retCode.equals("0")) {
            String qrCodeStr = intent.getStringExtra("flag_disgroup_detail");
            // The reply carries the group details as JSON, parsed into result; a parse that yields
            // null leaves the views untouched.
            result = JsonTools.json2BeanObject(qrCodeStr, QueryDisGroupInfoResult.class);

            if (result != null) {
                // 群名称有变化时更新显示
                if (!groupName.equals(result.getgName())) {
                    // The name is replaced only when it differs from the intent's name and the
                    // reply's group id matches this one.
                    if (TextUtils.equals(gId, result.getgId())) {
                        mName.setText(result.getgName());
                    }
                }
                iConDownLoad(result.getgCrtUAId());
                // Search mode refreshes company name and member count; notice mode fills the
                // creator name, falling back to the creator id.
                if (!jumpFromNotice) {
                    // 以下为查看群详情
                    companyName.setText(Base.getCurrentUserCompanyName());
                    // 显示群成员数量
                    this.peopleCount.setText(getString(R.string.disgroup_member2_count, result.getgUserNum()));
                } else {
                    String uName = "";
                    SSStaffContact iroster = ContactUi.getInstance().getContactBaseInfo(companyId, result.getgCrtUAId());
                    if (iroster != null) {
                        uName = iroster.getuName();
                        createName.setText(uName == null ? "" : uName);
                    } else {
                        createName.setText("" + result.getgCrtUAId());
                    }
                }

            }
        } else {
            // Only the group-does-not-exist code shows the server error and closes the screen;
            // every non-zero code disables agree and refuse.
            if (retCode.equals("" + GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode())) {
                iGroup.getModelServerErrorCode().showServerErrorCode(retCode);
                finish();
            }
            btnAgree.setEnabled(false);
            btnRefuse.setEnabled(false);
        }

    }

    /**
     * 收到服务器加入群响应的处理
     *
     */
    private void joinProccess(String retCode) {
        // On success the stored notification is updated with 2 and 1, a toast confirms, and the
        // chat screen opens with the intent's group name and the group id.
        if (retCode.equals("0")) {
            iGroup.updateGroupNotificationResultAndActionType(companyId, gId, 2, 1);
            BaseViewDialog.getInstance().toast(getString(R.string.disgroup_entrysuccess));
            PageJumpUtils.jumpToChatActivity(this, groupName, gId, "", true);
        }

    }

    /**
     * 弹出切换公司加入群二维码弹窗
     *
     */
    private void showSwitchCpyDialog(String companyId) {

        String tipStr = null;

        if (companyId.equals("-1")) {
            tipStr = getString(R.string.qrcode_tchat_add_disgroup_circel_tip1);
        } else {
            tipStr = getString(R.string.qrcode_tchat_add_disgroup_tip);
        }
        final CommonDialog dlg = new CommonDialog(this);
        dlg.setMessage(tipStr);
        dlg.setOnKeyListener(dlg.keylistener);
        dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
        dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                Intent intent = new Intent("qrcode_apply_broadcast");
                intent.putExtra("companyId", DiscussionSearchDetailActivity.this.companyId);
                intent.putExtra("qrcode_apply_broadcast_type", 2);
                LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
                finish();
            }
        });
        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * 收到处理邀请进群返回的结果处理
     */
    private void resultProccess(String retCode, Intent intent) {

        if (retCode.equals("0")) {

            int flags = intent.getIntExtra("isJoined", 0);
            String groupId = intent.getStringExtra("groupId");
            // 已经是群成员了，无需再显示邀请按钮
            if (flags == 1 && SCPSystemUtil.isValidGroupId(groupId)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("groupId", groupId);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                rlChoose.setVisibility(View.GONE);
                rJoinLayout.setVisibility(View.VISIBLE);
                joinBtn.setText(getResources().getString(R.string.then_refuse));
                joinBtn.setTextColor(ContextCompat.getColor(this, R.color.weakening_word_color));
                joinBtn.setEnabled(false);
            }
        }

    }
}
