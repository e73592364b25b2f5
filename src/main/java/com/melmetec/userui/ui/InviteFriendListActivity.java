/*
 * Shows the user's friend-type invitations and lets them agree to or reject each one, with a popup
 * that filters the list by status. On every resume, queryInviteInfoList asks itContacts for the
 * invites and shows a loading dialog. The result arrives as a broadcast, which
 * processInviteFriendList and processFriendData turn into the full inviteInfoList.
 * handleStatusSwitch then filters that list by the chosen label and refreshContent displays it.
 * Agree and reject requests also come back as broadcasts; notifyItemUI then updates the matching
 * item, redraws its row and lowers the pending-invite red point.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.DefaultPage;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.MyPopupWindow;
import com.melmetec.userui.R;
import com.melmetec.userui.adapter.InviteInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class InviteFriendListActivity extends TchatBaseActivity implements View.OnClickListener {
    private InviteInfoAdapter adapter;
    private DefaultPage defaultPage;
    private List<InviteInfo> inviteInfoList;
    /**
     * True while the status popup is open. processStatusSwitch reads it to decide between showing
     * and dismissing, and both dismiss paths reset it.
     */
    private boolean isStatusShow;
    private ITContacts itContacts;
    private ListView lvInviteList;
    /**
     * Filter labels shown in the popup, filled by initData in the same order that
     * handleStatusSwitch compares them.
     */
    private List<String> statusList;
    private PopupWindow statusPopupWindow;
    private TextView tvInviteStatus;
    /**
     * The list last passed to refreshContent, which is the filtered view and may be null;
     * notifyItemUI finds row positions here rather than in inviteInfoList.
     */
    private List<InviteInfo> shownList;

    /**
     * Acts only when the popup is showing. The dismiss listener set in showInviteStatusDialog also
     * clears the flag and resets the arrow icon.
     */
    private void dismissInviteStatusDialog() {
        PopupWindow statusPopupWindow = this.statusPopupWindow;
        if (statusPopupWindow != null && statusPopupWindow.isShowing()) {
            this.statusPopupWindow.dismiss();
            this.isStatusShow = false;
        }
    }

    private void handleStatusSwitch(String statusLabel) {
        this.tvInviteStatus.setText(statusLabel);
        // Maps the displayed label back to the status code stored on each InviteInfo, and any
        // label that matches none falls back to "ALL". For example, the agreed label gives
        // "AGREED", so only items whose invitation status equals "AGREED" are kept.
        String status = getString(R.string.all_status).equals(statusLabel) ? "ALL" : getString(R.string.undone).equals(statusLabel) ? "INVITED" : getString(R.string.agreed).equals(statusLabel) ? "AGREED" : getString(R.string.refused).equals(statusLabel) ? "REJECTED" : getString(R.string.expired).equals(statusLabel) ? "EXPIRED" : "ALL";
        // Filters the full inviteInfoList each time, so an item hidden by an earlier choice
        // reappears when a wider filter is picked.
        refreshContent(inviteStatusFilter(this.inviteInfoList, status));
    }

    private void initData() {
        if (this.inviteInfoList == null) {
            this.inviteInfoList = new ArrayList();
        }
        // The adapter starts bound to the full list, and refreshContent later swaps in the
        // filtered list through setDataList.
        this.adapter = new InviteInfoAdapter(this, this.inviteInfoList);
        // Agree and reject only send the request. The row's status changes later, when the
        // join-company broadcast reaches processJoinCompany and it calls notifyItemUI.
        this.adapter.setListener(new InviteInfoAdapter.onOperationListener() {
            public void onAgreed(InviteInfo inviteInfo) {
                InviteFriendListActivity.this.itContacts.joinCompany(inviteInfo.getTaskId(), "AGREED", "-1", "");
            }

            public void onReject(InviteInfo inviteInfo) {
                InviteFriendListActivity.this.itContacts.joinCompany(inviteInfo.getTaskId(), "REJECTED", "-1", "");
            }
        });
        this.lvInviteList.setAdapter(this.adapter);
        if (this.statusList == null) {
            this.statusList = new ArrayList(5);
        }
        // Cleared before refilling so that repeated calls do not duplicate labels. Index 0 is the
        // all-status label, which StatusAdapter shows as checked at first because its
        // selectedIndex starts at 0.
        this.statusList.clear();
        this.statusList.add(getString(R.string.all_status));
        this.statusList.add(getString(R.string.undone));
        this.statusList.add(getString(R.string.agreed));
        this.statusList.add(getString(R.string.refused));
        this.statusList.add(getString(R.string.expired));
    }

    private void initView() {
        this.tvInviteStatus = findViewById(R.id.tv_status_switch);
        this.lvInviteList = findViewById(R.id.lv_invite_list);
        this.tvInviteStatus.setOnClickListener(this);
        this.defaultPage = (DefaultPage) findViewById(R.id.default_page);
        this.defaultPage.setDefaultText(R.string.empty_content);
        this.defaultPage.setDefaultImg(R.drawable.img_defpage_nocontent);
        initTitleBar(getResources().getString(R.string.friend_apply));
        ((TitleBar) findViewById(R.id.myTitleBar)).setBackClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InviteFriendListActivity.this.finish();
            }
        });
    }

    /**
     * Returns a new list for real input. A null or empty list, or an empty status, gives an empty
     * immutable list, which refreshContent shows as the default page.
     */
    private List<InviteInfo> inviteStatusFilter(List<InviteInfo> list, String status) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(status)) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        if ("ALL".equals(status)) {
            arrayList.addAll(list);
        } else {
            for (InviteInfo next : list) {
                if (status.equals(next.getInvitationStatus())) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    /**
     * Searches the full list in order for the first item with a matching taskId. If none matches,
     * it returns without touching the row or the red point.
     */
    private void notifyItemUI(String taskId, String status) {
        InviteInfo inviteInfo = null;
        int i = 0;
        while (true) {
            if (i >= this.inviteInfoList.size()) {
                i = 0;
                break;
            } else if (this.inviteInfoList.get(i).getTaskId().equals(taskId)) {
                inviteInfo = this.inviteInfoList.get(i);
                break;
            } else {
                i++;
            }
        }
        if (inviteInfo == null) {
            return;
        }
        // Only AGREED and REJECTED change the stored status. Any other status string still redraws
        // the row and lowers the count.
        if ("AGREED".equals(status)) {
            inviteInfo.setInvitationStatus("AGREED");
        } else if ("REJECTED".equals(status)) {
            inviteInfo.setInvitationStatus("REJECTED");
        }
        // The position comes from shownList because adapter rows follow the filtered list, and an
        // item outside the current filter gets no redraw. The item stays in shownList until the
        // next filter switch, even when its new status no longer matches the filter.
        int pos = this.shownList == null ? -1 : this.shownList.indexOf(inviteInfo);
        if (pos >= 0) {
            this.adapter.updateItem(this.lvInviteList, pos);
        }
        // one invite handled, so the pending-invite red point count drops by one
        RedPointMgr instance = RedPointMgr.getInstance();
        long queryRedPoint = instance.queryRedPoint("-1", "-9223372036854775804", "invite_num", false);
        RedPointMgr.getInstance().setRedPoint("-1", "-9223372036854775804", "invite_num", queryRedPoint - 1, false);
    }

    /**
     * Removes in place, from the caller's list, every invite whose inviter org is not a friend
     * company id. The survivors replace the contents of inviteInfoList, and an empty result shows
     * the default page.
     */
    private void processFriendData(List<InviteInfo> list) {
        if (list == null || list.isEmpty()) {
            refreshContent(null);
            return;
        }
        Iterator<InviteInfo> it = list.iterator();
        while (it.hasNext()) {
            if (!SCPSystemUtil.isFriendCompanyId(it.next().getInviterOrgId())) {
                it.remove();
            }
        }
        if (!list.isEmpty()) {
            this.inviteInfoList.clear();
            this.inviteInfoList.addAll(list);
            // Reapplies the label currently displayed, so a reload keeps the user's filter. If
            // that text matches no label, all items are shown.
            handleStatusSwitch(this.tvInviteStatus.getText().toString());
            return;
        }
        refreshContent(null);
    }

    private void processInviteFriendList(boolean success, Intent intent) {
        // Hides the loading dialog that queryInviteInfoList showed under the same key, whether the
        // request succeeded or failed.
        VDialogAdapter.getDialogInstance().hideLoadingDialog(268435990);
        if (!success) {
            // On failure the rows already in the adapter are kept, and the default page appears
            // only when the adapter is empty.
            if (this.adapter.getCount() <= 0) {
                refreshContent(null);
                return;
            }
            return;
        }
        String inviteListJson = intent.getStringExtra("INVITE_LIST");
        intent.getIntExtra("INVITE_TOTAL", 0);
        processFriendData(JsonTools.jsonToList(inviteListJson, InviteInfo.class));
    }

    private void processJoinCompany(boolean success, Intent intent) {
        String status = intent.getStringExtra("INVITED_TYPE");
        String taskId = intent.getStringExtra("INVITED_ID");
        if (success) {
            notifyItemUI(taskId, status);
        } else {
            toast(getResources().getString(R.string.opt_fail));
        }
    }

    private void processStatusSwitch() {
        if (this.isStatusShow) {
            dismissInviteStatusDialog();
        } else {
            showInviteStatusDialog();
        }
        // The arrow icon is set from the flag after the toggle, so it points up while the popup is
        // open.
        refreshStatusSwitchUI(this.isStatusShow);
    }

    /**
     * Runs on every onResume. A return of 1 clears the old items and shows a loading dialog until
     * the list broadcast arrives; any other value shows the default page at once.
     */
    private void queryInviteInfoList() {
        if (this.itContacts.queryCompanyInvite("FRIEND", "", 500) == 1) {
            List<InviteInfo> list = this.inviteInfoList;
            if (list != null) {
                list.clear();
            }
            VDialogAdapter.getDialogInstance().showLoadingDialog(this, null, true, true, 268435990);
            return;
        }
        refreshContent(null);
    }

    private void refreshContent(List<InviteInfo> list) {
        this.shownList = list;
        if (list == null || list.isEmpty()) {
            // The null or empty list is still handed to the adapter so that stale rows are dropped
            // behind the default page.
            this.adapter.setDataList(list);
            this.lvInviteList.setVisibility(View.GONE);
            this.defaultPage.setPageVisibility(true);
            return;
        }
        this.lvInviteList.setVisibility(View.VISIBLE);
        this.defaultPage.setPageVisibility(false);
        this.adapter.setDataList(list);
    }

    private void refreshStatusSwitchUI(boolean isShow) {
        if (isShow) {
            setCompoundLeftDrawables(this.tvInviteStatus, R.drawable.icon_common_uptriangle);
        } else {
            setCompoundLeftDrawables(this.tvInviteStatus, R.drawable.icon_common_downtriangle);
        }
    }

    /**
     * Registers four actions, although handleBroadcastReceiver reacts only to the list result and
     * the join-company result.
     */
    private void setActions() {
        addReceiveAction(268441349);
        addReceiveAction(268441348);
        addReceiveAction(268435990);
        addReceiveAction(268436504);
    }

    private void setCompoundLeftDrawables(TextView textView, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used. The
        // third argument is the right-hand slot, so the arrow is drawn after the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context != null && intent != null) {
            // A broadcast is ignored unless MyActivityManager reports this activity as current, so
            // a result that arrives while another screen is on top is dropped.
            Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
            if (currentActivity != null && currentActivity.equals(this)) {
                // Success only when WI_MSG_RET is exactly "0"; a missing extra counts as failure.
                boolean success = "0".equals(intent.getStringExtra("WI_MSG_RET"));
                int action = StringUtil.parseInt(intent.getAction());
                if (action == 268435990) {
                    processInviteFriendList(success, intent);
                } else if (action == 268436504) {
                    processJoinCompany(success, intent);
                }
            }
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_status_switch) {
            processStatusSwitch();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invite_friend_list);
        this.itContacts = BaseApp.getContacts();
        // initView must run before initData, because initData binds the adapter to lvInviteList
        // and needs the status TextView.
        initView();
        setActions();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryInviteInfoList();
    }

    /**
     * Builds a new popup when none exists or when the current one is showing; otherwise it
     * re-shows the existing popup, which keeps its StatusAdapter selection.
     */
    public void showInviteStatusDialog() {
        PopupWindow popupWindow = this.statusPopupWindow;
        if (popupWindow == null || popupWindow.isShowing()) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
            View popupView = layoutInflater.inflate(R.layout.dialog_invite_status, null, false);
            popupView.setContentDescription("popupViewMenu");
            this.statusPopupWindow = new MyPopupWindow(this, popupView, -1, -1, true);
            ListView listView = (ListView) popupView.findViewById(R.id.lv_invite_status);
            final StatusAdapter statusAdapter = new StatusAdapter(this, this.statusList);
            listView.setAdapter(statusAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Marks the tapped label as checked, applies its filter and then closes the popup.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    statusAdapter.setSelectedIndex(i);
                    InviteFriendListActivity.this.handleStatusSwitch((String) statusAdapter.getItem(i));
                    InviteFriendListActivity.this.dismissInviteStatusDialog();
                }
            });
            popupView.setFocusableInTouchMode(true);
            // Tapping the placeholder area of the popup layout closes it.
            popupView.findViewById(R.id.tv_place_holder).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    InviteFriendListActivity.this.dismissInviteStatusDialog();
                }
            });
            // A background is set together with setOutsideTouchable so that touches outside the
            // popup can dismiss it.
            this.statusPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            this.statusPopupWindow.setOutsideTouchable(true);
            this.statusPopupWindow.setAnimationStyle(R.style.Animation_DWAWER);
            this.statusPopupWindow.showAsDropDown(this.tvInviteStatus);
            // Runs for every dismissal, whether from an outside touch, an item tap or the
            // placeholder, so the flag and the arrow stay in sync.
            this.statusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    InviteFriendListActivity.this.isStatusShow = false;
                    InviteFriendListActivity.this.refreshStatusSwitchUI(InviteFriendListActivity.this.isStatusShow);
                }
            });
            this.isStatusShow = true;
            return;
        }
        this.statusPopupWindow.showAsDropDown(this.tvInviteStatus);
        this.isStatusShow = true;
    }

    /**
     * Lists the status labels with a check mark on selectedIndex. It reads the activity's
     * statusList directly rather than holding its own list.
     */
    private static final class StatusAdapter extends BaseAdapter {
        private Context context;
        private int selectedIndex;
        private List<String> statusList;

        StatusAdapter(Context context, List<String> list) {
            this.statusList = list;
            this.context = context;
        }

        public int getCount() {
            List<String> list = this.statusList;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        public Object getItem(int i) {
            List<String> list = this.statusList;
            if (list == null) {
                return null;
            }
            return list.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                // A new row is inflated only when there is no recycled view, and the holder cached
                // in the tag saves the findViewById lookups on reuse.
                view = LayoutInflater.from(this.context).inflate(R.layout.item_invite_friend_list_in_dialog, null);
                viewHolder.ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
                viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
                viewHolder.divider = view.findViewById(R.id.divider);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvStatus.setText(this.statusList.get(i));
            if (this.selectedIndex == i) {
                viewHolder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelected.setVisibility(View.GONE);
            }
            // The divider is hidden under the last row only; with five labels, that is index 4.
            if (i == this.statusList.size() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            return view;
        }

        void setSelectedIndex(int i) {
            this.selectedIndex = i;
            // Redraws the list so the check mark moves to the new index.
            notifyDataSetChanged();
        }

        private static class ViewHolder {
            View divider;
            ImageView ivSelected;
            TextView tvStatus;

            private ViewHolder() {
            }
        }
    }
}
