/*
 * Feeds a ListView of group members and switches between the full member list and search matches
 * by name pinyin or phone number. filter hands the text to a MatcherFilter created on demand, and
 * performFiltering builds the match list from mDataList. changeFilteredResult stores the sorted
 * matches and the constraint, and getCount, getItem and getView then read mMatchers instead of
 * mDataList. Avatars load synchronously in getView, and updateIcon posts a runnable on mHandler
 * that redraws one visible row. setListView must be called before any avatar update or scroll
 * reset, because both use listView.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactSearchListAdapter;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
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
import com.melmetec.tchat.contacts.message.UserInfors;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectGroupMemberAdapter extends BaseAdapter implements
		MatcherFilter.MatcherFilterClient, ThreadFilterable {
	public static final String TAG = "SelectGroupMemberAdapter  ";
	/**
	 * Unfiltered members, read directly whenever mConstraint is empty; performFiltering also
	 * rewrites the names of these entries in place.
	 */
	private ArrayList<UserInfors> mDataList = null;// 联系人的数据
	/**
	 * Sorted matches from the last filter result; positions in the list refer to this list
	 * whenever mConstraint is non-empty.
	 */
	private List<MatchResult> mMatchers = new ArrayList<MatchResult>();

	/**
	 * Set only when results arrive in changeFilteredResult, not when filter is called, so the rows
	 * switch modes together with their data.
	 */
	private String mConstraint = null;
	private Context mContext;
	private final ITContacts itContacts;

	private ListView listView;

	private MatcherFilter mContactsFilter = null;

	/**
	 * new Handler() binds to the Looper of the constructing thread, so updateIcon's runnables run
	 * on that thread.
	 */
	private Handler mHandler = new Handler();
	private ContactSearchListAdapter.SearchResultCallback mSearchResultCallback;

	static final class ViewHolder {
		TextView tvTitle;
		ImageView imgIcon;
	}

	/**
	 * Identity token sent with every filter request; changeFilteredResult compares it by
	 * reference, not by equals.
	 */
	private Object mCookie = new Object();
	/**
	 * Both index lists are parallel to mDataList: entry i is tagged with mDataList.get(i), and
	 * performFiltering reads them by the same i.
	 */
	private List<PinyinIndex> mPinyinIndexs = null;
	private List<SimpleIndex> mSimpleIndexs = null;

	private String groupId = null;

	/**
	 * 更新头像
	 */
	private class UpdateItemAttartRunnable implements Runnable {
		String cpyId;
		String uaid;
		String iconPath;

		private UpdateItemAttartRunnable(String cpyId, String uaid,
				String iconPath) {
			this.cpyId = cpyId;
			this.uaid = uaid;
			this.iconPath = iconPath;
		}

		@Override
		public void run() {
			// Takes the name from the last current item whose UAId equals uaid, then updates the
			// row of the first such item found by foundIndex.
			int size = getCount();

			if (size <= 0) {
				return;
			}
			String name = "";
			for (int i = 0; i < size; i++) {
				UserInfors u = (UserInfors) getItem(i);
				if (TextUtils.equals(uaid, u.getUAId())) {
					name = u.getgUName();
				}

			}
			Bitmap avatar = ImageUtil.getContactThumail(cpyId, name, uaid,
					iconPath, true);

			// 更新头像
			int index = foundIndex(uaid);

			// Negative when the member is not in the current list, for example when the search
			// filtered it out.
			if (index < 0) {
				return;
			}

			updateItemAttart(index, avatar);
		}

	}

	/**
	 * Searches whichever list getCount reports, matches or full list, and returns -1 if none
	 * matches; uaid must be non-null because equals is called on it.
	 */
	private int foundIndex(String uaid) {
		int size = getCount();
		if (size <= 0) {
			return -1;
		}

		for (int i = 0; i < size; i++) {
			UserInfors u = (UserInfors) getItem(i);
			if (uaid.equals(u.getUAId())) {
				return i;
			}
		}
		return -1;
	}

	public SelectGroupMemberAdapter(Context context,
			ContactSearchListAdapter.SearchResultCallback mSearchResultCallback) {
		mContext = context;
		this.mSearchResultCallback = mSearchResultCallback;
		// The contact manager may be null; every use below checks it first.
		itContacts = ContactUi.getInstance().getContactMgr();
	}

	/**
	 * 查找联系人头像
	 * 
	 * @param userInfors
	 * @param name
	 * @param holder
	 */
	private void findContactPhoto(UserInfors userInfors, String name,
			final ViewHolder holder) {
		if (userInfors == null || holder == null) {
			return;
		}
		String cpyId = Base.getCurrentUserCompanyId();
		String uaid = userInfors.getUAId();
		String iconPath = null;
		if (itContacts != null) {
			// Without a contact manager iconPath stays null and the thumbnail is built from the
			// name and uaid alone.
			iconPath = itContacts.getUserIcon(cpyId, uaid);
		}

		Bitmap avatar = ImageUtil.getContactThumail(cpyId, name,
				userInfors.getUAId(), iconPath, true);
		holder.imgIcon.setBackground(new BitmapDrawable(mContext
				.getResources(), avatar));
	}

	// 更新列头像
	public void updateIcon(final String cpyId, final String uaid,
			final String iconPath) {
		// A null path skips the update entirely, so no row is touched.
		if (iconPath != null) {
			mHandler.post(new UpdateItemAttartRunnable(cpyId, uaid, iconPath));
		}

	}

	@Override
	public synchronized void changeFilteredResult(String constraint, Object cookie,
			List<MatchResult> matchers) {
		// Set before the notify calls so that getCount already reports the size of the new mode.
		mConstraint = constraint;

		if (null == mMatchers) {
			mMatchers = new ArrayList<MatchResult>();
		} else {
			// Cleared and refilled in place rather than replaced, so the list object stays the
			// same across results.
			mMatchers.clear();
		}

		if (null != matchers) {
			mMatchers.addAll(matchers);
		}
		// 排序
		Collections.sort(mMatchers, new SearchPinyinComparator());

		if (null != mSearchResultCallback) {
			// The count passed is the size of the unsorted input, which equals the size of
			// mMatchers after the copy.
			mSearchResultCallback
					.onResultCount(matchers != null ? matchers.size() : 0);
		}

		if (matchers == null || matchers.size() == 0) {
			// An empty result invalidates the data set instead of reporting a change.
			notifyDataSetInvalidated();
		} else {
			notifyDataSetChanged();
		}

		// filter always passes mCookie, so the scroll-to-top happens only for results requested
		// with a different cookie.
		if (mCookie != cookie) {
			listView.setSelection(0);
		}
	}

	@Override
	public void filter(String constraint) {
		// Called for its side effect of creating mContactsFilter on first use.
		getThreadFilter();
		mContactsFilter.filter(constraint, mCookie);
	}

	@Override
	public int getCount() {
		if (!TextUtils.isEmpty(mConstraint)) {
			return mMatchers != null ? mMatchers.size() : 0;
		}
		// 没有搜索条件
		return mDataList != null ? mDataList.size() : 0;
	}

	public ArrayList<UserInfors> getDataList() {
		return mDataList;
	}

	public String getGroupId() {
		return groupId;
	}

	@Override
	public Object getItem(int position) {
		if (TextUtils.isEmpty(mConstraint)) {
			// With no constraint the position indexes mDataList; with one it indexes mMatchers,
			// and the member is the tag of the match.
			return mDataList.get(position);
		}
		MatchResult mr = mMatchers.get(position);
		if (mr == null) {
			return null;
		}
		return (UserInfors) (mr.getTag());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public BaseThreadFilter getThreadFilter() {

		if (mContactsFilter == null) {
			mContactsFilter = new MatcherFilter(this);
		}
		return mContactsFilter;
	}

	public void unregisterCallBack() {

	}

	public void setListView(ListView lv) {
		listView = lv;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lyt_item_select_group_member, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_hd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserInfors mu = (UserInfors) getItem(position);
		String name = null;
		if (itContacts != null) {
			// The group display name is fetched for every row, and in search mode it is the
			// fallback text when no pinyin highlight applies.
			name = itContacts.getDisGroupMemberNickName(groupId,mu.getUAId());
		}

		// 没有搜索条件
		if (TextUtils.isEmpty(mConstraint)) {
			holder.tvTitle.setText(name);
		} else {
			// The same position that getItem used, since both read mMatchers in search mode.
			MatchResult mr = mMatchers.get(position);
			// 先进行拼音判断
			if (mr instanceof MultiHightlightMatcher) {
				MultiHightlightMatcher mhm = (MultiHightlightMatcher) mr;
				UserInfors u = (UserInfors) mhm.getTag();
				if (u != null) {
					SpannableString pattern = mhm.getHightlightPatternForPinyin(ContextCompat.getColor(mContext,R.color.c_contact_match_hight_light_color));

					// No pinyin highlight, for example a match from the phone number only: the row
					// shows gUName, or the phone number if gUName is empty, cut to 12 characters.
					if (pattern == null) {
						name = u.getgUName();
						// 如果没有名字，电话当做名字展示
						if (TextUtils.isEmpty(name)) {
							name = u.getPhone();
						}

						holder.tvTitle.setText(StringUtil.subMaxString(name, 12));
					} else { // 名字按照拼音高亮
						name = pattern.toString();
						holder.tvTitle.setText(pattern);
					}
				} else { // 用户为空，显示原始姓名
					holder.tvTitle.setText(name);
				}

			} else { // 其它类型显示原始姓名
				holder.tvTitle.setText(name);

			}
		}
		// The displayed text, highlighted or not, is the name passed to the thumbnail builder.
		findContactPhoto(mu, name, holder);
		return convertView;
	}

	public void afterTextChanged(Editable s) {
		filter(s.toString());
		// This notify still shows the old rows, because mConstraint changes only when the filter
		// result arrives.
		notifyDataSetChanged();
	}

	/**
	 * 更新头像
	 * 
	 * @param position
	 * @param bp
	 */
	private void updateItemAttart(int position, Bitmap bp) {
		try {
			if (null == listView) {
				return;
			}
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			// 将参数position转换为view的索引.(当存在header时)
			int viewIndx = position + listView.getHeaderViewsCount();
			if (viewIndx < first || viewIndx > last) {
				// 不在显示区域
				return;
			}
			View view = listView.getChildAt(viewIndx - first);
			// Views without a ViewHolder tag, such as headers, are skipped.
			if ((null == view) || (null == view.getTag())
					|| view.getTag() instanceof ViewHolder == false) {
				return;
			}

			final ViewHolder conmp = (ViewHolder) view.getTag();
			if (null != bp) {
				conmp.imgIcon.setBackground(new BitmapDrawable(mContext
						.getResources(), bp));
			}
		}

		catch (Exception e) {
			// Any failure here is only logged, so a failed avatar redraw never reaches the caller.
			PLog.e(TAG, e.toString());

		}
	}

	@Override
	public BaseThreadFilter.FilterResults performFiltering(
			String constraint) {
		BaseThreadFilter.FilterResults r = new BaseThreadFilter.FilterResults();
		// Only values[0] is filled, with the list of matches; values[1] stays null.
		r.values = new Object[2];

		if (mDataList != null) {
			PinyinManager pinyinManager = PinyinManager.getPinyinManager();
			for (UserInfors u : mDataList) {
				if (u != null) {
					String dispName=null;
					// Display names from the contact manager overwrite gUName and pinyin on the
					// members, so the indexes rebuilt next search the names that the rows show.
					if (itContacts != null) {// 如果本地存在备注名，则更新本地数据
						dispName = itContacts.getDisGroupMemberNickName(groupId,u.getUAId());
					}
					if (!TextUtils.isEmpty(dispName)
							&& !dispName.equals(u.getgUName())) {
						u.setgUName(dispName);
						u.setPinyin(pinyinManager.getPinyin(dispName));
					}
				}
			}

			// 数据联动了，所有否则重新填写索引数据
			initPinYinIndexs(mDataList);
			initmPhoneNumberIndexs(mDataList);

			// 转化为特定 的数据结构同时，进行搜索处理
			List<PinyinIndex> pinyinIndexs = mPinyinIndexs;
			List<SimpleIndex> PhoneNumberIndexs = mSimpleIndexs;

			if (pinyinIndexs == null || pinyinIndexs.size() == 0) {
				// 初始化拼音的和数字索引
				initPinYinIndexs(mDataList);
				pinyinIndexs = mPinyinIndexs;
			}

			if (PhoneNumberIndexs == null || PhoneNumberIndexs.size() == 0) {
				initmPhoneNumberIndexs(mDataList);
				PhoneNumberIndexs = mSimpleIndexs;
			}

			int totalSize = mDataList.size();

			// 搜索的匹配数据 设置容量
			List<MatchResult> list = new ArrayList<MatchResult>(totalSize / 3);

			if (pinyinIndexs == null) {
				r.values[0] = list;
				r.count = list.size();
				return r;
			}
			// 没有搜索字符, 所有显示
			if (TextUtils.isEmpty(constraint)) {
				r.values[0] = list;
				r.count = list.size();
				return r;
			}
			SimpleMatcher numberMatcher = null;
			PinyinMatcher pinyinMatcher = null;
			String matchString = constraint.toString();
			boolean flag = false;
			// 数字匹配 是0 - 9
			boolean isNumberOnly = TextUtils.isDigitsOnly(matchString);
			// 遍历匹配分析
			for (int i = 0; i < totalSize; i++) {
				MultiHightlightMatcher multiHightlightMatcher = new MultiHightlightMatcher();
				flag = false;

				if (isNumberOnly) { // 只有输入了数字才相匹配
					SimpleIndex numberIndex = PhoneNumberIndexs.get(i);
					numberMatcher = numberIndex.match(matchString);
					if (numberMatcher.find()) {
						// 附加原始数据到匹配数据中
						numberMatcher.bindTag(numberIndex.getTag());
						multiHightlightMatcher
								.setSimpleMatcher(numberMatcher);
						multiHightlightMatcher.bindTag(numberIndex.getTag());
						flag = true;
					}
				}
				PinyinIndex pinyin = pinyinIndexs.get(i);
				pinyinMatcher = pinyin.match(matchString);
				if (pinyinMatcher.find()) {
					// 附加原始数据到匹配数据中
					pinyinMatcher.bindTag(pinyin.getTag());
					multiHightlightMatcher.setPinyinMatcher(pinyinMatcher);
					multiHightlightMatcher.bindTag(pinyin.getTag());
					flag = true;
				}
				if (flag) {
					list.add(multiHightlightMatcher);
				}
			}
			r.values[0] = list;
			r.count = list.size();
		}
		return r;
	}

	/** 初始化拼音索引 */
	private void initPinYinIndexs(List<UserInfors> userInforsList) {
		if (userInforsList == null) {
			return;
		}
		final PinyinManager pinyinMng = PinyinManager.getPinyinManager();
		BaseIndex bindex = null;
		final int size = userInforsList.size();
		List<PinyinIndex> indexs = new ArrayList<PinyinIndex>(
				userInforsList.size());
		UserInfors mUserInfors = null;
		for (int i = 0; i < size; i++) {
			mUserInfors = userInforsList.get(i);
			// Each index keeps the name together with its pinyin array from PinyinManager and is
			// tagged with the member, so a match leads back to the member.
			bindex = new PinyinIndex(mUserInfors.getgUName(),
					pinyinMng.getPinyinArray(mUserInfors.getgUName()));
			bindex.setTag(mUserInfors);
			indexs.add((PinyinIndex) bindex);
		}

		mPinyinIndexs = indexs;
	}

	/** 初始化号码索引 */
	private void initmPhoneNumberIndexs(List<UserInfors> userInforsList) {

		if (userInforsList == null) {
			return;
		}
		BaseIndex bindex = null;
		final int size = userInforsList.size();
		List<SimpleIndex> indexs = new ArrayList<SimpleIndex>(
				userInforsList.size());
		UserInfors mUserInfors = null;
		for (int i = 0; i < size; i++) {
			mUserInfors = userInforsList.get(i);
			// Phone index built from getPhone, one entry per member in list order.
			bindex = new SimpleIndex(mUserInfors.getPhone());
			bindex.setTag(mUserInfors);
			indexs.add((SimpleIndex) bindex);
		}
		mSimpleIndexs = indexs;
	}

	public void setDataList1(ArrayList<UserInfors> dataList) {
		// Does not notify the view or clear mMatchers and the indexes; these change on the next
		// filter pass.
		mDataList = dataList;
	}

	public void updateListView(ArrayList<UserInfors> newDatas) {
		mDataList = newDatas;
		// Replaces the list and redraws, but results already in mMatchers still point at the old
		// members until the next filter.
		notifyDataSetChanged();
	}
}
