package com.melmetec.tchat.robotplugin.model;

import android.text.TextUtils;

import com.melmetec.tchat.robotplugin.message.bean.RobotPlugin;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 机器人初始化对象
 *
 */
public class RobotItem implements Cloneable{

	/**
	 * 是否需要登录验证
	 */
	private int isNeedLoginAuth = RobotPluginConstants.NEEDLOGINAUTH_NO;

	/**
	 * 应用排序号
	 */
	private int orderIndex;
	private int isshow = RobotPluginConstants.SHOW;
	private String homeAddr;
	/**
	 * 是否需要验证
	 */
	private int isNeedVerify;
	private String secretKey;
	private String appTag;
	private String companyId;
	private String groupName;

	private int redpointNum = 0;
	private String remark;

	List<Question> questionList;
	private String versionNum;
	private String iconPath;
	/**
	 * 是否内部连接0，1
	 */
	private int isInternalLink;
	private IntentParam intentParam;

	private long parentUAId = 0l;
	private List<Integer> locations;
	private Disclaimer disclaimer;

	private long appUAId;
	private String appName;
	private String serviceName;
	private String schemeUri;

	/**
	 * 真实标识
	 */
	private int realUAId;
	private int showDisclaimer = RobotPluginConstants.SHOW;
	private int showVerify = RobotPluginConstants.VISUAL;
	private int showVerifyTip = 0;
	private String appFileUrl;
	private int isVisible;
	/**
	 * 0-新建，1-打开；2-系统下载
	 */
	private int category = 2;
	private String logoUrl;
	/**
	 * 分组名称
	 */
	private String groupTitle;
	/**
	 *分组内排序
	 */
	private int groupIndex;

	private boolean createdByBrowser = false;
	private boolean moreFlag = false;
	private long appletId;
	private List<Long> appletIds;

	private long classId;

	private boolean isTinyApp = false;

	public RobotItem() {

	}

	/**
	 * 根据realUAId组装应用的跳转参数
	 * @param robotItem
	 * @return
	 */
	private IntentParam assembleIntentParam(RobotItem robotItem){
		// A home address, when present, becomes the URL target; the switch below then adds an
		// action and data for the built-in apps without clearing that URL.
		IntentParam intentParam = new IntentParam();
		// 默认url跳转
		String homeAddr = robotItem.getHomeAddr();
		if (!TextUtils.isEmpty(homeAddr)) {
			intentParam.setUrlParam(homeAddr);
		}
		//优先处理realUaId
		int realUaId = robotItem.getRealUAId();
		// A realUAId of 0 means it was never set, so it is derived from appUAId through the same
		// mask the plugin constructor uses.
		if(realUaId == 0){
			realUaId = RobotPluginConstants.getRealUaidFromAppUaid(robotItem.getAppUAId());
		}
		// Any realUaId not listed leaves only the URL parameter, or an empty IntentParam when
		// there is no home address.
		switch (realUaId) {
			case RobotPluginConstants.ROBOT_MEETING_APPUAID:// 普通会议
				intentParam.setAction("IntentAction_MeetingListActivity");
				intentParam.setData(".common_meeting://");
				break;
			case RobotPluginConstants.ROBOT_TELMEETING_APPUAID:// 电话会议
				intentParam.setAction("IntentAction_TelMeetingListActivity");
				intentParam.setData(".tel_meeting://");
				break;
			case RobotPluginConstants.ROBOT_VOIPTEL_APPUAID:// VOIP电话
				intentParam.setAction("IntentAction_TollFreeNumberActivity");
				intentParam.setData(".voip_tel://");
				break;
			case RobotPluginConstants.ROBOT_VOIPVIDEO_APPUAID:// VOIP视频
				intentParam.setAction("IntentAction_FreeVideoActivity");
				intentParam.setData(".voip_video://");
				break;
			case RobotPluginConstants.ROBOT_VOIP_MEETING_APPUAID:// VOIP会议
				intentParam.setAction("IntentAction_VoipMeetingListActivity");
				intentParam.setData(".voip_meeting://");
				break;
			case RobotPluginConstants.ROBOT_REDPACKET_APPUAID:// 红包
				intentParam.setAction("IntentAction_RedEnvelopeSendActivity");
				intentParam.setData(".redpacket://");
				break;
			case RobotPluginConstants.ROBOT_TPAN_APPUAID:// 微盘
				intentParam.setAction("IntentAction_TDiskMainActivity");
				intentParam.setData(".tpan://");
				break;
		}

		return intentParam;
	}

	/**
	 * 动态赋值对象拷贝
	 */
	@Override
	public Object clone() {
		// This is a shallow copy from Object.clone, so the lists, disclaimer, intentParam and
		// question list are shared with the source item. It returns null if cloning is refused.
		RobotItem clone = null;
		try {
			clone  = (RobotItem) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return clone;
	}

	/**
	 * 构造函数
	 *
	 * @param appUAId
	 *            app标识
	 * @param appName
	 *            app名字
	 * @param companyId
	 *            单位标识
	 */
	public RobotItem(long appUAId, String appName, String companyId) {
		this.appUAId = appUAId;
		this.appName = appName;
		this.companyId = companyId;
	}

	/**
	 * 判断是否为同一个角标对象
	 */
	@Override
	public boolean equals(Object o) {
		// Equality depends on appUAId alone, so two items from different companies with the same
		// appUAId compare equal.
		if (o == null) {
			return false;
		}
		//只依靠appUAId
		return this.appUAId == ((RobotItem) o).getAppUAId();
	}

	/**
	 * 构造函数
	 *
	 * @param robotPlugin
	 */
	public RobotItem(RobotPlugin robotPlugin) {
		// A name of the form "prefix:$name" keeps only the text after the first separator. A name
		// without the separator is kept whole.
		if (!TextUtils.isEmpty(robotPlugin.getAppName())) {
			String[] strArr = robotPlugin.getAppName().split(RobotPluginConstants.SPECIAL_SPLIT);
			// Plugin-built items start at the end of the order until a local sort assigns a real
			// index.
			orderIndex = Integer.MAX_VALUE;
			if (strArr.length > 1) {
				appName = strArr[1];
			} else {
				appName = robotPlugin.getAppName();
			}
		}
		this.appletId = robotPlugin.getAppletId();
		appletIds = robotPlugin.getAppletIds();
		this.category = robotPlugin.getCategory();
		this.isshow = robotPlugin.getIsshow();

		if(!TextUtils.isEmpty(robotPlugin.getAppFileUrl())){
			// Only the part before the first "$$$" is kept as the download URL. An empty or null
			// input is copied as it is.
			String[] appfileUrls = robotPlugin.getAppFileUrl().split(RobotPluginConstants.SPLIT_URL_PARAM);
			if(appfileUrls != null && appfileUrls.length > 0){
				appFileUrl = appfileUrls[0];
			}else{
				appFileUrl = robotPlugin.getAppFileUrl();
			}
		}else{
			appFileUrl = robotPlugin.getAppFileUrl();
		}

		// The domain is replaced before anything else, so both the web address and the
		// native-scheme check see the rewritten host.
		String replacedHomeAddr = HostCheckUtil.replaceUrlDomain(robotPlugin.getHomeAddr());
		if (!TextUtils.isEmpty(replacedHomeAddr)) {
			String homeAddrLowerCase = replacedHomeAddr.toLowerCase();
			if(TextUtils.isEmpty(homeAddrLowerCase) || ! homeAddrLowerCase.startsWith(RobotPluginConstants.APP_NATIVE_FLAG)){
				this.homeAddr = replacedHomeAddr;
			}else{//yqt://xxxx
				homeAddrLowerCase = homeAddrLowerCase.substring(RobotPluginConstants.APP_NATIVE_FLAG.length());
				if(!TextUtils.isEmpty(homeAddrLowerCase)){
					schemeUri = homeAddrLowerCase.replace(File.separator, ".") + RobotPluginConstants.SPLIT_END_PARAM;
					if(!TextUtils.isEmpty(schemeUri)){
						schemeUri = schemeUri.replace(RobotPluginConstants.APP_NATIVE_PACKAGE_SYMBOL, SCPSystemUtil.getAppPackageName());
					}
				}
			}
		} else {
			this.homeAddr = replacedHomeAddr;
		}

		String disclaimerJson = robotPlugin.getDisclaimer();
		if (!TextUtils.isEmpty(disclaimerJson)) {
			// The disclaimer stays null when the JSON is empty. showDisclaimer below depends on
			// that.
			disclaimer = JsonTools.json2BeanObject(disclaimerJson, Disclaimer.class);
		}
		this.isNeedVerify = robotPlugin.getIsNeedVerify();
		this.isNeedLoginAuth = robotPlugin.getIsNeedLoginAuth();
		this.secretKey = robotPlugin.getSecretKey();
		this.appTag = robotPlugin.getAppTag();
		this.companyId = robotPlugin.getCompanyId();

		groupName = robotPlugin.getGroupName();
		// Items built from a plugin never come from the browser. Callers mark browser-created
		// items through the setter.
		createdByBrowser = false;
		//赋值分组index（用于排序）
		if(!TextUtils.isEmpty(groupName)){
			// The group index is the number after the last ":$". For example "Office:$3" gives 3.
			// A parsed 0 becomes -1 so it sorts ahead of the default 1. Text that does not parse,
			// or an empty name, gives 1.
			String[] strArr = groupName.split(RobotPluginConstants.SPECIAL_SPLIT);
			if (strArr.length > 0) {
				try {
					groupIndex = Integer.parseInt(strArr[strArr.length-1]);
					if(groupIndex == 0){
						groupIndex = -1;
					}
				} catch (NumberFormatException e) {
					groupIndex = 1;
				}
			}else{
				groupIndex = 1;
			}

		}else{
			groupIndex = 1;
		}
		groupTitle = robotPlugin.getGroupTitle();
		appUAId = robotPlugin.getAppUAId();
		// realUAId must be set before the resource lookup, because the resource version is stored
		// by realUAId and not by appUAId.
		realUAId = RobotPluginConstants.getRealUaidFromAppUaid(appUAId);
		String currentResPath = RobotSpUtils.getRobotResVersion("" + realUAId);
		//无资源版本时使用本地assets中的资源路径
		if(TextUtils.isEmpty(currentResPath) || RobotPluginConstants.VERSION_EMPTY.equals(currentResPath)){
			currentResPath = RobotSpUtils.getLocalAssertRobotResPath("" + realUAId);
		}
		currentResPath = FileUtil.getRobotUnZipPackagePath() + currentResPath;
		File dir = new File(currentResPath);
		if(dir.exists()){
			// The first entry of the unpacked resource directory becomes the service name. If the
			// directory is missing or empty, serviceName stays null.
			String[] routerNames = dir.list();
			if(routerNames != null && routerNames.length > 0){
				/*
			  每个资源zip包中，只能有一个目录，程序中直接取0
			 */
				serviceName = routerNames[0];
			}
		}

		this.redpointNum = robotPlugin.getRedpointNum();
		// An empty remark from the plugin keeps the current value, which is null here.
		if (!TextUtils.isEmpty(robotPlugin.getRemark())) {
			this.remark = robotPlugin.getRemark();
		}
		this.isVisible = robotPlugin.getIsVisible();
		this.versionNum = robotPlugin.getVersionNum();

		this.questionList = robotPlugin.getQuestionList();
		this.parentUAId = robotPlugin.getParentUAId();

		this.isInternalLink = robotPlugin.getIsInternalLink();
		// 获取位置信息的值
		this.locations = robotPlugin.getLocations();

		// The plugin's showDisclaimer flag applies only when there is disclaimer text to show.
		// Otherwise it falls back to SHOW.
		this.showDisclaimer = disclaimer != null && !TextUtils.isEmpty(disclaimer.getContent()) ? robotPlugin.getShowDisclaimer() : RobotPluginConstants.SHOW;

		this.showVerifyTip = robotPlugin.getShowVerifyTip();
		// Verification is hidden only when isNeedVerify is 2 and the plugin's showVerify is 0.
		// Every other combination shows it.
		if(robotPlugin.getIsNeedVerify() == 2 && robotPlugin.getShowVerify() == 0){
			this.showVerify = 0;
		}else{
			this.showVerify = 1;
		}

		// This must run after homeAddr, realUAId and appUAId are set, because assembleIntentParam
		// reads all three from this item.
		this.intentParam = assembleIntentParam(this);
		logoUrl = robotPlugin.getLogoUrl();

		// iconPath starts as the logo URL and can be replaced later through setIconPath.
		iconPath = robotPlugin.getLogoUrl();
		classId = StringUtil.stringToLong(robotPlugin.getClassId());
	}

	/**
	 * @return the appFileUrl
	 */
	public String getAppFileUrl() {
		return appFileUrl;
	}

	/**
	 * @param appFileUrl
	 *            the appFileUrl to set
	 */
	public void setAppFileUrl(String appFileUrl) {
		this.appFileUrl = appFileUrl;
	}

	/**
	 * @return the companyId
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the parentUAId
	 */
	public long getParentUAId() {
		return parentUAId;
	}

	/**
	 * @param parentUAId
	 *            the parentUAId to set
	 */
	public void setParentUAId(long parentUAId) {
		this.parentUAId = parentUAId;
	}

	/**
	 * @return the isVisible
	 */
	public int getIsVisible() {
		return isVisible;
	}

	/**
	 * @param isVisible
	 *            the isVisible to set
	 */
	public void setIsVisible(int isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * @return the versionNum
	 */
	public String getVersionNum() {
		return versionNum;
	}

	/**
	 * @param versionNum
	 *            the versionNum to set
	 */
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

	/**
	 * @return the questionList
	 */
	public List<Question> getQuestionList() {
		return questionList;
	}

	/**
	 * @param questionList
	 *            the questionList to set
	 */
	public void setQuestionList(List<Question> questionList) {
		this.questionList = questionList;
	}

	/**
	 * @return the isNeedLoginAuth
	 */
	public int getIsNeedLoginAuth() {
		return isNeedLoginAuth;
	}

	/**
	 * @param isNeedLoginAuth
	 *            the isNeedLoginAuth to set
	 */
	public void setIsNeedLoginAuth(int isNeedLoginAuth) {
		this.isNeedLoginAuth = isNeedLoginAuth;
	}

	/**
	 * @return the redpointNum
	 */
	public int getRedpointNum() {
		return redpointNum;
	}

	/**
	 * @param redpointNum
	 *            the redpointNum to set
	 */
	public void setRedpointNum(int redpointNum) {
		this.redpointNum = redpointNum;
	}

	/**
	 * @return the appUAId
	 */
	public long getAppUAId() {
		return appUAId;
	}

	/**
	 * @param appUAId
	 *            the appUAId to set
	 */
	public void setAppUAId(long appUAId) {
		this.appUAId = appUAId;
	}

	/**
	 * @return the realUAId
	 */
	public int getRealUAId() {
		return realUAId;
	}

	/**
	 * @param realUAId the realUAId to set
	 */
	public void setRealUAId(int realUAId) {
		this.realUAId = realUAId;
	}

	/**
	 * @return the secretKey
	 */
	public String getSecretKey() {
		return secretKey;
	}

	/**
	 * @param secretKey
	 *            the secretKey to set
	 */
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * @return the homeAddr
	 */
	public String getHomeAddr() {
		return homeAddr;
	}

	/**
	 * @param homeAddr
	 *            the homeAddr to set
	 */
	public void setHomeAddr(String homeAddr) {
		this.homeAddr = homeAddr;
	}

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName
	 *            the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the schemeUri
	 */
	public String getSchemeUri() {
		return schemeUri;
	}

	/**
	 * @param schemeUri
	 *            the schemeUri to set
	 */
	public void setSchemeUri(String schemeUri) {
		this.schemeUri = schemeUri;
	}

	/**
	 * @return the appTag
	 */
	public String getAppTag() {
		return appTag;
	}

	/**
	 * @param appTag
	 *            the appTag to set
	 */
	public void setAppTag(String appTag) {
		this.appTag = appTag;
	}

	/**
	 * @return the isNeedVerify
	 */
	public int getIsNeedVerify() {
		return isNeedVerify;
	}

	/**
	 * @param isNeedVerify
	 *            the isNeedVerify to set
	 */
	public void setIsNeedVerify(int isNeedVerify) {
		this.isNeedVerify = isNeedVerify;
	}

	/**
	 * @return the disclaimer
	 */
	public Disclaimer getDisclaimer() {
		return disclaimer;
	}

	/**
	 * @param disclaimer
	 *            the disclaimer to set
	 */
	public void setDisclaimer(Disclaimer disclaimer) {
		this.disclaimer = disclaimer;
	}

	/**
	 * @return the orderIndex
	 */
	public int getOrderIndex() {
		return orderIndex;
	}

	/**
	 * @param orderIndex
	 *            the orderIndex to set
	 */
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	/**
	 * @return the isshow
	 */
	public int getIsshow() {
		return isshow;
	}

	/**
	 * @param isshow
	 *            the isshow to set
	 */
	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	/**
	 * @return the isInternalLink
	 */
	public int getIsInternalLink() {
		return isInternalLink;
	}

	/**
	 * @param isInternalLink
	 *            the isInternalLink to set
	 */
	public void setIsInternalLink(int isInternalLink) {
		this.isInternalLink = isInternalLink;
	}

	/**
	 * @return the intentParam
	 */
	public IntentParam getIntentParam() {
		// Items made with the no-argument or short constructor build their intent lazily from the
		// current field values on first access.
		if(intentParam == null){
			intentParam = assembleIntentParam(this);
		}
		return intentParam;
	}

	/**
	 * @param intentParam the intentParam to set
	 */
	public void setIntentParam(IntentParam intentParam) {
		this.intentParam = intentParam;
	}

	/**
	 * @return the locations
	 */
	public List<Integer> getLocations() {
		return locations;
	}

	/**
	 * @param locations
	 *            the locations to set
	 */
	public void setLocations(List<Integer> locations) {
		this.locations = locations;
	}

	/**
	 * @return the groupIndex
	 */
	public int getGroupIndex() {
		return groupIndex;
	}

	/**
	 * @param groupIndex the groupIndex to set
	 */
	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * @return the groupTitle
	 */
	public String getGroupTitle() {
		return groupTitle;
	}

	/**
	 * @param groupTitle
	 *            the groupTitle to set
	 */
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName
	 *            the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the createBy
	 */
	public boolean isCreatedByBrowser() {
		return createdByBrowser;
	}

	/**
	 * @param createBy
	 *            the createBy to set
	 */
	public void setCreatedByBrowser(boolean createBy) {
		this.createdByBrowser = createBy;
	}

	/**
	 * @return the showDisclaimer
	 */
	public int getShowDisclaimer() {
		return showDisclaimer;
	}

	/**
	 * @param showDisclaimer
	 *            the showDisclaimer to set
	 */
	public void setShowDisclaimer(int showDisclaimer) {
		this.showDisclaimer = showDisclaimer;
	}

	public int getShowVerify() {
		return showVerify;
	}

	public void setShowVerify(int showVerify) {
		this.showVerify = showVerify;
	}

	public int getShowVerifyTip() {
		return showVerifyTip;
	}

	public void setShowVerifyTip(int showVerifyTip) {
		this.showVerifyTip = showVerifyTip;
	}

	/**
	 * @return the category
	 */
	public int getCategory() {
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(int category) {
		this.category = category;
	}
	/**
	 * @return the logoUrl
	 */
	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * @param logoUrl the logoUrl to set
	 */
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * @return the iconPath
	 */
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * @param iconPath the iconPath to set
	 */
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	@Override
	public String toString() {
		return "RobotItem{" +
				"appName='" + appName + '\'' +
				", groupTitle='" + groupTitle + '\'' +
				", groupIndex=" + groupIndex +
				'}';
	}

	public boolean isMoreFlag() {
		return moreFlag;
	}

	public void setMoreFlag(boolean moreFlag) {
		this.moreFlag = moreFlag;
	}

	public void setAppletId(long appletId) {
		this.appletId = appletId;
	}

	public long getAppletId() {
		return appletId;
	}

	public void setAppletIds(List<Long> appletIds) {
		this.appletIds = appletIds;
	}

	public List<Long> getAppletIds() {
		return appletIds;
	}

	public void setClassId(long classId) {
		this.classId = classId;
	}

	public long getClassId() {
		return this.classId;
	}

	public boolean isTinyApp() {
		return isTinyApp;
	}

	public void setTinyApp(boolean tinyApp) {
		isTinyApp = tinyApp;
	}

	/**
	 * hashCode与equals一致，只依靠appUAId
	 */
	@Override
	public int hashCode(){
		// The hash is derived from appUAId alone, matching equals, so equal items share a
		// hash bucket.
		return (int) (appUAId ^ (appUAId >>> 32));
	}
}
