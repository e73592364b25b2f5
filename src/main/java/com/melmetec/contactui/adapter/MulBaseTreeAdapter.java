/*
 * Binds a tree of organisation and people `Node` rows into a `ListView`, with the binding chosen
 * by the `type` mode from `MulTreeAdapterType`: show, select, edit, select-contacts or expand.
 * `getConvertView` inflates or recycles a row and caches a `ViewHolder` in its tag. It then sets
 * the row height and, per mode, decides what is visible, the checkbox icon (asked of
 * `IsSelectContactCallback`), the label colour (from the staff record's active state), the avatar
 * bitmap and the invite label. Row clicks go through `ClickListener` to
 * `MulTreeNodeClickListener`, and checkbox clicks go to the base class's `mNodeSelectListener`.
 * Avatar and org-name updates are posted to a `Handler` and written straight into the visible
 * child views, found by adapter position, without rebinding the list. State shared across these
 * paths is the base class's `mNodes`, `selectCpyId` for every contact lookup, and the two invite
 * lists.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.ui.IsSelectContactCallback;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.MyPopUpMenu;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Multiselect TreeListView adapter for {@link BaseTreeListViewAdapter}
 *
 */
public class MulBaseTreeAdapter<T> extends BaseTreeListViewAdapter<T> {

    /**
     * Log tag passed to `PLog.e` when an update of a visible row throws.
     */
    public static final String TAG = "MulbaseTreeAdapter";
    private boolean iscilck = true;
    /**
     * switch phoneNumber and telPhoeNumber
     */
    private boolean switchMobileAndTelphone = false;
    /**
     * Receives the node and an operation type from `ClickListener`; while null, row clicks do
     * nothing.
     */
    private MulTreeNodeClickListener mulTreeNodeClickListener;
    /**
     * List handed to the constructor; `setDatas` only swaps this reference and does not itself
     * touch `mNodes`.
     */
    private List<T> datas;
    /**
     * Layout resource inflated for every new row in `getConvertView`.
     */
    private int layoutid;
    /**
     * Mode from `MulTreeAdapterType` that decides which holder views are looked up at inflation
     * and which binding branch runs.
     */
    private int type;
    /**
     * Created without a `Looper` argument, so it posts to the looper of the thread that constructs
     * the adapter; `updateIcon` and `updateOrgName` queue their work here.
     */
    private Handler mHandler = new Handler();
    /**
     * Asked once per bound row whether an org or contact is selected;
     * `setItemSelectContactsInOrgTree` calls it without a null check, so it must be set before the
     * select modes bind rows.
     */
    private IsSelectContactCallback isSelectContactCallback;
    // icons for: unselected, selected, already selected
    private int mUnSelectedIconRes = 0;
    /**
     * Drawable shown when the callback reports the org or contact as selected.
     */
    private int mSelectedIconRes = 0;
    /**
     * Set to the same drawable as the unselected icon by `setIconBySelectMode`.
     */
    private int mAlreadySelectedIconRes = 0;

    /**
     * Colour resource id, not a colour value; resolved through `ContextCompat.getColor` when a
     * label is bound.
     */
    private int mUnActivedFontColor = 0;
    /**
     * Resource id used for org rows and for people whose staff record is active and has no
     * positive depart time.
     */
    private int mActivedFontColor = 0;

    /**
     * Company id passed to every contact, icon and thumbnail lookup; copied from the base class's
     * `currentCpyId` in the constructor and replaceable with `setSelectCpyId`.
     */
    private String selectCpyId = "0";
    /**
     * temp selected node list
     */
    private HashMap<String, Node> selectedMap;

    /**
     * single select or multiple select
     */
    private boolean mIsSingleSelect = false;

    /**
     * Reassigned on every phone-number click, so the menu callbacks always hide the most recently
     * built popup.
     */
    private MyPopUpMenu myPopUpMenu = null;
    /**
     * for invite
     */
    private List<String> hasInviteList;
    /**
     * Phone numbers invited since the last merge; `putHasInviteList` appends them to
     * `hasInviteList`.
     */
    private List<String> hasInviteListTemp;
    /**
     * When true, people rows show the invite label, and the checkbox is hidden at the very end of
     * `getConvertView`.
     */
    private boolean isShowInvite = false;
    /**
     * for edit contacts
     */
    private boolean isShowEditPeople = true;
    private int positon;
    //是否显示部门的选择框
    protected boolean isShowOrgCheckBox = false;
    //是否显示部门下人的选择框
    protected boolean isShowPeopleItemCheckBox = false;

    /**
     * @param mTree
     * @param context
     * @param layoutid
     * @param type
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public MulBaseTreeAdapter(ListView mTree, Context context, List<T> datas,
                              int defaultExpandLevel, int layoutid, int type)
            throws IllegalArgumentException, IllegalAccessException {
        // Delegates with multiple selection and without leaves placed first.
        this(mTree, context, datas, defaultExpandLevel, layoutid, type, false);
    }

    /**
     * @param mListView
     * @param context
     * @param list
     * @param defaultExpandLevel
     * @param layoutid
     * @param type
     * @param isSingleSelect:    single or multiple select
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public MulBaseTreeAdapter(ListView mListView, Context context, List<T> list,
                              int defaultExpandLevel, int layoutid, int type, boolean isSingleSelect)
            throws IllegalArgumentException, IllegalAccessException {
        // Delegates with `showLeafAtFirst` false.
        this(mListView, context, list, defaultExpandLevel, layoutid, type, isSingleSelect, false);

    }

    /**
     * The base constructor runs first, so `currentCpyId` is already available when it is copied
     * into `selectCpyId` below.
     */
    public MulBaseTreeAdapter(ListView mListView, Context context, List<T> list,
                              int defaultExpandLevel, int layoutid, int type, boolean isSingleSelect, boolean showLeafAtFirst)
            throws IllegalArgumentException, IllegalAccessException {
        super(mListView, context, list, defaultExpandLevel, layoutid, type, showLeafAtFirst);
        this.mIsSingleSelect = isSingleSelect;
        // Runs after the mode flag is stored; the three icon ids it sets are the same in both
        // modes.
        setIconBySelectMode();
        mUnActivedFontColor = R.color.weakening_word_color;
        mActivedFontColor = R.color.sscolor_a_5_1;
        this.datas = list;
        this.layoutid = layoutid;
        this.type = type;
        this.selectCpyId = currentCpyId;
        // `hasInviteList` is not created here; it must be supplied through `setHasInviteList`
        // before invite rows bind or `putHasInviteList` runs.
        hasInviteListTemp = new ArrayList<>();
    }

    /**
     * Linear scan of `mNodes` that compares `id` with each node's `getId()` when `isID` is true,
     * or its `getUAid()` otherwise, both turned into strings. It returns the first match, or -1
     * when there are no nodes or no match. A null `id` matches nothing, because `Objects.equals`
     * against a non-null string is false.
     */
    private int foundIndex(String id, boolean isID) {
        if (null == mNodes) {
            return -1;
        }
        int count = mNodes.size();
        for (int i = 0; i < count; i++) {
            if (Objects.equals(id, String.valueOf(isID ? mNodes.get(i).getId() : mNodes.get(i).getUAid()))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same scan as `foundIndex`, but it collects every matching index, because one uaid can sit in
     * several rows. It returns null instead of an empty list when nothing matches or `mNodes` is
     * null, so callers must check for both.
     */
    private ArrayList<Integer> foundIndexArray(String id, boolean isID) {
        if (null == mNodes) {
            return null;
        }
        ArrayList<Integer> findArray = null;
        int count = mNodes.size();
        for (int i = 0; i < count; i++) {
            if (Objects.equals(id, String.valueOf(isID ? mNodes.get(i).getId() : mNodes.get(i).getUAid()))) {
                if (null == findArray) {
                    findArray = new ArrayList<>();
                }
                findArray.add(i);
            }
        }

        return findArray;
    }

    /**
     * Returns the name of the last matching node, since later matches overwrite earlier ones. It
     * returns an empty string when none match and null when `mNodes` is null.
     */
    private String foundName(String id, boolean isID) {
        if (null == mNodes) {
            return null;
        }
        String name = "";
        int count = mNodes.size();
        for (int i = 0; i < count; i++) {
            if (Objects.equals(id, String.valueOf(isID ? mNodes.get(i).getId() : mNodes.get(i).getUAid()))) {
                name = mNodes.get(i).getName();
            }
        }
        return name;
    }

    /**
     * Both selection modes share these drawables, and the already-selected icon reuses the
     * unselected one.
     */
    private void setIconBySelectMode() {

        mUnSelectedIconRes = R.drawable.btn_common_checkbox_nor;
        mSelectedIconRes = R.drawable.btn_common_checkbox_sel;
        mAlreadySelectedIconRes = R.drawable.btn_common_checkbox_nor;
    }

    public void release() {
    }

    /**
     * Despite its name, the second argument receives the operation type passed from
     * `ClickListener`, not a row position.
     */
    public interface MulTreeNodeClickListener {
        void onNodeClick(Node node, int position);
    }

    /**
     * Values 1 to 5 are adapter modes stored in `type`; values 10 to 12 are click types carried by
     * `ClickListener`.
     */
    public static class MulTreeAdapterType {
        /*
         * view org info
         */
        public static final int ORGNIZAITON_SHOW = 1;
        /*
         * select members
         */
        public static final int ORGNIZAITON_SELECT = 2;
        /*
         * edit orgnizations
         */
        public static final int ORGNIZAITON_EDIT = 3;

        /**
         * select contacts
         */
        public static final int ORGNIZAITON_SELECT_CONTACTS = 4;
        /**
         * select contacts expand users
         */
        public static final int ORGNIZAITON_SELECT_CONTACTS_EXPAND = 5;
        /*
         * click item for delete
         */
        public static final int CLICKTYPE_DELETE = 10;
        /*
         * click item for add orgnization
         */
        public static final int CLICKTYPE_ADD = 11;
        /*
         * click item for update user
         */
        public static final int CLICKTYPE_UPDATE = 12;

    }

    /**
     * Captures the node and operation type at bind time, but reads `mulTreeNodeClickListener` at
     * click time, so a listener set later still receives clicks.
     */
    public class ClickListener implements View.OnClickListener {
        private Node node;
        private int operationType;

        public ClickListener(Node node, int operationType) {
            this.node = node;
            this.operationType = operationType;
        }

        @Override
        public void onClick(View v) {

            if (mulTreeNodeClickListener != null) {
                mulTreeNodeClickListener.onNodeClick(node, operationType);
            }
        }
    }

    /**
     * Cached in the row's tag. Which fields get looked up depends on `type` at inflation, and the
     * rest stay null; for example, show mode leaves `chkSelect`, `headll`, `inivte` and `edit`
     * unset.
     */
    private final class ViewHolder {
        View root;
        ImageView icon;
        ImageView chkSelect;
        TextView inivte;
        TextView label;
        TextView avatar;
        TextView treenodeTelphone;
        ImageView contactTip;
        TextView contactdirRight;
        ImageView contactdirNode;
        ImageView contactdirDelete;
        ImageView contactdirAdd;
        ImageView edit;
        TextView txtLine;
        LinearLayout headll;
    }

    /**
     * bind an org or people item of the select contacts tree
     *
     * @param position position of the item
     */
    private void setItemSelectContactsInOrgTree(final ViewHolder viewHolder, final Node node, final int position) {

        // The org flag sets the default for all rows; the people flag can then re-show the box on
        // people rows only. Example: org flag false and people flag true hide the box on org rows
        // and show it on people rows.
        if (!isShowOrgCheckBox) {
            viewHolder.chkSelect.setVisibility(View.GONE);
        } else {
            viewHolder.chkSelect.setVisibility(View.VISIBLE);
        }
        if(isShowPeopleItemCheckBox && !node.isOrgNode()){
            viewHolder.chkSelect.setVisibility(View.VISIBLE);
        }

        // Both views are hidden first because rows are recycled; only the phone-switch branch for
        // people shows them again.
        viewHolder.treenodeTelphone.setVisibility(View.GONE);
        viewHolder.contactTip.setVisibility(View.GONE);
        // A checkbox click goes to the base class's node-select listener, separately from the
        // row-click listener.
        viewHolder.chkSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (mNodeSelectListener != null) {
                    mNodeSelectListener.onNodeSelect(node);
                }
            }
        });

        // This default is overwritten in both branches below.
        int iconRes = mUnSelectedIconRes; // default unenable

        // Org rows are checked by node id and people rows by uaid, so the callback needs both
        // kinds of selection state.
        if (node.isOrgNode()) {
            iconRes = isSelectContactCallback.isSelectedOrgNode(node.getId()) ? mSelectedIconRes : mUnSelectedIconRes;
        } else {
            String uaID = node.getUAid();
            iconRes = isSelectContactCallback.isSelectedContact(uaID) ? mSelectedIconRes : mUnSelectedIconRes;

        }

        // set item icon
        viewHolder.chkSelect.setImageResource(iconRes);
        // process for org item
        viewHolder.headll.setVisibility(View.GONE);
        // Edit is hidden first because this binding is shared by modes whose rows may have been
        // recycled.
        viewHolder.edit.setVisibility(View.GONE);
        // Placeholder that both branches replace before the colour is resolved.
        int colorID = -1;
        if (node.isOrgNode()) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIconArrow());
            viewHolder.avatar.setVisibility(View.GONE);
            colorID = mActivedFontColor; // org font color
            // An org with id "-6" shows neither the arrow icon nor the header.
            if (Objects.equals(node.getId(), "-6")) {
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.headll.setVisibility(View.GONE);
            }
        } else {
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);

            // Phone-column display for people rows, turned on with `setSwitchMobileAndTelphone`.
            if (this.switchMobileAndTelphone) {
                viewHolder.treenodeTelphone.setVisibility(View.VISIBLE);
                viewHolder.contactTip.setVisibility(View.VISIBLE);
                // Looked up once and captured as final, so the click listener below reads the same
                // record that was bound.
                final SSStaffContact contactbaseinfo = ContactUi.getInstance().getContactBaseInfo(selectCpyId, node.getUAid());

                // if either number is empty, no need to
                // show tip view.
                if (null != contactbaseinfo) {
                    // The tip stays visible only when both `getwPhone()` and `getuPhone()` are
                    // non-empty; if either is empty, it is hidden.
                    boolean cell = TextUtils.isEmpty(contactbaseinfo.getwPhone());
                    boolean tel = TextUtils.isEmpty(contactbaseinfo.getuPhone());
                    if (cell || tel) {
                        viewHolder.contactTip.setVisibility(View.GONE);
                    }
                }

                // check out showing rolecell or roletel
                if (!TextUtils.isEmpty(node.getPhoneNumer())) {
                    // Shows the node's own number when the contact's phone type is 1, and
                    // `getwPhone()` otherwise; when the node has no number, `getwPhone()` is shown
                    // whenever a contact record exists.
                    if (null != contactbaseinfo && contactbaseinfo.getPhoneType() == 1) {
                        viewHolder.treenodeTelphone.setText(node.getPhoneNumer());
                    } else if (null != contactbaseinfo) {
                        viewHolder.treenodeTelphone.setText(contactbaseinfo.getwPhone());
                    }
                } else {
                    if (null != contactbaseinfo) {
                        viewHolder.treenodeTelphone.setText(contactbaseinfo.getwPhone());
                    }
                }

                // Raw list of phone types (1 for `uPhone`, 2 for `wPhone`), reused across clicks
                // on this row and cleared at the start of each click.
                final ArrayList datalist = new ArrayList<Integer>();
                final String name = node.getName();
                viewHolder.treenodeTelphone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // The click is ignored whenever `ContactUtil.equalsTime()` returns true.
                        if (ContactUtil.equalsTime()) {
                            return;
                        }

                        // With a contact record, type 1 is added only if `uPhone` is set, and the
                        // click stops early if `wPhone` is empty, so type 2 is always present when
                        // the code gets past this block.
                        datalist.clear();
                        if (null != contactbaseinfo) {
                            // mobile phone check out!
                            if (!(TextUtils.isEmpty(contactbaseinfo.getuPhone()))) { // mobile
                                // phone!
                                datalist.add(1);
                            }
                        }
                        if (null != contactbaseinfo) {
                            // tel phone check out!
                            if (TextUtils.isEmpty(contactbaseinfo.getwPhone())) {
                                return;
                            }
                            datalist.add(2);
                        }

                        // Only one number means there is nothing to choose. Example: empty
                        // `uPhone` with `wPhone` set gives [2] and returns here; both set gives
                        // [1, 2] and the menu opens.
                        if (datalist.size() == 1) { // just one phonetype, do
                            // nothing
                            return;
                        }

                        // The first item has menu id 0 and holds the contact's name in grey at
                        // size 12, acting as a title.
                        ArrayList<MyPopUpMenu.MenuItem> myMenuItems = new ArrayList<MyPopUpMenu.MenuItem>();
                        myMenuItems.add(new MyPopUpMenu.MenuItem(0, name, ContextCompat.getColor(mContext, R.color.grey), 12));
                        // This local shadows the adapter's `type` field. It is incremented before
                        // use, so the phone items get menu ids 2 and 3, never 0.
                        int type = 1;
                        for (int i = 0; i < datalist.size(); i++) {
                            type++;
                            String number = "";


                            // Starts from `uPhone` and switches to `wPhone` when the entry's type
                            // is 2.
                            if (null != contactbaseinfo) {
                                number = contactbaseinfo.getuPhone();
                                if ((Integer) datalist.get(i) == 2) {
                                    number = contactbaseinfo.getwPhone();
                                }
                            }

                            MyPopUpMenu.MenuItem item = new MyPopUpMenu.MenuItem(type, number);
                            // The phone type is stored on the item so `onClick` can read back
                            // which number was picked.
                            item.setPhoneType((Integer) datalist.get(i));
                            myMenuItems.add(item);
                        }

                        myPopUpMenu = new MyPopUpMenu(mContext, myMenuItems, new MyPopUpMenu.MenuClick() {

                            @Override
                            public void onCancel() {
                                myPopUpMenu.hide();

                            }

                            @Override
                            public void onClick(int type, MyPopUpMenu.MenuItem menuItem) {
                                // Tapping the title item leaves the menu open.
                                if (menuItem.getMenuId() == 0) {
                                    // title item, nothing to do
                                } else {
                                    myPopUpMenu.hide();
                                    // Writes into the node at the position captured when the row
                                    // was bound; any type other than 1 is stored as 2.
                                    int telPhoneType = menuItem.getPhoneType();
                                    if (telPhoneType == 1) {
                                        mNodes.get(position).setPhoneType(1);
                                    } else {
                                        mNodes.get(position).setPhoneType(2);
                                    }
                                    if (mNodeSelectListener != null) {
                                        // Reports the uaid and the chosen type, then redraws the
                                        // whole list so the new number appears.
                                        mNodeSelectListener.onNotice(mNodes.get(position).getUAid(), telPhoneType);
                                    }
                                    MulBaseTreeAdapter.this.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onClickBlank() {
                                myPopUpMenu.hide();

                            }
                        }, 1);
                        myPopUpMenu.show(viewHolder.treenodeTelphone);
                    }
                });
            }
            // Active colour only for a record that is active and has a depart time of zero or
            // less; a missing record gets the weak colour.
            SSStaffContact staff = ContactUi.getInstance().getContactBaseInfo(selectCpyId, node.getUAid());
            if (null != staff && staff.isActived() && staff.getDepartTime() <= 0) {
                colorID = mActivedFontColor;
            } else {
                colorID = mUnActivedFontColor;
            }
        }

        // Falls back to the phone number when the name is empty, then passes the text through
        // `StringUtil.subMaxString` with 12.
        String subName = StringUtil.subMaxString(TextUtils.isEmpty(node.getName()) ? node.getPhoneNumer() : node.getName(), 12);
        viewHolder.label.setText(subName);
        viewHolder.label.setTextColor(ContextCompat.getColor(mContext, colorID));
    }

    /**
     * update icon view
     *
     * @param position
     * @param bitmap
     */
    private void updateItemAttart(int position, Bitmap bitmap) {
        // Turns an adapter position into a list position by adding the header count, skips rows
        // that are off screen, and takes the child at the offset from the first visible one.
        // Example: position 5, one header and first visible 3 give list position 6 and child index
        // 3.
        try {
            if (mListView == null) {
                return;
            }
            int visiblePosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getLastVisiblePosition();
            int itemPosition = position + mListView.getHeaderViewsCount();
            if (itemPosition < visiblePosition || itemPosition > lastPosition) {
                return;
            }
            View convertView = mListView.getChildAt(itemPosition - visiblePosition);
            // The tag check makes sure the child was bound by this adapter; a null bitmap leaves
            // the current background unchanged.
            if (null != convertView && null != convertView.getTag() && convertView.getTag() instanceof MulBaseTreeAdapter.ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                if (bitmap != null) {
                    viewHolder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                }
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so a stale or odd child view does not break
            // the posted update.
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * update org name
     *
     * @param position
     * @param name
     */
    private void updateItemOrgName(int position, String name) {
        // Uses the same position mapping as `updateItemAttart`, but finds the label by view id
        // instead of through the holder tag.
        try {
            if (mListView == null) {
                return;
            }
            int visiblePosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getLastVisiblePosition();
            // The header count is added, as in updateItemAttart.
            int itemPosition = position + mListView.getHeaderViewsCount();
            if (itemPosition < visiblePosition || itemPosition > lastPosition) {
                return;
            }
            View convertView = mListView.getChildAt(itemPosition - visiblePosition);
            if (null != convertView) {
                TextView text = (TextView) convertView.findViewById(R.id.select_contact_dirname);
                // An empty new name leaves the visible label as it is.
                if (null != text && !TextUtils.isEmpty(name)) {
                    text.setText(StringUtil.subMaxString(name, 12));
                }
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Finds the first org node with the given id and counts its direct children that are not orgs,
     * so members of nested orgs are not counted. Example: children [org, person, person] give 2.
     * It returns 0 when there are no nodes, no matching org, or no children.
     */
    public int getOrgCount(String orgId) {
        if (null == mNodes) {
            return 0;
        }

        for (Node node : mNodes) {
            if (node.isOrgNode() && node.getId().equals(orgId)) {

                List<Node> orgMemberArray = node.getChildren();
                if (null == orgMemberArray || orgMemberArray.isEmpty()) {
                    break;
                }

                int count = 0;
                for (Node memberNode : orgMemberArray) {
                    if (memberNode.isOrgNode()) {
                        continue;
                    }
                    count++;
                }
                return count;
            }
        }
        return 0;
    }

    /**
     * Called by the base adapter for each visible row. It binds the row through the branch for the
     * current `type`, then applies the label, avatar and invite steps shared by all modes.
     */
    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A holder is built only when a row is first inflated; recycled rows reuse the tagged
        // holder, whose fields were chosen by the `type` in force at inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutid, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.root = convertView;
            switch (type) {
                case MulTreeAdapterType.ORGNIZAITON_SHOW:
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.select_contact_arrow);
                    viewHolder.label = (TextView) convertView.findViewById(R.id.select_contact_dirname);
                    viewHolder.avatar = (TextView) convertView.findViewById(R.id.select_contact_photo);
                    viewHolder.treenodeTelphone = (TextView) convertView.findViewById(R.id.id_treenode_telphone);
                    viewHolder.contactTip = (ImageView) convertView.findViewById(R.id.meeting_contact_orglist_tip);
                    break;
                case MulTreeAdapterType.ORGNIZAITON_SELECT:
                case MulTreeAdapterType.ORGNIZAITON_EDIT:
                case MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS:
                case MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS_EXPAND:
                    viewHolder.chkSelect = (ImageView) convertView.findViewById(R.id.select_contact_checkbox);
                    viewHolder.headll = (LinearLayout) convertView.findViewById(R.id.header_ll);
                    viewHolder.inivte = (TextView) convertView.findViewById(R.id.invite_user);
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.select_contact_arrow);
                    viewHolder.edit = (ImageView) convertView.findViewById(R.id.btn_common_edit);
                    viewHolder.label = (TextView) convertView.findViewById(R.id.select_contact_dirname);
                    viewHolder.avatar = (TextView) convertView.findViewById(R.id.select_contact_photo);
                    viewHolder.treenodeTelphone = (TextView) convertView.findViewById(R.id.id_treenode_telphone);
                    viewHolder.contactTip = (ImageView) convertView.findViewById(R.id.meeting_contact_orglist_tip);
                    break;
                default:
                    break;
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Default height is `p60`; only the "-6" org row in select-contacts mode uses `p75`.
        float heigth = mContext.getResources().getDimension(R.dimen.p60);

        if (type == MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS && node.isOrgNode()) {

            // the "-6" org node uses a taller row
            if ("-6".equals(node.getId())) {
                heigth = mContext.getResources().getDimension(R.dimen.p75);
            }
        }

        // Layout params are reset on every bind so a recycled row does not keep another row's
        // height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int) heigth));
        // Looked up for every row, org rows included, by the node's uaid; later steps use it for
        // colour and avatar.
        SSStaffContact staff = ContactUi.getInstance().getContactBaseInfo(selectCpyId, node.getUAid());

        int colorID;
        switch (type) {
            /**
             * for org node/people node in UI， judge by dept id.
             */
            case MulTreeAdapterType.ORGNIZAITON_SHOW:
                // Show mode hides the phone views and only sets the arrow or avatar, and the label
                // colour.
                viewHolder.treenodeTelphone.setVisibility(View.GONE);
                viewHolder.contactTip.setVisibility(View.GONE);
                if (node.isOrgNode()) {
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    viewHolder.icon.setImageResource(node.getIconArrow());
                    viewHolder.avatar.setVisibility(View.GONE);
                    colorID = mActivedFontColor; // org font color
                } else {
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.avatar.setVisibility(View.VISIBLE);
                    if (null != staff && staff.isActived() && staff.getDepartTime() <= 0) {
                        colorID = mActivedFontColor;
                    } else {
                        colorID = mUnActivedFontColor;
                    }
                }

                String text = StringUtil.subMaxString(TextUtils.isEmpty(node.getName()) ? node.getPhoneNumer() : node.getName(), 12);
                viewHolder.label.setText(text);
                viewHolder.label.setTextColor(ContextCompat.getColor(mContext, colorID));

                break;
            case MulTreeAdapterType.ORGNIZAITON_EDIT:
                // Edit mode hides the checkbox, and shows the edit icon only on people rows when
                // `isShowEditPeople` is true.
                viewHolder.treenodeTelphone.setVisibility(View.GONE);
                viewHolder.contactTip.setVisibility(View.GONE);
                viewHolder.chkSelect.setVisibility(View.GONE);
                viewHolder.edit.setVisibility(View.GONE);
                if (node.isOrgNode()) {
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    viewHolder.edit.setVisibility(View.GONE);
                    viewHolder.icon.setImageResource(node.getIconArrow());
                    viewHolder.avatar.setVisibility(View.GONE);
                    colorID = mActivedFontColor; // org font color
                } else {
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.edit.setVisibility(this.isShowEditPeople ? View.VISIBLE : View.GONE);
                    viewHolder.avatar.setVisibility(View.VISIBLE);
                    if (null != staff && staff.isActived() && staff.getDepartTime() <= 0) {
                        colorID = mActivedFontColor;
                    } else {
                        colorID = mUnActivedFontColor;
                    }
                }

                String orgText = StringUtil.subMaxString(TextUtils.isEmpty(node.getName()) ? node.getPhoneNumer() : node.getName(), 12);
                viewHolder.label.setText(orgText);
                viewHolder.label.setTextColor(ContextCompat.getColor(mContext, colorID));
                // Row clicks in edit mode report `CLICKTYPE_UPDATE` instead of the mode value.
                viewHolder.root.setOnClickListener(new ClickListener(node, MulTreeAdapterType.CLICKTYPE_UPDATE));
                break;
            case MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS:
                // The row click reports the mode value itself as the operation type.
                viewHolder.root.setOnClickListener(new ClickListener(node, MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS));
                setItemSelectContactsInOrgTree(viewHolder, node, position);
                break;

            /**
             * for org node/people node select dialog, judge by item id.
             */
            case MulTreeAdapterType.ORGNIZAITON_SELECT:
                // After the shared binding, select mode forces the checkbox visible and hides the
                // arrow and edit icons, overriding both checkbox flags.
                viewHolder.root.setOnClickListener(new ClickListener(node, MulTreeAdapterType.ORGNIZAITON_SELECT));
                setItemSelectContactsInOrgTree(viewHolder, node, position);
                viewHolder.chkSelect.setVisibility(View.VISIBLE);
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.edit.setVisibility(View.GONE);
                break;
            case MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS_EXPAND:
                // The expand mode sets no row click listener here, only the shared binding.
                setItemSelectContactsInOrgTree(viewHolder, node, position);
                break;
        }

        // Sets the label again for every mode, including those whose switch branch set no text;
        // the text colour is not touched here.
        String text = StringUtil.subMaxString(TextUtils.isEmpty(node.getName()) ? node.getPhoneNumer() : node.getName(), 12);
        viewHolder.label.setText(text);

        // last, show bottom line
        if (type == MulTreeAdapterType.ORGNIZAITON_SELECT && null != viewHolder.txtLine) {
            // The bottom line is hidden only on the last row of `mNodes`.
            if (mNodes.size() - 1 == position) {
                viewHolder.txtLine.setVisibility(View.GONE);
            } else {
                viewHolder.txtLine.setVisibility(View.VISIBLE);
            }
        }

        // set people's avatar
        if (!node.isOrgNode() && null != viewHolder.avatar) {

            // A number already in `hasInviteList` shows the sent text in grey; any other number
            // shows the invite text in `sscolor_a_1_nor`.
            if (this.isShowInvite) {
                viewHolder.inivte.setVisibility(View.VISIBLE);
                if (this.hasInviteList.contains(node.getPhoneNumer())) {
                    viewHolder.inivte.setText("邀请已发送");
                    viewHolder.inivte.setTextColor(Color.GRAY);
                } else {
                    viewHolder.inivte.setText("邀请");
                    viewHolder.inivte.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_1_nor));
                }
            }

            String uaid = node.getUAid();
            // The icon path comes from the base class's `itContacts`; the thumbnail is built only
            // when a staff record exists.
            String icon = itContacts.getUserIcon(selectCpyId, uaid);

            Bitmap bitmap = null;
            if (null != staff) {
                bitmap = ImageUtil.getContactThumail(selectCpyId, staff.getuName(), uaid, icon, true);
            }
            // With no staff record, the bitmap is null and the background becomes a drawable with
            // no bitmap, clearing any avatar left by a recycled row.
            viewHolder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
        } else {
            // Org rows clear the avatar and hide the invite label, because the view may come from
            // a people row.
            if (null != viewHolder.avatar) {
                viewHolder.avatar.setBackground(null);
            }
            if (null != viewHolder.inivte) {
                viewHolder.inivte.setVisibility(View.GONE);
            }
        }
        if (null != viewHolder.inivte) {
            viewHolder.inivte.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Looks up the user in `ContactUtil.getCurrentCompanyId()`, not in
                    // `selectCpyId`.
                    SSStaffContact staff = ContactUi.getInstance().getContactMgr().getUser(ContactUtil.getCurrentCompanyId(), node.getUAid());
                    // These defaults are replaced in both branches below.
                    String user = "FRIEND";
                    int toastMsg = R.string.scp_contact_slready_a_good_friend;
                    String currentUserCompanyId = Base.getCurrentUserCompanyId();
                    // A current-user company id of "-1" selects the friend relation and its toast;
                    // any other id selects the colleague relation.
                    if (currentUserCompanyId.equals("-1")) {
                        user = "FRIEND";
                        toastMsg = R.string.scp_contact_slready_a_good_friend;
                    } else {
                        user = "COLLEAGUE";
                        toastMsg = R.string.scp_contact_slready_a_colleague;
                    }
                    // A staff record with depart time -1 only shows the already-related toast and
                    // sends nothing.
                    if (null != staff && staff.getDepartTime() == -1) {
                        ToastUtils.getInstance().show(mContext.getString(toastMsg));
                        return;
                    }


                    // The number goes into the temp list, not into `hasInviteList`, so the row
                    // keeps its unsent label until `putHasInviteList` merges the lists and the row
                    // is rebound.
                    if (!MulBaseTreeAdapter.this.hasInviteList.contains(node.getPhoneNumer())) {
                        ContactUi.getInstance().getContactMgr().addUsers(node.getUAid(), "BIZMATE", user, node.getPhoneNumer());
                        MulBaseTreeAdapter.this.hasInviteListTemp.add(node.getPhoneNumer());
                    }
                }
            });
        }
        // Runs last so it overrides every earlier checkbox visibility change.
        if (isShowInvite) {
            viewHolder.chkSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * @return the iscilck
     */
    public boolean isIscilck() {
        return iscilck;
    }

    /**
     * @param iscilck the iscilck to set
     */
    public void setIscilck(boolean iscilck) {
        this.iscilck = iscilck;
    }

    /**
     * @return the datas
     */
    public List<T> getDatas() {
        return datas;
    }

    /**
     * @param datas the datas to set
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    /**
     * @return the type
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Created lazily with initial capacity 21; passing null to `setSelectedMap` makes the next
     * call create a fresh empty map.
     */
    public HashMap<String, Node> getSelectedMap() {

        if (null == this.selectedMap) {
            this.selectedMap = new HashMap<String, Node>(21);
        }
        return selectedMap;
    }

    public void setSelectedMap(HashMap<String, Node> selectedMap) {

        this.selectedMap = selectedMap;
    }

    public void setHasInviteList(List<String> hasInviteList) {
        this.hasInviteList = hasInviteList;
    }

    public boolean isShowEditPeople() {
        return isShowEditPeople;
    }

    public void setShowEditPeople(boolean isShowEditPeople) {
        this.isShowEditPeople = isShowEditPeople;
    }

    /**
     * Appends the temp list without clearing it, so each call appends the same numbers again.
     */
    public void putHasInviteList() {
        this.hasInviteList.addAll(hasInviteListTemp);
    }

    public void setShowInvite(boolean isShowInvite) {
        this.isShowInvite = isShowInvite;
    }

    /**
     * Must be set before any select-contacts, select or expand row is bound.
     */
    public void setIsSelectContactCallback(IsSelectContactCallback isSelectContactCallback) {
        this.isSelectContactCallback = isSelectContactCallback;
    }

    /**
     * @param selectCpyId the selectCpyId to set
     */
    public void setSelectCpyId(String selectCpyId) {
        // Affects only lookups made after the call; rows already on screen change when they are
        // next bound.
        this.selectCpyId = selectCpyId;
    }

    @Override
    public Object getItem(int position) {
        // Returns null while there are no nodes; an out-of-range position throws from `List.get`.
        if (mNodes == null) {
            return null;
        }
        // Returns the node at the position argument.
        return mNodes.get(position);
    }

    /**
     * @return the positon
     */
    public int getPositon() {
        return positon;
    }

    /**
     * @param positon the positon to set
     */
    public void setPositon(int positon) {
        this.positon = positon;
    }

    /**
     * Turns on the phone column and the number-choice popup for people rows in the shared select
     * binding.
     */
    public void setSwitchMobileAndTelphone(boolean switchMobileAndTelphone) {
        this.switchMobileAndTelphone = switchMobileAndTelphone;
    }

    public void setMulTreeNodeClickListener(MulTreeNodeClickListener mulTreeNodeClickListener) {
        this.mulTreeNodeClickListener = mulTreeNodeClickListener;
    }

    /**
     * Default checkbox visibility for all rows in the shared select binding.
     */
    public void setShowOrgCheckBox(boolean showOrgCheckBox) {
        isShowOrgCheckBox = showOrgCheckBox;
    }

    /**
     * Re-shows the checkbox on people rows even when the org flag hides it.
     */
    public void setShowPeopleItemCheckBox(boolean showPeopleItemCheckBox) {
        isShowPeopleItemCheckBox = showPeopleItemCheckBox;
    }

    /**
     * update avatar of nodes specified by uaid
     *
     * @param cpyId
     * @param uaid
     * @param icon
     */
    public void updateIcon(final String cpyId, final String uaid, final String icon) {
        // A null icon path is ignored; other updates are queued on `mHandler`, so lookup and view
        // changes run on that handler's thread.
        if (icon != null) {
            mHandler.post(new UpdateItemAttartRunnable(cpyId, uaid, icon));
        }
    }

    /**
     * update org name of node specified by orgId
     *
     * @param cpyId
     */
    public void updateOrgName(final String cpyId, final String orgId, final String newOrgName) {
        // Queues a rename that updates both the node and the visible row.
        mHandler.post(new UpdateItemOrgNameRunnable(orgId, newOrgName));
    }

    /**
     * Finds every row with the uaid, builds one thumbnail using the name from the last matching
     * node, and applies it to each of those rows that is visible.
     */
    private class UpdateItemAttartRunnable implements Runnable {

        String cpyId;
        String uaid;
        String iconPath;

        private UpdateItemAttartRunnable(String _cpyId, String _uaid, String _iconPath) {
            this.cpyId = _cpyId;
            this.uaid = _uaid;
            this.iconPath = _iconPath;
        }

        @Override
        public void run() {

            ArrayList<Integer> position = foundIndexArray(uaid, false);
            String name = foundName(uaid, false);
            // Uses the company id passed by the caller, not `selectCpyId`.
            Bitmap bitmap = ImageUtil.getContactThumail(cpyId, name, uaid, iconPath, true);
            if (null != position && !position.isEmpty()) {
                for (int index : position) {
                    updateItemAttart(index, bitmap);
                }
            }
        }
    }

    private class UpdateItemOrgNameRunnable implements Runnable {

        String orgId;
        String newOrgName;

        private UpdateItemOrgNameRunnable(String _orgId, String _newOrgName) {
            this.orgId = _orgId;
            this.newOrgName = _newOrgName;
        }

        @Override
        public void run() {

            // Only the first org row with this id is renamed.
            int position = foundIndex(orgId, true);
            if (position < 0) {
                return;
            }
            mNodes.get(position).setName(newOrgName); // the row is drawn from it again
            updateItemOrgName(position, newOrgName);
        }
    }

}
