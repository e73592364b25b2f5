/*
 * Bridges the app's logging calls to the LogClient action logger and also serves as LogClient's
 * request adapter. Public log methods build an ActionEvent and stamp it in setEventPar with user,
 * company, device, phone and province data. They then either log it at once or hand it to
 * processActivateAmap, which holds events in eventList until a location fix from onLocationChanged
 * supplies a province. The adapter also answers LogClient's callbacks: it uploads log files
 * through Base.sendRequest, relays push and respond, and lists dated log files from two
 * directories. setRequestAdapter must run first to initialize LogClient; many log methods return
 * early while LogClient.getContext() is null.
 */
package com.melmetec.tchat.logs.adapter;

import android.text.TextUtils;

import com.melmetec.bean.MapLocation;
import com.melmetec.logbeat.ActionEvent;
import com.melmetec.logbeat.ICommunicationCallback;
import com.melmetec.logbeat.LogClient;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.adapter.BaseCommunicationAdapter;
import com.melmetec.tchat.download.message.FileUploadRequest;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.location.ITLocation;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.logs.utils.LogbeatUtils;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LogbeatSdkAdapter extends BaseCommunicationAdapter implements ICommunicationCallback,LocationListener{

	private static final String TYPE_BASE = "base";
	private static final String EVENT_TRACE = "trace";
	private static final String TAG = "LogbeatSdkAdapter";
	private static final String DOT = ".";
	private static final String ACTION_LITE_APP = "smallAppLogin";
	private static final String PHONE_NUM = "phoneNumber";
	private static final String PROVINCE = "province";
	/**
	 * Events waiting for a location fix; processUploadAction drains it, stamping each event with
	 * the province at flush time.
	 */
	private ArrayList<ActionEvent> eventList = new ArrayList<ActionEvent>();
	private ITLocation itLocation = null;
	private String province;
	/**
	 * 10 * 60 * 1000 = 600000 ms, so a new location request is made at most once per ten minutes
	 * unless city or province is still unknown.
	 */
	private static final long LOCATION_TIME_CYCLE = 10 * 60 * 1000;
	private String channelInfo;
	private String city;
	private String version = null;
	private static final String LOG_PATH = FileUtil.APP_ROOT_DIR + "bdplog";

	public LogbeatSdkAdapter() {
		// Registration happens in the constructor, so an instance receives communication callbacks
		// as soon as it exists, even before setRequestAdapter initializes LogClient.
		installAdapter();
		channelInfo = getChannelInfo();
		PLog.d("TLog","LogBeat version = " + LogClient.getVersion() + ",channel:" + channelInfo);
	}

	@Override
	public void setRequestAdapter() {
		// The directory is created before init because LogClient is given LOG_PATH as its storage
		// location; a failing init is only logged, leaving LogClient uninitialized so the
		// context-guarded log methods become no-ops.
		WiCacheTools.createDir(LOG_PATH);
		try {
			LogClient.init(Base.getContext(), ExtendInterface.getInstance().getEnvConfig("AppTid"), LOG_PATH);
			LogClient.setRequestAdapter(this);
		} catch (Exception e) {
			PLog.e(TAG, e.getMessage());
		}
	}

	public void logAction(String eventId, String eventValue) {
		ActionEvent actionEvent = new ActionEvent();
		actionEvent.setEventUrl(eventId);
		// Unlike most log methods here, this one has no LogClient context guard and goes through
		// the location-queueing path rather than logging directly.
		setEventPar(actionEvent,getUserId());
    	processActivateAmap(actionEvent);

	}
	

	
	public void setUserId(){
		LogClient.setUserId("" + getUserId());
	}
	
    public void logCrash(int type, String crash){
    	if(LogClient.getContext() == null){
    		return;
    	}
    	ActionEvent actionEvent = new ActionEvent();
    	actionEvent.setEventUrl(crash);
    	// The crash text is stored both as the event URL and as extra data, next to the numeric
    	// type.
    	actionEvent.addActionExtData("crashType", type);
    	actionEvent.addActionExtData("crash", crash);
    	setEventPar(actionEvent,getUserId());
		LogClient.getActionLogger().log(actionEvent);
    }
    
    public void logAppAction(String eventId, String eventUrl, String extData, String param, final String from) {
		Map<String,String> par = new HashMap<String,String>();
		if(!TextUtils.isEmpty(from)){
			// The caller's source is recorded as a key mapped to itself; when from is empty the
			// event carries no extra data from this method.
			par.put(from, from);
		}
		// Of these arguments logSmallAppEvent uses only subtype (eventUrl here) as the event URL
		// and the map as extra data.
		logSmallAppEvent(extData, eventUrl, param, eventId, eventUrl, par);
	}
	
	public void logSmallApp(long appId, String eventTrack) {
		if(LogClient.getContext() == null){
    		return;
    	}
        ActionEvent actionEvent = new ActionEvent();
        actionEvent.setEventUrl(eventTrack);
        setEventPar(actionEvent,getUserId());
        LogClient.getActionLogger().log(actionEvent);
	}
	
	public void logSmallAppEvent(String type, String subtype, String actionType,
			String smallAppId, String eventTrack, Map<String, String> subEvent) {
		if(LogClient.getContext() == null){
    		return;
    	}
		ActionEvent actionEvent = new ActionEvent();
		actionEvent.setEventUrl(subtype);
		if(subEvent != null && !subEvent.isEmpty()){
			for(Map.Entry<String,String> entry:subEvent.entrySet()){
				actionEvent.addActionExtData(entry.getKey(), entry.getValue());
			}
		}
		setEventPar(actionEvent,getUserId());
		// Logged directly, so small-app events never wait for a location fix and carry whatever
		// province is known at this moment.
		LogClient.getActionLogger().log(actionEvent);
	}
	
	public void logEvent(final String category, final String eventId,
			final String eventUrl, final Map<String, String> eventExtData) {
		if(LogClient.getContext() == null){
    		return;
    	}
    	ActionEvent actionEvent = new ActionEvent();
    	actionEvent.setEventUrl(eventId);
    	if(eventExtData != null && !eventExtData.isEmpty()){
    		for(Map.Entry<String,String> entry:eventExtData.entrySet()){
    			actionEvent.addActionExtData(entry.getKey(), entry.getValue());
    		}
    	}
		setEventPar(actionEvent,getUserId());
		// Routed through processActivateAmap, so the event may sit in eventList until a location
		// arrives.
		processActivateAmap(actionEvent);
	}

	private String getUserId() {
		return Base.getCurrentUserUaid();
	}

	private void setEventPar(ActionEvent actionEvent,String userId) {
		// userId is set only when valid; otherwise the event keeps the user id ActionEvent already
		// has.
		if(SCPSystemUtil.isValidUaid(userId)){
			actionEvent.setUserId("" + userId);
		}
		String cid = Base.getCurrentUserCompanyId();
		if(SCPSystemUtil.isValidCompanyId(cid)){
			actionEvent.setCompanyId("" + cid);
		}else {
			// An invalid or missing company id is recorded as the literal "unknown" rather than
			// left blank.
			actionEvent.setCompanyId("unknown");
		}
		if(!TextUtils.isEmpty(getChannelInfo())){

		}
		// province may still be null before the first location fix; queued events get it
		// overwritten when processUploadAction flushes them.
		actionEvent.addActionExtData(PROVINCE,province);
		actionEvent.setDeviceId(SCPSystemUtil.getImei(Base.getContext()));
		String phoneNumber = Base.getCurrentUserPhone();
		if(!TextUtils.isEmpty(phoneNumber)){
			actionEvent.addActionExtData(PHONE_NUM, phoneNumber);
		}
	}

	@Override
	public int doUpload(String path, String presignId) {
		if(FileUtil.isFile(path)){
			FileUploadRequest fileUploadRequest = new FileUploadRequest();
			fileUploadRequest.setPresignType(6);
			fileUploadRequest.setFilePath(path);
			fileUploadRequest.setAnonymous(true);
			final FileUploadRequest fUploadRequest = fileUploadRequest;
			// A return of 1 from sendRequest counts as sent; saveFlag then records the presignId
			// under the request's sequence number so a later response can be matched back to it.
			if (Base.sendRequest(fUploadRequest) == 1) {
				saveFlag(fUploadRequest.getSeq(),presignId);
			} else {
				return -1;
			}
			// Returns 0 when the request was sent and -1 when the path is not a file or sending
			// fails.
			return 0;
		}
		return -1;
	}

	@Override
	public void push(String url, String policyName, String jsonContext) {
		LogClient.push(url, policyName, jsonContext);
	}

	@Override
	public void respond(String errorCode, String errorMessage, int seq) {
		LogClient.respond(errorCode, errorMessage, seq);
	}

	public void respondAdapter(String errorCode, String errorMessage, int seq) {
		// The error message is passed to getFlag; only when that yields a non-null key is
		// LogClient answered, with the key in place of the message, otherwise the response is
		// dropped.
		String key = getFlag(errorMessage);
		if(key != null){
			LogClient.respond(errorCode, key, seq);
		}
		
	}
	
	private String getVersion() {
		if(version == null){
			version = SCPSystemUtil.getAppVersion()+DOT+SCPSystemUtil.getVersionCode();
		}
		return version;
	}
	
	@Override
	public List<String> getLogFileList(String method, long begin, long end) {
		List<String> logFilePath = new ArrayList<String>();

		List<String> logsFiles = getLogFile(WiCacheTools.getLogsRootPath(), begin, end);
		List<String> mstoLogsFiles = getLogFile(FileUtil.APP_ROOT_DIR + "mstplog", begin, end);
		if(logsFiles != null && !logsFiles.isEmpty()){
			logFilePath.addAll(logsFiles);
		}
		if(mstoLogsFiles != null && !mstoLogsFiles.isEmpty()){
			logFilePath.addAll(mstoLogsFiles);
		}
		if(!logFilePath.isEmpty()){
			return logFilePath;
		}
		return null;
	}
	
	/**
	 * Returns null for an empty path, a missing directory or no matching files, so callers must
	 * check for null.
	 */
	private List<String> getLogFile(String LOGS_PATH, long begin, long end){
		if(LOGS_PATH ==null || LOGS_PATH.isEmpty()){
			return null;
		}
		long fromTime = begin;
		long toTime = end;
		File file = new File(LOGS_PATH);
		if (!file.exists() || !file.isDirectory()) {
			return null;
		}

		// 读取文件列表
		File []files = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				String []parts = name.split("-"); // 分割出文件名里的字串
				// Only names with exactly two dashes are considered, e.g. a name of the form
				// yyyy-MM-dd.log.
				if (parts.length != 3) {
					return false;
				}
				// The date starts four characters before the dash surrounding the middle part: for
				// yyyy-MM-dd.log the "-MM-" is at index 4, so begin is 0 and end is 10, giving the
				// yyyy-MM-dd prefix.
				int begin = name.indexOf("-" + parts[1] + "-") - 4;
				int end = begin + 10;
				if (name.length() < end || end <= begin || begin < 0) {
					return false;
				}
				name = name.substring(begin, end);
				try {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					Date date = formatter.parse(name);
					long time = date.getTime();
					// The parsed date is midnight of that day in the default time zone, and both
					// bounds are inclusive, so a file dated on the day of end is kept only if end
					// is at or after that midnight.
					return time >= fromTime && time <= toTime;
				} catch (Exception e) {
					PLog.e(TAG, e.getMessage());
				}
				return false;
			}
		});
		if (files == null || files.length <= 0) {
			return null;
		}

		List<String> list = new ArrayList<String>();
		for (File logFile: files) {
			list.add(logFile.getAbsolutePath());
		}
		return list;
	}


	private void installAdapter() {
		ITBusiness business = getCommunicationManager();
		if(business instanceof ITCommunication){
			((ITCommunication)business).installAdapter(this);
		}
	}


	public void logClientAction(final String actionId, final String actionLabel,
								final String actionValue, final String moduleName, final String moduleShortName,
								final String from, final String param) {
		// An empty actionUrl is passed, so the event URL falls back to actionLabel in the overload
		// below.
		logClientAction(actionId,actionLabel,"",actionValue,moduleName,moduleShortName,from,param);
    }
	
	public void logActivity(String actionId, String actionLabel) {
		if(LogClient.getContext() == null){
    		return;
    	}
    	ActionEvent actionEvent = new ActionEvent();
    	actionEvent.setEventUrl(actionId);
		setEventPar(actionEvent,getUserId());
		processActivateAmap(actionEvent);
	}

	@Override
	public List<String> getPushKeys() {
		return LogClient.getPushKeys();
	}

	public void notifyAnalyticsEvent(String mainSchema, String subSchema, Map<String, Object> extData) {
		if(LogClient.getContext() == null){
    		return;
    	}
    	ActionEvent actionEvent = new ActionEvent();
    	actionEvent.setEventId(mainSchema);
    	actionEvent.setEventUrl(mainSchema);
		if(extData != null && !extData.isEmpty()){
    		for(Map.Entry<String,Object> entry:extData.entrySet()){
				// Only String, Integer and Long values are copied; values of any other type, and
				// nulls, are dropped silently.
				if(entry.getValue() instanceof String){
					actionEvent.addActionExtData(entry.getKey(), (String)entry.getValue());
				}else if(entry.getValue() instanceof Integer){
					actionEvent.addActionExtData(entry.getKey(), (int)entry.getValue());
				}else if(entry.getValue() instanceof Long){
					actionEvent.addActionExtData(entry.getKey(), (long)entry.getValue());
				}
    		}
    	}
		setEventPar(actionEvent,getUserId());
		LogClient.getActionLogger().log(actionEvent);
	}

	public void notifyLoginForCompany(String mainSchema, String subSchema, Map<String, Object> extData,List<String> cids) {
		if(LogClient.getContext() == null){
    		return;
    	}
		// One event is logged per company id; a null or empty list logs nothing.
		if(cids != null){
			for (String cid:cids
				 ) {
				ActionEvent actionEvent = new ActionEvent();
				actionEvent.setEventId(mainSchema);
				actionEvent.setEventUrl(mainSchema);
				if(extData != null && !extData.isEmpty()){
					for(Map.Entry<String,Object> entry:extData.entrySet()){
						if(entry.getValue() instanceof String){
							actionEvent.addActionExtData(entry.getKey(), (String)entry.getValue());
						}else if(entry.getValue() instanceof Integer){
							actionEvent.addActionExtData(entry.getKey(), (int)entry.getValue());
						}else if(entry.getValue() instanceof Long){
							actionEvent.addActionExtData(entry.getKey(), (long)entry.getValue());
						}
					}
				}
				setEventPar(actionEvent,getUserId());
				// Set after setEventPar so the per-company id replaces the current user's company
				// id or "unknown".
				actionEvent.setCompanyId(cid);
				LogClient.getActionLogger().log(actionEvent);
			}
		}

	}

	private void processActivateAmap(ActionEvent actionEvent) {
		long cur = System.currentTimeMillis();
		long last = LogbeatUtils.getLastLocationTime();
		// Events are queued when the last location request is over ten minutes old or city or
		// province is still empty; otherwise they are logged at once with the current province.
		if(cur - last > LOCATION_TIME_CYCLE || (TextUtils.isEmpty(city) || TextUtils.isEmpty(province))){
			// Queued events are flushed by onLocationChanged; without a location component no fix
			// comes, so they are logged at once with the province known so far.
			eventList.add(actionEvent);
	    	ITLocation itLocation = getLocation();
			if(itLocation != null){
				itLocation.startLocation(this);
			}else{
				processUploadAction();
			}
			// The timestamp is updated when the request is made, not when a fix arrives, so a slow
			// fix does not trigger repeated requests for ten minutes; the empty city or province
			// check still queues events until one comes.
			LogbeatUtils.updataLastLocationTime(cur);
		}else{
			actionEvent.addActionExtData(PROVINCE,province);
    		LogClient.getActionLogger().log(actionEvent);
		}
	}
	
	 /**获取地址位置信息*/
    private ITLocation getLocation(){
    	if(itLocation == null){
    		ITBusiness itBusiness = Base.getComponent("location");
    		// The component is cached only if it is an ITLocation; otherwise the lookup is
    		// repeated on every call.
    		if(itBusiness instanceof ITLocation){
    			itLocation = (ITLocation)itBusiness;
    		}
    	}
		
    	return itLocation;
    }
    
	@Override
	public void onLocationChanged(MapLocation location) {
		// A null location is ignored and queued events stay in eventList until a later non-null
		// fix.
		if(location == null){
			 return;
		  }
		province = location.getProvinceName();
		city = location.getCityName();
		processUploadAction();
	}
	
	private void processUploadAction(){
		if(eventList == null || eventList.isEmpty()){
			 return;
		  }
		for(ActionEvent actionEvent:eventList){
			actionEvent.addActionExtData(PROVINCE, province);
			LogClient.getActionLogger().log(actionEvent);
		}
		// Cleared after every event is logged so the next flush does not log them again.
		eventList.clear();
	}

	public void logClientAction(String actionId, String actionLabel, String actionUrl, String actionValue, String moduleName, String moduleShortName, String userId, String param) {
		ActionEvent actionEvent = new ActionEvent();
    	// actionUrl takes precedence; when it is empty the label becomes the event URL.
    	actionEvent.setEventUrl(TextUtils.isEmpty(actionUrl) ? actionLabel : actionUrl);
    	actionEvent.addActionExtData("moduleName", moduleName);
    	actionEvent.addActionExtData("moduleShortName", moduleShortName);
    	if(!TextUtils.isEmpty(param)){
    		// param is read as a JSON object of string keys and values; each entry becomes extra
    		// data on the event.
    		Map<String,String> map = JsonTools.jsonToMap(param, String.class, String.class);
    		if(map != null && !map.isEmpty()){
	    		for(Map.Entry<String,String> entry:map.entrySet()){
	    			actionEvent.addActionExtData(entry.getKey(), entry.getValue());
	    		}
    		}
    	}
		// The userId argument is used for the event rather than the current user from Base.
		setEventPar(actionEvent,userId);
		processActivateAmap(actionEvent);
	}

	private String getChannelInfo(){
		if(channelInfo == null){
			channelInfo = SCPSystemUtil.getProductConfig("App_ChannelInfo");
		}
		// Always returns a non-null string; a null config value yields "" and is looked up again
		// on the next call.
		if(!TextUtils.isEmpty(channelInfo)){
			return channelInfo;
		}else {
			return "";
		}

	}
}
