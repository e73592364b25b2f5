/*
 * Hosts four tab pages as fragments in one container plus a side drawer, routing intents,
 * broadcasts, key and permission events to them. onCreate builds the views and the fragment
 * factory, then picks the first page from saved state or the intent. switchPage hides the shown
 * fragment and shows or lazily creates the target, tracked by currentPage and the pages array. The
 * company list flows from ActivityUtils through getCompanyListFromContact into
 * refreshLeftDrawerCpyListData, triggered by creation, new intents, drawer opening and company
 * broadcasts. MainActivityUtils is registered in onCreate and cleared in onDestroy, and carries
 * out company switching and the forced-logout dialog.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmetec.admediaui.ad.AdExhibitionManager;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.mainui.R;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.authenticator.AccountSync;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.fragment.AbstractFragmentFactory;
import com.melmetec.tchat.fragment.ContactFragment;
import com.melmetec.tchat.fragment.CustomBrowserMainFragment;
import com.melmetec.tchat.fragment.CustomSettingFragment;
import com.melmetec.tchat.fragment.CustomWorkingFragment;
import com.melmetec.tchat.fragment.SettingFragment;
import com.melmetec.tchat.fragment.WorkingFragment;
import com.melmetec.tchat.ui.widget.LeftDrawerInfo;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.ui.AbstractParentFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 主界面：底部标签切换消息、通讯录、工作、我的四个页面，左侧拉动层展示用户信息和公司列表。
 * 登录后由 IntentAction_MainActivity 进入，退出登录时保留为返回登录页的起点（App.backToLogin）。
 */
public class MainActivity extends TchatBaseActivity implements ActivityConstants {

	public static final String TAG = "MainActivity";

	/** 解锁后是否需要回到主界面（ScreenProtectActivity 读取） */
	public static boolean isjumpToMain = false;

	/** 页面序号，对应底部标签的顺序 */
	public static final int PAGE_MESSAGE = 0;
	public static final int PAGE_CONTACTS = 1;
	public static final int PAGE_WORKING = 2;
	public static final int PAGE_SETTING = 3;

	/**
	 * Fragment tags indexed by page number; the order must match the PAGE_ constants and tabViews,
	 * and these strings are the values accepted in the page_index extra.
	 */
	private static final String[] PAGE_IDENTIFIERS = {MESSAGE_IDENTIFIER_STR, CONTACT_IDENTIFIER_STR,
			WORKING_IDENTIFIER_STR, SETTING_IDENTIFIER_STR};

	/**
	 * Bundle key under which the shown page survives recreation.
	 */
	private static final String KEY_CURRENT_PAGE = "main_current_page";

	protected MainActivityUtils mainActivityUtils;

	/** 主界面左侧拉动层 */
	protected DragLayout mDrawerLayout;

	protected LeftDrawerInfo leftDrawerInfo;

	/** 底部标签栏 */
	protected View mainTab;

	/**
	 * Copy of the last company list handed to the drawer, refilled on every refresh.
	 */
	protected ArrayList<SSCompany> mLeftDrawerCpyListData = new ArrayList<SSCompany>();

	private AbstractFragmentFactory fragmentFactory;

	/**
	 * Pages by index, null until first shown. After recreation the FragmentManager may already
	 * hold restored fragments, which switchPage finds by tag instead of adding a second copy.
	 */
	private final AbstractParentFragment[] pages = new AbstractParentFragment[PAGE_IDENTIFIERS.length];

	private View[] tabViews;

	/**
	 * Stays -1 until a switchPage call shows a page.
	 */
	private int currentPage = -1;

	/**
	 * Time of the last back press in milliseconds; starting at 0 makes the first press count as
	 * more than a second after the previous one.
	 */
	private long lastOnBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the base check fails the activity stops here, before any view, page or receiver is
		// set up.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.tchats_main_activity);
		mainActivityUtils = new MainActivityUtils(this);
		MainActivityUtils.setMainActivity(this);
		fragmentFactory = makeAbstractFragmentFactory();
		setReceiveActions();
		initView();
		initDragLayout();
		// Saved state wins over the intent; a negative value, from an unknown page_index or from
		// state saved before any page was shown, falls back to the message page.
		int page = savedInstanceState != null ? savedInstanceState.getInt(KEY_CURRENT_PAGE, PAGE_MESSAGE)
				: getPageIndex(getIntent());
		switchPage(page < 0 ? PAGE_MESSAGE : page);
		loadCpyList();
		// 同步账户：每日定时同步时拉取消息
		new AccountSync(this);
	}

	/**
	 * 初始化底部标签
	 */
	protected void initView() {
		mainTab = findViewById(R.id.main_tab);
		tabViews = new View[]{findViewById(R.id.main_tab_message), findViewById(R.id.main_tab_contacts),
				findViewById(R.id.main_tab_working), findViewById(R.id.main_tab_setting)};
		for (int i = 0; i < tabViews.length; i++) {
			final int index = i;
			// A layout without a given tab leaves its slot null; every later loop over tabViews
			// skips nulls.
			if (tabViews[i] == null) {
				continue;
			}
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(index);
				}
			});
		}
	}

	/**
	 * 初始化侧滑菜单布局
	 */
	protected void initDragLayout() {
		mDrawerLayout = (DragLayout) findViewById(R.id.dl);
		if (mDrawerLayout == null) {
			return;
		}
		// Opening the drawer reloads the company list and the user info, so it shows current data.
		mDrawerLayout.setDragListener(new DragLayout.DragListener() {
			@Override
			public void onOpen() {
				loadCpyList();
				leftDrawerInfo.refreshUserInfoData();
			}

			@Override
			public void onClose() {
			}

			@Override
			public void onDrag(float percent) {
			}
		});
		mDrawerLayout.setScaleWidth(1.0f);
		// Has effect only when the layout's disable status is not already false, as disableDrawer
		// checks.
		disableDrawer(false);
		// Created last; until here refreshLeftDrawerCpyListData and the broadcast handler find
		// leftDrawerInfo null and skip the drawer.
		leftDrawerInfo = new LeftDrawerInfo(this, mDrawerLayout);
	}

	protected AbstractFragmentFactory makeAbstractFragmentFactory() {
		return new MainFragmentFactory();
	}

	/**
	 * 切换到指定页面，页面第一次显示时由 fragmentFactory 创建
	 */
	public void switchPage(int index) {
		// Out-of-range indexes are ignored.
		if (index < 0 || index >= pages.length) {
			return;
		}
		// Tapping the tab already shown rebuilds nothing; the page gets clickTab(true) instead.
		if (index == currentPage) {
			if (pages[index] != null) {
				pages[index].clickTab(true);
			}
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentPage >= 0 && pages[currentPage] != null) {
			transaction.hide(pages[currentPage]);
			pages[currentPage].onHide();
		}
		AbstractParentFragment page = pages[index];
		if (page == null) {
			// A fragment restored by the FragmentManager is reused by its tag, so the container
			// does not get two copies of a page.
			Fragment saved = fragmentManager.findFragmentByTag(PAGE_IDENTIFIERS[index]);
			page = saved instanceof AbstractParentFragment ? (AbstractParentFragment) saved : createPage(index);
			pages[index] = page;
			if (page == null) {
				// The factory gave no page: the transaction is still committed, and the method
				// returns before currentPage and the tab selection change.
				transaction.commitAllowingStateLoss();
				return;
			}
			if (!page.isAdded()) {
				transaction.add(R.id.main_content, page, PAGE_IDENTIFIERS[index]);
			}
		}
		transaction.show(page);
		// commitAllowingStateLoss lets the switch run even after the state was saved, where commit
		// would throw; such a change can be lost if the activity is then recreated.
		transaction.commitAllowingStateLoss();
		// onShow runs once the commit is queued, before the transaction itself executes.
		page.onShow();
		currentPage = index;
		// Exactly one non-null tab ends up selected, the one for currentPage.
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] != null) {
				tabViews[i].setSelected(i == index);
			}
		}
	}

	private AbstractParentFragment createPage(int index) {
		switch (index) {
			case PAGE_MESSAGE:
				return fragmentFactory.getMessageFragement();
			case PAGE_CONTACTS:
				return fragmentFactory.getContactFragment();
			case PAGE_WORKING:
				return fragmentFactory.getWorkingFragment();
			case PAGE_SETTING:
				return fragmentFactory.getSettingFragment();
			default:
				return null;
		}
	}

	/**
	 * 页面序号：取 intent 中的 page_index（页面标识，如 menu_contacts）
	 */
	private int getPageIndex(Intent intent) {
		if (intent == null) {
			return -1;
		}
		// For example a page_index equal to CONTACT_IDENTIFIER_STR gives 1; a missing, empty or
		// unknown value gives -1.
		String identifier = intent.getStringExtra("page_index");
		if (TextUtils.isEmpty(identifier)) {
			return -1;
		}
		for (int i = 0; i < PAGE_IDENTIFIERS.length; i++) {
			if (PAGE_IDENTIFIERS[i].equals(identifier)) {
				return i;
			}
		}
		return -1;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent; an unknown page leaves the
		// shown page unchanged, but the company list is still reloaded.
		setIntent(intent);
		int page = getPageIndex(intent);
		if (page >= 0) {
			switchPage(page);
		}
		loadCpyList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 公司列表在 onCreate 的选择之后、广播注册（onStart）之前到达时，在此选中
		ActivityUtils.getInstance().checkSelectCompany(this);
		// 加载策略为1时，每次回到主界面都选中有效的公司
		if (1 == AppLoader.getInstance().getAppLoadPolicy()) {
			// Under load policy 1 each return re-selects a valid company; the switch happens only
			// when it differs from the current user's company.
			SSCompany company = ActivityUtils.getValidCompany(ActivityUtils.getCompanyList());
			if (company != null && !TextUtils.equals(company.getCpyId(), Base.getCurrentUserCompanyId())) {
				mainActivityUtils.switchCompany(company.getCpyId());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Can store -1 when no page was shown; onCreate maps that to the message page.
		outState.putInt(KEY_CURRENT_PAGE, currentPage);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static record only if it still points at this instance.
		MainActivityUtils.clearMainActivity(this);
	}

	public DragLayout getmDrawerLayout() {
		return mDrawerLayout;
	}

	public void disableDrawer(boolean disable) {
		// Skips the call when the layout is missing or already in the requested state.
		if (mDrawerLayout == null || mDrawerLayout.isDisableStatus() == disable) {
			return;
		}
		mDrawerLayout.setDisableStatus(disable);
	}

	@Override
	public void openDrawerLayout() {
		if (mDrawerLayout == null) {
			return;
		}
		mDrawerLayout.open();
	}

	/**
	 * 关闭侧滑菜单
	 */
	public void closeDrawerLayout() {
		if (mDrawerLayout == null) {
			return;
		}
		mDrawerLayout.close();
	}

	public void checkCompanyName(String cpyId, String cpyName) {
		mainActivityUtils.checkCompanyName(cpyId, cpyName);
	}

	public void loadCpyList() {
		refreshLeftDrawerCpyListData(getCompanyListFromContact(), false);
	}

	/**
	 * 刷新左侧菜单的公司列表
	 *
	 * @param whetherCloseDrawer 刷新后是否收起左侧菜单
	 */
	protected void refreshLeftDrawerCpyListData(final ArrayList<SSCompany> companylist,
			final boolean whetherCloseDrawer) {
		// The field is refilled at once on the calling thread; runOnUiThread runs the drawer
		// update immediately when already on the UI thread and posts it otherwise.
		mLeftDrawerCpyListData.clear();
		if (companylist != null) {
			mLeftDrawerCpyListData.addAll(companylist);
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The update is dropped when the activity is finishing or the drawer was never
				// built.
				if (isFinishing() || leftDrawerInfo == null) {
					return;
				}
				leftDrawerInfo.refreshLeftDrawerCpyListData(companylist);
				if (whetherCloseDrawer) {
					closeDrawerLayout();
				}
			}
		});
	}

	/**
	 * Removes only the first entry whose company id is "-1" from the list ActivityUtils returns,
	 * then stops; a null list is passed through as null.
	 */
	private ArrayList<SSCompany> getCompanyListFromContact() {
		ArrayList<SSCompany> companyList = ActivityUtils.getCompanyList();
		if (companyList != null) {
			for (Iterator<SSCompany> it = companyList.iterator(); it.hasNext(); ) {
				// 好友圈（-1）不在公司列表中显示
				if ("-1".equals(it.next().getCpyId())) {
					it.remove();
					break;
				}
			}
		}
		return companyList;
	}

	protected void setReceiveActions() {
		for (String action : ACTIONSMAINACTIVITY) {
			addReceiveAction(action);
		}
		// Actions beyond ACTIONSMAINACTIVITY that handleBroadcastReceiver reacts to.
		addReceiveAction("com.melmetec.thcat.set.open_drawerlayout.broadcast");
		addReceiveAction("contact_update_company_list");
		addReceiveAction("KICK_OFF");
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if (null == intent) {
			return;
		}
		// The drawer sees every broadcast first, whatever its action.
		if (leftDrawerInfo != null) {
			leftDrawerInfo.handleBroadcastReceiver(intent);
		}
		String action = intent.getAction();
		// Numeric actions are compared as ints, while string actions are matched below against the
		// raw action.
		int actionint = StringUtil.parseInt(action);
		if (268437831 == actionint || 268436487 == actionint
				|| "contact_update_company_list".equals(action)
				|| "action_switch_company".equals(action)) {
			// 公司列表到达后选中有效的公司（登录加载项 selectCompany 等待此选择）
			ActivityUtils.getInstance().checkSelectCompany(this);
			// After the selection check the drawer list is rebuilt from the current company list.
			refreshLeftDrawerCpyListData(getCompanyListFromContact(), false);
		} else if ("com.melmetec.thcat.set.open_drawerlayout.broadcast".equals(action)) {
			openDrawerLayout();
		} else if ("com.melmetec.thcat.main.fragment.change.broadcast".equals(action)) {
			// 收到聊天消息切换到消息会话界面
			switchPage(PAGE_MESSAGE);
		} else if ("BACKUP_RECOVERY_CMD_STATE".equals(action)) {
			// 电脑端发起备份或恢复：打开备份恢复界面
			startActivity(new Intent(intent).setClass(this, BackupRecoveryActivity.class));
		} else if (action != null && action.startsWith("action_update_policy_")) {
			// 策略引擎的展示（弹窗、横幅、浮窗、箭头引导等）显示在主界面上
			AdExhibitionManager.getInstance().showAd(intent, this, (ViewGroup) getWindow().getDecorView());
		} else if ("KICK_OFF".equals(action)) {
			// Missing extras give ids of 0, which showKickedDlg ignores; the delay defaults to 300
			// ms.
			mainActivityUtils.showKickedDlg(intent.getIntExtra("sourceId", 0),
					intent.getIntExtra("titleID", 0), intent.getIntExtra("time", 300));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a back press is handled here; repeats and up events fall
		// through to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// The shown page gets the first chance to consume the back key.
			if (currentPage >= 0 && pages[currentPage] != null && pages[currentPage].backPressed()) {
				return true;
			}
			// 主界面按返回键时退到后台，不结束页面
			if (Math.abs(System.currentTimeMillis() - lastOnBackTime) >= 1000L) {
				// moveTaskToBack(true) sends the task to the background without finishing it; a
				// press less than a second after the previous one does nothing, e.g. presses at 0,
				// 600 and 1200 ms move the task once.
				moveTaskToBack(true);
			}
			lastOnBackTime = System.currentTimeMillis();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (currentPage >= 0 && pages[currentPage] != null) {
			// Permission results are forwarded only to the page being shown.
			pages[currentPage].onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected boolean needLogin() {
		return true;
	}

	@Override
	protected boolean needSelectCompany() {
		return true;
	}

	@Override
	public boolean needShowScreenProtect() {
		return true;
	}

	@Override
	public boolean needShowPopupAd() {
		return true;
	}

	@Override
	public boolean canReach2WelcomeActivity() {
		return true;
	}

	/**
	 * 主界面各页面的创建
	 */
	private static class MainFragmentFactory extends AbstractFragmentFactory {

		@Override
		public AbstractParentFragment getBrowserMainFragment(Context context, String companyID) {
			return new CustomBrowserMainFragment(context, companyID);
		}

		@Override
		public ContactFragment getContactFragment() {
			return new ContactFragment();
		}

		@Override
		public AbstractParentFragment getMessageFragement() {
			// The message page comes from the ChatView singleton instead of a new instance.
			return ChatView.getInstance().getMessageFragment();
		}

		@Override
		public AbstractParentFragment getVoipFragment() {
			// No voip page is offered by this factory.
			return null;
		}

		@Override
		public SettingFragment getSettingFragment() {
			return new CustomSettingFragment();
		}

		@Override
		public WorkingFragment getWorkingFragment() {
			return new CustomWorkingFragment();
		}
	}
}
