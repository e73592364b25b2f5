/*
 * Backs a ListView of phone contacts (MyContactModel) that shows either the full list or search
 * results. When mConstraint is empty, positions map straight into mContactList; otherwise they map
 * into mMatchers. MatcherFilter fills mMatchers by calling performFiltering and then
 * changeFilteredResult, which sorts the hits with SearchPinyinComparator. performFiltering builds
 * pinyin and phone-number indexes lazily, and setDataList clears them so they are rebuilt for new
 * data. getView reuses one ViewHolder per row and fills in the checkbox state from selectedMap,
 * first-letter headers, friend-status controls and the avatar. It also wires the status button to
 * ContactUi's contact manager.
 */
package com.melmetec.contactui.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.MyContactModel;
import com.melmetec.contactui.ui.InvitateNewPartnerSendActivity;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.filter.BaseThreadFilter;
import com.melmetec.tchat.contacts.filter.MatcherFilter;
import com.melmetec.tchat.contacts.filter.SearchPinyinComparator;
import com.melmetec.tchat.contacts.filter.ThreadFilterable;
import com.melmetec.tchat.contacts.match.BaseIndex;
import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.match.MultiHightlightMatcher;
import com.melmetec.tchat.contacts.match.PinyinIndex;
import com.melmetec.tchat.contacts.match.PinyinMatcher;
import com.melmetec.tchat.contacts.match.SimpleIndex;
import com.melmetec.tchat.contacts.match.SimpleMatcher;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 手机通讯录适配器
 *
 * 支持按拼音和号码搜索联系人.
 */
public class LocalContactListAdapter extends BaseAdapter implements
		SectionIndexer, MatcherFilter.MatcherFilterClient, ThreadFilterable {

	public static final String TAG = "LocalContactListAdapter";

	/**
	 * 联系人列表
	 */
	private List<MyContactModel> mContactList = null;

	private Context mContext;
	private ContentResolver resolver;
	private ListView listView;
	/**
	 * Read only by updateItemAttart, to decide whether visible child views are offset by one row.
	 */
	boolean hasCheckBox = false;

	/**
	 * Search hits in display order, replaced wholesale by changeFilteredResult and read only while
	 * mConstraint is non-empty.
	 */
	private List<MatchResult> mMatchers = new ArrayList<MatchResult>();

	/**
	 * 查询关键字
	 */
	private String mConstraint = null;

	private MatcherFilter mContactsFilter = null;

	private boolean isHideSelectBox = false;


	/**
	 * 联系人 拼音 Match索引
	 */
	private List<PinyinIndex> mPinyinIndexs = null;
	/**
	 * 电话号码 联系人索引
	 */
	private List<SimpleIndex> mSimpleIndexs = null;

	/**
	 * Keyed by UA id; a contact whose id is a key shows the selected checkbox. The map is owned by
	 * the caller, and null means nothing is selected.
	 */
	HashMap<String, MyContactModel> selectedMap;

	public LocalContactListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// Used to open system contact photo streams in loadLoacalContactPhoto.
		resolver = mContext.getContentResolver();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * 返回list中指定uaid的联系人下标.
	 *
	 * @param blSrcPhone
	 * @return
	 */
	private int foundIndex(String blSrcPhone) {
		// Linear scan using Objects.equals, so a null id matches the first contact whose UA id is
		// also null. Returns -1 when there is no list or no match.
		if (null == mContactList) {
			return -1;
		}
		int frdNum = mContactList.size();
		for (int i = 0; i < frdNum; i++) {
			if (Objects.equals(blSrcPhone, mContactList.get(i).getUAId())) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * 为联系人列表每一项联系人构造指定的PinyinIndex,其中tag为联系人
	 */
	private void initPinYinIndexs(List<MyContactModel> syncDataList) {
		// 没有列表就不用处理
		if (syncDataList == null)
			return;
		// 直接根据名字指定拼音索引即可
		mPinyinIndexs = new ArrayList<PinyinIndex>(syncDataList.size());
		// Indexes are created in list order, so entry i here and in mSimpleIndexs both refer to
		// contact i; performFiltering relies on that alignment.
		for (SSStaffContact user : syncDataList) {
			String[] pinyinArr = user.getNamePinyinArr();

			BaseIndex index = new PinyinIndex(
					user.getuName(), pinyinArr);
			index.setTag(user);
			mPinyinIndexs.add((PinyinIndex) index);
		}
	}

	/**
	 * 为联系人列表每一项联系人构造指定的SimpleIndex,其中tag为联系人 默认没有任何初始排序
	 *
	 */
	private void initmPhoneNumberIndexs(List<MyContactModel> syncDataList) {
		if (syncDataList == null)
			return;
		// Filled into a local list and assigned at the end, so the field stays null until the
		// whole index is built.
		List<SimpleIndex> mSimpleIndexs = new ArrayList<SimpleIndex>(
				syncDataList.size());
		for (MyContactModel user : syncDataList) {
			BaseIndex index = new SimpleIndex(user
					.getuPhone());

			index.setTag(user);
			mSimpleIndexs.add((SimpleIndex) index);

		}
		this.mSimpleIndexs = mSimpleIndexs;

	}

	/**
	 * 加载本地联系人头像,没有时生成默认头像
	 */
	private void loadLoacalContactPhoto(MyContactModel info,
                                        TextView avatar)
	{
		if (info == null || avatar == null)
		{
			return;
		}
		Bitmap thumbIcon = null;
		// Tries the system contact photo first and rounds it. A missing URI or an undecodable
		// stream leaves thumbIcon null and falls through to a generated thumbnail.
		Uri contactPhotoUri = info.getLocalContactUri();
		if (contactPhotoUri != null)
		{
			InputStream photoDataStream = ContactsContract.Contacts
					.openContactPhotoInputStream(resolver,
							contactPhotoUri);
			thumbIcon = BitmapFactory.decodeStream(photoDataStream);
			if (thumbIcon != null)
			{
				thumbIcon = ImageUtil.toRoundBitmap(thumbIcon);
			}
		}
		if (thumbIcon == null)
		{
			String remotePath = "";
			// The fallback thumbnail is built from the contact's name and UA id under the current
			// user's company.
			thumbIcon = ImageUtil.getContactThumail(
					Base.getCurrentUserCompanyId(), info.getuName(),
					info.getUAId(), remotePath, true);
		}
		if (thumbIcon != null)
		{
			Drawable thumbDraw = new BitmapDrawable(mContext.getResources(),
					thumbIcon);
			avatar.setBackground(thumbDraw);
		}
	}

	private void normalMode(ViewHolder holder, MyContactModel user, int position) {

		final String nameNum = user.getuPhone();
		final String showName = user.getuName();
		holder.tvTitle.setText(showName);
		holder.phone.setText(nameNum);// 设置手机号码
		// 获取这个字目的第一个分组索引
		int section = getSectionForPosition(position);
		// 获取这个字目的第一个分组索引的位置
		int rowId = getPositionForSection(section);

		// A row starts a section when it is the first row with its first letter. For letters A, A,
		// B at positions 0 to 2, position 2 gives section 'B' and getPositionForSection('B')
		// returns 2, so the header shows there and is hidden at position 1.
		if (position == rowId) {
			holder.headWords.setVisibility(View.VISIBLE);
			holder.headWords.setText("" + user.getFistLetter());

			holder.divider.setVisibility(View.INVISIBLE);
			holder.divider2.setVisibility(View.INVISIBLE);
		} else {
			// Within a section, the divider depends on the checkbox visibility that getView set
			// just before, so that must happen first.
			if(holder.checkBox.getVisibility()== View.VISIBLE){
				holder.divider.setVisibility(View.VISIBLE);
				holder.divider2.setVisibility(View.INVISIBLE);
			}else{
				holder.divider.setVisibility(View.INVISIBLE);
				holder.divider2.setVisibility(View.VISIBLE);
			}

			holder.headWords.setVisibility(View.GONE);
		}

	}
	
	private void searchMode(ViewHolder holder, MyContactModel user, int position) {
		// Reads mMatchers directly, so it applies only while a constraint is set. Without a pinyin
		// highlight it shows the name, or the phone if the name is empty; without a number
		// highlight it shows the plain phone.
		final MatchResult matcher = mMatchers.get(position);
		if (matcher instanceof MultiHightlightMatcher) {
			MultiHightlightMatcher mm = (MultiHightlightMatcher) matcher;
			SpannableString sv = mm
					.getHightlightPatternForPinyin(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
			if (sv == null) {
				String name = user.getuName();
				if (TextUtils.isEmpty(name)) {
					name = user.getuPhone();
				}
				holder.tvTitle.setText(name);
			} else {
				holder.tvTitle.setText(sv);
			}
			sv = mm
					.getHightlightPatternForSimple(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
			if (sv == null) {
				holder.phone.setText(user.getuPhone());
			} else {
				holder.phone.setText(sv);
			}
		}
		// Search results show no section headers.
		holder.headWords.setVisibility(View.GONE);

	}

	public void afterTextChanged(Editable s) {
		// Runs the filter for the typed text; the matches themselves arrive later through
		// changeFilteredResult.
		filter(s.toString());
		notifyDataSetChanged();
	}


	static final class ViewHolder {
		TextView headWords;
		TextView phone;
		TextView tvTitle;
		ImageView checkBox;
		TextView avatar;
		TextView agreeText;
		Button agreeButton;
		View divider;
		View divider2;
	}

	/**
	 * 刷新 listview
	 *
	 *
	 */
	public void updateListView(List<MyContactModel> list) {
		// setDataList drops both search indexes, so the next search rebuilds them from the new
		// list.
		setDataList(list);
		notifyDataSetChanged();
	}

	public void unregisterCallBack() {

	}

	/**
	 * 设置查询区域是否有CheckBox
	 *
	 */
	public void setCheckBox(boolean hasCheck) {
		hasCheckBox = hasCheck;
	}

	/**
	 * Synchronized so that two deliveries cannot interleave the clear, addAll and sort of
	 * mMatchers.
	 */
	@Override
	public synchronized void changeFilteredResult(String constraint, Object constraintcookie,
			List<MatchResult> tags) {
		this.mConstraint = constraint;
		if (mMatchers == null) {
			mMatchers = new ArrayList<MatchResult>();
		} else {
			mMatchers.clear();
		}
		if (tags != null)
			mMatchers.addAll(tags);
		Collections.sort(mMatchers, new SearchPinyinComparator());
		// A null or empty result invalidates the data set instead of merely marking it changed.
		if (tags == null || tags.size() == 0) {
			notifyDataSetInvalidated();
		} else {
			notifyDataSetChanged();
		}
		// 检查是否是同一个请求
		if (mCookie != constraintcookie) {
			// filter always passes mCookie, and the test is by reference, so the list jumps to the
			// top only when a result carries a different cookie object. listView must have been
			// set via setListView by then.
			listView.setSelection(0);
		}
	}

	private Object mCookie = new Object();

	@Override
	public void filter(String constraint) {
		// Called for its side effect of creating mContactsFilter on first use.
		getThreadFilter();
		mContactsFilter.filter(constraint, mCookie);
	}

	@Override
	public int getCount() {
		// 查询字符串为空时显示全部联系人
		int count = 0;
		// With 50 contacts and a constraint matching 3 of them, the count is 3; clearing the
		// constraint brings it back to 50.
		if (TextUtils.isEmpty(mConstraint)) {
			count = mContactList != null ? mContactList.size() : 0;
		} else {//显示搜索结果
			count = mMatchers != null ? mMatchers.size() : 0;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		MyContactModel info = null;
		// 查询字符串为空时显示全部联系人
		if (TextUtils.isEmpty(mConstraint)) {
			info = mContactList.get(position);
		} else {//显示搜索结果
			MatchResult matcher = mMatchers.get(position);
			// The tag is the contact bound to the match in performFiltering.
			info = (MyContactModel) (matcher == null ? null : matcher
					.getTag());
		}
		return info;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Sections are first-letter char values. This linear scan calls getItem per row and
		// returns -1 when no row has the letter.
		for (int i = 0; i < getCount(); i++) {
			SSStaffContact item = (SSStaffContact) getItem(i);
			if (item.getFistLetter() == section) return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// '#' is returned for a search row whose matcher or tag is null.
		int fist = '#';
		// 查询字符串为空时显示全部联系人
		if (TextUtils.isEmpty(mConstraint)) {
			fist = mContactList.get(position).getFistLetter();
		} else {//显示搜索结果
			MatchResult matcher = mMatchers.get(position);
			MyContactModel info = (MyContactModel) (matcher == null ? null : matcher
					.getTag());
			if (info != null) {
				fist = info.getFistLetter();
			}
		}
		return fist;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied; callers work with first-letter char codes instead.
		return null;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated once and their ViewHolder is cached in the view tag; recycled views
		// reuse it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.contactui_frag_local_contact_selected_item, null);
			holder.headWords = (TextView) convertView
					.findViewById(R.id.header_words);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.name);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.contactitem_select_cb);
			holder.avatar = (TextView) convertView.findViewById(R.id.avatar);
			holder.agreeText = (TextView) convertView.findViewById(R.id.mAgree);
			holder.agreeButton = (Button) convertView.findViewById(R.id.agree);
			holder.divider = (View) convertView.findViewById(R.id.divider);
			holder.divider2 = (View) convertView.findViewById(R.id.divider2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Must run before normalMode, which reads this visibility to pick a divider.
		if (isHideSelectBox) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}

		// getItem picks from the full list or the search results according to mConstraint.
		MyContactModel user = (MyContactModel) getItem(position);

		// 设置CheckBox是否为选中
		if (selectedMap != null) {
			if (selectedMap.containsKey(user.getUAId())) {
				holder.checkBox
						.setBackgroundResource(R.drawable.btn_common_checkbox_sel);// 选中
			} else {
				holder.checkBox
						.setBackgroundResource(R.drawable.btn_common_checkbox_nor);// 不选中
			}
		} else {
			holder.checkBox
					.setBackgroundResource(R.drawable.btn_common_checkbox_nor);// 不选中
		}

		normalMode(holder, user, position);
		setData(holder, user);

		loadLoacalContactPhoto(user, holder.avatar);
		setListener(holder, user);

		return convertView;
	}

	public void setHideSelectBox(boolean isHideSelectBox) {
		this.isHideSelectBox = isHideSelectBox;
	}

	public boolean isHideSelectBox() {
		return isHideSelectBox;
	}

	public boolean isSearchMode() {
		// Returns true when the constraint is empty, which is when getCount and getItem use the
		// full contact list.
		return TextUtils.isEmpty(mConstraint);
	}

	@Override
	public BaseThreadFilter getThreadFilter() {
		if (mContactsFilter == null) {
			mContactsFilter = new MatcherFilter(this);
		}
		return mContactsFilter;
	}

	@Override
	public BaseThreadFilter.FilterResults performFiltering(String constraint) {
		// Decides whether phone numbers are matched as well. "138" tries both the number and
		// pinyin indexes, while "zh" tries pinyin only.
		boolean digits = TextUtils.isDigitsOnly(constraint);
		BaseThreadFilter.FilterResults results = new BaseThreadFilter.FilterResults();
		results.values = new Object[2];

		List<MyContactModel> pyArr = mContactList;

		// 拼音匹配索引
		List<PinyinIndex> pys = mPinyinIndexs;
		List<SimpleIndex> sns = mSimpleIndexs;

		// Indexes are rebuilt here when setDataList has cleared them or they are empty.
		if (pys == null || pys.size() == 0) {
			initPinYinIndexs(pyArr);
			pys = mPinyinIndexs;
		}

		if (sns == null || sns.size() == 0) {
			initmPhoneNumberIndexs(pyArr);
			sns = mSimpleIndexs;
		}
		int count = pyArr != null ? pyArr.size() : 0;
		// The capacity is only an initial size; 90 contacts start at 30.
		List<MatchResult> allResult = new ArrayList<MatchResult>(count / 3);

		// do/while(false) lets the null check break out to the shared return with an empty result.
		do {
			if (pyArr == null || pys == null || sns == null) {
				break;
			}
			// 空字符串，返回空结果
			if (TextUtils.isEmpty(constraint)) {
				// An empty constraint yields zero matches, and getCount then shows the full list
				// because mConstraint is empty.
				results.values[0] = allResult;
				results.count = allResult.size();
				return results;
			}
			SimpleIndex sn = null;
			PinyinIndex py = null;
			// 全部匹配约束
			for (int i = 0; i < count; i++) {
				// One MultiHightlightMatcher per contact carries both the number and pinyin
				// matchers, so both fields can be highlighted. Index i must line up across pyArr,
				// sns and pys.
				MultiHightlightMatcher mm = new MultiHightlightMatcher();
				boolean find = false;
				if (digits) {
					// 号码匹配
					sn = sns.get(i);
					SimpleMatcher sm = sn.match(constraint);
					if (sm.find()) {
						sm.bindTag(sn.getTag());
						mm.setSimpleMatcher(sm);
						// 将信息全部绑定到MultiHightlightMatcher
						mm.bindTag(sn.getTag());
						find = true;
					}

				}
				// 姓名拼音匹配
				py = pys.get(i);
				PinyinMatcher pm = py.match(constraint);
				if (pm.find()) {
					pm.bindTag(py.getTag());
					mm.setPinyinMatcher(pm);
					// 将信息全部绑定到MultiHightlightMatcher
					mm.bindTag(py.getTag());
					find = true;
				}

				// 拿任意一个成功的结果
				if (find) {
					// A contact matching either way is added once; both bound tags are the same
					// contact.
					allResult.add(mm);
				}
			}
		} while (false);
		results.values[0] = allResult;
		results.count = allResult.size();
		return results;
	}

	private void setData(ViewHolder holder, final MyContactModel user) {
		if (holder == null || user == null)
			return;

		// 先隐藏好友状态显示
		holder.agreeButton.setVisibility(View.GONE);
		// Both controls are hidden first because the row view may be recycled from another
		// contact.
		holder.agreeText.setVisibility(View.GONE);
		// 根据获取的好友状态展示
		if(user.isShowInviteButton()){
			holder.agreeButton.setBackground(ContextCompat
					.getDrawable(mContext, R.drawable.ssbtn_b_1_1_small));
			holder.agreeButton.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_6));
			holder.agreeButton.setText(user.getFriendStatus());

			holder.agreeButton.setVisibility(View.VISIBLE);
		}
		else{//显示好友状态文字
			holder.agreeText.setText(user.getFriendStatus());
			holder.agreeText.setVisibility(View.VISIBLE);
		}

	}

	private void setListener(final ViewHolder holder, final MyContactModel user) {
		if (holder == null || user == null)
			return;

		// A new listener replaces the recycled one on every bind and captures this row's contact
		// and holder.
		holder.agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetStatusUtil.isOnline(mContext)) {
					if (ContactUi.getInstance().getContactMgr() != null) {
						if(user.isPhoneContact()){

							String text_friendStatus = user.getFriendStatus();
							// The action depends on the button's visible text. The invite label
							// opens a confirm dialog, while the add status opens
							// InvitateNewPartnerSendActivity; any other text does nothing.
							if(holder.agreeButton.getText().toString().equals(mContext.getString(R.string.contact_myfriend_status_invite))){//邀请
								final String phoneNumber = user.getuPhone();

								// Picks one of two labels for the tip text, depending on whether
								// SCPSystemUtil treats the current company id as a friend company.
								String parseP2P_dialogMangID = SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())?"朋友":"同事";
								String tiptext = String.format(mContext.getString(R.string.new_colleague_invite_tip), phoneNumber,parseP2P_dialogMangID);

								final CommonDialog dlg = new CommonDialog(mContext);
								dlg.setMessage(tiptext);
								dlg.setOnKeyListener(dlg.keylistener);
								dlg.setPositiveBtColor(ContextCompat.getColor(mContext, R.color.a_1));
								dlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dlg.dismiss();

										// 按号码查询用户
										ContactUi.getInstance().getContactMgr().queryUsers(phoneNumber);
										//改变状态
										user.setShowInviteButton(false);
										user.setFriendStatus(mContext.getResources().getString(R.string.contact_myfriend_status_adding));

									}
								});
								dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dlg.dismiss();
									}
								});
								dlg.show();

							}else if(text_friendStatus.equals(mContext.getString(R.string.contact_myfriend_status_add))){//发送加好友请求
								Intent friendConfirmIntent = new Intent(mContext, InvitateNewPartnerSendActivity.class);
								friendConfirmIntent.putExtra("member_uaid", user.getUAId());
								friendConfirmIntent.putExtra("member_name", user.getuName());
								friendConfirmIntent.putExtra("companyId", "-1");
								mContext.startActivity(friendConfirmIntent);

							}
						}
						else{
							// 回复邀请
							ContactUi.getInstance().getContactMgr().feedBackInvitation("-1", 3,
									user.getUAId(), 1, "");

						}

					}

				} else {
					// Offline taps only show a toast and send nothing.
					Dialog.getDialogInstance(mContext).toast(mContext,
							mContext.getResources().getString(R.string.no_connection_service));
				}
			}
		});
	}




	/**
	 * 更新单个Item头像
	 *
	 * @param position
	 *            列表位置
	 * @param thumbIcon
	 *            头像缩略图
	 */
	private void updateItemAttart(int position, Bitmap thumbIcon) {
		try {
			if (listView == null)
				return;
			int visibleFirstPosi = listView.getFirstVisiblePosition();
			int visibleLastPosi = listView.getLastVisiblePosition();
			// Only visible positions have child views. The child index is the position minus the
			// first visible position, plus one when hasCheckBox is false. For example, with first
			// visible 10 and position 12, that gives child 2 with a checkbox and child 3 without.
			if (position >= visibleFirstPosi && position <= visibleLastPosi) {
				// Get the view for the position that needs to be updated
				View view = null;
				if(hasCheckBox){
					view = listView
							.getChildAt(position - visibleFirstPosi);
				}else{
					view = listView
							.getChildAt(position - visibleFirstPosi + 1);
				}
				if (view != null && view.getTag() != null
						&& (view.getTag() instanceof ViewHolder)) {
					ViewHolder tag = (ViewHolder) view.getTag();
					if (thumbIcon != null) {
						tag.avatar.setBackground(new BitmapDrawable(mContext
								.getResources(), thumbIcon));
					}
				}
			}
		} catch (Exception e) {
			// Exceptions are logged rather than thrown to the caller.
			PLog.e(TAG, e.toString());
		}
	}

	public void setSelectMap(HashMap<String, MyContactModel> selectedMap) {
		this.selectedMap = selectedMap;
	}

	public void setDataList(List<MyContactModel> infos) {
		// Clearing both indexes makes performFiltering rebuild them for the new list. mMatchers
		// and mConstraint are kept, and no refresh is sent here; updateListView adds it.
		this.mContactList = infos;
		this.mPinyinIndexs = null;
		this.mSimpleIndexs = null;
	}
}
