/*
 * Static helpers for the contact screens. They cover screen metrics and unit conversion, guarded
 * activity launches, click throttling, loading company or user icons into image views with Glide,
 * and phone and email checks that can toast an error. Several values are cached in static fields
 * on first use and shared by every caller: screen size, the tablet flag, the robot plugin
 * component and the throttle timestamps. Current company and user come from the Base and ContactUi
 * singletons, so those must be set up before most of these methods give useful results.
 */
package com.melmetec.contactui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.constant.ContactUiConstant;
import com.melmetec.contactui.fragment.CustomSelectContactWithOrgListFragment;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.RegexUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 
 * 工具类
 *
 */
@SuppressLint("UseValueOf")
public class ContactUtil {
	
	/**
	 * Zero means not measured yet; the getters fill these on first call and this class never
	 * resets them afterwards.
	 */
	private static int screenHeight;
	private static int screenWidth;
	/**
	 * Null means the tablet check has not run yet; after the first call the answer stays fixed.
	 */
	private static Boolean isTablet;
	
	/***refuse and agree***/
	public static final int REFUSE = 2;
	public static final int AGREE = 3;
	
	public static final int PHONES_DISPLAY_NAME_INDEX = 0;
	public static final int PHONES_NUMBER_INDEX = 1;
	public static final int PHONES_PHOTO_ID_INDEX = 2;
	public static final int PHONES_CONTACT_ID_INDEX = 3;
	
	/**
	 * Timestamp in milliseconds of the last accepted call to equalsTime; REFRESHTIME is the 500 ms
	 * window it compares against.
	 */
	protected static long timeRecording = 0;
	protected static final int REFRESHTIME = 500;
	private static String appName = "";
	
	/**
	 * Lazily resolved robot plugin component, shared by getAppPluginMgr and getPluginPermission;
	 * it stays null while no matching component is registered, so lookup is retried on later
	 * calls.
	 */
	private static IRobotContact appPluginMgr = null;
	
	public static boolean checkEmail(String email) {
		boolean matched = false;
		try {
			matched = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches();
		} catch (Exception e) {
		}
		return matched;
	}
	
	public static String getCurrentCompanyId(){
		return Base.getCurrentUserCompanyId();
	}
	
	/**
	 * Returns an empty string instead of null when the contact manager is not available yet.
	 */
	public static String getCurrentCompanyName(){
		ContactUi contactUi = ContactUi.getInstance();
		Base contactMgr = (Base) contactUi.getContactMgr();
		if (contactMgr!=null) {
			return contactMgr.getCurrentCompanyName();
		}
		return "";
	}
	
	public static String getCurrentUaid(){
		return Base.getCurrentUserUaid();
	}
	
	/**
	 * The cache is filled only when the component is an IRobotContact, so a missing or different
	 * component returns null now and is looked up again next time.
	 */
	public static IRobotContact getAppPluginMgr() {
		if (appPluginMgr == null) {
			ITBusiness component = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
			if (component instanceof IRobotContact) {
				appPluginMgr = (IRobotContact) component;
			}
		}
		return appPluginMgr;
	}

	
	/**
	 * The measured int is cached and then returned as a float; only the first call's context is
	 * used.
	 */
	public static float getScreenWidth(Context context){
		if(screenWidth == 0){
			DisplayMetrics dm  = getDisplayMetrics(context);
			screenWidth  = dm.widthPixels;
		}
		return screenWidth;
	}
	
	public static float getScreenHeight(Context context){
		if(screenHeight == 0){
			DisplayMetrics dm  = getDisplayMetrics(context);
			screenHeight = dm.heightPixels ;
		}
		return screenHeight;
	}
	
	
	/**
	 * Adding 0.5 before truncation rounds to the nearest pixel for positive input, e.g. density
	 * 2.0 and 10.3 dp gives 20.6 + 0.5 = 21.1, so 21.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm ;
	}
	
	/**
	 * Unlike dip2px this uses densityDpi / 160 and does not round, e.g. 320 dpi and 10 dp give
	 * 20.0.
	 */
	public static float dpToPixel(Context context, float dp) {
		return dp * ((float) getDisplayMetrics(context).densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}
	
	public static float pixelsToDp(Context context, float pixels) {
		return pixels / ((float) getDisplayMetrics(context).densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}
	
	/**
	 * The keyboard can only be hidden through the window token of the focused view, so nothing
	 * happens when no view has focus or the input method is not active.
	 */
	public static void closeInputMethod(Activity activity){
		if(activity == null){
			return ;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm == null){
			return ;
		}
		if(imm.isActive()){
			if(activity.getCurrentFocus() == null){
				return ;
			}
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	
	/**
	 * Counts large and extra large screen size classes as tablets, using the size bits of
	 * screenLayout.
	 */
	public static boolean isTablet(Context context) {
		
		if(isTablet == null){
			isTablet=(context.getResources().getConfiguration()
				.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) >=
				Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
		return isTablet;
	}

	/**
	 * Resolving first means an intent that no activity can handle is silently dropped instead of
	 * throwing ActivityNotFoundException.
	 */
	public static void startActivity(Activity activity, Intent intent) {
		if(intent == null || activity == null){
			return ;
		}
		PackageManager pkm = activity.getPackageManager();
		if(intent.resolveActivity(pkm) == null){
			return ;
		}
		activity.startActivity(intent);
	}
	public static void startActivity(Activity activity,Intent intent,boolean isFinish) {
		if(intent == null || activity == null){
			return ;
		}
		PackageManager pkm = activity.getPackageManager();
		if(intent.resolveActivity(pkm) == null){
			return ;
		}
		activity.startActivity(intent);
		if(isFinish){
			activity.finish();
		}
	}
	
	/**
	 * The slide transition is applied right after the launch so it replaces the default animation;
	 * any exception during the launch is printed and swallowed.
	 */
	public static void startActivity(Activity activity, Class<?> cls,boolean isFinish){
		if(activity == null){
			return ;
		}
		try {
			Intent intent = new Intent();
		    intent.setClass(activity, cls);
		    PackageManager pkm = activity.getPackageManager();
		    if(intent.resolveActivity(pkm) == null){
		    	return ;
		    }
		    activity.startActivity(intent);
		    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		    if(isFinish){
		    	activity.finish();
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The activity is used only to resolve the intent; the launch goes through the fragment so the
	 * result is delivered to that fragment. A null fragment means nothing is started.
	 */
	public static void startActivityForResult(Activity activity,Fragment frag, Intent intent,int requestCode) {
		if (intent == null || activity == null) {
			return;
		}
		PackageManager pkm = activity.getPackageManager();
		if (intent.resolveActivity(pkm) == null) {
			return;
		}
		if (frag == null) {
			return;
		}
		frag.startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns true when called within 500 ms of the last accepted call. A call at t=1000 with the
	 * stamp at 0 records 1000 and returns false; a call at 1300 returns true without moving the
	 * stamp, so the window keeps counting from 1000. Math.abs also treats a clock that moved
	 * backwards by up to 500 ms as inside the window.
	 */
	public static boolean equalsTime(){
		if(Math.abs(System.currentTimeMillis() - timeRecording) > REFRESHTIME){
			timeRecording = System.currentTimeMillis();
		}else{
			return true;
		}
		return false;
	}
	
	public static void setAppName(String appName) {
		ContactUtil.appName = appName;
	}
	
	public static String getAppName() {
		return appName;
	}
	
	/**
	 * The resource string is used as a format with the app name as its only argument; the name
	 * stays empty until setAppName is called.
	 */
	public static String getTchatString(Context context,int stringId){
		return String.format(context.getResources().getString(stringId), ContactUtil.getAppName());
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the settings screen. API 9 and
	 * above use the details-settings action with a package URI; older levels open the settings
	 * app's details class by name.
	 */
	public static void getAppDetailSettingIntent(Context context) {
		if(context == null){
			return ;
		}
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", context.getPackageName(),
					null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName",
					context.getPackageName());
		}
		context.startActivity(localIntent);
	}
	
	/**
	 * The CUSTOM_THAT flag chooses the customised subclass or the standard fragment.
	 */
	public static SelectContactWithOrgListFragment getSelectContactWithOrgListFragment(){
		return ContactUiConstant.CUSTOM_THAT ? new CustomSelectContactWithOrgListFragment(): new SelectContactWithOrgListFragment();
	}
	
	/**
	 * Friend-company ids get a fixed drawable. Other companies get a generated thumbnail as
	 * placeholder, then the logo URL, circle-cropped when the icon mode is circle. Without a
	 * usable URL the generated bitmap itself is loaded.
	 */
	public static void setCpyIcon(SSCompany company, ImageView imageView){
		if(imageView == null || company == null){
			return ;
		}
		
		Context context = Base.getContext();
		if(SCPSystemUtil.isFriendCompanyId(company.getCpyId())){
			Glide.with(context).load(R.drawable.logo_home_workcircle).apply(new RequestOptions().fitCenter()).into(imageView);
		}else{
			Bitmap defaultIcon = ImageUtil.getContactThumail(company.getCpyId(),
					company.getCpyName(), company.getCpyId(), "", true, 1);
			BitmapDrawable defaultIconDrawable = new BitmapDrawable(
					context.getResources(), defaultIcon);

			String logoUrl = company.getLogoUrl();
			
			// A URL with no host, such as a bare file name, fails this check and falls back to the
			// generated icon.
			if (!TextUtils.isEmpty(logoUrl)&& !TextUtils.isEmpty(Uri.parse(logoUrl).getHost())) {
				if (ImageUtil.isIconModelCircle()) {
					Glide.with(context)
							.load(logoUrl)
							.apply(new RequestOptions().placeholder(defaultIconDrawable)
									.fitCenter().transform(new CircleCrop()))
							.into(imageView);
				} else {
					Glide.with(context)
							.load(logoUrl)
							.apply(new RequestOptions()
									.placeholder(defaultIconDrawable).fitCenter())
							.into(imageView);
				}

			} else {
				Glide.with(context)
						.load(defaultIcon)
						.apply(new RequestOptions().placeholder(defaultIconDrawable)
								.fitCenter()).into(imageView);
			}
		}
	}
	
	/**
	 * User type 2 is treated as admin; a null contact is never allowed.
	 */
	public static boolean checkUserShowRights(String realUaid, SSStaffContact contact) {
		return contact != null ? checkUserShowRights(realUaid, contact.getUserType() == 2) : false;
	}

	/**
	 * Allowed only when CUSTOM_THAT is on and either the uaid is "-1" or the user is admin;
	 * realUaid must not be null because equals is called on it.
	 */
	public static boolean checkUserShowRights(String realUaid, boolean admin) {
		return ContactUiConstant.CUSTOM_THAT && (realUaid.equals("-1") || admin);
	}
	
	/**
	 * Fills the same lazy cache as getAppPluginMgr. Permission means the plugin returns an entry
	 * for this uaid in the current company.
	 */
	public static boolean getPluginPermission(int appRealUaid){

		if(appPluginMgr == null){	
			Object obj = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
			if(obj != null && obj instanceof IRobotContact){
				appPluginMgr = (IRobotContact)obj;
			}
		}
		if(appPluginMgr == null){
			return false;
		}
		return appPluginMgr.getAppPluginByRealUaid(appRealUaid, getCurrentCompanyId()) != null;
	}
	
	public static void toast(Context mContext,int id){
		VDialogAdapter.getDialogInstance().toast(mContext, mContext.getResources().getString(id));
	}

	public static void setLeftIcon(TitleBar headerView) {
		setLeftIcon(headerView, null);
	}
	
	/**
	 * In a friend company both title bars show the current user's avatar, set directly as a
	 * bitmap. Otherwise they show the company logo, loaded the same way as setCpyIcon. The second
	 * bar is optional and just mirrors the first.
	 */
	public static void setLeftIcon(TitleBar headerView, TitleBar headerView1) {
		ITContactsBase contactMgr = ContactUi.getInstance().getContactMgr();
		if(null == contactMgr || headerView==null)
			return ;

		if(SCPSystemUtil.isFriendCompanyId(ContactUtil.getCurrentCompanyId())){
			SSStaffContact contact = contactMgr.getUser(ContactUtil.getCurrentCompanyId(), ContactUtil.getCurrentUaid());
			if(contact == null){
				return ;
			}
			Bitmap bitmap = ImageUtil.getContactThumail(contact.getCpyId(), contact.getuName(), contact.getUAId(),
					contactMgr.getUserIcon(contact.getCpyId(), contact.getUAId()), true);
			headerView.getLeftImage().setImageBitmap(bitmap);
			if(headerView1 != null){
				headerView1.getLeftImage().setImageBitmap(bitmap);
			}
		}else{
			SSCompany info = contactMgr.getCompanyBaseInfo(ContactUtil.getCurrentCompanyId());
			if(info == null){
				return ;
			}
			Bitmap defaultIcon = ImageUtil.getContactThumail(info.getCpyId(),
					info.getCpyName(), info.getCpyId(), "",
					true, 1);
			BitmapDrawable defaultIconDrawable = new BitmapDrawable(
					Base.getContext().getResources(), defaultIcon);
			String logoUrl = info.getLogoUrl();
			if (!TextUtils.isEmpty(logoUrl)
					&& !TextUtils.isEmpty(Uri.parse(logoUrl).getHost())) {
				if (ImageUtil.isIconModelCircle()) {
					Glide.with(Base.getContext())
							.load(logoUrl)
							.apply(new RequestOptions().placeholder(defaultIconDrawable)
									.fitCenter().transform(new CircleCrop()))
									.into(headerView.getLeftImage());
					if (headerView1 != null) {
						Glide.with(Base.getContext())
								.load(logoUrl)
								.apply(new RequestOptions().placeholder(defaultIconDrawable)
										.fitCenter().transform(new CircleCrop())).into(headerView1.getLeftImage());
					}

				} else {
					Glide.with(Base.getContext())
							.load(logoUrl)
							.apply(new RequestOptions()
							.placeholder(defaultIconDrawable).fitCenter())
							.into(headerView.getLeftImage());
					if (headerView1 != null) {
						Glide.with(Base.getContext())
								.load(logoUrl)
								.apply(new RequestOptions()
										.placeholder(defaultIconDrawable)
										.fitCenter())
								.into(headerView1.getLeftImage());
					}
				}

			} else {
				Glide.with(Base.getContext())
						.load(defaultIcon)
						.apply(new RequestOptions().placeholder(defaultIconDrawable)
								.fitCenter()).into(headerView.getLeftImage());
				if (headerView1 != null) {
					Glide.with(Base.getContext())
							.load(defaultIcon)
							.apply(new RequestOptions().placeholder(defaultIconDrawable)
									.fitCenter()).into(headerView1.getLeftImage());
				}
			}

		}
	}
	
	
	
	/**
	 * Required leading digit and the separator stripped before mobile numbers are checked.
	 */
	private static final String KEY_1 = "1";
	private static final String LINE_KEY = "-";
	/**
	 * A blank input gets the "no null" message and a malformed one the "wrong" message; the toast
	 * is shown only when the check fails.
	 */
	public static boolean checkRegisterPhone(Context context, String telStr) {
		boolean isTel = true;
		int strin = 0;
		if (StringUtil.isNotBlank(telStr)) {
			String temp = checkIsValidPhoneNumber(telStr);
			if (TextUtils.isEmpty(temp)) {
				isTel = false;
				strin = R.string.contactui_register_telephone_wrong;
			}
		} else {
			isTel = false;
			strin = R.string.contactui_register_telephone_nonull;
		}
		
		if (!isTel) {
			toast(context,strin);
		}
		return isTel;
	}
	
	
	/**
	 * Same checks as checkRegisterPhone without any toast, for callers that report errors
	 * themselves.
	 */
	public static boolean checkRegisterPhoneNoTip(String telStr) {
		boolean isTel = true;
		if (StringUtil.isNotBlank(telStr)) {
			String temp = checkIsValidPhoneNumber(telStr);
			if (TextUtils.isEmpty(temp)) {
				isTel = false;
			}
		} else {
			isTel = false;
		}
		return isTel;
	}

	/**
	 * Returns the cleaned number when valid, else an empty string. Hyphens are removed first, e.g.
	 * "138-0013-8000" becomes "13800138000", then blank characters are filtered. The result must
	 * be exactly 11 digits starting with 1.
	 */
	public static String checkIsValidPhoneNumber(String phoneNumber) {
		String pNumber = "";
		if (!TextUtils.isEmpty(phoneNumber)) {
			String tempPNumber = phoneNumber;
			if (tempPNumber.contains(LINE_KEY)) {
				tempPNumber = tempPNumber.replaceAll(LINE_KEY, "");
			}
			tempPNumber = StringUtil.filterBlankChar(tempPNumber);
			if (TextUtils.isDigitsOnly(tempPNumber)
					&& tempPNumber.startsWith(KEY_1) && tempPNumber.length() == 11) {
				pNumber = tempPNumber;
			}
		}
		return pNumber;
	}

	/**
	 * RegexUtil.isTel result 1 is reported as empty and 2 as malformed. Any other result goes on
	 * to a length check, where 4 to 20 characters inclusive pass.
	 */
	public static boolean checkTel(Context context, String tel) {
		int telResult = RegexUtil.isTel(tel);
		boolean check = true;
		int resultStr = 0;
		if (telResult == 1) {
			check = false;
			resultStr = R.string.contactui_register_tel_nonull;
		} else if (telResult == 2) {
			check = false;
			resultStr = R.string.contactui_register_tel_wrong;
		} else {
			final int MIN_PHONE_NUMBER_LENGTH = 4;
			final int MAX_PHONE_NUMBER_LENGTH = 20;
			int length = tel.length();
			if (length < MIN_PHONE_NUMBER_LENGTH
					|| length > MAX_PHONE_NUMBER_LENGTH) {
				check = false;
				resultStr = R.string.contactui_register_telformate_wrong;
			}
		}
		if (!check) {
			toast(context,resultStr);
		}
		return check;
	}
	
	/**
	 * 判断是否显示二维码
	 * @return	true 需要显示二维码	false不需要显示二维码
	 */
	public static boolean showQrCodeStatus(){
		//不是友好公司或自定义模式不显示二维码
		if(!SCPSystemUtil.isFriendCompanyId(ContactUtil.getCurrentCompanyId()) || ContactUiConstant.CUSTOM_THAT){
			return false;
		}
		// The QR code is shown only when the QR component is registered.
		ITBusiness qrCodeMgr = Base.getComponent("com.melmetec.tchat.qrcode.TQrCode");
		if(qrCodeMgr == null){
			return false;
		}

		return true;
	}
	
	/**
	 * 防止连续触发控件操作
	 *
	 * 
	 */
	public static class NoDoubleClickUtils {
		
		public NoDoubleClickUtils(){
	
		}
		
		/**
		 * Resetting to 0 makes the next isDoubleClick call return false, because the gap from 0
		 * far exceeds 521 ms.
		 */
		public static void initLastClickTime(){
			lastClickTime = 0;
		}

		private static long lastClickTime;
		private static final int SPACE_TIME = 521;

		/**
		 * Synchronized so concurrent taps read and update the shared stamp in turn. Every call
		 * moves the stamp, so clicks at 1000 and 1400 make the second a double, and a steady
		 * stream of fast taps keeps returning true.
		 */
		public synchronized static boolean isDoubleClick() {
			long currentTime = System.currentTimeMillis();
			boolean isDouble = currentTime - lastClickTime <= SPACE_TIME;
			lastClickTime = currentTime;
			return isDouble;
		}
	}
	
	/**
	 * 
	 * 获取人员联系数据Intent
	 */
	public static Intent getContactDetailIntent(Context context){
		// The target class is looked up by its action name through BaseActivityTools; unlike
		// startActivity, the intent is not checked for a resolving activity here.
		Intent intent = null;
		Class<?> actionCls = BaseActivityTools.getActionClass(context,
				"IntentAction_ContactDetailActivity");
		intent = new Intent();
		intent.setClass(context, actionCls);
		return intent;
	}
	
	/**
	 * 
	 * 检测通讯录中是否有重名的字段
	 * 
	 * @return true :有重名,false:无重名
	 */
	public static boolean isDuplicate(Context cxt, String newContent, int type) {
		// Type 12 compares work numbers and type 14 phone numbers against every user of the
		// current company. The first match toasts a message and returns true. Any other type, a
		// missing manager or an empty list gives false.
		ContactUi conEngine = ContactUi.getInstance();
		ITContactsBase contactMgr = conEngine.getContactMgr();
		if (contactMgr != null) {
			ArrayList<SSStaffContact> arrayList = contactMgr.getUsers(Base.getCurrentUserCompanyId());
			if (arrayList == null || arrayList.size() == 0) {
				return false;
			}
			int size = arrayList.size();
			for (int i = 0; i <size; i++) {
				if (type == 12) {// 工号
					if (newContent.equals(arrayList.get(i).getwNO())) {
						Dialog.getDialogInstance(cxt).toast(
								cxt,
								cxt.getString(R.string.work_no_exist));

						return true;
					}
				} else if (type == 14) {
					if (newContent.equals(arrayList.get(i).getuPhone())) {
						Dialog.getDialogInstance(cxt)
								.toast(
										cxt,
										cxt.getString(
												R.string.phonenumber_exist));

						return true;
					}
				}
			}
		}
		return false;
	}

}
