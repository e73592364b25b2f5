/*
 * Turns a JSON string and a numeric template type into the serialized payload of a templated chat
 * message. The constructor parses the JSON into the nested bean that matches the type, and a
 * type-specific fill method copies display items (title, content, icon or video) into one shared
 * MessageContent.SSContextMessageContent. Most fill methods also attach an SSChatMessageContext
 * whose info is another bean serialized to JSON. exportChatContentData wraps the stored type and
 * that content and serializes both. If the type matches no branch, or parsing yields null, no fill
 * method runs and the content stays as newly constructed.
 */
package com.melmetec.tchat.im.message.contextmessage;

import android.text.TextUtils;

import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSChatMessageContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSLocationContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSOAContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSTpanShareContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSWebLinkShareContext;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextPictureBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextVideoBody;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;
import com.melmetec.tchat.util.JsonTools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * im类型聊天消息内容对象
 * 
 */
public class SSChatMessageTemplateBuilder {
    /**
     * Keys for addDisplayContent. TITLE, CONTENT and ICON serve location, net-disk share, vote and
     * web link; VIDEO_KEY serves video; the OA_ keys serve only OA forms.
     */
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";
    public static final String ICON = "ICON";
    public static final String VIDEO_KEY = "ContentVideo";	
    public static final String OA_TITLE = "OA_Title"; 
    public static final String OA_CONTENT = "OA_Content"; 
    public static final String OA_ICON = "OA_Icon";
    
    /**
     * Kept so the exported payload carries the same type that chose the parser in the constructor.
     */
    private int templateType = 0;
    /**
     * Created in the constructor and then filled by at most one fill method; exportChatContentData
     * reads it as it stands.
     */
    private MessageContent.SSContextMessageContent contentData = null;

    /**
     * contentData must exist before fillContextContentData runs, because every fill method writes
     * into it; swapping these two lines would fail on the first addDisplayContent.
     */
    public SSChatMessageTemplateBuilder(String contentData,int templateType) {
    	this.templateType = templateType;
    	this.contentData = new MessageContent.SSContextMessageContent();
    	this.fillContextContentData(contentData,templateType);
    }
    
    // 模板类型: 2 OA表单, 4 网盘分享, 3 视频, 5 位置, 6 投票, 101 网页链接
    private void fillContextContentData(String json,int templateType ) {
        // Each branch binds the whole JSON to the bean for its type, and a null result skips
        // filling. The template type is not the context type the fill methods write: location 5
        // becomes context type 3, and web link 101 becomes context type 5.
        if (templateType == 2 ) {
            OAFormContextBO data = JsonTools.json2BeanObject(json, OAFormContextBO.class);
            if (null != data) {
                this.fillOAContentData(data);
            }
        } else if (templateType == 4) {
        	TpanShareMessageContextBO data = JsonTools.json2BeanObject(json, TpanShareMessageContextBO.class);
        	if (null != data) {
        		this.fillTpanShareContentData(data);
        	}
		} else if (templateType == 3) {
			// Video binds straight to the UI body class and, unlike the other branches, attaches
			// no context data.
			SSContextVideoBody videoBody = JsonTools.json2BeanObject(json, SSContextVideoBody.class);
			if (null != videoBody) {
				this.fillVideoContentData(videoBody);
			}
		} else if (templateType == 5) {
			SSContextLocationBO locData = JsonTools.json2BeanObject(json,	SSContextLocationBO.class);
			if (null != locData) {
				this.fillLocationContentData(locData);
			}
		} else if(templateType == 6){
		    VoteContextBo voteContextBo = JsonTools.json2BeanObject(json, VoteContextBo.class);
            if (null != voteContextBo) {
                this.fillVoteContentData(voteContextBo);
            }
		}else if(templateType == 101){
		    WebLinkMessageBo webLinkMessageBo = JsonTools.json2BeanObject(json,WebLinkMessageBo.class);
		    if (null != webLinkMessageBo) {
		        this.fillWebLinkContentData(webLinkMessageBo);
		    }
		}
    }
    
    /**
     * The address becomes the title text and the icon gets an empty URL. Only longitude and
     * latitude go into the context, which is serialized under context type 3.
     */
    private void fillLocationContentData(SSContextLocationBO contextData) {
    	SSContextTextBody title = new SSContextTextBody();
    	title.setText(contextData.getAddress());
    	SSContextPictureBody image = new SSContextPictureBody();
    	image.setUrl("");
    	
    	contentData.addDisplayContent(TITLE, title);
    	contentData.addDisplayContent(ICON, image);
    	
        SSLocationContext locationContext = new SSLocationContext() ;
        locationContext.setLongitude(contextData.getLongitude());
        locationContext.setLatitude(contextData.getLatitude());

    	SSChatMessageContext data = new SSChatMessageContext();
        data.setContextType(3);
        data.setContextInfor(JsonTools.bean2Json(locationContext));
        contentData.setContextData(data);
	}
    
    /**
     * Title and content text come from the bean's helpers, which shorten the applicant name and
     * format the date. The items go under the OA_ keys rather than the plain TITLE/CONTENT/ICON
     * keys. The context type is 1, the same one vote messages use.
     */
    private void fillOAContentData(OAFormContextBO contextData) {
    	SSContextTextBody title = contextData.getContextgetOATitle();
    	SSContextTextBody content = contextData.getOAContent();
    	SSContextPictureBody image = contextData.getOAIcon();
    	SSOAContext oaContext=contextData.getOAContext();
    	
    	contentData.addDisplayContent(OA_TITLE, title);
        contentData.addDisplayContent(OA_CONTENT, content);
        contentData.addDisplayContent(OA_ICON, image);
        
        SSChatMessageContext data = new SSChatMessageContext();
        data.setContextType(1);
        data.setContextInfor(JsonTools.bean2Json(oaContext));
        contentData.setContextData(data);
    }
    
    /**
     * The file name is the title and the file size is the content; both come from getters that
     * TpanShareMessageContextBO inherits. The share id and owner id form the context under type 2.
     */
    private void fillTpanShareContentData(TpanShareMessageContextBO contextData) {
    	SSContextTextBody title = new SSContextTextBody();
    	title.setText(contextData.getFileName());
    	SSContextTextBody content = new SSContextTextBody();
    	content.setText(contextData.getFileSize());
    	SSContextPictureBody image = new SSContextPictureBody();
    	// Only the exact string "1" gives icon id 1; "2", an empty string or null all give 0.
    	// Calling equals on the literal keeps a null icon id from throwing.
    	image.setIconId("1".equals(contextData.getIconId()) ? 1 : 0);
    	
    	SSTpanShareContext shareContext=new SSTpanShareContext();
    	shareContext.setShareId(contextData.getShareId());
    	shareContext.setOwnerMstpId(contextData.getOwnerMstpId());
    	
    	contentData.addDisplayContent(TITLE, title);
    	contentData.addDisplayContent(CONTENT, content);
    	contentData.addDisplayContent(ICON, image);
    	
    	SSChatMessageContext data = new SSChatMessageContext();
        data.setContextType(2);
        data.setContextInfor(JsonTools.bean2Json(shareContext));
        contentData.setContextData(data);
	}
    
    /**
     * Marks the parsed body itself with content type 5 and stores that same object as the only
     * display item.
     */
    private void fillVideoContentData(SSContextVideoBody contextVideoData) {    	
    	contextVideoData.setContentType(5);
    	contentData.addDisplayContent(VIDEO_KEY, contextVideoData);
	}

	/**
	 * Same layout as the OA form but under the plain keys, and the vote URL travels inside an
	 * SSOAContext with context type 1.
	 */
	private void fillVoteContentData(VoteContextBo contextData){
        SSContextTextBody title = contextData.getContextgetVoteTitle();
        SSContextTextBody content = contextData.getVoteItemsContent();
        SSContextPictureBody image = contextData.getVoteIconContext();
        SSOAContext oaContext = contextData.getVoteUrlContext();
        
        contentData.addDisplayContent(TITLE, title);
        contentData.addDisplayContent(CONTENT, content);
        contentData.addDisplayContent(ICON, image);
        
        SSChatMessageContext data = new SSChatMessageContext();
        data.setContextType(1);
        data.setContextInfor(JsonTools.bean2Json(oaContext));
        contentData.setContextData(data);
	}
	/**
	 * Builds the title, icon and content items inline from the raw getters and adds them in that
	 * order. The link context holds the app id, source and URL under context type 5.
	 */
	private void fillWebLinkContentData(WebLinkMessageBo contextData){
	    SSContextTextBody title = new SSContextTextBody();
	    title.setText(contextData.getTitle());
        SSContextPictureBody image =  new SSContextPictureBody();
        image.setUrl(contextData.getIconUrl());
        SSContextTextBody content = new SSContextTextBody();
        content.setText(contextData.getContent());
        contentData.addDisplayContent(TITLE, title);
        contentData.addDisplayContent(ICON, image);
        contentData.addDisplayContent(CONTENT, content) ;
       SSWebLinkShareContext linkContext = new SSWebLinkShareContext();
       linkContext.setAppId(contextData.getAppId());
       linkContext.setWhereMsgFrom(contextData.getWhereMsgFrom());
       linkContext.setUrl(contextData.getUrl());
        SSChatMessageContext data = new SSChatMessageContext();
        data.setContextType(5);
        data.setContextInfor(JsonTools.bean2Json(linkContext));
        contentData.setContextData(data);
    }
	
	/**
	 * Serializes the current state and changes nothing, so repeated calls give the same JSON.
	 */
	public String exportChatContentData() {
		MessageContent.IMContextMessageContent content=new MessageContent.IMContextMessageContent(this.templateType, contentData) ; 
		return JsonTools.bean2Json(content);
	} 

	/**
	 * Bound from JSON for template type 2. Besides plain fields it has helpers that derive the
	 * title, the content line, the icon and the context the builder uses.
	 */
	public static class OAFormContextBO{
	    private static final String NAMEELLIPSIS = "...";
	    private static final String CHINESEDE = "的";
		/**
		 * TRAL子系统子Id
		 * */
		private static final long[] TRAL_APP_IDS = {268435548L,
												268435551L,
												268435550L,
												268435545L,
												536871341L,
												268435549L,
												268435547L,
												268435546L,
												268435518L,
												268435518L,
												268435518L};
		
		/**
		 * Prefix placed before the date in the content line: the booking form when isTralApp
		 * matches the app id, the apply form otherwise.
		 */
		private static final String BOOKTIMEAT = "预订于";
		private static final String APPLYTIMEAT = "申请于";
		/**
		 * Date pattern for the content line, e.g. "2020/03/05".
		 */
		private static final String OADATEFORMAT = "yyyy/MM/dd";
		private String flowUrl;//流程的链接
		private String flowId;
		private String flowName;//流程类型名
		private String applyId;//申请人id
		private String applyName;//申请人姓名
		private String approveId;//审批人id
		private String approveName;//审批人姓名
		private String flowStatus;
		private Long  flowCreateTime;//流程申请时间(秒)
		private int iconId;
		private String appIconPath;
		private Long  appId;
		private String whereMsgFrom;
		
		public String getAppIconPath() {
			return appIconPath;
		}
		public long getAppId() {
			return appId;
		}
		public String getApplyId() {
			return applyId;
		}
		public String getApplyName() {
			return applyName;
		}
		public String getApproveId() {
			return approveId;
		}
		public String getApproveName() {
			return approveName;
		}
		/**
		 * Names longer than 4 characters are cut to their first 3 plus "...". For example,
		 * applyName "Alexandra" and flowName "Leave" give "Ale...的Leave". A name of 4 or fewer
		 * characters is kept whole. A null or empty name leaves the flow name alone.
		 */
		public SSContextTextBody getContextgetOATitle(){
			SSContextTextBody title = new SSContextTextBody();
			String shortName=applyName;
			if(applyName != null && applyName.length()>4)
			    shortName=this.applyName.substring(0, 3)+NAMEELLIPSIS;
			if(!TextUtils.isEmpty(shortName)){
				title.setText(shortName + CHINESEDE + flowName);
			}else
				title.setText(flowName);
			return title;
		}
		public long getFlowCreateTime() {
			return flowCreateTime;
		}
		public String getFlowId() {
			return flowId;
		}
		public String getFlowName() {
			return flowName;
		}
		public String getFlowStatus() {
			return flowStatus;
		}
		public String getFlowUrl() {
			return flowUrl;
		}
		public int getIconId(){
			return iconId;
		}
		/**
		 * Uses the same name shortening as the title. A null flowCreateTime gives empty text.
		 * Otherwise the seconds are turned into a date in the device's default time zone and put
		 * after the short name and the chosen prefix, e.g. 86400 gives "1970/01/02" in UTC.
		 */
		public SSContextTextBody getOAContent(){
			SSContextTextBody content = new SSContextTextBody();
			String applyDateText="";
			String shortName=applyName;
			if(applyName != null && applyName.length()>4)
			    shortName=this.applyName.substring(0, 3)+NAMEELLIPSIS;
			// A new formatter is made on each call because SimpleDateFormat keeps mutable state.
			SimpleDateFormat formatter = new SimpleDateFormat(OADATEFORMAT);
			if(null == flowCreateTime)
				content.setText("");
			else{
				// The stored value is in seconds while Date takes milliseconds; the long literal
				// keeps the product in long range.
				Date curDate = new Date(flowCreateTime * 1000L);// 秒转毫秒
				String dateStr = formatter.format(curDate);
				if(isTralApp(appId))
				    applyDateText=shortName+BOOKTIMEAT+dateStr;
				else 
					applyDateText=shortName+APPLYTIMEAT+dateStr;
				content.setText(applyDateText);
			}
			return content ; 
		}
		
		/**
		 * 判断是否是差旅系统service
		 * */
		private boolean isTralApp(long appId1 ){
			// Both the given id and each listed id pass through getRealUaidFromAppUaid before
			// comparing, so app ids that map to the same real id match. The repeated entries in
			// the list do not change the result.
			long realUaid1 = RobotPluginConstants.getRealUaidFromAppUaid(appId1);
			for(long app_id:TRAL_APP_IDS){
				if(realUaid1 == RobotPluginConstants.getRealUaidFromAppUaid(app_id))
					return true;
			}
			return false;
		}
		
		/**
		 * Bundles the flow link, app id and message source into the object that the builder
		 * serializes as context info.
		 */
		public SSOAContext getOAContext(){
		    return new SSOAContext(flowUrl, appId.longValue(),whereMsgFrom);
		}
		public SSContextPictureBody getOAIcon(){
		    // The icon carries both the numeric icon id and the app icon path.
		    return new SSContextPictureBody(iconId, appIconPath);
		}
		public String getWhereMsgFrom() {
			return whereMsgFrom;
		}
		public void setAppIconPath(String appIcon) {
			this.appIconPath = appIcon;
		}
		public void setAppId(long appId) {
			this.appId = appId;
		}
		public void setApplyId(String applyId) {
			this.applyId = applyId;
		}
		public void setApplyName(String applyName) {
			this.applyName = applyName;
		}
		public void setApproveId(String approveId) {
			this.approveId = approveId;
		}
		public void setApproveName(String approveName) {
			this.approveName = approveName;
		}
		public void setFlowCreateTime(long flowCreateTime) {
			this.flowCreateTime = flowCreateTime;
		}
		public void setFlowId(String flowId) {
			this.flowId = flowId;
		}
		public void setFlowName(String flowName) {
			this.flowName = flowName;
		}
		public void setFlowStatus(String flowStatus) {
			this.flowStatus = flowStatus;
		}
		public void setFlowUrl(String flowUrl) {
			this.flowUrl = flowUrl;
		}
		public void setIconId(int iconId){
			this.iconId = iconId;
		}
		public void setWhereMsgFrom(String whereMsgFrom) {
			this.whereMsgFrom = whereMsgFrom;
		}
		@Override
		public String toString() {
			// The text leaves out appIconPath, appId and whereMsgFrom.
			return "OAFormContextBO [flowUrl=" + flowUrl + ", flowId=" + flowId + ", flowName=" + flowName + ", applyId="
					+ applyId + ", applyName=" + applyName + ", approveId=" + approveId + ", approveName=" + approveName
					+ ", flowStatus=" + flowStatus + ", flowCreateTime=" + flowCreateTime + ", iconId=" + iconId + "]";
		}
	}
	
	/**
	 * Bound from JSON for template type 6. Its helpers shape the title, the item list, the icon
	 * and the URL context for fillVoteContentData.
	 */
	public static class VoteContextBo{
	    private static final String NAMEELLIPSIS = "...";
	    private int iconId;
	    private String voteTitle;
	    private String voteItems;
	    private String voteUrl;
	    
	    /**
	     * Titles longer than 6 characters keep their first 5 plus "...", so "Holidays" becomes
	     * "Holid..."; a title of exactly 6 stays as it is.
	     */
	    public SSContextTextBody getContextgetVoteTitle(){
	        SSContextTextBody title = new SSContextTextBody();
	        String shortTitle=this.voteTitle;
	        if(voteTitle.length()>6)
	            shortTitle=this.voteTitle.substring(0, 5)+NAMEELLIPSIS;
	        title.setText(shortTitle);
	        return title;
	    }
	    
	    public SSContextPictureBody getVoteIconContext(){
	        // The icon is given only by its numeric id, with no path or URL.
	        return new SSContextPictureBody(iconId);
	    }
	    
	    /**
	     * Wraps the vote link in an SSOAContext, which is why vote messages share context type 1
	     * with OA forms.
	     */
	    public SSOAContext getVoteUrlContext(){
	        return new SSOAContext(voteUrl);
	    }
	    
	    /**
	     * The item string is passed through unchanged, with no shortening.
	     */
	    public SSContextTextBody getVoteItemsContent(){
	        SSContextTextBody content = new SSContextTextBody();
	        content.setText(voteItems);
	        return content ; 
	    }
	    
        public int getIconId() {
            return iconId;
        }
        public String getVoteItems() {
            return voteItems;
        }
        public String getVoteTitle() {
            return voteTitle;
        }
        public String getVoteUrl() {
            return voteUrl;
        }

	    public void setIconId(int iconId) {
            this.iconId = iconId;
        }
        
        public void setVoteItems(String voteItems) {
            this.voteItems = voteItems;
        }
        public void setVoteTitle(String voteTitle) {
            this.voteTitle = voteTitle;
        }
        public void setVoteUrl(String voteUrl) {
            this.voteUrl = voteUrl;
        }
	    
        @Override
        public String toString() {
            return "VoteContextBo{" +
                    "voteTitle='" + voteTitle + '\'' +
                    ", voteItems='" + voteItems + '\'' +
                    ", iconId=" + iconId +
                    ", voteUrl='" + voteUrl + '\'' +
                    '}';
        }
    }
	
	/**
	 * Bound from JSON for template type 101. Its app id is a String, while OAFormContextBO holds a
	 * number.
	 */
	public static class WebLinkMessageBo {
		private String appId;
		private String whereMsgFrom;
		private String title;
		private String content;
		private String iconUrl;
		private String url;

		public String getAppId() {
			return appId;
		}

		public String getContent() {
			return content;
		}

		/**
		 * Gives the same title item that fillWebLinkContentData builds inline.
		 */
		public SSContextTextBody getContextTextTitle() {
			SSContextTextBody title = new SSContextTextBody();
			title.setText(this.title);
			return title;
		}
		   public SSContextTextBody getDescContext() {
			   SSContextTextBody content = new SSContextTextBody();
			   content.setText(this.content);
			   return content;
		 }

		public String getIconUrl() {
			return iconUrl;
		}
		

		/**
		 * Fills the same three fields that fillWebLinkContentData sets on its own
		 * SSWebLinkShareContext.
		 */
		public SSWebLinkShareContext getLinkContext() {
			SSWebLinkShareContext context = new SSWebLinkShareContext();
			context.setUrl(url);
			context.setAppId(appId);
			context.setWhereMsgFrom(whereMsgFrom);
			return context;
		}

		/**
		 * A picture item whose URL is the icon URL, the same as the builder's icon item.
		 */
		public SSContextPictureBody getThumb() {
			SSContextPictureBody thumb = new SSContextPictureBody();
			thumb.setUrl(iconUrl);
			return thumb;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public String getWhereMsgFrom() {
			return whereMsgFrom;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setWhereMsgFrom(String whereMsgFrom) {
			this.whereMsgFrom = whereMsgFrom;
		}

		@Override
		public String toString() {
			return "WebLinkMessageBo{" +
					"appId='" + appId + '\'' +
					", whereMsgFrom='" + whereMsgFrom + '\'' +
					", title='" + title + '\'' +
					", content='" + content + '\'' +
					", iconUrl='" + iconUrl + '\'' +
					", url='" + url + '\'' +
					'}';
		}
	}
	
    /**
     * Declares no fields of its own and relies on what it inherits from AudioMessageContent.
     */
    public static class VideoMessageContextBO extends MessageContent.AudioMessageContent{
		
		/**
		 * Returns null whenever JsonTools returns null; otherwise it casts the bound object to
		 * this class.
		 */
		public static VideoMessageContextBO json2BeanObject(String json) {
			Object object = JsonTools.json2BeanObject(json, VideoMessageContextBO.class);
			if (null != object) {
				return (VideoMessageContextBO) object;
			}
			return null;
		}

	    @Override
	    public String toString() {
	    	return "VideoMessageContextBO";
	    }
	}
    
	/**
	 * Bound from JSON for template type 4. The file name and size come from FileMessageContent,
	 * and the fields here add the share id, the owner id and an icon id that is kept as a string.
	 */
	public static class TpanShareMessageContextBO extends MessageContent.FileMessageContent {
		private String content;
		private String shareId;
		private String iconId;
		private String ownerMstpId;

		/**
		 * Same null-or-cast wrapper as the video bean, for this class.
		 */
		public static TpanShareMessageContextBO json2BeanObject(String json) {
			Object object = JsonTools.json2BeanObject(json,
					TpanShareMessageContextBO.class);
			if (null != object) {
				return (TpanShareMessageContextBO) object;
			}
			return null;
		}

		public String getContent() {
			return content;
		}

		public String getIconId() {
			return iconId;
		}

		public String getOwnerMstpId() {
			return ownerMstpId;
		}

		public String getShareId() {
			return shareId;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setIconId(String iconId) {
			this.iconId = iconId;
		}

		public void setOwnerMstpId(String ownerMstpId) {
			this.ownerMstpId = ownerMstpId;
		}

		public void setShareId(String shareId) {
			this.shareId = shareId;
		}

		@Override
		public String toString() {
			return "TpanShareMessageContextBO{" +
					"shareId='" + shareId + '\'' +
					", iconId='" + iconId + '\'' +
					", ownerMstpId='" + ownerMstpId + '\'' +
					'}';
		}
	}
    /**
     * Bound from JSON for template type 5. The address is shown as the title, and the latitude and
     * longitude are copied into the location context.
     */
    public static class SSContextLocationBO extends MessageContent.FileMessageContent {
        private Double latitude;
        private Double longitude;
    	// 要被显示的地址信息
        private String address;
        private String filePath;
        
		public String getAddress() {
			return address;
		}

		
		public String getFilePath() {
			return filePath;
		}

		/**
		 * Returns a primitive from the boxed field.
		 */
		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setAddress(String addr) {
			this.address = addr;
		}
		
		

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}


		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(double longitude) {
			this.longitude=longitude;
		}

    	@Override
    	public String toString() {
    		// The label printed here is SSContextLocationBody, and the output omits filePath.
    		return "SSContextLocationBody{" +
    				"latitude=" + latitude +
    				", longitude=" + longitude +
    				", address='" + address + '\'' +
    				'}';
    	}
    }
    
    
    /**
     * Plain holder for a title, content, numeric app id and URL, set and read only through its
     * accessors.
     */
    public static class MeetInviteContextBO {
    	private String title;
    	private String content;
    	private long appId;
    	private String url;
    	
    	public long getAppId() {
			return appId;
		}
    	public String getContent() {
			return content;
		}
    	public String getTitle() {
			return title;
		}
    	public String getUrl() {
			return url;
		}
    	public void setAppId(long appId) {
			this.appId = appId;
		}
    	public void setContent(String content) {
			this.content = content;
		}
    	public void setTitle(String title) {
			this.title = title;
		}
    	public void setUrl(String url) {
			this.url = url;
		}
    }
}
