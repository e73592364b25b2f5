/*
 * Finds contact avatar files in local storage and downloads the missing ones. Paths come from
 * WiCacheTools. A missing icon is fetched either by sending a DownLoadUserIconRequest, whose
 * result downloadPersonPicResult turns into a downloader call, or, for staff contacts, by calling
 * the downloader directly. Both paths share throttling and retry state, and they record which
 * request or contact owns each file key so downloadCallback can report through IconQueryCallback.
 * The constructor registers a local receiver that requests icons for added users until
 * unRegisterLocalRegister is called.
 */
package com.melmetec.tchat.contacts.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.IContactsIcon;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.DownLoadUserIconRequest;
import com.melmetec.tchat.contacts.message.DownLoadUserIconResult;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.bean.AbstractDownUploadCallback;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WiContactsIconOperation extends BaseOperation implements IContactsIcon{
	/**
	 * queryIcon returns this marker when there is no icon to load. The int overload returns the
	 * same text as a literal.
	 */
	public static final String DEFAULT_ICON = "default_icon";
	/**
	 * Keyed by icon URL. An entry is added only after the downloader accepts the job, and
	 * fileLoaded removes it.
	 */
	private Map<String, DownLoadUserIconRequest> pendingIconRequests = new HashMap<String, DownLoadUserIconRequest>();
	/**
	 * Keyed by photo id (or avatar for friend companies) and filled and cleared the same way as
	 * pendingIconRequests.
	 */
	private Map<String, SSStaffContact> pendingStaffContacts = new HashMap<String, SSStaffContact>();

	private final IconQueryCallback queryCallback;
	private ITDownloader downloader;
	/**
	 * Maps a download key to the millisecond time its last accepted download started. fileLoaded
	 * removes the entry, so a finished download no longer blocks a new one.
	 */
	private final HashMap<String, Long> lastDownloadTimes;
	/**
	 * Keys whose last download ended with a nonzero result. The next download of such a key passes
	 * isUseLastVersion=false and removes the key.
	 */
	private final ArrayList<String> pendingReloads;
	private ContactsCache contactsCache;
	private MyLocalBroadcastReceiver localReceiver; 
	/**
	 * The receiver is registered right away, so every instance listens until
	 * unRegisterLocalRegister runs.
	 */
	public WiContactsIconOperation(IconQueryCallback queryCallback,Context context, ContactsCache cache) {
		this.queryCallback = queryCallback;
		this.contactsCache = cache;
		this.lastDownloadTimes = new HashMap<String, Long>();
		this.pendingReloads = new ArrayList<String>();
		registerLocalReceiver();
	}

	private AbstractDownUploadCallback downloadCallback = new AbstractDownUploadCallback() {
		@Override
		public void fileLoaded(String fileKey, String savePathString, int ret) {
			WiContactsIconOperation.this.lastDownloadTimes.remove(fileKey);
			if (ret != 0) {
				WiContactsIconOperation.this.pendingReloads.add(fileKey);
			}
			DownLoadUserIconRequest request = WiContactsIconOperation.this.pendingIconRequests.get(fileKey);
			if (request != null) {
				PLog.d((new StringBuilder())
						.append("WiContactsIconManager -- fileLoaded iconId = ")
						.append(request.getIconId()).append(", result = ")
						.append(ret).toString());
				WiContactsIconOperation.this.notifyIconDownloaded(request.getCpyId(),request.getUAId(), request.getIconId(),savePathString, ret);
				pendingIconRequests.remove(fileKey);
			}
			SSStaffContact staffAvatarInfo = 
					pendingStaffContacts.get(fileKey);
			if(staffAvatarInfo!=null){
				WiContactsIconOperation.this.notifyIconDownloaded(staffAvatarInfo.getOrgId(),
						staffAvatarInfo.getBizMateId(), -1,
						savePathString, ret);
				pendingStaffContacts.remove(fileKey);
			}
			
		}

		@Override
		public void fileLoadProcess(String fileKey, int percent) {
		}

	};
	
	/**
	 * The filter registers only the exact action, so the endsWith test matches it.
	 */
	private class MyLocalBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(context==null||intent==null)
				return;
			String action = intent.getAction();
			if(TextUtils.isEmpty(action)){
				return;
			}
			if(action.endsWith("action_broadtcast_add_user")){
				handleAddUsers(intent);
			}
		}
		
	}
	
	public void unRegisterLocalRegister(){
		logd("unRegisterLocalRegister");
		// Nulling the field makes repeated calls harmless.
		if(localReceiver!=null){
			LocalBroadcastManager.getInstance(Base.getContext()).unregisterReceiver(localReceiver);
			localReceiver = null;
		}
	}
	
	private void registerLocalReceiver(){
		LocalBroadcastManager local = LocalBroadcastManager.getInstance(Base.getContext());
		localReceiver = new MyLocalBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_broadtcast_add_user");
		local.registerReceiver(localReceiver, filter);
	}
	
	/**
	 * The component is looked up by name only while the field is null. If it is missing, null is
	 * returned and the lookup is tried again on the next call.
	 */
	private ITDownloader getDownloader(){
		if ( downloader == null) {
			ITBusiness business = Base
					.getComponent("com.melmetec.tchat.download.Tdownloader");
			if (business != null) {
				downloader = (ITDownloader) business;
			}
		}
		return downloader;
	}
	
	/**
	 * An iconId of 0 or less returns the default marker. Otherwise an empty string means no cached
	 * file exists, which is how requestIcon decides to download.
	 */
	public String queryIcon(String companyId, int iconId) {
		if (isDefaultIcon(iconId))
			return "default_icon";
		String savePath = WiCacheTools.getIconPathByUser(companyId,iconId);
		File file = new File(savePath);
		return file.isFile() && file.exists() ? file.getPath() : "";
	}
	
	public String queryIcon(String companyId, String iconPath) {
		// An empty iconPath counts as the default icon rather than a missing file.
		if(TextUtils.isEmpty(iconPath)){
			return DEFAULT_ICON;
		}
		String savePath = WiCacheTools.getIconPathByUser(companyId, iconPath);
		File file = new File(savePath);
		return file.isFile() && file.exists() ? file.getPath() : "";
	}
	
	public boolean isDefaultIcon(int iconId) {
		return iconId <= 0;
	}
	
	public int downloadIcon(String companyId, String companyUaid, int iconId) {
		return sendIconRequest(new DownLoadUserIconRequest(companyId,
				companyUaid, iconId));
	}
	
	/**
	 * Friend companies use getAvatar instead of getPhoto. The download is skipped if the file
	 * exists, or if less than 60000 ms have passed since the last accepted start for that id. For
	 * example, a start at 1000 ms blocks a call at 50000 ms (49000 < 60000), while a call at 61001
	 * ms goes ahead.
	 */
	public void downloadPersonIcon(SSStaffContact staffInfo) {
		if(staffInfo==null)
			return;
		if(!SCPSystemUtil.isValidUaid(staffInfo.getBizMateId())||
				!SCPSystemUtil.isValidCompanyId(staffInfo.getCpyId()))
			return;
		String companyId = staffInfo.getCpyId();
		String uaId = staffInfo.getBizMateId();
		String photoId = staffInfo.getPhoto();
		if(SCPSystemUtil.isFriendCompanyId(companyId)){
			photoId = staffInfo.getAvatar();
		}
		
		if(TextUtils.isEmpty(photoId))
			return;
		ITDownloader downloader = getDownloader();
		if(downloader!=null){
			String savePath = WiCacheTools.getIconPathByUser(uaId, photoId);
			File iconFile = new File(savePath);
			if (iconFile.exists()) {
				return;
			}
			Long lastTime = lastDownloadTimes.get(photoId);
			if (lastTime != null
					&& System.currentTimeMillis() - lastTime < 60000L) {
				return;
			}
			boolean isUseLastVersion;
			if (pendingReloads.contains(photoId)) {
				pendingReloads.remove(photoId);
				isUseLastVersion = false;
			} else {
				isUseLastVersion = true;
			}
			int ret = downloader.downloadIcon(uaId, photoId, savePath,
					isUseLastVersion, downloadCallback);
			// Throttle and ownership are recorded only when the downloader accepts the job
			// (returns 0), so a rejected call can be retried at once.
			if(ret == 0){
				lastDownloadTimes.put(photoId,System.currentTimeMillis());
				pendingStaffContacts.put(photoId, staffInfo);
			}
		}
	}
	
	/**
	 * Acts only when msg is a DownLoadUserIconResult with ret "0" and request is non-null. The
	 * chosen URL becomes the key for throttling, retry and ownership.
	 */
	public void downloadPersonPicResult(WiMessage msg, DownLoadUserIconRequest request){
		DownLoadUserIconResult dUserIconResult = null;
		if(msg!=null&&msg instanceof DownLoadUserIconResult){
			dUserIconResult = (DownLoadUserIconResult)msg;
		}
		if (msg != null
				&& "0".equals(msg.getRet())
				&& dUserIconResult!=null
				&& request != null) {
			ArrayList<DownLoadUserIconResult.IconListInfo> list = dUserIconResult.getIconList();
			if (list != null && list.size() >= 1) {
				String iconUrl = "";
				Iterator<DownLoadUserIconResult.IconListInfo> iterator = list.iterator();
				while(iterator.hasNext()){
					DownLoadUserIconResult.IconListInfo info = iterator.next();
					// The first entry of type 1, 2 or 3 in list order wins, with no ranking among
					// these types.
					if(info.getIconType()==3
							||info.getIconType()==2
							||info.getIconType()==1){
						iconUrl = info.getIconInfo().getUrl();
						break;
					}
				}
				if(TextUtils.isEmpty(iconUrl))
					return;
				ITDownloader downloader = getDownloader();
				if (downloader != null) {
					// The file is stored under the request's UAId and iconId, but throttling is
					// keyed by URL.
					String savePath = WiCacheTools.getIconPathByUser(request.getUAId(),request.getIconId());
					File iconFile = new File(savePath);
					if (iconFile.exists()) {
						return;
					}
					Long lastTime = lastDownloadTimes.get(iconUrl);
					if (lastTime != null
							&& System.currentTimeMillis() - lastTime < 60000L) {
						return;
					}
					boolean isUseLastVersion;
					if (pendingReloads.contains(iconUrl)) {
						pendingReloads.remove(iconUrl);
						isUseLastVersion = false;
					} else {
						isUseLastVersion = true;
					}
					int ret = downloader.downloadIcon(request.getUAId(), iconUrl, savePath,
							isUseLastVersion, downloadCallback);
					if (ret == 0) {
						lastDownloadTimes.put(iconUrl,
								System.currentTimeMillis());
						pendingIconRequests.put(iconUrl, request);
					}
				}
			}
		}
	}


	@Override
	public int getIconIdByUserId(String companyId, String userId,
			SSStaffContact staffUser) {
		// Returns 0 for every input, and isDefaultIcon treats 0 as the default icon.
		return 0;
	}

	/**
	 * Returns a cached path or the default marker. When neither exists, it sends a download
	 * request and returns an empty string, so callers must handle the icon as not yet available.
	 */
	public String requestIcon(String companyId, String companyUAId, int iconId) {
		String icon = queryIcon(companyUAId, iconId);
		if (TextUtils.isEmpty(icon)) {
			downloadIcon(companyId, companyUAId, iconId);
			icon = "";
		}
		return icon;
	}

	@Override
	public void setNewConId(String companyId, String companyUAId, int iconId) {

	}

	@Override
	public void setNewConId(String companyUAId, int iconId) {
		// Fills in the company from getCurrentCompanyId and delegates to the three-argument
		// overload.
		setNewConId(getCurrentCompanyId(), companyUAId, iconId);
	}
	
	/**
	 * A null request returns -1 without sending.
	 */
	private int sendIconRequest(DownLoadUserIconRequest request) {
		if (request != null) {
			return sendRequest(request);
		}
		return -1;
	}

	private void notifyIconDownloaded(String companyId, String companyUAId,
			int iconId, String savePath, int ret) {
		queryCallback.downloaded(companyId, companyUAId, iconId, savePath, ret);
	}

	@Override
	public int[] getBussinessMsgTypes(int msgType) {
		// Declares a single message type, whatever msgType is.
		return new int[] { 268436738 };
	}

	@Override
	public void release() {
	}
	
	/**
	 * Uses the inherited sendBroadcast, not LocalBroadcastManager, and sends the four values as
	 * extras named as shown.
	 */
	public void sendIconUpdatedBroadcast(String companyId, String uaId ,int iconId, String iConPath){
		Intent intent = new Intent("action_contact_icon_uodated");
		intent.putExtra("companyId", companyId);
		intent.putExtra("uaId", uaId);
		intent.putExtra("iconId", iconId);
		intent.putExtra("iConPath", iConPath);
		sendBroadcast(intent);
	}
	
	private void handleAddUsers(Intent intent){
		// Reads the cpyId string extra and the add_users array. It stops if the array is missing
		// or empty or no cache was given, and otherwise looks up each user's icon id and requests
		// that icon.
		String cpyId = intent.getStringExtra("cpyId");
		String[] uaIds = intent.getStringArrayExtra("add_users");
		if(null==uaIds||uaIds.length==0||contactsCache == null)
			return;
		for(String uaId : uaIds){
			int iconId = contactsCache.queryIconIdByUaId(cpyId, uaId);
			setNewConId(cpyId,uaId, iconId);
			requestIcon(cpyId , uaId, iconId);
		}
	}
}
