/*
 * Turns group operations such as create, invite, join, leave, administrator changes, mute and
 * queries into JSON request bodies. Each request is sent synchronously through
 * doSyncGroupHttpRequest, which builds the URL from client config in buildGroupUrl. Each reply's
 * code and data are then turned into a return value, a GroupResult, a list or an MstpException.
 * init must run before any request, because it stores the client and the cached selfMstpId that
 * the request builders read. Incoming business commands reach GroupCmdHandler only when a listener
 * has been set. Bad arguments throw code -201, and createGroup and queryGroupMstpId throw -199 for
 * replies that lack expected fields.
 */
package com.melmetec.mstplib;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.group.AuthMode;
import com.melmetec.mstplib.group.FailElement;
import com.melmetec.mstplib.group.Group;
import com.melmetec.mstplib.group.GroupCmdHandler;
import com.melmetec.mstplib.group.GroupInfo;
import com.melmetec.mstplib.group.GroupListener;
import com.melmetec.mstplib.group.GroupMember;
import com.melmetec.mstplib.group.GroupMemberRole;
import com.melmetec.mstplib.group.GroupResult;
import com.melmetec.mstplib.group.GroupType;
import com.melmetec.mstplib.group.InviteMode;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.util.AndroidUtil;
import com.melmetec.mstplib.util.MstpLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton module; mMstpClient is not declared here, so it comes from the base class
 * and is only usable after init has assigned it.
 */
public class GroupManager extends MstpModuleImpl {

	/**
	 * Also returned by getName, so the module's name is the simple class name "GroupManager".
	 */
	private static String logTag = GroupManager.class.getSimpleName();
	
	/**
	 * While null, dispatchCmd drops every incoming command and returns -1.
	 */
	private GroupListener groupListener;
	
	/**
	 * Created lazily by getInstance.
	 */
	private static GroupManager instance = null;
	
	/**
	 * Cached once in init, whereas dismissGroup, inviteMember, joinGroup, leaveGroup, removeMember
	 * and setGroupInfo read mMstpClient.getMstpId() at call time, so the two can differ if the
	 * client id changes after init.
	 */
	private String selfMstpId;
	
	/**
	 * Private so getInstance is the only way to get an instance.
	 */
	private GroupManager() {
		
	}
	
	/**
	 * Forwards a command only when the business type equals eventType, which is 2 from
	 * onMstpBusinessCmdArrived and 3 from onBusinessCmdArrived. For example,
	 * onBusinessCmdArrived(3, 0, json) calls dispatchCmd(3, 3, json) and forwards it, while mbType
	 * 5 returns 0 without forwarding. It returns -1 only when no listener is set.
	 */
	private int dispatchCmd(int eventType, int mstpBusinessType, String cmdData){
		MstpLog.error("group listeners detect "+eventType+" "+mstpBusinessType+" "+cmdData);
		if(groupListener == null){
			return -1;
		}
		//需要判断当前业务是群业务
		if(mstpBusinessType == eventType){
			MstpLog.error("onMstpBusinessCmdArrived group mstpBusinessType is %d",mstpBusinessType);
			MstpLog.error("onMstpBusinessCmdArrived group %s",cmdData);
			// Hands this manager, the business type and the raw JSON to the shared command
			// handler.
			GroupCmdHandler.getInstance().dispatchGroupCmd(this,mstpBusinessType,cmdData);
		}
		return 0;
	}
	
	/**
	 * Answers another user's join request as administrator, with selfMstpId as the admin. It
	 * returns 0 on a zero reply code and otherwise throws that code, so callers never see a
	 * non-zero return.
	 */
	private int ackJoinRequest(String groupMstpId,String applicant,boolean agree,String extraInfo) throws MstpException{
		if(TextUtils.isEmpty(groupMstpId) || TextUtils.isEmpty(applicant)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("groupMstpId", groupMstpId);
		reqobj.put("admin", this.selfMstpId);
		reqobj.put("applicant", applicant);
		// ackCode is 0 for agree and 1 for refuse.
		reqobj.put("ackCode", agree?0:1);
		if (!TextUtils.isEmpty(extraInfo)) {
			reqobj.put("extraInfo", extraInfo);
		}
		
		String ret = doSyncGroupHttpRequest("/group/join/ack",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		int retCode = AndroidUtil.getReturnCode(ret);
		MstpLog.info("ackJoinRequest code="+retCode);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}
	
	/**
	 * Answers an invitation on behalf of selfMstpId as invitee, using the same 0 agree and 1
	 * refuse ackCode and the same return or throw rule as ackJoinRequest.
	 */
	private int ackInvited(String groupMstpId,boolean agree,String extraInfo) throws MstpException{
		
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("groupMstpId", groupMstpId);
		reqobj.put("invitee", this.selfMstpId);
		reqobj.put("ackCode", agree?0:1);
		if (!TextUtils.isEmpty(extraInfo)) {
			reqobj.put("extraInfo", extraInfo);
		}
		
		String ret = doSyncGroupHttpRequest("/group/invite/ack",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		int retCode = AndroidUtil.getReturnCode(ret);
		MstpLog.info("ackInvited code="+retCode);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}
	
	/**
	 * Mutes or unmutes the listed members and parses the per-member outcome. memberList is not
	 * checked here, unlike the group id. A non-zero reply code throws before any parsing happens.
	 */
	private GroupResult setMemberMuteStatus(String groupMstpId,boolean muteStatus,List<String> memberList,String extraInfo) throws MstpException{
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("groupMstpId", groupMstpId);
		reqobj.put("initiator", this.selfMstpId);
		reqobj.put("memberList", memberList);
		// muteStatus is 1 for mute and 0 for unmute, the reverse of how ackCode encodes agree.
		reqobj.put("muteStatus", muteStatus?1:0);
		if (!TextUtils.isEmpty(extraInfo)) {
			reqobj.put("extraInfo", extraInfo);
		}
		
		String ret = doSyncGroupHttpRequest("/group/memberMuteStatus/set",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		int retCode = AndroidUtil.getReturnCode(ret);
		
		MstpLog.info("muteGroupMemberStatus code="+retCode);
		
		// Data is read before the code check, but it is only used once the code is known to be
		// zero.
		String dataStr = AndroidUtil.getReturnData(ret);
		if(retCode != 0){
			throw new MstpException(retCode);
		}
		
		// Starting with empty lists means this path never returns a result with unset lists, even
		// when the reply omits both keys.
		GroupResult gr = new GroupResult(groupMstpId);
		gr.setSuccessList(new ArrayList<String>());
		gr.setFailedList(new ArrayList<FailElement>());
		
		// A zero code with empty data makes parseObject return null, and the result then keeps
		// its empty lists.
		JSONObject jobj = JSONArray.parseObject(dataStr);
		if(jobj == null){
			return gr;
		}
		// The list is read back as a string and re-parsed into a JSONArray; a null parse leaves an
		// empty success list.
		if(jobj.containsKey("successList") && jobj.get("successList") != null){
			JSONArray successList = JSONArray.parseArray(jobj.getString("successList"));
			List<String> success = new ArrayList<String>();
			
			if(successList != null){
				for(int i=0; i<successList.size(); i++){
					success.add(successList.getString(i));
				}
			}
			
			gr.setSuccessList(success);
		}
		
		if(jobj.containsKey("failedList") && jobj.get("failedList") != null){
			JSONArray failedList = JSONArray.parseArray(jobj.getString("failedList"));
			List<FailElement> failed = new ArrayList<FailElement>();
			
			if(failedList != null){
				for(int i=0; i<failedList.size(); i++){
					JSONObject failObj = failedList.getJSONObject(i);
					String failUid = "";
					// Each failed entry must carry "code" and either "memberId" or "admin".
					// Otherwise -201 is thrown and the entries parsed so far are discarded.
					if((!failObj.containsKey("memberId") && !failObj.containsKey("admin")) || !failObj.containsKey("code")){
						throw new MstpException(-201);
					}
					// memberId wins when both keys are present; {"admin":"a","code":"5"} yields
					// FailElement("a","5").
					if(failObj.containsKey("memberId")){
						failUid = failObj.getString("memberId");
					}
					else if(failObj.containsKey("admin")){
						failUid = failObj.getString("admin");
					}
					failed.add(new FailElement(failUid, failObj.getString("code")));
				}
			}
			
			gr.setFailedList(failed);
		}
		
		return gr;
	}
	
	
	/**
	 * Builds the full URL as the http prefix, config 0, a colon, config 1, then the path. When
	 * config 34 is "1", the path gets a "/mstp" prefix. For example, "/group/create" becomes
	 * ".../mstp/group/create". A missing or non-numeric config 34 adds no prefix.
	 */
	private String buildGroupUrl(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(mMstpClient.getConfigHttpMode().httpStart());
		sb.append(mMstpClient.getConfig(0));
		sb.append(":");
		sb.append(mMstpClient.getConfig(1));
		if ("1".equals(mMstpClient.getConfig(Constants.CONFIG_SERVER_URL_MODE)))
			sb.append("/mstp" + url);
		else
			sb.append(url);
		return sb.toString();
	}
	

	/**
	 * Group-wide mute switch with the same 1 mute, 0 unmute encoding as setMemberMuteStatus. It
	 * returns 0 or throws the reply code.
	 */
	private int setGroupMuteStatus(String groupMstpId,boolean muteStatus,String extraInfo) throws MstpException{
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("groupMstpId", groupMstpId);
		reqobj.put("initiator", this.selfMstpId);
		reqobj.put("muteStatus", muteStatus?1:0);
		
		if (!TextUtils.isEmpty(extraInfo)) {
			reqobj.put("extraInfo", extraInfo);
		}
		
		String ret = doSyncGroupHttpRequest("/group/muteStatus/set",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		int retCode = AndroidUtil.getReturnCode(ret);
		MstpLog.info("muteGroupStatus code="+retCode);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}
	
	
	/**
	 * Synchronized so that concurrent first calls create only one instance. It does not call init,
	 * which the caller must still do.
	 */
	public synchronized static GroupManager getInstance(){
		if(instance == null){
			instance = new GroupManager();
		}
		return instance;
	}
	

	/**
	 * Rejects a null or empty list here, because setGroupAdministrator itself accepts null lists
	 * and would then send nothing.
	 */
	public GroupResult addAdministrator(String groupMstpId, List<String> adminList) throws MstpException {
		if(adminList == null || adminList.size() == 0){
			throw new MstpException(-201);
		}
		return setGroupAdministrator(groupMstpId, adminList, null);
	}

	/**
	 * Agree path of ackInvited.
	 */
	public int agreeInvited(String groupMstpId, String extraInfo) throws MstpException {
		return ackInvited(groupMstpId,true,extraInfo);
	}

	/**
	 * Agree path of ackJoinRequest, acting as administrator for applicant.
	 */
	public int agreeJoinRequest(String groupMstpId, String applicant, String extraInfo) throws MstpException {
		return ackJoinRequest(groupMstpId,applicant,true,extraInfo);
	}

	/**
	 * groupInfo is dereferenced right away, so it must be non-null, and only the group name is
	 * required. The reply code is not checked; an empty data string or a missing groupMstpId
	 * throws -199, and a JSON parse error becomes -201 with the error text.
	 */
	public GroupResult createGroup(GroupInfo groupInfo) throws MstpException {
		if(TextUtils.isEmpty(groupInfo.getGroupName())){
			throw new MstpException(-201,"groupName empty");
		}
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("creator", this.selfMstpId);
			String onwer = groupInfo.getOnwer();
			// A null or empty owner defaults to the caller, so the creator owns the group unless
			// told otherwise.
			if(onwer== null || "".equals(onwer)){
				onwer = this.selfMstpId;
			}
			reqobj.put("owner", onwer);
			reqobj.put("groupName", groupInfo.getGroupName());
			if(!TextUtils.isEmpty(groupInfo.getGroupDesc())){
				reqobj.put("groupDesc", groupInfo.getGroupDesc());
			}
			if(groupInfo.getAuthMode() != null){
				reqobj.put("authMode", groupInfo.getAuthMode().value());
			}
			if(groupInfo.getInviteMode() != null){
				reqobj.put("inviteMode", groupInfo.getInviteMode().value());
			}
			if (!TextUtils.isEmpty(groupInfo.getExtraInfo())) {
				reqobj.put("extraInfo", groupInfo.getExtraInfo());
			}
			if (!TextUtils.isEmpty(groupInfo.getGroupAccount())) {
				reqobj.put("groupAccount", groupInfo.getGroupAccount());
			}
			// Boolean settings are sent as 1 or 0.
			reqobj.put("snapshotStrategy", groupInfo.getSnapshotStrategyState()?1:0);
			reqobj.put("cmdReceiveMode", groupInfo.getCmdReceiveModeState()?1:0);
			
			// Sent even when null; member ids come from groupInfo unchanged.
			reqobj.put("memberIdList", groupInfo.getMemberIdList());
			
			String ret = doSyncGroupHttpRequest("/group/create",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
			String dataStr = AndroidUtil.getReturnData(ret);
			if(TextUtils.isEmpty(dataStr)){
				throw new MstpException(-199);
			}
			MstpLog.info("create group dataStr="+dataStr);
			JSONObject groupObj = JSONArray.parseObject(dataStr);
			if(!groupObj.containsKey("groupMstpId") || groupObj.get("groupMstpId") == null){
				throw new MstpException(-199);
			}
			GroupResult gr = new GroupResult(groupObj.getString("groupMstpId"));
			if(groupObj.containsKey("successList") && groupObj.get("successList") != null){
				JSONArray successList = JSONArray.parseArray(groupObj.getString("successList"));
				List<String> success = new ArrayList<String>();
				
				if(successList != null){
					for(int i=0; i<successList.size(); i++){
						success.add(successList.getString(i));
					}
				}
				
				// Lists are set only when non-empty, so an empty server list leaves the field as
				// the GroupResult constructor left it. This differs from the methods that pre-fill
				// empty lists.
				if(success.size() > 0){
					gr.setSuccessList(success);
				}
			}
			if(groupObj.containsKey("failedList") && groupObj.get("failedList") != null){
				JSONArray failedList = JSONArray.parseArray(groupObj.getString("failedList"));
				List<FailElement> failed = new ArrayList<FailElement>();
				
				if(failedList != null){
					for(int i=0; i<failedList.size(); i++){
						JSONObject failObj = failedList.getJSONObject(i);
						
						// Failed entries here are keyed by "member", and any entry lacking it or
						// "code" throws -199.
						if(!failObj.containsKey("member") || !failObj.containsKey("code")){
							throw new MstpException(-199);
						}
						
						failed.add(new FailElement(failObj.getString("member"), failObj.getString("code")));
					}
				}
				if(failed.size() > 0){
					gr.setFailedList(failed);
				}
			}
			return gr;
			
		}
		catch(JSONException jex){
			throw new MstpException(-201, jex.toString());
		}
	}

	/**
	 * Same list check as addAdministrator, but the list is passed as the delete list.
	 */
	public GroupResult deleteAdministrator(String groupMstpId, List<String> adminList) throws MstpException {
		if(adminList == null || adminList.size() == 0){
			throw new MstpException(-201);
		}
		return setGroupAdministrator(groupMstpId, null, adminList);
	}

	/**
	 * Uses the client's current id as initiator. It returns 0 or throws the reply code.
	 */
	public int dismissGroup(String groupMstpId, String extraInfo) throws MstpException {
		
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("initiator", this.mMstpClient.getMstpId());
		reqobj.put("groupMstpId", groupMstpId);
		if (!TextUtils.isEmpty(extraInfo)) {
			reqobj.put("extraInfo", extraInfo);
		}
		String ret = doSyncGroupHttpRequest("/group/dismiss",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		
		int retCode = AndroidUtil.getReturnCode(ret);
		MstpLog.info("dismissGroup code="+retCode);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}

	/**
	 * Single exit point for every group request: it builds the full URL, sends with the common
	 * business type and a null final argument, and logs the raw reply at info level before
	 * returning it unparsed.
	 */
	public  String doSyncGroupHttpRequest(String urlStr, HttpMethod httpMethod, String content) throws MstpException {
		String fullUrlStr = buildGroupUrl(urlStr);

		String result = mMstpClient.doSyncHttpRequest(httpMethod.value(), HttpBusinessType.HTTP_BUSINESS_TYPE_COMMON.value(), fullUrlStr, content, null);
		Log.i(logTag,"group http request result is:"+result);
		return result;
	}

	public GroupListener getGroupListener() {
		return this.groupListener;
	}

	@Override
	public String getName() {
		return logTag;
	}

	/**
	 * Stores the client and caches its id; it always returns 0.
	 */
	@Override
	public int init(MstpClient mstpClient) {
		this.mMstpClient = mstpClient;
		selfMstpId = mstpClient.getMstpId();
		return 0;
	}

	/**
	 * The group id must be non-empty and the invitee list non-empty, otherwise -201 is thrown. A
	 * JSON parse error is logged and null is returned, so callers must handle null as well as
	 * exceptions.
	 */
	public GroupResult inviteMember(String groupMstpId, List<String> inviteeList, String extraInfo) throws MstpException {
		if(TextUtils.isEmpty(groupMstpId)|| inviteeList == null || inviteeList.size() == 0){
			throw new MstpException(-201);
		}
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("inviter", this.mMstpClient.getMstpId());
			reqobj.put("groupMstpId", groupMstpId);
			reqobj.put("inviteeList", inviteeList);
			// inviteMode is always sent as ALLOW, whatever the group's own setting is.
			reqobj.put("inviteMode", InviteMode.ALLOW.value());
			if (!TextUtils.isEmpty(extraInfo)) {
				reqobj.put("extraInfo", extraInfo);
			}
			
			String ret = doSyncGroupHttpRequest("/group/member/invite",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
			
			String dataStr = AndroidUtil.getReturnData(ret);
			int retCode = AndroidUtil.getReturnCode(ret);
			// A non-zero reply code is thrown. Success with no data returns a result with no lists
			// set.
			if(retCode != 0){
				throw new MstpException(retCode);
			}
			MstpLog.info("inviteMember dataStr="+dataStr);
			GroupResult gr = new GroupResult(groupMstpId);
			if(TextUtils.isEmpty(dataStr)){
				return gr;
			}
			JSONObject jobj = JSONArray.parseObject(dataStr);
			if(jobj.containsKey("successList") && jobj.get("successList") != null){
				JSONArray successList = JSONArray.parseArray(jobj.getString("successList"));
				List<String> success = new ArrayList<String>();
				
				if(successList != null){
					for(int i=0; i<successList.size(); i++){
						success.add(successList.getString(i));
					}
				}
				
				gr.setSuccessList(success);
			}
			
			if(jobj.containsKey("failedList") && jobj.get("failedList") != null){
				JSONArray failedList = JSONArray.parseArray(jobj.getString("failedList"));
				List<FailElement> failed = new ArrayList<FailElement>();
				
				if(failedList != null){
					for(int i=0; i<failedList.size(); i++){
						JSONObject failObj = failedList.getJSONObject(i);
						// Failed entries here are keyed by "invitee"; a missing key or code throws
						// -201.
						if(!failObj.containsKey("invitee") || !failObj.containsKey("code")){
							throw new MstpException(-201);
						}
						failed.add(new FailElement(failObj.getString("invitee"), failObj.getString("code")));
					}
				}
				
				gr.setFailedList(failed);
			}
			
			return gr;
		}
		catch(JSONException ex){
			MstpLog.error(ex.toString());
		}
		
		return null;
	}

	/**
	 * Asks to join as the client's current id; it returns 0 or throws the reply code.
	 */
	public int joinGroup(String groupMstpId, String extraInfo) throws MstpException {
		
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("applicant", this.mMstpClient.getMstpId());
		reqobj.put("groupMstpId", groupMstpId);
		if (!TextUtils.isEmpty(extraInfo)) {
			reqobj.put("extraInfo", extraInfo);
		}
		
		String ret = doSyncGroupHttpRequest("/group/member/join",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		
		int retCode = AndroidUtil.getReturnCode(ret);
		MstpLog.info("joinGroup code="+retCode);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}

	/**
	 * Leaves as the client's current id; it returns 0 or throws the reply code.
	 */
	public int leaveGroup(String groupMstpId, String extraInfo) throws MstpException {

		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("member", this.mMstpClient.getMstpId());
		reqobj.put("groupMstpId", groupMstpId);
		if (!TextUtils.isEmpty(extraInfo)) {
			reqobj.put("extraInfo", extraInfo);
		}
		
		String ret = doSyncGroupHttpRequest("/group/member/leave",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		int retCode = AndroidUtil.getReturnCode(ret);
		
		MstpLog.info("leaveGroup code="+retCode);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}
	
	/**
	 * Group-wide mute through setGroupMuteStatus with true.
	 */
	public int muteGroup(String groupMstpId,String extraInfo) throws MstpException {
		MstpLog.info("muteGroup groupMstpId="+groupMstpId+", extraInfo="+extraInfo);
		return setGroupMuteStatus(groupMstpId, true, extraInfo);
	}

	/**
	 * Per-member mute through setMemberMuteStatus with true.
	 */
	public GroupResult muteGroupMember(String groupMstpId,List<String> memberList, String extraInfo) throws MstpException {
		MstpLog.info("muteGroupMember groupMstpId="+groupMstpId+", extraInfo="+extraInfo);
		return this.setMemberMuteStatus(groupMstpId, true, memberList, extraInfo);
	}

	@Override
	public int onBusinessCmdArrived(int mbType, int cmdType, String json) {
		return dispatchCmd(3, mbType, json);
	}

	@Override
	public int onMstpBusinessCmdArrived(int mstpBusinessType, String json) {
		MstpLog.error("group listeners not set.");
		return dispatchCmd(2, mstpBusinessType, json);
	}

	/**
	 * SDK events are ignored and always acknowledged with 0.
	 */
	@Override
	public int onSdkEvent(int event, String eventStr, int retCode, String description) {
		return 0;
	}

	/**
	 * Sends a GET with the JSON body as content and returns the group ids from groupIdList. Empty
	 * data throws -201 rather than the reply code, and a reply without groupIdList gives an empty
	 * list.
	 */
	public List<String> queryCreatedGroups() throws MstpException {
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("mstpId", this.selfMstpId);
		String ret = doSyncGroupHttpRequest("/group/createGroups/query",HttpMethod.HTTP_GET, JSON.toJSONString(reqobj));
		String dataStr = AndroidUtil.getReturnData(ret);
		if(TextUtils.isEmpty(dataStr)){
			throw new MstpException(-201);
		}
		MstpLog.info("queryCreatedGroups dataStr="+dataStr);
		List<String> list = new ArrayList<String>();
		JSONObject dataObj = JSONArray.parseObject(dataStr);
		if(dataObj.containsKey("groupIdList") && dataObj.get("groupIdList") != null){
			JSONArray groupArray = JSONArray.parseArray(dataObj.getString("groupIdList"));
			if(groupArray != null){
				for(int i=0; i<groupArray.size(); i++){
					list.add(groupArray.getString(i));
				}
			}
		}
		return list;
	}

	/**
	 * creator and groupName are required; if either is missing, or the data is empty, the reply's
	 * own code is thrown. Optional fields are converted from integers through each enum's valueOf.
	 * A JSON parse error is logged and null is returned.
	 */
	public Group queryGroupInfo(String groupMstpId) throws MstpException {
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("groupMstpId", groupMstpId);
			String ret = doSyncGroupHttpRequest("/group/info/query",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
			String dataStr = AndroidUtil.getReturnData(ret);
			int retCode = AndroidUtil.getReturnCode(ret);
			if(TextUtils.isEmpty(dataStr)){
				throw new MstpException(retCode);
			}
			MstpLog.info("queryGroupInfo dataStr="+dataStr);
			Group g = new Group(groupMstpId);
			JSONObject groupObj = JSONArray.parseObject(dataStr);
			if(!groupObj.containsKey("creator")){
				throw new MstpException(retCode);
			}
			g.setCreator(groupObj.getString("creator"));
			if(!groupObj.containsKey("groupName")){
				throw new MstpException(retCode);
			}
			g.setGroupName(groupObj.getString("groupName"));
			if(groupObj.containsKey("groupDesc") && groupObj.get("groupDesc") != null){
				g.setGroupDesc(groupObj.getString("groupDesc"));
			}
			if(groupObj.containsKey("groupType") && groupObj.get("groupType") != null){
				g.setGroupType(GroupType.valueOf(groupObj.getInteger("groupType")));
			}
			if(groupObj.containsKey("authMode") && groupObj.get("authMode") != null){
				g.setAuthMode(AuthMode.valueOf(groupObj.getInteger("authMode")));
			}
			if(groupObj.containsKey("inviteMode") && groupObj.get("inviteMode") != null){
				g.setInviteMode(InviteMode.valueOf(groupObj.getInteger("inviteMode")));
			}
			return g;
		}
		catch(JSONException jex){
			MstpLog.error(jex.toString());
		}
		return null;
	}
	
	/**
	 * Full member-info query, the same as passing no version.
	 */
	public List<GroupMember> queryGroupMember(String groupMstpId) throws MstpException {
		return queryGroupMember(groupMstpId, null);
	}

	/**
	 * A non-empty version switches to the id-only query, where members come back as plain id
	 * strings rather than objects. A non-zero code throws. Empty data or the literal text "null"
	 * returns an empty list, but a parsed reply that yields no members returns null. For example,
	 * data {"memberList":[]} returns null, while data "" returns [].
	 */
	public List<GroupMember> queryGroupMember(String groupMstpId, String version) throws MstpException {
		String uri;
		HttpMethod httpMethod;
		String paramStr;
		// 0 selects the member-info query and 1 selects the member-id query.
		int mode = 0;

		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}

		List<GroupMember> list = new ArrayList<GroupMember>();
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("groupMstpId", groupMstpId);
			if(!TextUtils.isEmpty(version)){
				reqobj.put("version", version);
				mode = 1;
			}

			// Both branches use GET with the same body; only the path differs.
			if(mode == 0) {
				uri = "/group/memberInfo/query";
				httpMethod = HttpMethod.HTTP_GET;
				paramStr = JSON.toJSONString(reqobj);
			}
			else {
				uri = "/group/memberId/query";
				httpMethod = HttpMethod.HTTP_GET;
				paramStr = JSON.toJSONString(reqobj);
			}

			String ret = doSyncGroupHttpRequest(uri, httpMethod, paramStr);

			String dataStr = AndroidUtil.getReturnData(ret);
			int retCode = AndroidUtil.getReturnCode(ret);

			if(retCode != 0){
				throw new MstpException(retCode);
			}
			// The literal string "null" is treated like empty data, so it is never handed to the
			// parser.
			if(TextUtils.isEmpty(dataStr) || dataStr.equals("null")){
				return new ArrayList<GroupMember>();
			}
			MstpLog.info("queryGroupMember dataStr= " + dataStr +" retCode "+retCode);
			if(mode == 0) {
				JSONObject memObj = JSONArray.parseObject(dataStr);

				if (memObj.containsKey("memberList") && memObj.get("memberList") != null) {
					JSONArray memberList = memObj.getJSONArray("memberList");
					for (int i = 0; i < memberList.size(); i++) {
						JSONObject item = memberList.getJSONObject(i);
						String memberMstpId = null;
						if (item.containsKey("member") && item.get("member") != null) {
							memberMstpId = item.getString("member");
						}
						// Entries without a member id are skipped with a log line, so the list can
						// be shorter than the reply.
						if (TextUtils.isEmpty(memberMstpId)) {
							MstpLog.error("memberMstpId null or empty");
							continue;
						}
						GroupMember m = new GroupMember(groupMstpId, memberMstpId);
						if (item.containsKey("role") && item.get("role") != null) {
							// role and nickName are optional per entry; absent keys leave the
							// GroupMember defaults.
							m.setRole(GroupMemberRole.valueOf(item.getInteger("role")));
						}
						if (item.containsKey("nickName") && item.get("nickName") != null) {
							m.setNickName(item.getString("nickName"));
						}

						list.add(m);
					}
				}
			}
			else {
				JSONObject memObj = JSONArray.parseObject(dataStr);

				if (memObj.containsKey("memberList") && memObj.get("memberList") != null) {
					JSONArray memberList = memObj.getJSONArray("memberList");
					for (int i = 0; i < memberList.size(); i++) {
						String memberMstpId = memberList.getString(i);

						if (TextUtils.isEmpty(memberMstpId)) {
							MstpLog.warn("memberMstpId null or empty");
							continue;
						}

						GroupMember m = new GroupMember(groupMstpId, memberMstpId);
						list.add(m);
					}
				}
			}
		}
		catch(JSONException jex){
			MstpLog.error(jex.toString());
		}
		// An empty list, including one emptied because every entry was skipped, or one reached
		// after a logged JSON error, becomes null.
		return list.isEmpty() ? null : list;
	}

	/**
	 * Looks up by account within the client's own app id.
	 */
	public String queryGroupMstpId(String groupAccount) throws MstpException {
		return queryGroupMstpId(groupAccount, null);
	}

	/**
	 * A null appId falls back to the logged-in user's app id, while an empty string is sent as is.
	 * Empty data throws the reply code, and data without groupMstpId throws -199.
	 */
	public String queryGroupMstpId(String groupAccount, String appId) throws MstpException {
		MstpLog.info("queryGroupMstpId account="+groupAccount+", appId="+appId);
		if(TextUtils.isEmpty(groupAccount)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("appId", appId==null?this.mMstpClient.getUserInfo().getAppId():appId);
		reqobj.put("groupAccount", groupAccount);
		String ret = doSyncGroupHttpRequest("/group/id/get",HttpMethod.HTTP_GET, JSON.toJSONString(reqobj));
		String dataStr = AndroidUtil.getReturnData(ret);
		int retCode = AndroidUtil.getReturnCode(ret);
		if(TextUtils.isEmpty(dataStr)){
			throw new MstpException(retCode);
		}
		MstpLog.info("queryGroupMstpId dataStr="+dataStr);
		JSONObject dataObj = JSONObject.parseObject(dataStr);
		if(dataObj!=null && dataObj.containsKey("groupMstpId") && dataObj.get("groupMstpId")!=null){
			return dataObj.getString("groupMstpId");
		}
		throw new MstpException(-199);
	}

	/**
	 * Unlike queryCreatedGroups and queryOwnedGroups, empty data here returns null instead of
	 * throwing, and JSON errors are logged and return null.
	 */
	public List<String> queryJoinedGroups() throws MstpException {
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("mstpId", this.selfMstpId);
			String ret = doSyncGroupHttpRequest("/group/joinedGroups/query",HttpMethod.HTTP_GET, JSON.toJSONString(reqobj));
			String dataStr = AndroidUtil.getReturnData(ret);
			if(TextUtils.isEmpty(dataStr)){
				return null;
			}
			MstpLog.info("queryJoinedGroups dataStr="+dataStr);
			List<String> list = new ArrayList<String>();
			JSONObject dataObj = JSONArray.parseObject(dataStr);
			if(dataObj.containsKey("groupIdList") && dataObj.get("groupIdList") != null){
				JSONArray groupArray = JSONArray.parseArray(dataObj.getString("groupIdList"));
				if(groupArray != null){
					for(int i=0; i<groupArray.size(); i++){
						list.add(groupArray.getString(i));
					}
				}
			}
			return list;
		}
		catch(JSONException jex){
			MstpLog.error(jex.toString());
		}
		return null;
	}

	/**
	 * Same flow and edge cases as queryCreatedGroups, against the owned-groups path.
	 */
	public List<String> queryOwnedGroups() throws MstpException {
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("mstpId", this.selfMstpId);
		String ret = doSyncGroupHttpRequest("/group/ownGroups/query",HttpMethod.HTTP_GET, JSON.toJSONString(reqobj));
		String dataStr = AndroidUtil.getReturnData(ret);
		if(TextUtils.isEmpty(dataStr)){
			throw new MstpException(-201);
		}
		MstpLog.info("queryOwnedGroups dataStr="+dataStr);
		List<String> list = new ArrayList<String>();
		JSONObject dataObj = JSONArray.parseObject(dataStr);
		if(dataObj.containsKey("groupIdList") && dataObj.get("groupIdList") != null){
			JSONArray groupArray = JSONArray.parseArray(dataObj.getString("groupIdList"));
			if(groupArray != null){
				for(int i=0; i<groupArray.size(); i++){
					list.add(groupArray.getString(i));
				}
			}
		}
		return list;
	}

	/**
	 * Refuse path of ackInvited.
	 */
	public int refuseInvited(String groupMstpId, String extraInfo) throws MstpException {
		return ackInvited(groupMstpId,false,extraInfo);
	}

	/**
	 * Refuse path of ackJoinRequest.
	 */
	public int refuseJoinRequest(String groupMstpId, String applicant, String extraInfo) throws MstpException {
		return ackJoinRequest(groupMstpId,applicant,false,extraInfo);
	}

	/**
	 * Empty data throws the reply code, whatever it is; otherwise the result starts with empty
	 * lists that the reply may replace. Failed entries are keyed by "member", and a JSON error is
	 * logged and returns null.
	 */
	public GroupResult removeMember(String groupMstpId, List<String> memberList, String extraInfo) throws MstpException {
		if(TextUtils.isEmpty(groupMstpId) || memberList == null || memberList.size() == 0){
			throw new MstpException(-201);
		}
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("initiator", this.mMstpClient.getMstpId());
			reqobj.put("groupMstpId", groupMstpId);
			reqobj.put("memberList", memberList);
			if (!TextUtils.isEmpty(extraInfo)) {
				reqobj.put("extraInfo", extraInfo);
			}
	
			String ret = doSyncGroupHttpRequest("/group/member/remove",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
			String dataStr = AndroidUtil.getReturnData(ret);
			if(TextUtils.isEmpty(dataStr)){
				throw new MstpException(AndroidUtil.getReturnCode(ret));
			}
			MstpLog.info("removeMember dataStr="+dataStr);
			GroupResult gr = new GroupResult(groupMstpId);
			JSONObject jobj = JSONArray.parseObject(dataStr);
			gr.setSuccessList(new ArrayList<String>());
			gr.setFailedList(new ArrayList<FailElement>());
			if(jobj.containsKey("successList") && jobj.get("successList") != null){
				JSONArray successList = JSONArray.parseArray(jobj.getString("successList"));
				List<String> success = new ArrayList<String>();
				
				if(successList != null){
					for(int i=0; i<successList.size(); i++){
						success.add(successList.getString(i));
					}
				}
				
				gr.setSuccessList(success);
			}
			
			if(jobj.containsKey("failedList") && jobj.get("failedList") != null){
				JSONArray failedList = JSONArray.parseArray(jobj.getString("failedList"));
				List<FailElement> failed = new ArrayList<FailElement>();
				
				if(failedList != null){
					for(int i=0; i<failedList.size(); i++){
						JSONObject failObj = failedList.getJSONObject(i);
						if(!failObj.containsKey("member") || !failObj.containsKey("code")){
							throw new MstpException(-201);
						}
						failed.add(new FailElement(failObj.getString("member"), failObj.getString("code")));
					}
				}
				
				gr.setFailedList(failed);
			}
			
			return gr;
		}
		catch(JSONException ex){
			MstpLog.error(ex.toString());
		}
		
		return null;
	}

	/**
	 * When both lists are given, the add request is sent first and its reply code is checked, then
	 * the delete request is sent without addAdminList. Only the second reply is parsed.
	 * When both lists are null, the empty reply string is what gets checked.
	 */
	public GroupResult setGroupAdministrator(String groupMstpId, List<String> addAdminList, List<String> delAdminList) throws MstpException{
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("groupMstpId", groupMstpId);
			reqobj.put("initiator", this.selfMstpId);
			String ret = "";
			// With both lists given, the add request goes out first, and a non-zero code stops
			// before any delete request is sent.
			if(addAdminList != null){
				reqobj.put("addAdminList", addAdminList);
				ret = doSyncGroupHttpRequest("/group/admin/set",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
				if(delAdminList != null){
					int addCode = AndroidUtil.getReturnCode(ret);
					if(addCode != 0){
						throw new MstpException(addCode);
					}
					// Removed so the delete request carries only delAdminList.
					reqobj.remove("addAdminList");
				}
			}
			if(delAdminList != null){
				reqobj.put("delAdminList", delAdminList);
				ret = doSyncGroupHttpRequest("/group/admin/delete",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
			}
			
			// With both lists null, ret is still "", and the code AndroidUtil reads from it
			// decides between throwing and parsing.
			int retCode = AndroidUtil.getReturnCode(ret);
			if(retCode != 0){
				throw new MstpException(retCode);
			}
			
			String dataStr = AndroidUtil.getReturnData(ret);
			MstpLog.info("setGroupAdministrator dataStr="+dataStr);
			
			GroupResult gr = new GroupResult(groupMstpId);
			// A null parse, such as from empty data, returns the pre-filled empty lists below.
			JSONObject jobj = JSONArray.parseObject(dataStr);
			gr.setSuccessList(new ArrayList<String>());
			gr.setFailedList(new ArrayList<FailElement>());
			if(jobj == null){
				return gr;
			}
			
			if(jobj.containsKey("successList") && jobj.get("successList") != null){
				JSONArray successList = JSONArray.parseArray(jobj.getString("successList"));
				List<String> success = new ArrayList<String>();
				
				if(successList != null){
					for(int i=0; i<successList.size(); i++){
						success.add(successList.getString(i));
					}
				}
				
				gr.setSuccessList(success);
			}
			
			if(jobj.containsKey("failedList") && jobj.get("failedList") != null){
				JSONArray failedList = JSONArray.parseArray(jobj.getString("failedList"));
				List<FailElement> failed = new ArrayList<FailElement>();
				
				if(failedList != null){
					for(int i=0; i<failedList.size(); i++){
						JSONObject failObj = failedList.getJSONObject(i);
						// Failed entries here are keyed by "admin"; a missing key or code throws
						// -201.
						if(!failObj.containsKey("admin") || !failObj.containsKey("code")){
							throw new MstpException(-201);
						}
						failed.add(new FailElement(failObj.getString("admin"), failObj.getString("code")));
					}
				}
				
				gr.setFailedList(failed);
			}
			
			return gr;
		}
		catch(JSONException ex){
			MstpLog.error(ex.toString());
		}
		
		return null;
	}

	/**
	 * Only non-empty strings and non-null modes are sent, so passing null leaves that field out of
	 * the request. It returns 0 or throws the reply code.
	 */
	public int setGroupInfo(String groupMstpId, String groupName, String groupDesc, AuthMode authMode, InviteMode inviteMode) throws MstpException {
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		try{
			Map<String,Object> reqobj = new HashMap<String,Object>();
			reqobj.put("groupMstpId", groupMstpId);
			reqobj.put("initiator", this.mMstpClient.getMstpId());
			if(!TextUtils.isEmpty(groupName)){
				// Encodes the name to UTF-8 bytes and decodes it back, and the checked encoding
				// exception is mapped to -201 below.
				String newName = new String(groupName.getBytes("UTF-8"),"UTF-8");
				reqobj.put("groupName", newName);
			}
			if(!TextUtils.isEmpty(groupDesc)){
				reqobj.put("groupDesc", groupDesc);
			}
			if(authMode != null){
				reqobj.put("authMode", authMode.value());
			}
			if(inviteMode != null){
				reqobj.put("inviteMode", inviteMode.value());
			}
			
			String ret = doSyncGroupHttpRequest("/group/info/set",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
			
			int retCode = AndroidUtil.getReturnCode(ret);
			MstpLog.info("setGroupInfo code="+retCode);
			if(retCode == 0){
				return retCode;
			}
			throw new MstpException(retCode);
		}
		catch(UnsupportedEncodingException ex){
			MstpLog.error(ex.toString());
			throw new MstpException(-201);
		}
	}

	/**
	 * Passing null turns command dispatch off again, and dispatchCmd then returns -1.
	 */
	public void setGroupListener(GroupListener gl) {
		this.groupListener = gl;
	}

	/**
	 * nickName must be non-empty, but memberMstpId may be empty, in which case no "target" key is
	 * sent and only the initiator identifies whose nickname is set.
	 */
	public int setMemberNickname(String groupMstpId, String memberMstpId, String nickName) throws MstpException {

		if(TextUtils.isEmpty(groupMstpId) || TextUtils.isEmpty(nickName)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("groupMstpId", groupMstpId);
		reqobj.put("initiator", this.selfMstpId);
		reqobj.put("nickName", nickName);
		if(!TextUtils.isEmpty(memberMstpId)){
			reqobj.put("target", memberMstpId);
		}
		
		String ret = doSyncGroupHttpRequest("/group/memberInfo/set",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		
		int retCode = AndroidUtil.getReturnCode(ret);
		MstpLog.info("setMemberNickname code="+retCode);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}

	/**
	 * toMemberMstpId is not checked and is sent exactly as given, even when null or empty. It
	 * returns 0 or throws the reply code.
	 */
	public int transferGroup(String groupMstpId, String toMemberMstpId, String extraInfo) throws MstpException {
		if(TextUtils.isEmpty(groupMstpId)){
			throw new MstpException(-201);
		}
		Map<String,Object> reqobj = new HashMap<String,Object>();
		reqobj.put("groupMstpId", groupMstpId);
		reqobj.put("initiator", this.selfMstpId);
		reqobj.put("toMemberId", toMemberMstpId);
		if(!TextUtils.isEmpty(extraInfo)){
			reqobj.put("extraInfo", extraInfo);
		}
		
		String ret = doSyncGroupHttpRequest("/group/transfer",HttpMethod.HTTP_POST, JSON.toJSONString(reqobj));
		int retCode = AndroidUtil.getReturnCode(ret);
		if(retCode == 0){
			return retCode;
		}
		throw new MstpException(retCode);
	}

	/**
	 * Group-wide unmute through setGroupMuteStatus with false.
	 */
	public int unmuteGroup(String groupMstpId,String extraInfo) throws MstpException {
		MstpLog.info("unmuteGroup groupMstpId="+groupMstpId+", extraInfo="+extraInfo);
		return setGroupMuteStatus(groupMstpId, false, extraInfo);
	}

	/**
	 * Per-member unmute through setMemberMuteStatus with false.
	 */
	public GroupResult unmuteGroupMember(String groupMstpId,List<String> memberList, String extraInfo) throws MstpException {
		MstpLog.info("muteGroupMember groupMstpId="+groupMstpId+", extraInfo="+extraInfo);
		return this.setMemberMuteStatus(groupMstpId, false, memberList, extraInfo);
	}
}
