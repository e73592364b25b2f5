/*
 * Loads action definitions and trigger policies from XML files and answers which policies an
 * in-app log event fires. parserActionModel first reads a JSON list of action versions from shared
 * preferences. For each kind ("appAction", "uiActionMap") it then parses that version's file,
 * downloads it, or falls back to every file in the default policy directory. Parsed UIActions fill
 * a list and an id-to-name map, and UIActionMaps fill a map keyed by action id plus an index from
 * log id to action ids. findUIActionMap uses that index to shortlist policies, then checks each
 * one's triggers, log data and properties against the event. All state sits in the singleton's
 * collections, and nothing here clears them, so each load adds to what earlier loads stored.
 */
package com.melmetec.tchat.policyengine.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.bean.BaseSimpleDownloadCallbackAdapter;
import com.melmetec.tchat.log.bean.LogEvent;
import com.melmetec.tchat.policyengine.PolicyAlgorithm;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchat.policyengine.bean.ActionVersion;
import com.melmetec.tchat.policyengine.bean.UIAction;
import com.melmetec.tchat.policyengine.bean.UIActionMap;
import com.melmetec.tchat.policyengine.bean.UIActionMap.AppLogData;
import com.melmetec.tchat.policyengine.bean.UIActionMap.Property;
import com.melmetec.tchat.policyengine.bean.UIActionMap.Trigger;
import com.melmetec.tchat.policyengine.bean.UIActionMap.TriggerCondition;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.policyengine.xml.AppActionXmlParser;
import com.melmetec.tchat.policyengine.xml.UIActionMapXmlParser;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIActionManager {

	private final String	tag				= UIActionManager.class.getSimpleName();

	private static UIActionManager	instance;

	private Map<String, UIActionMap>	actionMaps;						// 保存ActionId对应的UIActionMap（一般用于解析LogId时获取对应的匹配策略）
	private Map<String, List<String>>	actionIdsByLogId;				// 保存LogId对应的UIActionId 多个LogId可能对应相同的ActionId
	private Map<String, String>			actionNames;					// 保存ActionId对应的ActionName
	private List<ActionVersion>			actionVersions;					// 保存动作文件版本信息
	private List<UIAction>				actions;						// 保存所有AppAction


	/**
	 * Private so instances come only from getInstance; every collection exists before any loader
	 * runs.
	 */
	private UIActionManager() {
		initCollections();
	}


	private void initCollections() {
		actionMaps = new HashMap<String, UIActionMap>(8);
		actionIdsByLogId = new HashMap<String, List<String>>(8);
		actionNames = new HashMap<String, String>(8);
		actions = new ArrayList<UIAction>(8);
		actionVersions = new ArrayList<ActionVersion>(2);
	}


	/**
	 * Appends rather than replaces, so each call adds the stored versions again; the find methods
	 * return the first entry with a matching name.
	 */
	private void loadActionVersions() {
		String versionStr = Utils.getSpData(AbstractBase.getContext(), "action_version", "");
		Type type = new TypeToken<List<ActionVersion>>() {
		}.getType();

		List<ActionVersion> versions = JsonTools.getGs().fromJson(versionStr, type);
		// Gson returns null when the stored string yields no value, and that case leaves the list
		// unchanged.
		if(versions != null) {
			actionVersions.addAll(versions);
		}
	}


	/**
	 * Runs the app-action parser over every file in the default policy directory;
	 * parseUIActionMapFiles lists the same directory, so both parsers see the same set of files.
	 */
	private void parseAppActionFiles() {
		// 获取默认目录下所有文件
		String path = Utils.getPolicyDefaultPath();
		List<String> xmlFiles = FileUtil.getAllFile(path);
		// The loop iterates over this copy of the directory listing.
		List<String> allFiles = new ArrayList<String>(xmlFiles);
		if(allFiles.isEmpty()) {
			return;
		}

		// 解析xml文件
		AppActionXmlParser parser = new AppActionXmlParser();
		for (String xmlPath : allFiles) {
			parseAppActionFile(parser, xmlPath);
		}
	}


	private void parseUIActionMapFiles() {
		// 获取默认目录下所有文件
		String path = Utils.getPolicyDefaultPath();
		List<String> xmlFiles = FileUtil.getAllFile(path);
		List<String> allFiles = new ArrayList<String>(xmlFiles);
		if(allFiles.isEmpty()) {
			return;
		}

		// 解析xml文件
		UIActionMapXmlParser parser = new UIActionMapXmlParser();
		for (String xmlPath : allFiles) {
			parseUIActionMapFile(parser, xmlPath);
		}
	}


	/**
	 * Three outcomes: no "appAction" version parses every default file, a version with an empty
	 * path goes to downloadActionFile, and any other path is parsed as one file.
	 */
	private void loadAppActionFromVersion() {
		// 获取版本
		ActionVersion version = findAppActionVersion();

		// 版本不存在，尝试从默认路径下加载
		if(version == null) {
			parseAppActionFiles();
		} else {
			String path = version.getFilePath();
			// 路径不存在，尝试下载
			if(TextUtils.isEmpty(path)) {
				downloadActionFile(version);
			} else {
				parseAppActionFile(new AppActionXmlParser(), path);
			}
		}
	}


	/**
	 * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
	 * and the second check stops two threads that both saw null from each creating one.
	 */
	public static UIActionManager getInstance() {
		if(instance == null) {
			synchronized (UIActionManager.class) {
				if(instance == null) {
					instance = new UIActionManager();
				}
			}
		}
		return instance;
	}


	/**
	 * Unlike the app-action loader, an empty path here loads nothing and starts no download.
	 */
	private void loadUIActionMapFromVersion() {
		// 获取版本
		ActionVersion version = findUIActionMapVersion();

		// 版本不存在，尝试从默认路径下加载
		if(version == null) {
			parseUIActionMapFiles();
		} else {
			String path = version.getFilePath();
			// 路径不存在，不加载
			if(TextUtils.isEmpty(path)) {
				return;
			} else {
				parseUIActionMapFile(new UIActionMapXmlParser(), path);
			}
		}
	}


	private void onActionVersionFileReady(ActionVersion version, String newFilePath) {
	}


	public void updateActionVersion(String key, String versionStr) {
	}


	/**
	 * 从网络上下载动作文件
	 * 
	 * @param version
	 *            动作文件版本信息
	 */
	public void downloadActionFile(final ActionVersion version) {
		// A null version does nothing, with no fallback; an empty URL falls back to the default
		// directory for that version's kind.
		if(version == null) {
			return;
		}

		// 获取下载地址
		final String fileUrl = version.getFileUrl();
		//下载地址为空则尝试从默认文件下加载
		if(TextUtils.isEmpty(fileUrl)) {
			loadFromLocalFiles(version);
			return;
		}

		// 本地存储文件名
		final String urlFileName = FileUtil.getFileNameByString(fileUrl);
		// The cached file name is the hashed base name of the URL's file name plus that name's
		// suffix, so the same URL always maps to the same local file.
		final String fileName = buildLocalFileName(urlFileName);

		final String policyFilePath = Utils.getPolicyActionFilePath();

		// 本地文件已存在，直接加载
		final String newFilePath = policyFilePath + fileName;
		File localFile = new File(policyFilePath, fileName);
		// A cached copy skips the download entirely and runs the same steps as a successful
		// download.
		if(localFile.exists()) {
			onActionVersionFileReady(version, newFilePath);
			loadActionByVersion(version);
			return;
		}

		ITDownloader tDownloader = PolicyEngine.getInstance().getTDownloader();

		// With no downloader available, loading falls back to the default directory for this
		// version's kind.
		if(tDownloader == null) {
			loadFromLocalFiles(version);
			return;
		}

		// onSuccess repeats the cached-file steps, while onFailed logs the URL and falls back to
		// the default directory.
		tDownloader.simpleDownload(fileUrl, policyFilePath, fileName, 1, new BaseSimpleDownloadCallbackAdapter() {
			@Override
			public void onSuccess(long usedTime) {
				onActionVersionFileReady(version, newFilePath);
				loadActionByVersion(version);
			}


			@Override
			public void onFailed(long errorCode) {
				Log.e(tag, "onFailed: " + fileUrl);
				loadFromLocalFiles(version);
			}
		});
	}


	/**
	 * 根据version中保存的动作文件路径，尝试加载动作文件
	 * 
	 * @param version
	 *            动作文件版本信息
	 */
	private void loadActionByVersion(ActionVersion version) {
		if(version == null) {
			return;
		}

		String versionName = version.getName();
		String path = version.getFilePath();
		// Dispatch is by version name; any name other than these two loads nothing.
		if("appAction".equals(versionName)) {
			parseAppActionFile(new AppActionXmlParser(), path);
		} else if("uiActionMap".equals(versionName)) {
			parseUIActionMapFile(new UIActionMapXmlParser(), path);
		}
	}


	/**
	 * 根据version尝试从默认目录下加载动作文件
	 * 
	 * @param version
	 *            动作文件版本信息
	 */
	private void loadFromLocalFiles(ActionVersion version) {
		if(version == null) {
			return;
		}

		String versionName = version.getName();
		if("appAction".equals(versionName)) {
			parseAppActionFiles();
		} else if("uiActionMap".equals(versionName)) {
			parseUIActionMapFiles();
		}
	}


	/**
	 * 生成动作文件本地保存文件名
	 * 
	 * @param urlFileName
	 *            基于文件所在下载地址的名字
	 * @return 动作文件本地保存文件名
	 */
	private String buildLocalFileName(String urlFileName) {
		// For example, a URL file name "rules.xml" becomes the hash of "rules" followed by the
		// suffix taken from "rules.xml".
		String fileSuffix = FileUtil.getFileSuffix(urlFileName);
		String fileName = Utils.hashKeyForFileName(FileUtil.getFileNameWithoutSuffix(urlFileName, false, true));
		return fileName + fileSuffix;
	}


	/**
	 * 解析app动作xml文件，保存UIAction
	 * 
	 * @param parser
	 *            解析器
	 * @param xmlPath
	 *            xml文件路径
	 */
	private void parseAppActionFile(AppActionXmlParser parser, String xmlPath) {
		if(TextUtils.isEmpty(xmlPath)) {
			return;
		}

		// 解析xml文件
		List<UIAction> actions = parser.xmlParserAppAction(xmlPath);

		// 收集app动作信息
		storeActions(actions);
	}


	/**
	 * 保存动作（保存动作名称列表）
	 * 
	 * @param actions
	 *            所有动作列表
	 */
	private void storeActions(List<UIAction> actions) {
		// A null list is ignored and null entries are skipped.
		if(actions == null) {
			return;
		}

		if(actionNames == null) {
			actionNames = new HashMap<String, String>(actions.size());
		}

		for (UIAction action : actions) {
			if(action == null) {
				continue;
			}

			// Duplicates are judged by UIAction.equals; a duplicate action is not added again, but
			// its name still overwrites the map entry below.
			if(!this.actions.contains(action)) {
				this.actions.add(action);
			}

			// For an action id seen in several files, the name from the last parsed action wins.
			actionNames.put(action.getActionId(), action.getName());
		}
	}


	/**
	 * 保存策略信息
	 * 
	 * @param actionMap
	 *            策略信息
	 */
	private void storeActionMap(UIActionMap actionMap) {
		if(actionMap == null) {
			return;
		}

		// A later policy with the same action id replaces the earlier one, but its log-id entries
		// built earlier stay in the index.
		actionMaps.put(actionMap.getActionID(), actionMap);
	}


	/**
	 * 遍历策略列表，建立策略Map
	 * 
	 * @param actionMaps
	 *            策略列表
	 */
	private void indexActionMaps(List<UIActionMap> actionMaps) {
		if(actionMaps == null) {
			return;
		}

		if(this.actionNames == null) {
			this.actionNames = new HashMap<String, String>(actionMaps.size());
		}

		// The parameter hides the field of the same name; storeActionMap writes to the field.
		for (UIActionMap actionMap : actionMaps) {
			storeActionMap(actionMap);
			// 建立触发事件对应的ID列表（一个触发事件可以对应多个动作ID）
			indexTriggerLogIds(actionMap);
		}
	}


	/**
	 * 遍历触发事件条件，建立触发事件对应的ID列表 一个触发事件可能对应多个动作ID
	 * <p>
	 * 每个触发条件中取第一个非空的AppLogData，保存其对应的actionMapId
	 * </p>
	 * 
	 * @param actionMap
	 *            策略
	 */
	private void indexTriggerLogIds(UIActionMap actionMap) {
		if(actionMap == null) {
			return;
		}

		TriggerCondition condition = actionMap.getTriggerCondition();
		if(condition == null) {
			return;
		}

		List<Trigger> triggerList = condition.getTriggerList();
		if(triggerList == null || triggerList.isEmpty()) {
			return;
		}

		String triggerId;
		for (Trigger trigger : triggerList) {
			if(trigger == null) {
				continue;
			}

			List<AppLogData> appLogData4Triggers = trigger.getAppLogDataList();
			if(appLogData4Triggers == null) {
				continue;
			}

			// Both exits from this loop break, so only the first non-null AppLogData of each
			// trigger is indexed. For example, data [null, A, B] indexes A's log id and never B's.
			for (AppLogData appLogData4Trigger : appLogData4Triggers) {
				if(appLogData4Trigger == null) {
					continue;
				}

				triggerId = appLogData4Trigger.getLogID();

				List<String> triggerIds = actionIdsByLogId.get(triggerId);
				if(triggerIds == null) {
					triggerIds = new ArrayList<String>(2);
					actionIdsByLogId.put(triggerId, triggerIds);
				}

				// An action id already listed under this log id is not added a second time.
				if(triggerIds.contains(actionMap.getActionID())) {
					break;
				}

				triggerIds.add(actionMap.getActionID());
				break;
			}
		}
	}


	/**
	 * 上层消息通知更新App动作文件（目前仅查找对应版本）
	 * 
	 * @param xmlPath
	 *            xml文件路径
	 */
	private void reloadAppActionFile(String xmlPath) {
		ActionVersion version = findAppActionVersion();
	}


	private ActionVersion findAppActionVersion() {
		// The first "appAction" entry wins, and an empty list gives null.
		if(actionVersions.isEmpty()) {
			return null;
		}

		for (ActionVersion version : actionVersions) {
			if("appAction".equals(version.getName())) {
				return version;
			}
		}
		return null;
	}


	private ActionVersion findUIActionMapVersion() {
		if(actionVersions.isEmpty()) {
			return null;
		}

		for (ActionVersion version : actionVersions) {
			if("uiActionMap".equals(version.getName())) {
				return version;
			}
		}
		return null;
	}


	/**
	 * 根据动作ID获取动作
	 * 
	 * @param actionId
	 *            动作ID
	 * @return 对应的动作，不存在时为null
	 */
	public UIAction getUIAction(String actionId) {
		// Linear scan that returns the first action whose id equals the argument; an empty id or
		// no loaded actions gives null.
		if(TextUtils.isEmpty(actionId)) {
			return null;
		}

		if(actions == null || actions.isEmpty()) {
			return null;
		}

		for (UIAction action : actions) {
			if(actionId.equals(action.getActionId())) {
				return action;
			}
		}
		return null;
	}


	/**
	 * 加载动作版本信息及动作文件
	 */
	public void parserActionModel() {
		// The versions must be read first, because both loaders look up actionVersions; without
		// them both fall back to the default directory.
		loadActionVersions();
		loadAppActionFromVersion();
		loadUIActionMapFromVersion();
	}


	/**
	 * 上层消息通知更新动作文件
	 * 
	 * @param fileType
	 *            文件类型（1：UIActionMap，2：App动作）
	 * @param xmlPath
	 *            xml文件路径
	 */
	public void updateActionFile(int fileType, String xmlPath) {
		// The values 1 and 2 match UpdateActionFile.TYPE_UI_ACTION_MAP and TYPE_APP_ACTION, and
		// any other type is ignored.
		if(fileType == 1) {
			reloadUIActionMapFile(xmlPath);
		} else if(fileType == 2) {
			reloadAppActionFile(xmlPath);
		}
	}


	/**
	 * 上层消息通知更新UIActionMap动作文件（目前仅查找对应版本）
	 * 
	 * @param xmlPath
	 *            xml文件路径
	 */
	private void reloadUIActionMapFile(String xmlPath) {
		ActionVersion version = findUIActionMapVersion();
	}


	/**
	 * 解析UIActionMap策略文件，保存策略信息
	 * 
	 * @param parser
	 *            解析器
	 * @param xmlPath
	 *            xml文件路径
	 */
	private void parseUIActionMapFile(UIActionMapXmlParser parser, String xmlPath) {
		if(TextUtils.isEmpty(xmlPath)) {
			return;
		}

		List<UIActionMap> actionMaps = parser.xmlParserActionMap(xmlPath);
		indexActionMaps(actionMaps);
	}


	/**
	 * 根据LogId获取所有对应的ActionId
	 * 
	 * @param triggerId
	 *            触发事件ID
	 * @return 动作ID(列表)
	 */
	private List<String> getActionIdsByLogId(String triggerId) {
		// Returns the stored index list itself, not a copy, or null when the log id has no entry.
		if(actionIdsByLogId == null || actionIdsByLogId.isEmpty()) {
			return null;
		}

		if(actionIdsByLogId.containsKey(triggerId)) {
			return actionIdsByLogId.get(triggerId);
		}
		return null;
	}


	/**
	 * 应用内事件触发入口
	 * 
	 * @param event
	 *            应用内事件
	 * @return 所有包含此触发条件的动作
	 */
	public List<UIActionMap> findUIActionMap(LogEvent event) {
		if(event == null) {
			return null;
		}

		// The event id is the key into the log-id index built by indexTriggerLogIds.
		String triggerId = event.getEventId();
		if(TextUtils.isEmpty(triggerId)) {
			return null;
		}

		// The result is null when the index has no candidates, and an empty list when candidates
		// exist but none match.
		List<UIActionMap> uiActionMaps = null;
		List<String> actionIds = getActionIdsByLogId(triggerId);
		if(actionIds != null && !actionIds.isEmpty()) {
			uiActionMaps = new ArrayList<UIActionMap>(2);
			for (String actionId : actionIds) {
				// Indexed action ids that have no stored policy are skipped.
				if(actionMaps.containsKey(actionId)) {
					UIActionMap actionMap = actionMaps.get(actionId);
					if(matchesEvent(actionMap, event)) {
						uiActionMaps.add(actionMap);
					}
				}
			}
		}
		return uiActionMaps;
	}


	/**
	 * 判断策略在给定应用内事件条件下是否匹配
	 * <p>
	 * 一个策略中可能包含多个触发条件，任意一个符合即可
	 * </p>
	 * 
	 * @param actionMap
	 *            策略
	 * @param event
	 *            应用内事件
	 * @return 是否匹配
	 */
	private boolean matchesEvent(UIActionMap actionMap, LogEvent event) {
		boolean result = false;
		if(actionMap == null) {
			return result;
		}

		TriggerCondition condition = actionMap.getTriggerCondition();

		List<Trigger> triggerList = condition.getTriggerList();
		if(triggerList == null || triggerList.isEmpty()) {
			return result;
		}

		// Any single matching trigger is enough. For example, with triggers [T1 fails, T2
		// matches], T2 returns true and later triggers are not checked.
		for (Trigger trigger : triggerList) {
			result = matchesTrigger(trigger, event);
			if(result) {
				return true;
			}
		}
		// 触发条件里不包含事件的匹配规则
		return result;
	}


	/**
	 * 判断给定应用内事件在单个触发条件下是否匹配
	 * <p>
	 * 同一逻辑单元中可能包含多个AppLogData，全部相同才会命中当前触发条件
	 * <p>
	 * 
	 * @param trigger
	 *            单个触发条件 -- 包含多个
	 * @param event
	 *            应用内事件
	 * @return 是否匹配
	 */
	private boolean matchesTrigger(Trigger trigger, LogEvent event) {
		boolean result = false;
		if(trigger == null) {
			return result;
		}

		List<AppLogData> appLogDatas = trigger.getAppLogDataList();
		// A trigger with no log data never matches.
		if(appLogDatas == null || appLogDatas.isEmpty()) {
			return result;
		}

		// Every log datum must match, and the first failure returns false.
		for (AppLogData appLogData : appLogDatas) {
			if(!matchesLogData(appLogData, event)) {
				return false;
			}
		}
		// 所有逻辑事件数据均匹配
		return true;
	}


	/**
	 * 判断给定应用内事件在单个逻辑事件数据下是否匹配
	 * <p>
	 * 一个逻辑事件数据表示一个逻辑事件对应的ID及参数逻辑条件及与之对应的策略条件
	 * </p>
	 * 
	 * @param appLogData
	 *            逻辑事件数据
	 * @param event
	 *            应用内事件
	 * @return 是否匹配
	 */
	private boolean matchesLogData(AppLogData appLogData, LogEvent event) {
		boolean result = false;
		if(appLogData == null) {
			return result;
		}

		// The event id must equal this datum's log id; TextUtils.equals also counts two nulls as
		// equal.
		boolean isEquals = TextUtils.equals(event.getEventId(), appLogData.getLogID());
		if(!isEquals) {
			return result;
		}

		List<Property> properties = appLogData.getPropertyList();
		// With no properties, a matching id alone is enough.
		if(properties == null || properties.isEmpty()) {
			return true;
		}

		for(Property property : properties) {
			if(!matchesProperty(property, event)) {
				return false;
			}
		}
		// 所有策略属性均匹配
		return true;
	}


	/**
	 * 判断给定应用内事件在单个策略属性下是否匹配
	 * <p>
	 * 一个逻辑事件内，可以有多个策略属性
	 * </p>
	 * 
	 * @param property
	 *            策略属性
	 * @param event
	 *            应用内事件
	 * @return 是否匹配
	 */
	private boolean matchesProperty(Property property, LogEvent event) {
		boolean result = false;

		if(property == null) {
			return result;
		}

		// 获取app日志属性值
		String propertyValue = (String) event.getAttr(property.getSourceProperty());
		if(TextUtils.isEmpty(propertyValue)) {
			return result;
		}

		// The comparison is left to PolicyAlgorithm.arithmeticOp, which gets the operator, the
		// event's value and the configured value, in that order.
		return PolicyAlgorithm.arithmeticOp(property.getOp(), propertyValue, property.getValue());
	}
}
