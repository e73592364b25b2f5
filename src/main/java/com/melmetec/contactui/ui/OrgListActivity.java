/*
 * Screen that hosts an organization list fragment obtained from ContactUi, under a title bar whose
 * right-hand text leads to archive editing. onCreate stops early if checkInstallModelStatus fails.
 * Otherwise initContent adds the fragment, passing "show_friend" through, and asks the contact
 * manager for the company's organizations and owned permissions. Title taps go through
 * TitleClickListener, which first releases any open Dialog, to onTitleClick. startEditArchive then
 * opens the group-archive editor, the contact-archive editor or the permission request screen.
 */
package com.melmetec.contactui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.util.BaseActivityTools;

import java.util.Objects;

public class OrgListActivity extends TchatBaseActivity {

	/**
	 * Read from the launching Intent; it chooses the title, decides whether the right text is
	 * shown, and is passed on to the fragment.
	 */
	private boolean showFriend;
	private Fragment orgFragment;
	protected TitleBar titleBar;
	/**
	 * Address-editing permission for the current company; startEditArchive reads it again before
	 * using it.
	 */
	boolean hasAddressAuth = false;

	private void initContent() {
		showFriend = getIntent().getBooleanExtra("show_friend", false);
		titleBar = (TitleBar) findViewById(R.id.mTitleBarView);
		setupTitleBar();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// The fragment comes from ContactUi slot 2. Its arguments are set before the commit, which
		// is applied asynchronously, so they are in place before the fragment is attached.
		orgFragment = ContactUi.getInstance().getFragment(2);
		Bundle args = new Bundle();
		args.putBoolean("tchat_custom", false);
		args.putBoolean("show_friend", showFriend);
		ft.add(R.id.contact_framelayout, orgFragment, "ORG_LIST_FRAGMENT");
		orgFragment.setArguments(args);
		// commitAllowingStateLoss lets the transaction run even after the activity's state has
		// been saved, at the cost of possibly losing it on restore.
		ft.commitAllowingStateLoss();

		ITContacts contactMgr = ContactUi.getInstance().getContactMgr();
		if (contactMgr != null) {
			contactMgr.requestOrganizations(Base.getCurrentUserCompanyId());
			contactMgr.requestOwnedAuth(Base.getCurrentUserCompanyId());
			// The address permission is read once here, right after the auth request is issued.
			// startEditArchive reads it again before using it.
			hasAddressAuth = contactMgr.checkAuth(Base.getCurrentUserCompanyId(), "2_-1_address");
		}
	}

	private boolean isNoCompany() {
		// A company id of "-1" means the user has no company.
		if (Objects.equals(Base.getCurrentUserCompanyId(), "-1"))
			return true;
		return false;
	}

	private void updateRightText() {
		ITContactsBase contactMgr = ContactUi.getInstance().getContactMgr();
		if (contactMgr != null) {
			contactMgr.checkAuth(Base.getCurrentUserCompanyId(), "2_-1_address").booleanValue();
		}
		titleBar.showOnlyRightText();
	}

	private void setTitleText() {
		if (showFriend) {
			titleBar.setTitle(getString(R.string.friend_organization));
			// The right text is only made visible in friend mode.
			titleBar.setRightTextVisible();
		} else {
			titleBar.setTitle(getString(R.string.organization));
		}
	}

	private void setupTitleBar() {
		titleBar.setBackground(null);
		titleBar.setCenterViewHidden();
		titleBar.setRightTextContent(getString(R.string.manage_edit));
		// The back arrow is loaded through Glide without disk caching and centered inside the left
		// image.
		Glide.with(Base.getContext())
			.load(Integer.valueOf(R.drawable.back_arrow_on_theme_color))
			.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerInside())
			.into(titleBar.getLeftImage());
		titleBar.showBack();
		titleBar.setLeftLayoutRedPointVisible(View.GONE);
		updateRightText();
		setTitleText();
		titleBar.setOnTitleListener(new TitleClickListener());
	}

	protected boolean onTitleClick(int btnId) {
		switch (btnId) {
			// Ids 8 and 1 both start archive editing, and 0 closes the screen; any other id is
			// ignored.
			case 8:
			case 1:
				startEditArchive();
				break;
			case 0:
				finish();
				break;
		}
		return false;
	}

	protected class TitleClickListener implements TitleBarClickListener {

		@Override
		public boolean onClick(int btnId) {
			// A showing dialog is released before the click is handled.
			if (Dialog.getDialogInstance(OrgListActivity.this).isShow()) {
				Dialog.getDialogInstance(OrgListActivity.this).release();
			}
			onTitleClick(btnId);
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the status check fails, the layout and content are never set up.
		if (!checkInstallModelStatus()) {
			return;
		}
		// Pan mode keeps the focused view visible when the keyboard opens, without resizing the
		// layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.fragment_org);
		initContent();
	}

	protected void startEditArchive() {
		Intent intent = new Intent();
		// Without a company, the group archive editor opens directly and no permission is checked;
		// its class is resolved by BaseActivityTools.getActionClass from the action name and
		// EditGroupArchActivity.
		if (isNoCompany()) {
			intent.putExtra("intent_key_parent_id", Base.getCurrentUserCompanyId());
			intent.setClass(this, BaseActivityTools.getActionClass(this, "IntentAction_EditGroupArchActivity", EditGroupArchActivity.class));
			startActivity(intent);
		} else {
			ITContacts contactMgr = ContactUi.getInstance().getContactMgr();
			if (contactMgr != null) {
				hasAddressAuth = contactMgr.checkAuth(Base.getCurrentUserCompanyId(), "2_-1_address");
			}
			// With the address permission, the contact archive editor starts for the company;
			// without it, the user is sent to PermissionApplyActivity.
			if (hasAddressAuth) {
				intent.putExtra("intent_key_parent_id", Base.getCurrentUserCompanyId());
				BaseActivityTools.setDesIntent(this, "IntentAction_EditContactArchActivity", intent);
				startActivity(intent);
			} else {
				PermissionApplyActivity.start(this);
			}
		}
	}
}
