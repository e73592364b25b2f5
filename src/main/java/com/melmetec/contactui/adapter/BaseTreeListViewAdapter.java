/*
 * Abstract adapter that shows a tree of Node objects as a flat ListView. updateTreeNodeList builds
 * sorted nodes from the raw data in an AsyncTask, then on the main thread stores every node in
 * mAllNodes and the visible subset in mNodes, carrying the expand flags over from the previous
 * build. An item click shifts the position past one header row, toggles expansion for types 1 and
 * 5, recomputes the visible nodes and calls the click listener. Subclasses render data rows
 * through getConvertView, and the base class indents those rows by tree level.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.bean.TreeHelper;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.log.PLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织树adapter
 */
public abstract class BaseTreeListViewAdapter<T> extends BaseAdapter {
	private static final String TAG = "BaseTreeListViewAdapter";

	/**
	 * 回调方法
	 *
	 */
	public interface TreeNodeSelectListener {
		/**
		 * 为relate模块注册一个接口，每次更新联系人列表，都去拿这份数据
		 *
		 * @param list
		 */
		void setNodeList(List<Node> list);

		/**
		 * 每次点击部门都去处理一下
		 *
		 * @param node
		 */
		void onNodeSelect(Node node);

		/**
		 * 提示
		 * @param tips
		 * @param type 类型
		 */
		void onNotice(String tips,int type);

	}

	protected Context mContext;
	/** 存储所有可见的Node */
	protected List<Node> mNodes = new ArrayList<Node>();
	/** 存储所有的Node */
	protected List<Node> mAllNodes = new ArrayList<Node>();
	protected TreeNodeSelectListener mNodeSelectListener;
	protected LayoutInflater mInflater;
	protected ListView mListView;
	protected int mDefaultExpandLevel;
	protected boolean showAddGroupBtn = false;
	/**
	 * Set on every completed build, even a failed one, so setTreeNodeSelectListener knows whether
	 * to push nodes at once.
	 */
	private boolean inited = false;

	@SuppressWarnings("unused")
	protected ITContacts itContacts;

	@SuppressWarnings("unused")
	protected String currentCpyId;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	/**
	 * Decides whether clicks toggle expansion: only 1 and 5 do.
	 */
	private int type = -1;

	public BaseTreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel, int selectedMode, int type, boolean showAddGroupBtn)
			throws IllegalArgumentException, IllegalAccessException {
		mContext = context;
		this.showAddGroupBtn = showAddGroupBtn;
		itContacts = ContactUi.getInstance().getContactMgr();
		currentCpyId = ContactUtil.getCurrentCompanyId();
		mListView = mTree;
		mDefaultExpandLevel = defaultExpandLevel;
		// The build is asynchronous, so getCount returns 0 until onPostExecute has filled the
		// lists.
		updateTreeNodeList(datas, true);
		mInflater = LayoutInflater.from(context);
		this.type = type;
		
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 is ignored and every other position is shifted down by one, matching
				// a list with a single header row before the adapter items.
				if (position < 1) {
					return;
				}
				// 选择节点之后的回调
				expandOrCollapse(position - 1);
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(mNodes.get(position - 1), position - 1);
				}
			}
		});

		// One indentation unit, multiplied by tree level in getView.
		mLeftPadding = (int) mContext.getResources().getDimension(R.dimen.margin_left_contacts_icon);
	}

	/**
	 * 相应ListView的点击事件 展开或关闭某节点
	 *
	 * @param position
	 */
	public void expandOrCollapse(int position) {
		// An out-of-range position throws here; the null check covers only null entries.
		Node n = mNodes.get(position);

		if (n != null && n.isOrgNode()) {// 排除传入参数错误异常
			// For other types the visible list is still recomputed and the view refreshed, but
			// nothing toggles.
			if (type == 1 || type == 5) {
				n.setExpand(!n.isExpand());
			}
			// Here mNodes is replaced with a new list, whereas updateTreeNodeList refills the
			// existing list in place.
			mNodes = TreeHelper.filterVisibleNode(mAllNodes);
			notifyDataSetChanged();// 刷新视图

		}
	}

	@Override
	public int getCount() {
		return null == mNodes ? 0 : mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mNodes ? null : mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// View type 0 is data nodes and 1 is every other node, so recycled views are reused only
		// within the same kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Node node = mNodes.get(position);
		if (node.isDataNode()) {
			return 0;
		} else {
			return 1;
		}
	}

	public List<Node> getNodes() {
		return mAllNodes;
	}

	public int getType() {
		return type;
	}

	int mLeftPadding = 0;
	int mRightMargin = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);

		if (node.isDataNode()) {
			convertView = getConvertView(node, position, convertView, parent);
			// getConvertView must return a non-null view containing lyt_content, since it is
			// padded below.
			View lyt = convertView.findViewById(R.id.lyt_content);
			convertView.findViewById(R.id.txt_line);

			// 设置内边距
			int level = node.getLevel();

			TextView txtView = (TextView) convertView.findViewById(R.id.select_contact_photo);
			if (txtView != null) {
				// The photo view's width plus its right margin, or 0 when the photo is hidden.
				mRightMargin = (txtView.getVisibility() == View.GONE) ? 0 : txtView.getLayoutParams().width + (int) mContext.getResources().getDimension(R.dimen.margin_right_icon_contacts_item);
			}

			// Both branches indent by (level + 1) units; e.g. a 16px unit at level 2 gives 48px.
			if (level == 0) {
				lyt.setPadding(mLeftPadding, 0, 0, 0);
			} else {
				lyt.setPadding((node.getLevel() + 1) * mLeftPadding, 0, 0, 0);
			}

		} else {
			// 11 为管理群组按钮节点
			if (node.getOrgtype() == 11) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.contactui_item_manager_group, parent, false);
				}
			}
		}

		return convertView;
	}

	/**
	 * 设置点击节点的回调
	 *
	 * @param onTreeNodeClickListener
	 */
	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/**
	 * 设置节点选择回调，节点已加载时立即传入全部节点
	 *
	 * @param listener
	 *            节点选择回调
	 */
	public void setTreeNodeSelectListener(TreeNodeSelectListener listener) {
		mNodeSelectListener = listener;

		// If the first build has finished, the listener gets the nodes now; otherwise it gets them
		// from the next onPostExecute.
		if (inited) {
			mNodeSelectListener.setNodeList(mAllNodes);
		}
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 在后台根据datas重新生成并排序节点，保留原有节点的展开状态
	 *
	 * @param datas
	 * @param isNotify 是否刷新视图
	 */
	public void updateTreeNodeList(final List<T> datas, final boolean isNotify) {
		// Sorting runs off the main thread, and the node lists are changed only in onPostExecute
		// on the main thread.
		new AsyncTask<Void, Void, List<Node>>() {
			@Override
			protected List<Node> doInBackground(Void... arg0) {
				try {

					List<Node> list = TreeHelper.getSortedNodes(datas, mDefaultExpandLevel, showAddGroupBtn);

					return list;
				} catch (Exception e) {
					// A failed build is logged and returns null, which leaves the current lists
					// untouched.
					PLog.e(TAG, e.toString());
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<Node> result) {
				inited = true;
				if (null == result) {
					return;
				}

				// 更新时没有用之前的原始数据计算结果，而是直接将展开结果做对比附值
				for (Node old : mAllNodes) {
					for (Node n : result) {
						if (TextUtils.equals(old.getId(), n.getId()) && TextUtils.equals(old.getUAid(), n.getUAid()) && TextUtils.equals(old.getpId(), n.getpId())) {
							n.setExpand(old.isExpand());
						}
					}
				}

				// The lists are cleared and refilled rather than replaced, so holders of getNodes
				// see the new contents.
				mAllNodes.clear();
				mAllNodes.addAll(result);
				List<Node> selectList = TreeHelper.filterVisibleNode(result);
				mNodes.clear();
				mNodes.addAll(selectList);

				if (mNodeSelectListener != null) {
					// The listener receives mAllNodes itself, not a copy.
					mNodeSelectListener.setNodeList(mAllNodes);
				}

				// With isNotify false, the caller must refresh the view.
				if (isNotify) {
					BaseTreeListViewAdapter.this.notifyDataSetChanged();
				}
			}
		}.execute();

	}

	public void updateTreeNodeList(List<T> datas) {
		updateTreeNodeList(datas, true);
	}

	/**
	 * The returned view must not be null, because getView looks up its children right away.
	 */
	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	/**
	 * 点击部门回调方法
	 */
	public interface OnTreeNodeClickListener {
		/**
		 *
		 * @param node
		 *            点击的项
		 * @param position
		 *            点击的位置
		 */
		void onClick(Node node, int position);
	}

}
