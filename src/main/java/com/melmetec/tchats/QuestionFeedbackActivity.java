/*
 * Runs a feedback form with an optional title, content, a contact field, one of three question
 * types and up to ten attachments. Submitting checks the form and either submits at once or
 * uploads the attachments first. Results come back as broadcasts to handleBroadcastReceiver: one
 * per uploaded file, then one for the submit, which finishes the screen. selectPicPaths is shared
 * by the adapter, the picker receiver and the upload counters. Its last entry is the add-icon
 * placeholder string, so every real-file count is size() - 1.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.widget.LimitedEditText;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.FeedBackAccessoryAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.user.message.FeedFileAttachInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

public class QuestionFeedbackActivity extends TchatBaseActivity
		implements View.OnClickListener {
	
	/**银行卡查询界面请求码*/
	public static final int REQUEST_CODE = 100;
	/** 定时器 **/
	private static final int TIMER = 30000;
	/** 账号 **/
	private String bankAccount = "";
	/**
	 * Always hidden by hideViewElement, but it still has a click listener that opens the bank card
	 * query screen.
	 */
	private LinearLayout cardNumLayout ;
	/**
	 * setCardNumText sets its text and a "0"/"1" tag together, and onClick reads both to decide
	 * whether the query screen may open.
	 */
	private TextView cardNumText;
	private ArrayList<String> bankCardNumInfoList;
	/**
	 * 标题
	 **/
	private LimitedEditText title;
	/**
	 * Kept in a field because submit can run later from uploadFileSuccess, after the attachment
	 * upload has finished.
	 */
	private String titleString = "";
	/**
	 * 内容
	 **/
	private LimitedEditText content;
	private String contentString = "";
	/**
	 * 手机号码
	 **/
	private LimitedEditText phoneNum;
	private String phoneNumber = "";
	/**
	 * 内容输入限制 字数
	 **/
	private TextView lengthHint;
	/**
	 * 问题反馈类型
	 **/
	private TextView tvTypeFunc, tvTypeSys, tvTypeAdvice;
	/**
	 * Set by the three type labels in onClick. The default matches initSelectIcon, which marks
	 * tvTypeFunc as selected at start.
	 */
	private String qType = "FUNCTION_COMPLAINT";
	/**
	 * Anchors the picture source dialog and supplies the window token used to hide the keyboard.
	 */
	private ViewGroup rrImageTitle;
	private Button btnSubmit;
	/**
	 * True only when config "HideTitleOrNot" is exactly "0". When false, the title field is hidden
	 * and submitFeedBack makes up a title.
	 */
	private boolean showTitle;

	/**是否显示所提供的银行卡号**/
	private	boolean isShowAccount=false;

	/**
	 * Overwritten by isShowAccount during onCreate.
	 */
	protected String currentUAID = "0";

	protected String currentCpyId;
	/**用户联系人信息**/
	protected SSStaffContact mContactBaseInfo;

	/**
	 * This limit, maxContactLength and minContentLength are filled by initContentLength before
	 * findView applies them to the edit fields.
	 */
	private int maxContentLength;

	private int maxContactLength;

	private int minContentLength;
	/**
	 * 当前选中的图片路径
	 */
	private ArrayList<String> selectPicPaths = new ArrayList<>();

	/**
	 * Its adapter shows selectPicPaths in a grid of five columns.
	 */
	private RecyclerView rvAccessory;
	private TextView tvFileCount;
	private FeedBackAccessoryAdapter rvAdapter;
	private View divider;
	/**文件服务器返回成功个数**/
	private int recSuccessFileSize = 0;
	/**文件服务器返回失败个数**/
	private int recFailFileSize = 0;

	@Override
	protected void onConfirmTextViewClick() {
		super.onConfirmTextViewClick();
	}

	/**
	 * Returns before setContentView when checkInstallModelStatus fails, so nothing below runs. The
	 * local receiver is registered last, after findView has built rvAdapter, because its onReceive
	 * refreshes that adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!checkInstallModelStatus()) {
			return;
		}
		// Clears the shared picked-image cache before findView reads getSelectedCount for the
		// count label.
		ConfigData.getInstance().clearCacheData();
		this.setContentView(R.layout.questionfeedbacks);
		initData();
		this.initTitleBar(getString(R.string.feedback_title));
		findView();
		setListener();
		setReceiveActions();
		//注册本地广播
		registerMyLocalRegister();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache is cleared again and the picker receiver is released, so later screens do not
		// see this screen's selections.
		ConfigData.getInstance().clearCacheData();
		unRegisterLocalRegister();
	}
	
	@Override
	protected void onLeftButtonClick() {
		// Hides the soft keyboard before the base class handles the back button.
		closeInputMethod(this);
		super.onLeftButtonClick();
	}

	
	
	private void findView() {
		showAndSetRightText(getResources().getString(R.string.commit));
		setRightTextColor(ContextCompat.getColor(this, R.color.sscolor_a_5_6));
		showTitle = "0".equals(SCPSystemUtil.getFeedBackConfig("HideTitleOrNot"));
		// Must run before the setEditextMaxLength calls below, which read these limits.
		initContentLength();
		title = (LimitedEditText) findViewById(R.id.edt_title);
		content = (LimitedEditText) findViewById(R.id.edt_content);
		phoneNum = (LimitedEditText) findViewById(R.id.edt_phone_num);
		cardNumLayout = (LinearLayout)findViewById(R.id.layout_card_num);
		cardNumText = (TextView) findViewById(R.id.card_num);
		lengthHint = (TextView) findViewById(R.id.tv_input_tip);
		tvTypeFunc = (TextView) findViewById(R.id.tv_type_func);
		tvTypeSys = (TextView) findViewById(R.id.tv_type_sys);
		tvTypeAdvice = (TextView) findViewById(R.id.tv_type_advice);
		rrImageTitle = (ViewGroup) findViewById(R.id.rr_img_title);
		btnSubmit = (Button) findViewById(R.id.btn_confirm);
		divider = findViewById(R.id.devide_card_first);

		rvAccessory = (RecyclerView) findViewById(R.id.rr_accessory);
		tvFileCount = (TextView)findViewById(R.id.tv_img_num);
		String countText = String.format(getString(R.string.file_accessory_count), ConfigData.getInstance().getSelectedCount());
		tvFileCount.setText(countText);
		// The title is capped at 60 characters. Each field's callback toasts when its cap is
		// reached, using its own limit in the message.
		title.setEditextMaxLength(60);
		title.setEditextCallback(new LimitedEditText.EditextCallback() {
			@Override
			public void onReachMaxLength() {
				toast(R.string.suggestion_feedback_title_more);
			}
		});
		content.setEditextMaxLength(maxContentLength);
		content.setEditextCallback(new LimitedEditText.EditextCallback() {
			@Override
			public void onReachMaxLength() {
				toast(getString(R.string.suggestion_feedback_content_more,maxContentLength));
			}
		});
		phoneNum.setEditextMaxLength(maxContactLength);
		phoneNum.setEditextCallback(new LimitedEditText.EditextCallback() {
			@Override
			public void onReachMaxLength() {
				toast(getString(R.string.suggestion_feedback_phone_num,maxContactLength));
			}
		});
		hideViewElement();
		initSelectIcon();
		initGridView();
	}

	/**
	 * The card row and its divider are hidden in every case. The title and its line are hidden
	 * only when showTitle is false.
	 */
	private void hideViewElement() {
		if(!showTitle) {
			title.setVisibility(View.GONE);
			findViewById(R.id.tv_line).setVisibility(View.GONE);
		}
		cardNumLayout.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}

	/**
	 * Builds the adapter and its layout only once, but always moves the placeholder to the end and
	 * refreshes the list. onAdd opens the picker; onDelete sets the label to size() - 1.
	 */
	private void initGridView() {
		if(rvAdapter == null) {
			FeedBackAccessoryAdapter.OnItemCallback itemCallback = new FeedBackAccessoryAdapter.OnItemCallback() {
				@Override
				public void onAdd() {
					addImageFile();
				}

				@Override
				public void onDelete() {
					String countText = String.format(getString(R.string.file_accessory_count), selectPicPaths.size() - 1);
					tvFileCount.setText(countText);
				}
			};
			rvAdapter = new FeedBackAccessoryAdapter(this, selectPicPaths);
			rvAdapter.setItemCallback(itemCallback);
			rvAccessory.setAdapter(rvAdapter);
			// Five columns, and every item spans one, so each row holds five cells.
			GridLayoutManager manager = new GridLayoutManager(this, 5);
			manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

				@Override
				public int getSpanSize(int position) {
					return 1;
				}
			});
			rvAccessory.setLayoutManager(manager);
		}
		checkAddIconPath();
		rvAdapter.setDataList(selectPicPaths) ;
	}

	/**
	 * Each limit is parsed from config. A value that is not numeric, or null (Integer.parseInt
	 * throws NumberFormatException for null too), falls back to its default: min 1, max content
	 * 512, max contact 90. For example "abc" for ContentMaxInputNum gives 512.
	 */
	private void initContentLength() {
		try {
			minContentLength = Integer.parseInt(SCPSystemUtil.getFeedBackConfig("ContentMinInputNum"));
		} catch (NumberFormatException e) {
			//默认最小长度1
			minContentLength = 1;
		}

		try {
			maxContentLength = Integer.parseInt(SCPSystemUtil.getFeedBackConfig("ContentMaxInputNum"));
		} catch (NumberFormatException e) {
			maxContentLength = 512;
		}

		try {
			maxContactLength = Integer.parseInt(SCPSystemUtil.getFeedBackConfig("PhoneMaxInputNum"));
		} catch (NumberFormatException e) {
			maxContactLength = 90;
		}
	}

	private void initData() {
		isShowAccount();
	}

	private void initSelectIcon(){
		setCompoundLeftDrawables(tvTypeFunc,
				R.drawable.btn_common_radio_sel1);
		setCompoundLeftDrawables(tvTypeSys,
				R.drawable.btn_common_radio_nor);
		setCompoundLeftDrawables(tvTypeAdvice,
				R.drawable.btn_common_radio_nor);
	}


	/**
	 * 是否显示账号
	 * */
	private void isShowAccount() {
		// Sets isShowAccount to true when the user is the company's admin or holds a position
		// named exactly like the feedback_role_type string. It never sets it back to false. It
		// also stores currentUAID, currentCpyId and mContactBaseInfo as a side effect.
		boolean accountUserFlag = checkIsSuperUser();
		boolean roleFlag = false;
		//判断是否有银行卡角色，没有的话显示不输入银行卡号
		currentUAID = Base.getCurrentUserUaid();
		currentCpyId = ContactUtil.getCurrentCompanyId();
		
		mContactBaseInfo = ContactUi.getInstance().getContactBaseInfo(currentCpyId, currentUAID);
		if(mContactBaseInfo!=null)
		{
		
			ArrayList<PostInfo> positionList = mContactBaseInfo.getPosition();
			 if (positionList != null && !positionList.isEmpty())
               {
				 
				 for (PostInfo post : positionList)
                   {
                       // The position name is compared with a localized resource string, so the
                       // match depends on the current language resources.
                       if (getString(R.string.feedback_role_type).equals(post.getPositionName()))
                       {
                           roleFlag = true;
                           break;
                       }
                   }
			 }
			 
		}
		 if(roleFlag||accountUserFlag)
		 {
			 isShowAccount=true;
		 }

	}
	
	

	/**
	 * Resets both upload counters so each submit attempt counts file receipts from zero. In demo
	 * mode it only toasts and finishes, with no network call.
	 */
	private void processConfirm() {
		recFailFileSize = 0;
		recSuccessFileSize = 0;
		// The component is looked up by class name. A null result takes the normal submit path.
		ITCommunicationLocal communicationLocal = (ITCommunicationLocal) Base
				.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
		
		if (communicationLocal != null && communicationLocal.isDemoModeOpen()) {
			// demo mode
			toast(getResources().getString(R.string.submit_demo_success));
			this.finish();
		} else {
			submitFeedBack();
		}
	}

	/**
	 * ArrayList.remove(Object) removes only the first placeholder, and add puts it back last. For
	 * example [a, placeholder, b] becomes [a, b, placeholder]. Files picked after the placeholder
	 * therefore end up before it.
	 */
	private void checkAddIconPath() {
		if(selectPicPaths == null)
			return;
		selectPicPaths.remove("btn_common_addpic_nor");
		selectPicPaths.add("btn_common_addpic_nor");


	}

	/**
	 * 添加图片或视频文件.
	 */
	private void addImageFile() {
		// Clears the cache first so the picker's broadcast carries only the new selection. size()
		// - 1 == 10 means ten real files are already attached.
		ConfigData.getInstance().clearCacheData();
		closeInputMethod(this, rrImageTitle);
		if(selectPicPaths.size() - 1 == 10) {
			toast(getResources().getString(R.string.logupload_accessorynum));
			return;
		}
		if(DateUtil.equalsTime()){
			return;
		}

		// Only message 2 opens the gallery. latest_count passes the number of real files already
		// attached.
		ViewDialog.getDialogInstance().messageDetailPictureDialog(this, rrImageTitle, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case 2:
						Intent intent = new Intent(QuestionFeedbackActivity.this, PhotoGridViewActivity.class);
						intent.putExtra("goGallery", true);
						intent.putExtra("chatMessageComeOn", true);
						intent.putExtra("isShowSelect", true);
						intent.putExtra("latest_count", selectPicPaths.size() - 1);
						startActivity(intent);
						break;

					default: break;
				}
			}
		}, false);
	}

	/**
	 * Reads the fields into the shared string fields before choosing a path. Empty content toasts
	 * and stops; content shorter than minContentLength toasts and stops. With at least one real
	 * file it starts the upload; otherwise it submits with a null file list.
	 */
	private void submitFeedBack() {
		if (!checkNetStatus()) {
			return;
		}
		titleString = title.getText().toString().trim();
		if(!showTitle) {
			// A hidden title is replaced by a resource string followed by the current
			// milliseconds, so each submit gets a different title.
			titleString = (getString(R.string.feedback_title_content) + System.currentTimeMillis()).trim();
		}
		contentString = content.getText().toString().trim();
		// The raw text is assigned inside the condition and trimmed only when it is not blank, so
		// blank input keeps its raw whitespace.
		if (StringUtil.isNotBlank(phoneNumber = phoneNum.getText().toString())) {
			phoneNumber = phoneNum.getText().toString().trim();
		}
		//处理字数
		if (!TextUtils.isEmpty(contentString)) {
			if(contentString.length() < minContentLength) {
				BaseViewDialog.getInstance().toast(getString(R.string.suggestion_feedback_content_less,minContentLength));
				return;
			}
			if(selectPicPaths.size() - 1 > 0) {
				// The copy drops the placeholder, so only real paths are uploaded.
				ArrayList<String> pathList = new ArrayList<>(selectPicPaths.size() - 1);
				pathList.addAll(selectPicPaths);
				pathList.remove("btn_common_addpic_nor");
				// The progress dialog shares its id with the upload broadcast, so
				// uploadFileSuccess and checkFileUpload can hide it by that id.
				VDialogAdapter.getDialogInstance().showDlg(getResources().getString(R.string.feedback_content_upload), true, false, 268435589);
				TchatApp.getTUser().uploadFeedBackAttachToFileServer(this, pathList);
			} else {
				submit(titleString, contentString, qType, phoneNumber, null);
			}
		} else {
			BaseViewDialog.getInstance().toast(getString(R.string.suggestion_feedback_content_null));
		}
	}

	/**
	 * Merges newly picked paths, skipping duplicates, and stops at ten real files with a toast for
	 * each path it rejects. For example, with 9 attached and 3 new picks, the first is added and
	 * the other two each toast. The new paths land after the placeholder, so checkAddIconPath
	 * moves it back to the end before the adapter refreshes.
	 */
	private class PickPicBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(context == null || intent == null) {
				return;
			}
			String action = intent.getAction();
			if(TextUtils.isEmpty(action)) {
				return;
			}
			if("com.melmetec.tchat.send.image.broadCast".equals(action)) {
				//接收发送图片的action
				List<String> pathList = ConfigData.getInstance().getSelectedImagePathList() ;
				for(String str : pathList) {
					if(!selectPicPaths.contains(str)) {
						if(selectPicPaths.size() - 1 < 10) {
							selectPicPaths.add(str) ;
						} else {
							toast(R.string.logupload_accessorynum);
						}
					}
				}
				String countText = String.format(getString(R.string.feedback_image_num), selectPicPaths.size() - 1);
				tvFileCount.setText(countText);
				checkAddIconPath();
				rvAdapter.setDataList(selectPicPaths) ;
				ConfigData.getInstance().clearCacheData();
			}
		}
	}

	private PickPicBroadcastReceiver mMyLocalReceiver ;
	/**
	 * Registered in onCreate and released in onDestroy. Its filter takes only the image-send
	 * action.
	 */
	private void registerMyLocalRegister() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mMyLocalReceiver = new PickPicBroadcastReceiver() ;
		IntentFilter intentFilter = new IntentFilter() ;
		intentFilter.addAction("com.melmetec.tchat.send.image.broadCast");
		localBroadcastManager.registerReceiver(mMyLocalReceiver, intentFilter);
	}

	private void unRegisterLocalRegister() {
		if(mMyLocalReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMyLocalReceiver);
			// Cleared so a second call does nothing.
			mMyLocalReceiver = null;
		}
	}

	/**
	 * 关闭软键盘 .
	 * 
	 * @param act
	 *            Activity
	 * @param rootView
	 *            View
	 */
	public void closeInputMethod(Activity act, View rootView) {
		// Does nothing when the service or rootView is null; otherwise it hides the keyboard for
		// rootView's window.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null && rootView != null) {
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		}
	}

	private void setCompoundLeftDrawables(TextView textView, int res) {
		Drawable left = getResources().getDrawable(res);
		// setCompoundDrawables draws using the drawable's own bounds, so bounds are set to the
		// minimum size first.
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		textView.setCompoundDrawables(left, null, null, null);
	}

	private void setListener() {
		cardNumLayout.setOnClickListener(this);
		tvTypeFunc.setOnClickListener(this);
		tvTypeSys.setOnClickListener(this);
		tvTypeAdvice.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * Set receive broadcast actions.
	 */
	private void setReceiveActions() {
		// Subscribes to three numeric message ids and the upload-failure action. All four arrive
		// in handleBroadcastReceiver.
		addReceiveAction(268436537);
		addReceiveAction(268435827);
		addReceiveAction(268435589);
		addReceiveAction("feedback_file_upload_fail_action");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
			handleCardInfoFromQueryActivity(data);
		}
	}

	/**
	 * 从获取银行卡列表界面返回
	 * @param data
	 */
	private void handleCardInfoFromQueryActivity(Intent data) {
		// A null or empty account shows the chooser tip instead. Both cases use tag "0".
		bankAccount = data.getStringExtra("account");
		if(!TextUtils.isEmpty(bankAccount)) {
			setCardNumText(bankAccount, "0"); // 用户自己有录入的银行卡
		} else {
			setCardNumText(getString(R.string.bank_card_chose_tip), "0") ;
		}
	}

	/**
	 * The upload-failure action is matched by name first. Every other action is parsed as a
	 * numeric message id. The submit result finishes the screen whatever the return code, toasting
	 * success only when WI_MSG_RET is "0".
	 */
	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context != null && intent != null) {
			String action = intent.getAction() ;
			if("feedback_file_upload_fail_action".equals(action)) {
				recFailFileSize++;
				checkFileUpload();
				return ;
			}
			int msgType = StringUtil.parseInt(action) ;
			String retCode = intent.getStringExtra("WI_MSG_RET");
			switch (msgType) {
				case 268436537:
					VDialogAdapter.getDialogInstance().hideDlg(msgType);
					if("0".equals(retCode)) {
						BaseViewDialog.getInstance().toast(getString(R.string.suggestion_feedback_success));
					}
					ConfigData.getInstance().clearCacheData();
					BaseActivityTools.closeInputMethod(this);
					finish();
					break;
				case 268435827:
					VDialogAdapter.getDialogInstance().hideDlg(msgType);
					if("0".equals(retCode)) {
						handleCardInfoFromBroad(intent);
					} else {
						toast(R.string.feedback_get_bankcard_fail);
						setCardNumText(getString(R.string.feedback_bankcard_num_not_exist), "1") ;
					}
					break;

				case 268435589:
					// Any reply carrying the isPicUploadDone extra counts as one successful
					// receipt. A true value means the whole upload is done and leads to submit.
					// The case falls through into default, which only breaks.
					if(intent.hasExtra("isPicUploadDone")) {
						recSuccessFileSize ++;
					}
					if(intent.getBooleanExtra("isPicUploadDone", false)) {
						uploadFileSuccess(intent);
					} else {
						checkFileUpload();
					}
				default:
					break;
			}
		}
	}

	/**
	 * Acts only when every real file has reported. For example, 3 files with 2 successes and 1
	 * failure gives 3 == 3, so the dialog is hidden and a failure toast shown. With no failures it
	 * does nothing and waits for the done reply.
	 */
	private void checkFileUpload() {
		if(recFailFileSize + recSuccessFileSize == selectPicPaths.size() - 1) {
			if(recFailFileSize > 0) {
				recFailFileSize ++;
				VDialogAdapter.getDialogInstance().hideDlg(268435589);
				toast(R.string.upload_failed);
			}
		}
	}

	private void uploadFileSuccess(Intent intent) {
		// A missing list still submits, with an empty file list rather than null.
		ArrayList<FeedFileAttachInfo> fileAttachInfos = (ArrayList<FeedFileAttachInfo>)intent.getSerializableExtra("fileIdList");
		List<String> fileIdList = new ArrayList<>(3);
		if(fileAttachInfos != null) {
			for(FeedFileAttachInfo info : fileAttachInfos) {
				fileIdList.add(info.getFileUrl());
			}
		}
		VDialogAdapter.getDialogInstance().hideDlg(268435589);
		submit(titleString, contentString, qType, phoneNumber, fileIdList);
	}

	private void submit(String titleString, String contentString, String qType, String phoneNum, List<String> fileIdList) {
		// The loading dialog appears only when feedbackAdvice returns 1. Its id matches the
		// submit-result case, which hides it and finishes the screen.
		int submit = TchatApp.getTUser().feedbackAdvice(titleString, contentString, qType, phoneNum, fileIdList);
		if (submit == 1) {
			VDialogAdapter.getDialogInstance().showLoadingDialog("", false, true, 268436537);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only card-row clicks check the network and the DateUtil.equalsTimeRecoding guard. The
		// type clicks only switch qType and the radio icons.
		if (id == R.id.layout_card_num) {
			//点击查询银行卡列表
			if(!checkNetStatus()) {
				return;
			}

			if(DateUtil.equalsTimeRecoding())
			{
				return;
			}

			// The "not exist" text with tag "0" (an empty list) stops here. With tag "1" (a failed
			// query) it toasts and still opens the query screen.
			if(cardNumText.getText().equals(getString(R.string.feedback_bankcard_num_not_exist))) {
				if(cardNumText.getTag().equals("0")) {
					toast(R.string.feedback_bankcard_num_not_exist);
					return;
				}
				toast(R.string.bind_fail_tip);
			}
			Intent intent = new Intent(this, QueryBankCardNumActivity.class);
			intent.putExtra("chosed_account", bankAccount);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (id == R.id.tv_type_func) {
			qType = "FUNCTION_COMPLAINT";
			setCompoundLeftDrawables(tvTypeFunc,
					R.drawable.btn_common_radio_sel1);
			setCompoundLeftDrawables(tvTypeSys,
					R.drawable.btn_common_radio_nor);
			setCompoundLeftDrawables(tvTypeAdvice,
					R.drawable.btn_common_radio_nor);
		} else if (id == R.id.tv_type_sys) {
			qType = "SYSTEM_ERROR";
			setCompoundLeftDrawables(tvTypeSys,
					R.drawable.btn_common_radio_sel1);
			setCompoundLeftDrawables(tvTypeFunc,
					R.drawable.btn_common_radio_nor);
			setCompoundLeftDrawables(tvTypeAdvice,
					R.drawable.btn_common_radio_nor);
		} else if (id == R.id.tv_type_advice) {
			qType = "OPINION_CONTENT";
			setCompoundLeftDrawables(tvTypeAdvice,
					R.drawable.btn_common_radio_sel1);
			setCompoundLeftDrawables(tvTypeSys,
					R.drawable.btn_common_radio_nor);
			setCompoundLeftDrawables(tvTypeFunc,
					R.drawable.btn_common_radio_nor);
		} else if (id == R.id.btn_confirm) {
			processConfirm();
		}
	}

	/**
	 * 从广播返回银行卡数据
	 * @param intent
	 */
	private void handleCardInfoFromBroad(Intent intent) {
		// A null or empty parsed list shows the "not exist" text with tag "0", which then keeps
		// onClick from opening the query screen.
		String cardListString = intent.getStringExtra("bank_card_account");
		bankCardNumInfoList = (ArrayList<String>) JsonTools.jsonToList(cardListString, String.class) ;
		if(bankCardNumInfoList != null && bankCardNumInfoList.size() > 0) {
			setCardNumText(getString(R.string.bank_card_chose_tip), "0") ;
		} else {
			setCardNumText(getString(R.string.feedback_bankcard_num_not_exist), "0") ;
		}
	}

	private void setCardNumText(String text, String tag) {
		// Re-enables the row that queryBankCardNum disables, so every reply path that sets the
		// text also unlocks the row.
		cardNumLayout.setEnabled(true);
		cardNumText.setText(text);
		cardNumText.setTag(tag);
	}

	/**
	 * 查询银行卡号
	 */
	private void queryBankCardNum() {
		if(!checkNetStatus()) {
			return;
		}
		// The row stays disabled until setCardNumText runs. The card-query branch of
		// handleBroadcastReceiver calls it on both success and failure.
		cardNumLayout.setEnabled(false);
		TchatApp.getTUser().queryBankCardNum(0,0,1);
	}

	/**判断当前用户是否是商户的管理员
	 * @return true 是 false 不是
	 * */
	private boolean checkIsSuperUser(){
		// True only when the company details are present and the current user's UAID equals the
		// company's cUAID. Missing details give false.
		SSCompany cpyInfo = TchatApp.getContacts().getCompanyDetailInfo(TchatApp.getTUser().getCurrentCompanyId(), true);
		if(cpyInfo!=null&&TchatApp.getTUser().getCurrentUaid().equals(cpyInfo.getcUAID()))
		{
			return true;
		}
		return false;
	}
}
