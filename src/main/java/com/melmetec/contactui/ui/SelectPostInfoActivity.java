/*
 * Lets the user pick one or more posts, or roles when the SELECT_ROLE extra is true, from the
 * current company's list and returns the picks to the caller. onCreate reads the preselected names
 * and ids from the launching intent, initView builds the title bar and list, and loadData asks the
 * contacts service for the role lists, filling currentRoles and allRoles. Tapping a row toggles
 * its name and id in the two selected lists, and the footer row opens ModifyInfoActivity to add a
 * new entry whose name is checked against allRoles before it goes to the service. A success
 * broadcast for any registered message head posts a LoadDataTask that rereads the lists without a
 * new request, and onOk packs the selection into the result intent.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.ContactConstant;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelectPostInfoActivity extends ContactBaseActivity implements View.OnClickListener {

	private ITContacts contactsService;
	private String companyId;
	private TitleBar titleBar;

	public static final int FROM_EDIT_CONTACT = 1;
	public static final int FROM_EDIT_PEPOLE_SELF = 2;
	public static final int FROM_ADD_CONTACT = 3;
	public static final String FROM_KEY = "from_key";
	public static final String SELECT_ROLE = "select_role";
	/**
	 * Origin code read from FROM_KEY, -1 when absent; only FROM_EDIT_CONTACT and FROM_ADD_CONTACT
	 * make onOk fill the result intent.
	 */
	public int mWhereFrom = -1;
	/**
	 * Read from SELECT_ROLE; it switches the title, the footer label, which kind is listed and
	 * added, and the editType returned.
	 */
	private boolean isRoleMode = false;

	public static final String FLAG_SELECTED_POSTNAME_LIST = "selected_postname_list";
	/**
	 * Names and ids are toggled together on each row tap; they come from the launching intent, or
	 * start empty in initView.
	 */
	private ArrayList<String> selectedPostNames;
	public static final String FLAG_SELECTED_POSTID_LIST = "selected_postid_list";
	private ArrayList<String> selectedPostIds;

	private ListView postListView;
	private Context context;

	public static final String FLAG_POSITION = "position";
	/**
	 * Caller's row position, read from FLAG_POSITION and echoed back unchanged in the result.
	 */
	public int mPositionFrom = -1;

	/**
	 * Entries of the kind being picked, shown by PostAdapter; null until loadData runs with a
	 * service.
	 */
	private ArrayList<RoleSets.RoleInfo> currentRoles = null;
	/**
	 * Entries of both kinds, read only by roleNameExists so a new name can't repeat either a post
	 * or a role.
	 */
	private ArrayList<RoleSets.RoleInfo> allRoles = new ArrayList<>();
	private ArrayList<String> initialPostNames = new ArrayList<>();

	private PostAdapter adapter = null;
	/**
	 * Created on the thread that builds the activity, so LoadDataTask runs loadData on that
	 * thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Title bar's right-text action; it stays on this screen when the network check fails, and
	 * with an empty selection it only shows a toast.
	 */
	private void onOk() {
		if (!checkNetStatus(context)) {
			return;
		}

		if (!selectedPostNames.isEmpty()) {

			// 回传
			Intent intentBack = new Intent();
			// For any other origin the result is still set, but the intent carries no extras.
			if (mWhereFrom == FROM_EDIT_CONTACT || mWhereFrom == FROM_ADD_CONTACT) {
				// 来自联系人编辑或添加页面
				intentBack.putExtra(FLAG_POSITION, mPositionFrom);
				intentBack.putExtra(FLAG_SELECTED_POSTNAME_LIST, selectedPostNames);
				intentBack.putExtra(FLAG_SELECTED_POSTID_LIST, selectedPostIds);

				if(isRoleMode){
					intentBack.putExtra("editType", 9);
				}else {
					intentBack.putExtra("editType", 6);
				}
			}

			this.setResult(RESULT_OK, intentBack);

			// Closes this screen through the app's activity stack after setResult, so the caller
			// receives the result.
			MyActivityManager.getActivityManager().popCurretentActivity();

		} else {
			toast(context, getString(R.string.input_post));
		}

	}

	/**
	 * Registers the message heads that handleBroadcastReceiver reacts to; onCreate calls this
	 * last, after the first load is requested.
	 */
	private void setReceiveActions() {
		addReceiveAction(268437785);
		addReceiveAction(268503812);
		addReceiveAction(268435975);
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		// The action string carries the message head as a number.
		int msgHead = StringUtil.parseInt(intent.getAction());
		String ret = intent.getStringExtra("WI_MSG_RET");

		// Any result other than "0" is a failure; only one of the three heads reports it to the
		// user, the other two are ignored.
		if (!"0".equals(ret)) {
			if (268503812 == msgHead) {
				showServerError(ret);
			}
			return;
		}

		// 更新职务列表
		if (268437785 == msgHead || 268503812 == msgHead
				|| 268435975 == msgHead) {
			// Posted instead of run inline, through a weakly held task, so a finishing activity is
			// not reloaded.
			handler.post(new LoadDataTask(this));
		}

	}

	/**
	 * Must run after onCreate has read the intent, because isRoleMode and the selection lists
	 * decide the title, footer text and starting state.
	 */
	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleView);
		titleBar.setCenterViewHidden();
		titleBar.showBack();
		titleBar.hideRightAll();
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityManager.getActivityManager().popCurretentActivity();
			}
		});
		titleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOk();
			}
		});
		if (isRoleMode) {
			titleBar.setTitle(getResources().getString(R.string.select_role));
		} else {
			titleBar.setTitle(getResources().getString(R.string.selectoccupation));
		}
		// Null when the launching intent has no list, so the selection starts empty.
		if (selectedPostNames == null) {
			selectedPostNames = new ArrayList<String>();
		}
		if (selectedPostIds == null) {
			selectedPostIds = new ArrayList<String>();
		}

		postListView = (ListView) findViewById(R.id.listview_post);
		postListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The range check keeps footer taps out, since the footer's position equals
				// currentRoles.size().
				if (position >= 0 && position < currentRoles.size()) {
					RoleSets.RoleInfo roleInfo = currentRoles.get(position);
					// Removal is by value: with names [A, B] and ids [1, 2], tapping B leaves [A]
					// and [1].
					if (selectedPostNames.contains(roleInfo.getRoleName())) {
						selectedPostNames.remove(roleInfo.getRoleName());
						selectedPostIds.remove(roleInfo.getRoleId());
					} else {
						selectedPostNames.add(roleInfo.getRoleName());
						selectedPostIds.add(roleInfo.getRoleId());
					}

					if (selectedPostNames.size() > 0) {
						titleBar.showOnlyRightText();
					} else {
						titleBar.hideRightAll();
					}

					adapter.notifyDataSetChanged();
				}

			}
		});

		// 加载底部添加项
		View footerView = LayoutInflater.from(this).inflate(R.layout.contactui_listview_footer_select_post, null);
		View line = footerView.findViewById(R.id.line);
		line.setVisibility(View.VISIBLE);
		// Added as a footer, its click goes through onClick by id rather than through the item
		// click listener.
		postListView.addFooterView(footerView);
		View addView = footerView.findViewById(R.id.relative_add);
		TextView add_name = (TextView)footerView.findViewById(R.id.add_name);
		if(isRoleMode){
			add_name.setText(getResources().getString(R.string.addrole));
		}
		addView.setOnClickListener(this);
	}

	/**
	 * Reads currentRoles and selectedPostNames live from the activity, so notifyDataSetChanged
	 * after either changes is enough to redraw.
	 */
	class PostAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return currentRoles == null ? 0 : currentRoles.size();
		}

		@Override
		public Object getItem(int position) {
			return currentRoles == null ? null
					: ((position >= 0 && position < currentRoles.size()) ? currentRoles.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 vH = null;
			// Rows are inflated once and reused, with the holder kept as the view tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.contactui_item_select_post,
						null);
				vH = new ViewHolder2();
				vH.title = (TextView) convertView.findViewById(R.id.tv_title);
				vH.checkIcon = (ImageView) convertView.findViewById(R.id.icon_chk);
				convertView.setTag(vH);
			} else {
				vH = (ViewHolder2) convertView.getTag();
			}

			RoleSets.RoleInfo roleInfo = currentRoles.get(position);
			vH.title.setText(roleInfo.getRoleName());
			// Checked state is decided by name, not by id.
			if (containsPostName(selectedPostNames, roleInfo.getRoleName())) {
				vH.checkIcon.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
			} else {
				vH.checkIcon.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
			}

			return convertView;
		}

		class ViewHolder2 {
			TextView title;
			ImageView checkIcon;
		}
	}

	/**
	 * With reqorid true it first calls requestRoleList; the lists are then read from the service
	 * at once, and a later success broadcast calls this again with false to reread them.
	 */
	public void loadData(boolean reqorid) {
		if (contactsService != null) {

			if (reqorid) {
				contactsService.requestRoleList(companyId);
			}

			// currentRoles gets only the kind being picked, while allRoles gets both kinds for the
			// duplicate check.
			if (isRoleMode) {
				// 加载角色
				currentRoles = contactsService.getRoles(companyId, ContactConstant.ROLE_ROLENAME);
				allRoles.addAll(currentRoles);
				ArrayList<RoleSets.RoleInfo> postRoles = contactsService.getRoles(companyId, ContactConstant.ROLE_POSTNAME);
				allRoles.addAll(postRoles);

			} else {
				// 加载职务
				currentRoles = contactsService.getRoles(companyId, ContactConstant.ROLE_POSTNAME);
				allRoles.addAll(currentRoles);
				ArrayList<RoleSets.RoleInfo> roRoles = contactsService.getRoles(companyId, ContactConstant.ROLE_ROLENAME);
				allRoles.addAll(roRoles);
			}

		}

		// The adapter is created on the first call even without a service; the list then stays
		// empty because getCount treats a null list as zero.
		if (adapter == null) {
			adapter = new PostAdapter();
			postListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reply from the add screen started in onClick, carrying the typed name under "value"; an
		// empty name or a missing service does nothing.
		if (data != null && resultCode == RESULT_OK) {
			String postname = data.getStringExtra("value");
			if (contactsService != null && !TextUtils.isEmpty(postname)) {
				// A name that matches either kind is rejected with a toast before anything is
				// sent.
				if(roleNameExists(postname)){
					ToastUtils.getInstance().show(getResources().getString(R.string.error_80116707));
					return;
				}

				if (isRoleMode){
					contactsService.addRole(companyId, postname, ContactConstant.ROLE_ROLENAME);
				} else {
					contactsService.addRole(companyId, postname, ContactConstant.ROLE_POSTNAME);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.relative_add) {

			Intent intent = new Intent(SelectPostInfoActivity.this, ModifyInfoActivity.class);
			if(isRoleMode){
				intent.putExtra("editType", ModifyInfoActivity.ADD_ROLE_INFO);
			}else {
				intent.putExtra("editType", ModifyInfoActivity.ADD_POST_INFO);
			}

			// onActivityResult reads any RESULT_OK reply that has a "value" extra, without
			// checking this request code.
			startActivityForResult(intent, 100);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the install check fails, the activity is left with no layout, data or receivers.
		if(!checkInstallModelStatus()){
			return;
		}
		setContentView(R.layout.contactui_select_post);

		context = this;

		contactsService = ContactUi.getInstance().getContactMgr();
		companyId = ContactUtil.getCurrentCompanyId();
		mWhereFrom = getIntent().getIntExtra(FROM_KEY, -1);
		isRoleMode = getIntent().getBooleanExtra(SELECT_ROLE, false);

		// Unchecked casts: the caller must put ArrayList<String> extras under these keys.
		selectedPostIds = (ArrayList<String>) getIntent().getSerializableExtra(FLAG_SELECTED_POSTID_LIST);
		selectedPostNames = (ArrayList<String>) getIntent().getSerializableExtra(FLAG_SELECTED_POSTNAME_LIST);

		if (selectedPostNames != null) {
			initialPostNames.addAll(selectedPostNames);
		}

		mPositionFrom = getIntent().getIntExtra(FLAG_POSITION, -1);

		// initView must come before loadData, which sets the adapter on postListView.
		initView();
		loadData(true);

		setReceiveActions();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void showServerError(String ret) {
		// Looks the contacts component up by name instead of using contactsService, and shows
		// nothing if it isn't registered.
		ITContacts ctMgr = (ITContacts) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
		if (ctMgr != null) {
			ctMgr.getModelServerErrorCode().showServerErrorCode(ret);
		}
	}

	/**
	 * Linear, exact match through TextUtils.equals over both kinds; false when nothing has loaded
	 * yet.
	 */
	private boolean roleNameExists(String newName) {
		if (allRoles == null || allRoles.isEmpty()) {
			return false;
		}

		for (RoleSets.RoleInfo prs : allRoles) {
			if ((TextUtils.equals(newName, prs.getRoleName()))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Contains-check that accepts a null list; TextUtils.equals also treats two nulls as equal.
	 */
	private boolean containsPostName(ArrayList<String> list, String name) {
		if (list == null || list.size() <= 0) {
			return false;
		}

		for (String ne : list) {
			if (TextUtils.equals(ne, name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Holds the activity weakly so a queued task does not keep a destroyed screen alive, and skips
	 * the reload once the activity is finishing.
	 */
	private static class LoadDataTask implements Runnable {

		private final WeakReference<SelectPostInfoActivity> activityRef;

		@Override
		public void run() {

			SelectPostInfoActivity activity = activityRef.get();

			if (activity == null || activity.isFinishing()) {
				return;
			}

			activity.loadData(false);

		}

		private LoadDataTask(SelectPostInfoActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
	}

}
