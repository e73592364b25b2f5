/*
 * Builds, caches and serves composite group avatars by tiling up to four or five member avatars,
 * and tells listeners through a local broadcast when one changes. A group image is looked up first
 * in MemoryCache under the group id, then in a PNG file named after the group under
 * GROUP_PHOTO_BASE_PATH. gIdToPhotoPathMap records which groups this instance has loaded or
 * rebuilt. Rebuilds go through updateFromContact: it takes members from ITContacts, picks them
 * with getUserIconId, scales tiles with ThumbnailUtils and joins them with ImageUtil, then
 * refreshes the memory cache and possibly the file. loadFromContact and updateGroupIcon start
 * rebuilds and send the broadcasts.
 */
package com.melmetec.tchat.contacts.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.UserIconBean;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.disgroup.message.QueryGroupResult.UserInfor;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.ImageUtil.MyBitmapEntity;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：
 * [群头像缓存管理类，负责从本地读取群头像和更新群头像]
 */
public class SSGroupPhotoCacheManager {

	/**
	 * Source of members, company ids and member icon paths; when null, loadDefaultGroupIcon
	 * returns null and loadFromContact, updateFromContact and updateGroupIcon return without work.
	 */
	private ITContacts iContactBase;
	
	/** 上下文对象*/
	private Context mContext;
	/** key:群组gid,value:组成群头像的成员uaId拼接串  */
	private Map<String, String> gIdToPhotoPathMap = new HashMap<String, String>();

	private static final String APP_ICON_PATH_SUFFIX = ".PNG";
	/**广播接收*/
	public static final String ACTION_REFRESH_GROUP_PHOTO = "action_refresh_group_photo";
	
	/**
	 * 
	 * 功能描述：群头像图片名称加此后缀
	 */
	private static final String GROUP_ICON_SUFFIX = ".png"; //群聊头像名称后缀
	
	/** APP群头像缓存目录*/
	private String appGroupPhotoBasePath= FileUtil.APP_ROOT_DIR + ".cache" + File.separator + "appGroupIconCache" + File.separator ;
	
	/**
	 * 群组头像的基地址
	 */
	public static final String GROUP_PHOTO_BASE_PATH = WiCacheTools.getGroupPhotoPath();//群头像地址
	/**
	 * 组合文件名字
	 */
	private static final String ICON_C = "icon_c";
	/**
	 * 群组头像的默认资源名称
	 */
	public static final String  ICON_GROUP_MR= "icon_contacts_qunliao";
	
	/** 日志标识*/
	private static final String	TAG	= "GroupPhotoCacheManager";//TAG标签

	/**
	 * 功能描述：群头像最多合成的成员头像数，由配置App_Icon_Model决定为4或5
	 */
	private static  int  maxIconCount = 5;

	
	/**
	 * 功能描述：构造函数
	 * 
	 * @param iContactBase 通讯录接口
	 * @param mContext 上下文对象
	 */
	public SSGroupPhotoCacheManager(ITContacts iContactBase, Context  mContext) {

		this.iContactBase = iContactBase;
		this.mContext = mContext;

		// maxIconCount is static, so each new instance resets it for all instances: config "1"
		// gives 4 tiles, and any other value, null included, gives 5.
		String appModel = SCPSystemUtil.getProductConfig("App_Icon_Model");
		
		if("1".equals(appModel) ){
			maxIconCount = 4;
		}else {
			maxIconCount = 5;
		}
	} 

	/**
	 * @Title: freedCache
	 * @Description:释放群缓存
	 * @return void 返回类型
	 */
	private void freedCache() {

		// Only the id map is cleared; bitmaps in MemoryCache and files on disk stay, so
		// loadGroupPhoto can still find them.
		if (gIdToPhotoPathMap != null) {
			gIdToPhotoPathMap.clear(); //清除列表
		}
	}

	/**
	 * @Title: getGroupIconPath
	 * @Description: 获取群组头像根据组id
	 * @param groupId
	 * @return String 返回地址
	 */
	private String getGroupIconPath(long groupId) {
		// Example: group 42 maps to GROUP_PHOTO_BASE_PATH + "42.png"; the String overload builds
		// the same name, so both point at one file.
		return GROUP_PHOTO_BASE_PATH + groupId + GROUP_ICON_SUFFIX;
	}
	
	/**
	 * @Title: getGroupIconPath
	 * @Description: 获取群组头像根据组id
	 * @param groupId
	 * @return String 返回地址
	 */
	private String getGroupIconPath(String groupId) {
		return GROUP_PHOTO_BASE_PATH + groupId + GROUP_ICON_SUFFIX;
	}
	/**
	 * @Title: removeLocalFileByGroupId
	 * @Description: 根据群id删除本地文件
	 * @param groupId
	 * @return void 返回类型
	 */
	private void removeLocalFileByGroupId(String groupId)
	{
		String path = getGroupIconPath(groupId);
		File file = new File(path);
		// A missing file is ignored.
		if (file.exists())
		{
			file.delete();
		}
	}
	
	/**
	 * 功能描述：根据groupId加载群头像，先从缓存中获取，随后从本地读取
	 * 若缓存和本地都无群头像，群头像返回null
	 * 
	 */
	public Bitmap loadGroupPhoto(String groupId) {
		Bitmap bit = null;

		// The group id doubles as the MemoryCache key.
		String mapKey = "" + groupId;
		
		// A map entry means this instance already loaded or rebuilt the group, so memory is tried
		// before the file.
		if (gIdToPhotoPathMap.containsKey(groupId)) {// 群头像本地路径
			
			bit = MemoryCache.getInstance().get(mapKey);

			if (bit == null) {
				String groupPhotoPath = getGroupIconPath(groupId);
				File groupPhoto = new File(groupPhotoPath);
				if (groupPhoto.exists()) {
					bit = BitmapFactory.decodeFile(groupPhotoPath);
					if(bit!=null)
					{
						// Puts the decoded file into memory so the next call skips disk.
						MemoryCache.getInstance().put(1, mapKey, bit);
					}
				}
			}
			
		} else {
			//缓存中不存在，在本地文件中读取
			bit= getGroupIconsFromFile(mapKey);
			// Only a found image marks the group as loaded, with the id itself as value; a miss
			// leaves no entry, so later calls keep checking the file.
			if (bit != null) {
				gIdToPhotoPathMap.put(groupId, mapKey);//添加到Map
			}
		}

		// Null when neither memory nor file holds an image.
		return bit;
	}

	/**
	 * 功能描述：加载默认群头像
	 * 
	 * @param membersList
	 *            联系人（群成员）列表
	 * @return 合成好的群头像
	 */
	public Bitmap loadDefaultGroupIcon(ArrayList<UserInfor> membersList, int backgroundColor, int iconSize, String compandId) {
		Bitmap bitmap = null;

		// A null list or no contacts interface gives null, not a default icon.
		if (membersList == null || iContactBase == null) {
			PLog.d(TAG, "membersList is null || BaseApp.getContacts() == null");
			return bitmap;
		}

		String appModel =  SCPSystemUtil.getProductConfig("App_Icon_Model");

		if (membersList.size() > 0) {
			//如果群聊的人数只有1人
			if (membersList.size() == 1) {

				// A single member shows the group resource icon instead of a tile.
				return BitmapFactory.decodeResource(mContext.getResources(), CPResourceUtil.getDrawableId(ICON_GROUP_MR));
			}

			//群成员数量
			int length = membersList.size();

			// Example: 7 members with a cap of 5 give 5 tiles, drawn from the first 5 members in
			// list order.
			if(length >= maxIconCount){
				length = maxIconCount;
			}
			//获取分组图片的尺寸和坐标数组
			List<MyBitmapEntity> bitmapList = ImageUtil.getBitmapEntitys(mContext,length);
			Bitmap[] bitmaps = new Bitmap[length];

			// With App_Icon_Model "1" each tile takes its own entity's width and height; otherwise
			// every tile is a square as wide as the first entity. The branches below scale the
			// same way whether or not the member has an icon path.
			boolean flag = "1".equals(appModel);
			for (int i = 0; i < length; i++) {

				String photoStr = iContactBase.getUserIcon(compandId, membersList.get(i).getUAId());
				
				Bitmap tempBitmap = ImageUtil.getContactThumail(compandId, membersList.get(i).getgUName(),
						membersList.get(i).getUAId(), photoStr, false);

				if(!TextUtils.isEmpty(photoStr)){
					if( flag ){
						bitmaps[i] = ThumbnailUtils.extractThumbnail(tempBitmap, (int) bitmapList.get(i).width,
								(int) bitmapList.get(i).height);
						
					}else {
						bitmaps[i] = ThumbnailUtils.extractThumbnail(tempBitmap, (int) bitmapList.get(0).width,
								(int) bitmapList.get(0).width);
					}
				}else{
					if(flag){
						bitmaps[i] = ThumbnailUtils.extractThumbnail(tempBitmap, (int) bitmapList.get(i).width,
								(int) bitmapList.get(i).height);	
						
					}else {
						bitmaps[i] = ThumbnailUtils.extractThumbnail(tempBitmap, (int) bitmapList.get(0).width,
								(int) bitmapList.get(0).width);
					}
				}
			}
			//组合图片组
			return ImageUtil.getCombineBitmaps(bitmapList,bitmaps);
		} 
		//如果群的人数为0，那么显示一个默认头像
		else {

			// An empty member list gets the round default group icon.
			bitmap = ImageUtil.getDefaultContactRoundIcon(CPResourceUtil.getDrawableId(ICON_GROUP_MR), "default_group_R.drawable.my_grounp");
		}

		return bitmap;
	}

	/**
	 * 功能描述：根据群id更新群头像，有变化时发送广播
	 * 
	 * @param groupId
	 */
	public void loadFromContact(String groupId) {
		
		if(iContactBase == null){
			PLog.d(TAG,"loadFromContact -- error : group mgr is null...");
			return;
		}
		//获取群全部用户信息
		ArrayList<QueryGroupResult.UserInfor>  membersList = iContactBase.getGroupMembers(groupId);
		//根据群id获取公司id
		String compandId = iContactBase.getCompanyIdByGroupId(groupId);
		
		//进行头像更新
		boolean isNewGroupPhoto = updateFromContact(compandId, groupId, membersList, "0");
		//发送新群头像广播有变化了
		if(isNewGroupPhoto){
			// Reached only when updateFromContact returns true, which, with the "0" passed above,
			// happens when SCPSystemUtil.isValidUaid rejects "0" or a member's uaId is "0".
			ArrayList<String> idList = new ArrayList<String>();
			idList.add(groupId);
			sendUpdateGroupPhotoBroadcast(compandId,idList);
		}

	}

	/**
	 * @Title: updateFromContact
	 * @Description: 根据群id更新群头像
	 * @param companyID 公司id
	 * @param groupId 群id
	 * @param membersList 成员列表
	 * @param uaid uaid
	 * @return boolean true:更新   false:不更新
	 */
	private boolean updateFromContact(String companyID, String groupId,
			ArrayList<UserInfor> membersList, String uaid) {
		
		if(iContactBase == null){
			PLog.d(TAG,"loadFromContact -- error : group mgr is null...");
			return false;
		}
		
		boolean isContainId = false;
		Bitmap photoBitmap = null;
		StringBuilder photoPathStr = new StringBuilder();

		// A null list or one of zero or one member builds no image, so the method returns false
		// and leaves map, cache and file untouched.
		if (membersList != null && membersList.size() > 1) {//群要大于1
			//根据成员列表的数量决定头像成员的数量
			int length = membersList.size();// graup members size

			if(length >= maxIconCount){
				length = maxIconCount;
			}
			//组合图片属性
			List<MyBitmapEntity>  bitmapList = ImageUtil.getBitmapEntitys(mContext,length);

			// groupList is capped at the same min(member count, maxIconCount) as length, so
			// position i below always fits bitmapall.
			List<UserIconBean> groupList =  getUserIconId(companyID, groupId, membersList);
			int groupSize = groupList.size();

			Bitmap bitmapall[] = new Bitmap[length];

			String appModel =  SCPSystemUtil.getProductConfig("App_Icon_Model");
			boolean flag = "1".equals(appModel);

			// index counts filled tiles, and a tile goes to its bean's position i in groupList.
			int index = 0;
			//优先加载存在用户头像的
			for (int i = 0; i < groupSize; i++) {
				UserIconBean bean = groupList.get(i);
				String iconId = bean.getUaId();
				String inconPtah = bean.getPath();
				String subName = bean.getName();

				// The first pass takes members whose icon path names an existing file; a path
				// whose file is gone waits for the second pass. Only these members' uaIds go into
				// photoPathStr, e.g. "A_C_".
				if(!TextUtils.isEmpty(inconPtah) && FileUtil.exited(inconPtah)){

					Bitmap temp = ImageUtil.getContactThumail(companyID, subName , iconId, inconPtah, false);

					photoPathStr.append(iconId + "_");//拼接用户ID

					if( temp!= null && !temp.isRecycled() ){

						if (flag) {

							bitmapall[i] = ThumbnailUtils.extractThumbnail(temp,(int) bitmapList.get(i).width,
									(int) bitmapList.get(i).height);

						} else {

							bitmapall[i] = ThumbnailUtils.extractThumbnail(temp,(int) bitmapList.get(0).width,
									(int) bitmapList.get(0).width);
						}
					}else{

						if (flag) {

							bitmapall[i] = ThumbnailUtils.extractThumbnail(temp,(int) bitmapList.get(i).width,
									(int) bitmapList.get(i).height);

						} else {

							bitmapall[i] = ThumbnailUtils.extractThumbnail(temp,(int) bitmapList.get(0).width,
									(int) bitmapList.get(0).width);
						}
					}

					index++;

					//判断是否为自己的头像
					if(TextUtils.equals(iconId, uaid)){
						//操作了自己的头像
						isContainId = true;
					}

					//填充满length个就停止
					if(index ==length ){
						break;
					}
				}
			}
			//填充默认头像
			if(index < length){
				// The second pass fills the rest from members with an empty or missing icon path.
				// Example: A (file), B (no icon), C (file) with a cap of 5 give groupList [A, C,
				// B]; A and C fill tiles in the first pass, B here.
				for (int i = 0; i < groupSize; i++) {
					UserIconBean bean = groupList.get(i);
					String iconId = bean.getUaId();
					String inconPtah = bean.getPath();
					String subName = bean.getName();

					if(TextUtils.isEmpty(inconPtah) || !FileUtil.exited(inconPtah)){

						Bitmap temp = ImageUtil.getContactThumail(companyID, subName , iconId, inconPtah, false);

						if (flag) {

							bitmapall[i] = ThumbnailUtils.extractThumbnail(temp,(int) bitmapList.get(i).width,
									(int) bitmapList.get(i).height);
						} else {
							bitmapall[i] = ThumbnailUtils.extractThumbnail(temp,(int) bitmapList.get(0).width,
									(int) bitmapList.get(0).width);
						}

						//判断是否为自己的头像
						if(TextUtils.equals(iconId, uaid)){
							//操作了自己的头像
							isContainId = true;
						}

						index++;
						//填充满length个就停止
						if(index ==length ){
							break;
						}
					}
				}
			}
			//组合图片
			photoBitmap = ImageUtil.getCombineBitmaps(bitmapList,bitmapall);
		}
		//获取图片为空
		if (photoBitmap == null) {
			// With no composite image, nothing in map, cache or file changes.
			return false;
		}
		//操作头像
		if(!SCPSystemUtil.isValidUaid(uaid))//如果不是修改头像必须变更图片
		{
			// An invalid uaid marks a plain rebuild, not an own-avatar change, so the file is
			// written.
			isContainId = true;
		}

		// 清除缓存及本地
		if (gIdToPhotoPathMap.containsKey(groupId)) {
			gIdToPhotoPathMap.remove(groupId);
		}

		// The value is the uaIds whose icon files were used, joined with "_".
		gIdToPhotoPathMap.put(groupId, photoPathStr.toString());

		String mapkey = "" + groupId;

		// Memory gets the new image even when the file is not rewritten, so loadGroupPhoto shows
		// it for the rest of this run.
		MemoryCache.getInstance().clearBimap(mapkey);
		//将合并的群组图片放入缓存
		MemoryCache.getInstance().put(1, mapkey, photoBitmap);

		//将合并的群组图片放入本地路径
		if (isContainId) {
			// A failed save is only logged; the method still returns true and a broadcast follows.
			try {
				BitmapTools.saveBitmapToFile(photoBitmap, getGroupIconPath(groupId));
			} catch (IOException e) {
				PLog.e(TAG, "saveBitmapToFile FAILED");
			}
		}

		return isContainId;
	}

	/**
	 * 功能描述：释放缓存
	 */
	public void release() {
		PLog.d(TAG, "释放群头像缓存...");

		freedCache(); //清除缓存
	}

	/**
	 * 功能描述：根据群id清除缓存及本地群头像文件
	 */
	public void removeCacheByGroupId(String groupId) {
		
		// Drops the entry and deletes the file, so the next loadGroupPhoto reads the file, finds
		// none and returns null until a rebuild.
		if(gIdToPhotoPathMap != null && gIdToPhotoPathMap.containsKey(groupId))
		{
			gIdToPhotoPathMap.remove(groupId);
		}
		
		removeLocalFileByGroupId(groupId);
	}

	/**
	 * @Title: getGroupIconsFromFile
	 * @Description: 从文件中获取群组头像
	 * @param : @param groupid
	 * @return Bitmap 返回类型
	 */
	private Bitmap getGroupIconsFromFile(String groupid) {
		Bitmap bit = null;
		String path = getGroupIconPath(groupid);
		File fiel = new File(path);
		if (fiel.exists()) {
			bit = BitmapFactory.decodeFile(path);
			if (bit != null) {
				// Caching under the group id lets later loadGroupPhoto calls hit memory.
				MemoryCache.getInstance().put(1, groupid, bit);
			}
		}
		return bit;
	}

	/**
	 * @Title: sendUpdateGroupPhotoBroadcast
	 * @Description: 发送更新群头像的广播
	 * @param companyId 公司id
	 * @param idList 群组id列表
	 * @return void 返回类型
	 */
	private void sendUpdateGroupPhotoBroadcast(String companyId, ArrayList<String> idList) {
		Intent intent = new Intent(ACTION_REFRESH_GROUP_PHOTO);
		//传递id信息
		intent.putExtra("companyId", companyId);
		// The ArrayList goes in as a serializable extra; receivers read "groupIdList" and
		// "companyId".
		intent.putExtra("groupIdList",idList);

		// Only receivers registered with LocalBroadcastManager in this process get it.
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
		manager.sendBroadcast(intent);
	}


	/**
	 * @Title: updateGroupIcon
	 * @Description: 根据公司id和用户uaid进行头像更新
	 */
	public void updateGroupIcon(String companyId, String uaid)
	{
		//通讯录接口为空 不作处理
		if(iContactBase == null){
			return;
		}

		//根据公司id获取群组列表的
		ArrayList<DisGroupInfo> disGroupInfos = iContactBase.getGroupList(companyId);

		ArrayList<String> idList = new ArrayList<String>();
		//对要进行更改的群组id进行初始化保存
		if(disGroupInfos != null && !disGroupInfos.isEmpty())
		{
			// Only groups that contain uaid are rebuilt, and the inner loop stops at the first
			// match, so each group is rebuilt at most once.
			for(DisGroupInfo groupInfo : disGroupInfos)
			{
				String groupId = groupInfo.getgId();
				//获取群组成员信息
				ArrayList<UserInfor> group = iContactBase.getGroupMembers(groupId);
				if(group == null || group.isEmpty())
				{
					continue;
				}
				//进行群组头像更新
				for(int i = 0; i < group.size(); i++)
				{
					if(TextUtils.equals(group.get(i).getUAId(), uaid))
					{
						// With a real uaid the file is rewritten only when that member's tile is
						// among those picked, or when SCPSystemUtil rejects the id.
						boolean isNewGroupPhoto = updateFromContact(companyId, groupId, group, uaid);

						//发送新群头像广播有变化了
						if(isNewGroupPhoto){
							idList.add(groupId);
						}
						break;
					}
				}
			}
		}
		//发送新群头像广播有变化了
		if(!idList.isEmpty())
		{
			// One broadcast carries every changed group of the company; none is sent when nothing
			// changed.
			sendUpdateGroupPhotoBroadcast(companyId,idList);
		}
	}


	/**
	 * @Title: getUserIconId 
	 * @Description: 按成员顺序优先取有头像的群组成员，个数达到maxIconCount跳出循环，
	 *               不足时再用没有头像的成员补足（使用默认头像）
	 * @param @param companyID 公司id
	 * @param @param groupId 群组id
	 * @param @param membersList 成员列表
	 * @return List<UserIconBean>    返回类型 
	 */
	private List<UserIconBean>  getUserIconId(String companyID, String groupId, ArrayList<UserInfor> membersList)
	{ 
		// The result holds at most min(member count, maxIconCount) beans: icon holders in list
		// order first, then members without an icon, each with an empty path.
		ArrayList<UserIconBean> allList = new ArrayList<UserIconBean>();  //获取所有群组返回值
		ArrayList<UserInfor> noIconList = new ArrayList<UserInfor>();	   //记录没有头像用户
		//进行群组信息获取
		if(membersList != null && iContactBase != null)
		{
			int membersSize = membersList.size();
			int groupSize = maxIconCount;

			// Example: 8 members, a cap of 4, icons only for members 2 and 5: the scan keeps 2 and
			// 5, records 1, 3, 4, 6, 7 and 8 as icon-less, then pads with 1 and 3, giving [2, 5,
			// 1, 3].
			if(membersSize <= maxIconCount)
			{
				groupSize = membersList.size();
			}

			if(membersList.size() > 0)
			{
				for (UserInfor infor : membersList) 
				{
					String uaid = infor.getUAId();
					String subName = infor.getgUName();

					String iconid = iContactBase.getUserIcon(companyID, uaid);

					if(!TextUtils.isEmpty(iconid))//如果存在头像
					{
						//组装头像bean方法 公司id,uaid，名字，url路径
						UserIconBean bean = new UserIconBean();
						bean.setCpyId(companyID);
						bean.setUaId(uaid);
						bean.setName(subName);
						bean.setPath(iconid);
						//将数据加入
						allList.add(bean);
						//跳出判断，如果已经满足组装头像成员的最大个数，那么不需要在获取后面的头像了
						if(allList.size() >= groupSize)
						{
							// Stops scanning once enough icon holders are found, which skips
							// further getUserIcon calls.
							return allList;
						}
					}
					else
					{
						// 记录无头像成员
						noIconList.add(infor);
					}
				}
			}
			//补全剩余头像数量
			if(allList.size() < groupSize)
			{
				for (UserInfor infor : noIconList) 
				{
					String uaid = infor.getUAId();
					String subName = infor.getgUName();

					//组装头像bean方法 公司id,uaid，名字，url路径
					UserIconBean bean = new UserIconBean();
					bean.setCpyId(companyID);
					bean.setUaId(uaid);
					bean.setName(subName);
					bean.setPath("");
					//将数据加入
					allList.add(bean);
					//跳出判断，如果已经满足组装头像成员的最大个数，那么不需要在获取后面的头像了
					if(groupSize == allList.size())
					{
						break;
					}
				}
			}
		}

		// A null or empty member list, or no contacts interface, yields an empty list.
		return allList;
	}


}
