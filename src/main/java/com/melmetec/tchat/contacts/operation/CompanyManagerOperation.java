/*
 * Builds and sends company requests (list, detail, organization, activation, authentication,
 * create, update, quit, parameter lists) and handles the matching server results, declaring the
 * message types it handles through getBussinessMsgTypes. Request methods send through sendRequest;
 * most treat a return of 1 as sent, and the loader-driven ones treat 0 as a failed send. Loader
 * downloads store their LoadItem under the request's sequence number, and the result handlers
 * close it with removeAndNotifyOnLoadItem using the response's sequence number. Most result
 * handlers then broadcast the message's base notify intent with extras such as the company ID.
 * Quit and delete also post a local company-deleted broadcast, and they reset the saved last
 * company to "0" when it was the current one.
 */
package com.melmetec.tchat.contacts.operation;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.ActivateCompanyRequest;
import com.melmetec.tchat.contacts.message.AuthCompanyRequest;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.ContactConstant;
import com.melmetec.tchat.contacts.message.ContactList;
import com.melmetec.tchat.contacts.message.CpyInfo;
import com.melmetec.tchat.contacts.message.CreateCompanyRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyDetailRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyListRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyOrganizationRequest;
import com.melmetec.tchat.contacts.message.GetOrganizationInfoRequest;
import com.melmetec.tchat.contacts.message.GetParamListRequest;
import com.melmetec.tchat.contacts.message.QuitCompanyRequest;
import com.melmetec.tchat.contacts.message.UpdateCompanyRequest;
import com.melmetec.tchat.contacts.util.ContactsMeetingUtil;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CompanyManagerOperation extends BaseOperation {
	public static final String TAG="CompanyManagerOperation";
	public static final String WAIT="wait";
	public static final String DOWNLOAD_COMPANY="download_company";
	/**
	 * 退出行业圈成功的提示
	 */
	private static final String quitCompanySuccessTip=CPResourceUtil.getStringContent("cpy_leave_succ");
	/**
	 * A new array holding the same fifteen codes is returned on every call, whatever accountId is
	 * passed.
	 */
	@Override
	public int[] getBussinessMsgTypes(int accountId) {
		int []msgTypes={
				268436504,		//接收企业激活的结果
				536872457,
				536872456,
				268436487,	/*接收下载圈子列表的结果*/
				268436489,
				536872449,
				536872467,
				536872469,
				268437831,//创建行业圈返回
				268437840,
				268437841, //认证圈子返回
				268441858,
				268437858,
				268437832,//修改行业圈返回
				268435991
		};
		
		return msgTypes;
	}
	
	/**下载圈子列表*/
	public int doDownloadCompanyListRequest(boolean isDialog){
		//发送请求
		DownloadCompanyListRequest btr=new DownloadCompanyListRequest();
		// The dialog is keyed by the same code that getBussinessMsgTypes lists for the list
		// result. It opens only when the send returned 1 and isDialog is set. The activate and
		// auth handlers pass false, so they refresh the list in the background.
		int result= sendRequest(btr);
		if(result==1  && isDialog){
			showDlg(CPResourceUtil.getStringId(DOWNLOAD_COMPANY),268436487);
		}
		return result;
	}
	
	
	/**接收企业邀请通知*/
	public int proccessReceiveCompanyInvite(WiMessage wiMessage,long companyId,String company){
		//等待500ms
		try {
            // The calling thread is blocked for half a second before the broadcast. If it is
            // interrupted, the exception is only logged and the broadcast still goes out.
            Thread.sleep(500L);   
        } catch (InterruptedException e) {
			PLog.e(TAG, e.toString());
		}
		
		Intent mIntent = getBaseNotifyIntent(wiMessage);
		mIntent.putExtra("companyId", companyId);
		mIntent.putExtra("company", company);
		
		sendBroadcast(mIntent);
		return 1;
	}
	
	/**转发下载圈子列表响应*/
	public int proccessDownloadCompanyListResult(boolean isSuccessed,WiMessage wiMessage){
		String keyLog = "[proccessDownloadCompanyListResult]";
		// Either way the LoadItem saved under this response's sequence number is finished and
		// removed; only the success flag differs.
		if(isSuccessed){
			removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companylist", true,true);
			logd(keyLog+" -- download company list successed ... ");
		}else{
			removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companylist", false,true);
			logd(keyLog+" -- download company list FAILED ... ");
		}
		//无论成功还失败，都发送通知
	    Intent mIntent = getBaseNotifyIntent(wiMessage);
        // Listeners are notified whether or not the download worked, so they must check the
        // outcome themselves.
        sendBroadcast(mIntent);
		return 1;
	
	}
	
	/**激活使用码
	 * return  结果码
	 */

	public int doActivateCompanyRequestBatch(List<String> companys,
			String uaid, String name, String license,String activeCode) {
		ActivateCompanyRequest btr = new ActivateCompanyRequest(companys,
				uaid, name, license, activeCode);
		int result = sendRequest(btr);
		// The wait dialog uses the same activation code that is listed first in
		// getBussinessMsgTypes. When the send does not return 1, the caller gets the raw result
		// and no dialog opens.
		if (result == 1) {
			showDlg(CPResourceUtil.getStringId("wait"),
					268436504);
		}
		return result;
	}
	
	/**激活使用码,不弹窗 */
	public int doActivateCompanyRequestBatchWithoutDialog(List<String> companys,
			String uaid, String name, String license,String activeCode) {
		// This is the same request as the batch version, but no dialog opens, so the caller has to
		// show its own progress if needed.
		ActivateCompanyRequest btr = new ActivateCompanyRequest(companys,
				uaid, name, license, activeCode);
		return sendRequest(btr); 
	}
	
	/**处理激活使用码返回 */
	public int proccessActivateCompanyResult(boolean isSuccess,WiMessage wiMessage,ArrayList<String> activateSuccessCompanyId) {
		
		Intent mIntent = getBaseNotifyIntent(wiMessage);
		String keyLog="[proccessActivateCompanyResult]";
		//当激活成功
		if(isSuccess&& activateSuccessCompanyId!= null) {
			// A success with a null list falls through to the else branch and shows the failure
			// toast.
			logd(keyLog + " -- active company successed ... ");
			// A success with an empty list adds no extra and triggers no refresh, but the intent
			// is still broadcast below.
			if(activateSuccessCompanyId.size()>0){
				// Only the first activated ID is passed on, even when several companies were
				// activated.
				String cpyId=activateSuccessCompanyId.get(0);
				//把该ID传给通知列表
				mIntent.putExtra("action_join_company", cpyId);
				//重新拉取行业列表  
				doDownloadCompanyListRequest(false);
			}
			
		} else{
			logd(keyLog + " -- active company FAILED ... ");
			//提示错误
			toastRetCode(wiMessage.getRet(),CPResourceUtil.getStringContent("useactive_fail_tip"));
		} 
		//通知通知列表
		sendBroadcast(mIntent);
		return 1;
	}

	/***
	 * 构造请求对象 创建行业圈
	 * @return 
	 */

	public int doCreateCompanyRequest(String companyName,
			String companyDesc, int industryType, String photo,String phone, int cpyType) {
		CreateCompanyRequest cr=new CreateCompanyRequest(getCurrentUaid(),
				companyName, companyDesc, industryType, photo, phone, cpyType);
		int result =sendRequest(cr);
		// Unlike most senders here, the dialog opens for any nonzero send result, not only for 1.
		if(result!=0){
			showDlg(CPResourceUtil.getStringId("create_company_tip"),268437831);
		}
		return result; 
	}
	 

	/**处理创建行业圈返回*/
	public int proccessCreateCompanyResult(boolean success,WiMessage wiMessage){
		// On success nothing is broadcast and no dialog is closed here. The method returns 0 in
		// both cases.
		if(!success){
			//收到错误码描述，直接显示
			getServerErrorCode().showServerErrorCode(wiMessage.getRet(),
					CPResourceUtil.getStringContent("create_company_fail"));
		} //成功不处理
		return 0;
	}
	
	
	/**
	 * 圈子认证
	 * @param cpyId
	 * @param authenticationCode
	 * @return
	 */

	public int authCompanyRequest(String cpyId,String authenticationCode) {
		 
		AuthCompanyRequest cr = new AuthCompanyRequest(cpyId,authenticationCode);
		int result = sendRequest(cr);//send
			// The dialog is keyed by the code tagged in getBussinessMsgTypes as the authentication
			// result.
			if(result == 1)
		{
			 showDlg(CPResourceUtil.getStringId("wait"),
						268437841);
		} 
		return result;
	
	}

	/**认证返回 
	 * @param isSuccessed
	 * @param message
	 * @param companyId 
	 */
	public void proccessAuthCompanyResult(boolean isSuccessed, WiMessage message, String companyId) {
		Intent mIntent = getBaseNotifyIntent(message);
		// On success the intent carries the companyId argument under action_join_company, the same
		// extra name the activation handler uses, and the company list is downloaded again without
		// a dialog.
		if(isSuccessed){
			logd("proccessAuthCompanyResult --successed");
			mIntent.putExtra("action_join_company", companyId);
			//重新拉取行业列表
			doDownloadCompanyListRequest(false);
		} else{
			//提示错误
			logd("[proccessAuthCompanyResult] -- FAILED ... ");
			toastRetCode(message.getRet(), CPResourceUtil.getStringContent("scp_communitcation_authentication_failed"));
		}
		
		
		//通知通知列表
		sendBroadcast(mIntent);
		
	}

	/**
	 * This overload builds a bare intent whose action is the topic and sends it through
	 * LocalBroadcastManager, not through the inherited sendBroadcast(Intent).
	 */
	public void sendBroadcast(String topic,String companyID){
		Intent intent = new Intent();  
		intent.setAction(topic);  
        intent.putExtra("companyId", companyID);  
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
	}
	
	/**下载行业圈组织结构*/
	public int doDownloadCompanyOrganizationRequest(String companyId,int type){
		//发送取组织结构的包
		DownloadCompanyOrganizationRequest request=new DownloadCompanyOrganizationRequest(companyId,type);
		// Unlike downloadCompanyOrgnize, no uaid or company checks are made and no LoadItem is
		// stored.
		return sendRequest(request);
	}
	
	/**处理下载组织结构返回；request为空时企业ID为"0"*/
	public void proccessDownloadCompanyOrganizationResult(boolean isSuccessed,
			WiMessage wiMessage,
			DownloadCompanyOrganizationRequest request) {
	    // With no message there is no sequence number, so any LoadItem waiting for this response
	    // stays pending.
	    if(wiMessage == null){
	        return;
	    }
		if(isSuccessed)
		{
			removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization", true,true);
			// A null request leaves the ID as "0". For example, a lost request object yields
			// companyId "0" in the broadcast.
			String companyID = "0";
			if(request != null)
			{
				companyID = request.getCpyId();
			}
			Intent mIntent = getBaseNotifyIntent(wiMessage);
			mIntent.putExtra("companyId", companyID);
			sendBroadcast(mIntent);
		}else
		{
			// On failure no broadcast is sent; only the loader callback learns of it.
			removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization", false,true);
		}
		
	}
	
	
	/**
	 * 下载当前行业的成员组织结构
	 * @param item
	 * @param type 下载类型
	 * @return
	 */

	public int downloadCompanyOrgnize(LoadItem item, int type) {
		
		// Both pre-checks report failure to the loader and return -1, which callers can tell apart
		// from a send failure of 0.
		if(!SCPSystemUtil.isValidUaid(Base.getCurrentUserUaid()))
		{
			item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
			return -1;
		}
		String companyID=getCurrentCompanyId();
		// The friend pseudo-company has no organization to download, so it is rejected before any
		// request is built.
		if (SCPSystemUtil.isFriendCompanyId(companyID)){
			item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
			return -1;
		}
		 
		DownloadCompanyOrganizationRequest msg = new DownloadCompanyOrganizationRequest(companyID,type);
		int result = sendRequest(msg);
		if (result == 0) {
			item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
		} else {
			// The item is kept under the request's sequence number until
			// proccessDownloadCompanyOrganizationResult finishes it.
			saveOnLoadItem(msg.getSeq(), item);
		}
		return result;
	}
	/**
	 * 修改行业圈信息
	 * @param companyid 行业ID
	 * @param logo 图片地址
	 * @param HomeURL 网址
	 * @param industryType 行业类型
	 * @param cpyType 行业规模
	 * @param summary 行业摘要
	 * @param uaid 联系人UAID
	 */
	public int doUpdateCompanyRequest(String companyid,String logo,  String HomeURL,
			int industryType, int cpyType,String summary,String uaid,int type,String cpyPhone,String cpyEmail,String cpyAddr){
		CpyInfo cpy=new CpyInfo();  //属性赋值
		cpy.setLogoUrl(logo);
		cpy.setHomePageUrl(HomeURL);
		cpy.setIndustryType(industryType);
		cpy.setCpyType(cpyType);
		cpy.setCpyPhone(cpyPhone);
		cpy.setCpyEmail(cpyEmail);
		cpy.setCpyAddr(cpyAddr);
		
	
		cpy.setSummary(summary);
		// A contact entry is attached only for a valid uaid, with type stored as its direct-chat
		// flag. Otherwise the contact list is set to null explicitly.
		if(SCPSystemUtil.isValidUaid(uaid))
		{
		    List<ContactList> contactlist = new ArrayList<ContactList>();
		    ContactList contact=new ContactList();
		    contact.setDirectChat(type);
		    contact.setContactUaId(uaid);
		    contactlist.add(contact);
		    cpy.setContactList(contactlist);
		}
		else
		{
			cpy.setContactList(null);
		}
		
		UpdateCompanyRequest cr=new UpdateCompanyRequest(getCurrentUaid(),companyid,cpy);
		// The full CpyInfo is logged as JSON, contact details included.
		logd("[updateCompanyRequest]"+JsonTools.bean2Json(cpy));
		int result =sendRequest(cr);  //send
		// As with create, any nonzero send result opens the update dialog.
		if(result!=0){
			showDlg(CPResourceUtil.getStringId("update_company_tip"),268437832);
		}
		
		return result; 
	}

	//处理修改行业信息返回
	public int proccessUpdateCompanyResult(boolean success,
			WiMessage wiMessage) {
		// Only success is broadcast; failure shows the server's error text with
		// update_company_fail as the fallback message.
		if(success){
			//发送广播通知修改结果
			sendBroadcast(getBaseNotifyIntent(wiMessage)); 
		} else{
			//提示错误
			getServerErrorCode().showServerErrorCode(wiMessage.getRet(), 
					CPResourceUtil.getStringContent("update_company_fail"));  //提示失败
		}
		return 0;
	}

	public CompanyIDInfor getFriendCompanyInfo()
	{
		CompanyIDInfor  friendCompany = new CompanyIDInfor();
		// ID "-1" marks this built-in friends entry; doDownloadCompanyDetail refuses that ID, and
		// it is always reported as active with create time -1.
		friendCompany.setOrgId("-1");
		friendCompany.setOrgName("朋友");
		friendCompany.setIsActive(1);
		friendCompany.setCreateTime(-1L);
		return friendCompany;
	}

	public void processDownloadCompanyDetailResult(boolean isSuccess,WiMessage wiMsg) {
		if(isSuccess)
		{
			Intent mIntent= getBaseNotifyIntent(wiMsg);
			// The whole response message is serialized to JSON and passed as the companyDetail
			// extra for the receiver to parse.
			mIntent.putExtra("companyDetail", JsonTools.bean2Json(wiMsg));
			sendBroadcast(mIntent);

		}else
		{
			logd("processDownloadCompanyDetailResult failed");
		}
	}


	public int downloadCompanyList(LoadItem item) {
		// This uses the operation's getCurrentUaid, while downloadCompanyOrgnize checks
		// Base.getCurrentUserUaid.
		if(!SCPSystemUtil.isValidUaid(this.getCurrentUaid()))
		{
			item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
			return -1;
		}
		DownloadCompanyListRequest msg = new DownloadCompanyListRequest();
		int result = sendRequest(msg);
		// A return of 0 counts as a failed send; any other value, including codes other than 1,
		// stores the item to wait for the response.
		if (result == 0) {
			item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
		} else {
			saveOnLoadItem(msg.getSeq(), item);
		}
		return result;
	}

	/**请求详细行业圈 */
	public int doDownloadCompanyDetail(String companyID)
	{
		if(!SCPSystemUtil.isValidCompanyId(companyID))
		{
			// Invalid IDs and the friend pseudo-company ID "-1" both return 0 without sending, the
			// same value a failed send would give.
			return 0;
		}else if("-1".equals(companyID))
		{
			return 0;
		}
		DownloadCompanyDetailRequest request = new DownloadCompanyDetailRequest(companyID);
		return sendRequest(request);
	}

	/**退行业请求 */
	public int doQuitCompanyRequest(String originId) {
		QuitCompanyRequest request = new QuitCompanyRequest(getCurrentUaid(),originId);
		int result =sendRequest(request);
		// A failed send is only logged; the caller receives the raw result.
		if (result!=1) {
			logd("doQuitCompanyRequest send FAILED");
		}
		return result;
	}
	
	
	/**处理退行业返回  
	 * @param isSucced 
	 * @param wiMessage 
	 * @param companyID 
	 * @param paramExtra 
	 */
	public int proccessQuitCompanyResult(boolean isSucced, WiMessage wiMessage, String companyID, int paramExtra) {
		String keyLog="[proccessQuitCompanyResult]";
		Intent mIntent = getBaseNotifyIntent(wiMessage);
		if(isSucced){
			mIntent.putExtra("companyId", companyID); 
			// The success toast appears only when paramExtra is positive; the delete broadcast is
			// sent regardless.
			if(paramExtra>0){
				toast(quitCompanySuccessTip);
			} 
			//发送广播,通知行业已删除
			
			Intent intent = new Intent(ContactConstant.BROADCAST_COMPANY_DEL);
			intent.putExtra(ContactConstant.KEY_COMPANY_DEL_COMPANYID, companyID);
			LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
			String companyId=getCurrentCompanyId();
			// Objects.equals compares the IDs even when either one is null.
			if(Objects.equals(companyID,companyId)){
				String uaid=getCurrentUaid();
				//当前行业被退,修改保存的行业为"0"
				ContactsSPUtils.saveLastCompanyId(uaid, "0");
				ContactsSPUtils.saveLastCompanyName(uaid, "");
			}
			logd(keyLog+" -- quit company success *** ");
		}else{   //如果退行业失败 UI暂时不处理 
			
			logd(keyLog + " -- quit company FAILED *** ");
		}
		//发送退出消息
		sendBroadcast(mIntent);
		return 1;
	}


	/**处理行业删除消息 
	 * @param isSuccess 
	 * @param wiMessage 
	 * @param companyID 
	 * @param paramExtra 
	 */
	public void processCompanyDeleteMsg(boolean isSuccess,WiMessage wiMessage, String companyID, int paramExtra) {
		 
		// Failed delete messages and invalid company IDs produce no broadcast at all.
		if(isSuccess)
		{
			//验证圈子id是否有效
			if(!SCPSystemUtil.isValidCompanyId(companyID))
			{
				return ;
			}
			if(paramExtra>0){
                toast(quitCompanySuccessTip);
			}
			//刷新行业列表
			Intent intent = new Intent(ContactConstant.BROADCAST_COMPANY_DEL);
			intent.putExtra(ContactConstant.KEY_COMPANY_DEL_COMPANYID, companyID);
			LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
			
			
			String currentComapnyId=getCurrentCompanyId();
			// When the deleted company is the current one, the saved company becomes "0" and its
			// name becomes empty, the same reset as after a quit.
			if(currentComapnyId.equals(companyID)){
				String uaid=getCurrentUaid();
				//当前行业被删,修改保存的行业为"0"
				ContactsSPUtils.saveLastCompanyId(uaid, "0");
				ContactsSPUtils.saveLastCompanyName(uaid, "");  
			}
            Intent mIntent = getBaseNotifyIntent(wiMessage);
            //添加企业ID
            mIntent.putExtra("companyId", companyID);
            // Receivers of this notify intent get the deleted company's ID. The separate
            // BROADCAST_COMPANY_DEL intent above is sent first.
            sendBroadcast(mIntent);
		}
	}
	
	/**查询圈子的信息*/
    public void getOrganizationInfo(String orgRid,String originId){
     // Note the argument order: originId is passed before orgRid.
     GetOrganizationInfoRequest request=new GetOrganizationInfoRequest(originId,orgRid); 
     int result=sendRequest(request);
     // A failed send is only logged; nothing is returned, so callers cannot see it.
     if (result!=1) {
    	 logd("getOrganizationInfo send failed");
	}
    }
    
    public void processReceiveCompanyInfo(WiMessage wiMessage){
        Intent mIntent = getBaseNotifyIntent(wiMessage);
        sendBroadcast(mIntent); 
    }


    /**发送get 参数 */

	public int doGetParamListRequest(int type) {
		GetParamListRequest request = new GetParamListRequest(type);
		int result = sendRequest(request);
		if (result != 1) {
			logd("doGetParamListRequest send failed");
		}
		return result;
	}


	/**处理服务器返回paramlist ,根据参数的类型通知对应界面 
	 * @param typeKey 参数类型
	 * @param paramNameList 参数数组
	 * @param wiParamListResponse 参数响应包
	 */
	public void processGetParamListResult(int typeKey,
			ArrayList<String> paramNameList,
			WiMessage wiParamListResponse) {
		// The parameter type and names go out unchanged, so receivers filter on type_key to find
		// their own list.
		Intent mIntent = getBaseNotifyIntent(wiParamListResponse);
		mIntent.putExtra("type_key", typeKey);
		mIntent.putStringArrayListExtra("paramname_list", paramNameList);
		sendBroadcast(mIntent);
	}

	/**（手动）选择一个圈子*/
	public void selectCompanyOnLoaderResult(final String companyId,final int result){
		loge("selectCompanyOnLoaderResult cmpId = "+companyId +"; result= "+result);
		// Here a result of 0 means success, and the broadcast goes out before the loader is told.
		// The loader item is keyed by the fixed string selectCompany, not by a sequence number.
		if (result==0) {
			ContactsMeetingUtil.sendInitDateBroadCast(companyId);
			removeAndNotifyOnLoadItem("selectCompany", "selectCompany", true, true);
		}else{
			removeAndNotifyOnLoadItem("selectCompany", "selectCompany", false, true);
		}
	}


	@Override
	public void toastRetCode(String paramExtra,String customTip){
		int code=0;
		try {
			// A code that cannot be parsed is logged, and no toast appears.
			code=StringUtil.parseInt(paramExtra);
		} catch (NumberFormatException e) {
			PLog.e(TAG, e.toString());
			return;
		}
		String codeMsg=getServerErrorCode().getErrorCodeDescription(code);
		// Codes with no known description are silently ignored.
		if (codeMsg==null||codeMsg.isEmpty()) {
			return;
		}
		// The server error is shown from the raw code string.
		getServerErrorCode().showServerErrorCode(paramExtra);
	}
	
}
