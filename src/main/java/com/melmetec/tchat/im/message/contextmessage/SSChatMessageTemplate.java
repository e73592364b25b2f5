/*
 * Builds and reads template chat messages that carry structured display content plus a typed
 * context payload. Outgoing messages are filled by addContextContentData, which picks a parsing
 * branch by context type, turns the JSON into a bean and hands it to one private add method. Each
 * add method writes display bodies and a context wrapper into contentData, and most of them also
 * update the inherited content map and chat-message context. exportValidSendData serialises the
 * message as an IMContextMessageContent, and the network constructor parses that same shape back
 * through doAddChatContextDataByJson, which replaces templateType and contentData when it
 * succeeds.
 */
package com.melmetec.tchat.im.message.contextmessage;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSChatMessageContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSLocationContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSOAContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSMelmetecNotify;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSTpanShareContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSWebLinkShareContext;
import com.melmetec.tchat.im.message.contextmessage.contextui.AbstractContextMessageBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextPictureBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextVideoBody;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;

/**
 * Template message whose state is the template type and one SSContextMessageContent container; the
 * inherited SSChatMessage holds a second view of the same bodies through its content map and
 * chat-message context.
 */
public class SSChatMessageTemplate extends SSChatMessage
{
    
    /** 
     * @Fields templateType : 模板消息类型
     */ 
    private int templateType = 0;
    /** 
     * @Fields contentData : 消息内容模板数据
     */ 
    private MessageContent.SSContextMessageContent contentData = null; 
    
    public SSChatMessageTemplate()
    {
        super();
        // A fresh container is created so the add methods can call contentData directly without a
        // null check.
        contentData = new MessageContent.SSContextMessageContent();
    }
    
    
    /** 
     * @param messageContentType 消息内容数据类型 
     * @param chatMessageType 消息上行网络数据类型 
     * @param templateType 模板消息类型
     */
    public SSChatMessageTemplate(int messageContentType, int chatMessageType,int templateType)
    {
        super();
        this.contentData = new MessageContent.SSContextMessageContent();
        this.templateType = templateType;
        
        // Nothing is parsed here; content arrives later through addContextContentData or
        // addChatContextDataByJson.
        this.setMessageContentType(messageContentType);
        this.setChatMessageType(chatMessageType);
    }
    
    public SSChatMessageTemplate(ChatMessageForNetwork network)
    {
        super(network);
        // This empty container is kept only if parsing below fails or yields no content data, in
        // which case templateType also stays 0.
        contentData = new MessageContent.SSContextMessageContent();
        
        // The types are copied from the network object before parsing, so they survive even when
        // the content JSON is rejected.
        this.setMessageContentType(network.getMessageContentType());
        this.setChatMessageType(network.getChatMessageType());
        /*
         * 解析网络数据中的内容json，并对成员属性 contentData 进行赋值
         */
        doAddChatContextDataByJson(network.getChatContentData());
    }

    /** 
     * @param network
     * @param messageContentType
     * @param chatMessageType
     * @param templateType
     */
    public SSChatMessageTemplate(ChatMessageForNetwork network, int messageContentType,
            int chatMessageType, int templateType)
    {
        super(network);
        contentData = new MessageContent.SSContextMessageContent();
        // The caller's types are used and the network object's content JSON is not parsed, so
        // contentData stays empty until an add method fills it.
        this.templateType = templateType;
        this.setMessageContentType(messageContentType);
        this.setChatMessageType(chatMessageType);
    }

    /**
     * 解析正向上下文数据的json字符串，并加入到本对象的content中
     * @param jsonString
     * @return  模板类型
     */
    public int addChatContextDataByJson(String jsonString){
        // Returns the parsed template type, or 0 when the JSON does not map to an
        // IMContextMessageContent with content data.
        return doAddChatContextDataByJson(jsonString);
    }
    
    /**
     * @Title: addContextContentData 
     * @Description: 按上下文类型解析json并添加对应的显示内容
     * @param contentJsonString 参考@see SSChatMessageTemplateBuilder + obj2Json(与构建时类型需进行匹配)
     * @param contextType 上下文类型
     * @see SSChatMessageTemplateBuilder
     */
    public void addContextContentData(String contentJsonString,int contextType){
        // Each branch turns the JSON into the bean class for its context type with
        // JsonTools.json2BeanObject and does nothing if that gives null. A contextType matched by
        // no branch also adds nothing, so a wrong type fails silently rather than throwing.
        if(contextType == 3){
            SSContextVideoBody videoBody = JsonTools.json2BeanObject(contentJsonString, SSContextVideoBody.class);
            if(videoBody != null){
                // The video body's content type is forced to 5 before storing, overriding whatever
                // the JSON carried.
                videoBody.setContentType(5);
                addVideoContentData(videoBody);
            }
        }else if(contextType == 2){
            // The OA bean already holds ready-made title, content and icon bodies plus an
            // SSOAContext, so they are passed through without new bodies being built.
            SSChatMessageTemplateBuilder.OAFormContextBO oaFormContextBO = JsonTools
                    .json2BeanObject(contentJsonString,
                            SSChatMessageTemplateBuilder.OAFormContextBO.class);
            if (oaFormContextBO != null)
            {
                addOAContentData(oaFormContextBO.getContextgetOATitle(),
                        oaFormContextBO.getOAContent(), oaFormContextBO.getOAIcon(),
                        oaFormContextBO.getOAContext());
            }
        }else if(contextType == 4){
            SSChatMessageTemplateBuilder.TpanShareMessageContextBO tpanShareMessageContextBO = JsonTools
                    .json2BeanObject(
                            contentJsonString,
                            SSChatMessageTemplateBuilder.TpanShareMessageContextBO.class);
            if (tpanShareMessageContextBO != null)
            {
                addTpanShareContentData(tpanShareMessageContextBO);
            }
        }else if(contextType == 6){
            // Voting reuses the OA parameter shapes and context wrapper, but stores the bodies
            // under TITLE, CONTENT and ICON instead of the OA_ keys.
            SSChatMessageTemplateBuilder.VoteContextBo voteContextBO = JsonTools
                    .json2BeanObject(contentJsonString,
                            SSChatMessageTemplateBuilder.VoteContextBo.class);
            if (voteContextBO != null)
            {
                addVoteContentData(voteContextBO.getContextgetVoteTitle(),
                        voteContextBO.getVoteItemsContent(), voteContextBO.getVoteIconContext(),
                        voteContextBO.getVoteUrlContext());
            }
        }else if(contextType == 5){
            SSChatMessageTemplateBuilder.SSContextLocationBO locationBO = JsonTools
                    .json2BeanObject(contentJsonString,
                            SSChatMessageTemplateBuilder.SSContextLocationBO.class);
            if (locationBO != null)
            {
                addLocationContentData(locationBO);
            }
        }else if(contextType == 7){
            // Types 7 and 8 take the same notice path; 9 and 10 both go to the app-message path
            // below; 11 goes to the travel path.
            SSMelmetecNotify notify = JsonTools
                    .json2BeanObject(contentJsonString, SSMelmetecNotify.class);
            if (notify != null)
            {
                addNoticeContextData(notify);
            }
        }else if(contextType == 8){
            SSMelmetecNotify notify = JsonTools
                    .json2BeanObject(contentJsonString, SSMelmetecNotify.class);
            if (notify != null)
            {
                addNoticeContextData(notify);
            }
        }else if(contextType == 9){
            SSMelmetecNotify notify = JsonTools
                    .json2BeanObject(contentJsonString, SSMelmetecNotify.class);
            if (notify != null)
            {
                addAppChatContextData(notify);
            }
        }else if(contextType == 10){
            SSMelmetecNotify notify = JsonTools
                    .json2BeanObject(contentJsonString, SSMelmetecNotify.class);
            if (notify != null)
            {
                addAppChatContextData(notify);
            }
        }else if(contextType == 11){
            SSMelmetecNotify notify = JsonTools
                    .json2BeanObject(contentJsonString, SSMelmetecNotify.class);
            if (notify != null)
            {
                addTravelContextData(notify);
            }
        }else if(contextType == 100){
            // Types 100 and 101 are parsed into builder beans and routed to the meeting-invite and
            // web-link paths.
            SSChatMessageTemplateBuilder.MeetInviteContextBO meetInviteContext = JsonTools
                    .json2BeanObject(contentJsonString, SSChatMessageTemplateBuilder.MeetInviteContextBO.class);
            if (meetInviteContext != null)
            {
                addMeetInviteContentData(meetInviteContext);
            }
        }
        else if(contextType == 101){
            SSChatMessageTemplateBuilder.WebLinkMessageBo webLinkMessage = JsonTools
                    .json2BeanObject(contentJsonString, SSChatMessageTemplateBuilder.WebLinkMessageBo.class);
            if (webLinkMessage != null)
            {
                addWebLinkShareContentData(webLinkMessage);
            }
        }
    }
    
    @Override
    public boolean checkVideoMsg()
    {
        // Depends only on templateType being 3, not on whether a video body was actually added.
        if(templateType == 3){
            return true;
        }else{
            return false;
        }
    }
    
    public String exportValidSendData(){
        // Wraps the whole message in the same class that doAddChatContextDataByJson parses, so
        // exported JSON can be read back by the network constructor.
        MessageContent.IMContextMessageContent imContentMessage = new MessageContent.IMContextMessageContent(this);
        
        return JsonTools.bean2Json(imContentMessage);
    }
    
    public MessageContent.SSContextMessageContent getContentData()
    {
        // Returns the live container, so changes made by callers show up in the next export.
        return contentData;
    }

    public int getTemplateType()
    {
        return templateType;
    }

    public void setContentData(MessageContent.SSContextMessageContent contentData)
    {
        // Replaces the container outright; a null here makes every later add method and
        // getContentData caller receive null.
        this.contentData = contentData;
    }

    public void setTemplateType(int templateType){
        // Changes only the type; existing display content and context are left as they are, and
        // checkVideoMsg follows the new value.
        this.templateType = templateType;
    }
    

    @Override
    public String toString()
    {
        // Only templateType is printed; content and context are left out.
        StringBuilder builder = new StringBuilder();
        builder.append("SSChatMessageTemplate [templateType=");
        builder.append(templateType);
        builder.append("]");
        return builder.toString();
    }

    /** 
     * @Title: addLocationContentData 
     * @Description: 添加地理位置消息类型
     * @param cbo 
     */
    private void addLocationContentData(SSChatMessageTemplateBuilder.SSContextLocationBO cbo){
        // The address becomes the TITLE text.
        SSContextTextBody textContent = new SSContextTextBody();
        textContent.setText(cbo.getAddress());
        
        SSContextPictureBody pictureBody = new SSContextPictureBody();
        // The icon gets an empty URL, so location content always has an ICON entry.
        pictureBody.setUrl("");
        
        contentData.addDisplayContent("TITLE", textContent);
        contentData.addDisplayContent("ICON", pictureBody);
        
        SSLocationContext contextData = new SSLocationContext();
        contextData.setLongitude(cbo.getLongitude());
        contextData.setLatitude(cbo.getLatitude());
        
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        // Longitude and latitude are serialised to JSON and tagged with context type 3 inside
        // contentData.
        chatMessageContext.setContextType(3);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(contextData));
        contentData.setContextData(chatMessageContext);
        
        // The same body objects go into the map returned by getChatMessageContentMap, keeping that
        // view in step with contentData.
        HashMap<String, AbstractContextMessageBody> contentMap = this
                .getChatMessageContentMap();
        contentMap.put("TITLE", textContent);
        contentMap.put("ICON", pictureBody);
        this.setChatMessageContext(contextData);
    }
    
    /** 
     * @Title: addMeetInviteContentData 
     * @Description: 添加会议邀请类型
     * @param cbo 
     */
    private void addMeetInviteContentData(SSChatMessageTemplateBuilder.MeetInviteContextBO cbo){
        // The meeting title and content become TITLE and CONTENT text bodies; no ICON entry is
        // added for this type.
        SSContextTextBody textContent = new SSContextTextBody();
        textContent.setText(cbo.getTitle());
        
        SSContextTextBody contextText = new SSContextTextBody();
        contextText.setText(cbo.getContent());

        
        contentData.addDisplayContent("TITLE", textContent);
        contentData.addDisplayContent("CONTENT", contextText);
        
        SSOAContext oaContext = new SSOAContext();
        oaContext.setUrl(cbo.getUrl());
        oaContext.setAppId(cbo.getAppId());
        
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        // URL and appId travel in an SSOAContext under context type 1, the same tag getOAContext
        // uses for OA and vote messages.
        chatMessageContext.setContextType(1);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(oaContext));
        contentData.setContextData(chatMessageContext);
        
        HashMap<String, AbstractContextMessageBody> contentMap = this
                .getChatMessageContentMap();
        contentMap.put("TITLE", textContent);
        contentMap.put("CONTENT", contextText);
        
        this.setChatMessageContext(oaContext);
    }
    
    /** 
     * @Title: addAppChatContextData 
     * @Description: 添加应用消息
     * @param ssMelmetecNotify 
     */
    private void addAppChatContextData(SSMelmetecNotify ssMelmetecNotify){
        
        // The notice title is shown as the TITLE text.
        String title = ssMelmetecNotify.getTitle();
        SSContextTextBody textContentTitle = new SSContextTextBody();
        textContentTitle.setText(title);
        contentData.addDisplayContent("TITLE", textContentTitle);
        
        String content = ssMelmetecNotify.getDesc();
        // Turns each literal backslash-n pair in the description into a real line break, so
        // "a\\nb" shows as two lines; getDesc must be non-null here because replace is called on
        // it directly.
        content = content.replace("\\n", "\n");
        SSContextTextBody textContent = new SSContextTextBody();
        textContent.setText(content);
        contentData.addDisplayContent("CONTENT", textContent);
        // The whole notify bean is serialised under context type 4; unlike the location, OA and
        // share paths, the app, travel and notice paths do not write into the inherited content
        // map.
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        chatMessageContext.setContextType(4);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(ssMelmetecNotify));
        contentData.setContextData(chatMessageContext);
        this.setChatMessageContext(ssMelmetecNotify);
    }
    
    /** 
     * @Title: addTravelContextData 
     * @Description: 添加差旅消息
     * @param ssMelmetecNotify 
     */
    private void addTravelContextData(SSMelmetecNotify ssMelmetecNotify){
        
        // Travel messages show only getDisplayContent as CONTENT and have no TITLE entry.
        String content = ssMelmetecNotify.getDisplayContent();
        SSContextTextBody textContent = new SSContextTextBody();
        textContent.setText(content);
        contentData.addDisplayContent("CONTENT", textContent);
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        chatMessageContext.setContextType(4);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(ssMelmetecNotify));
        contentData.setContextData(chatMessageContext);
        this.setChatMessageContext(ssMelmetecNotify);
    }
    
    /** 
     * @Title: addNoticeContextData 
     * @Description: 添加公告消息
     * @param ssMelmetecNotify 
     */
    private void addNoticeContextData(SSMelmetecNotify ssMelmetecNotify){
        
        String desc = ssMelmetecNotify.getDesc();
        if(!TextUtils.isEmpty(desc)){
            // The description is split at its first CRLF: for "Title\r\nBody" the index is 5, the
            // title is "Title" and the content starts at index 7, giving "Body".
            int index = desc.indexOf("\r\n");
            // index > 0 needs at least one character before the CRLF; with no CRLF (-1) or one at
            // position 0, the else branch uses the whole description as the title.
            if (index > 0) {
                String title = desc.substring(0,index);
                SSContextTextBody textContentTitle = new SSContextTextBody();
                textContentTitle.setText(title);
                contentData.addDisplayContent("TITLE", textContentTitle);
                if(index < desc.length()){
                    String content = desc.substring(index + 2);
                    SSContextTextBody textContent = new SSContextTextBody();
                    textContent.setText(content);
                    contentData.addDisplayContent("CONTENT", textContent);
                }
            }else{
                SSContextTextBody textContentTitle = new SSContextTextBody();
                textContentTitle.setText(desc);
                contentData.addDisplayContent("TITLE", textContentTitle);
            }
        }
        // The context is attached even when the description is empty, so a notice with no text
        // still carries its notify data.
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        chatMessageContext.setContextType(4);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(ssMelmetecNotify));
        contentData.setContextData(chatMessageContext);
        this.setChatMessageContext(ssMelmetecNotify);
    }
    
    
    /** 
     * @Title: addGroupNoticeContextData 
     * @Description: 添加群公告消息
     * @param ssMelmetecNotify 
     */
    private void addGroupNoticeContextData(SSMelmetecNotify ssMelmetecNotify){
        
        // Builds the title the same way as addNoticeContextData, but takes CONTENT from the
        // content JSON first and falls back to the description pieces only when that JSON is
        // empty.
        String desc = ssMelmetecNotify.getDesc();
        String content = ssMelmetecNotify.getContent();
        if(!TextUtils.isEmpty(desc)){
            int index = desc.indexOf("\r\n");
            if (index > 0) {
                String[] descs = desc.split("\r\n");
                String title = desc.substring(0,index);
                SSContextTextBody textContentTitle = new SSContextTextBody();
                textContentTitle.setText(title);
                contentData.addDisplayContent("TITLE", textContentTitle);
                SSContextTextBody textContent = new SSContextTextBody();
                if(!TextUtils.isEmpty(content)){
                    // The content string is read as a JSON object and its "summary" member becomes
                    // the CONTENT text.
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(content).getAsJsonObject();
                    textContent.setText(jsonObject.get("summary").getAsString());
                    contentData.addDisplayContent("CONTENT", textContent);
                }else {
                    if(index < desc.length()){
                        textContent.setText(descs[2]);
                        contentData.addDisplayContent("CONTENT", textContent);
                    }
                }
               
            }else{
                SSContextTextBody textContentTitle = new SSContextTextBody();
                textContentTitle.setText(desc);
                contentData.addDisplayContent("TITLE", textContentTitle);
            }
        }
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        chatMessageContext.setContextType(4);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(ssMelmetecNotify));
        contentData.setContextData(chatMessageContext);
        this.setChatMessageContext(ssMelmetecNotify);
    }
    
    /** 
     * @Title: addOAContentData 
     * @Description: 添加OA消息类型
     * @param titleBody
     * @param contentBody
     * @param iconBody
     * @param oaContext
     */
    private void addOAContentData(SSContextTextBody titleBody,SSContextTextBody contentBody,
            SSContextPictureBody iconBody,SSOAContext oaContext){
        // OA bodies use their own OA_ keys, unlike the TITLE, CONTENT and ICON keys used by the
        // other paths.
        contentData.addDisplayContent("OA_Title", titleBody);
        contentData.addDisplayContent("OA_Content", contentBody);
        contentData.addDisplayContent("OA_Icon", iconBody);
        // The SSOAContext is serialised and tagged with context type 1 through getOAContext.
        contentData.setContextData(getOAContext(oaContext));
        
        HashMap<String, AbstractContextMessageBody> contentMap = this
                .getChatMessageContentMap();
        contentMap.put("OA_Title", titleBody);
        contentMap.put("OA_Content", contentBody);
        contentMap.put("OA_Icon", iconBody);
        this.setChatMessageContext(oaContext);
    }
    
    private void addVoteContentData(SSContextTextBody titleBody,SSContextTextBody contentBody,
            SSContextPictureBody iconBody,SSOAContext oaContext){
        // The same steps as the OA path, but under the shared TITLE, CONTENT and ICON keys.
        contentData.addDisplayContent("TITLE", titleBody);
        contentData.addDisplayContent("CONTENT", contentBody);
        contentData.addDisplayContent("ICON", iconBody);
        contentData.setContextData(getOAContext(oaContext));
        HashMap<String, AbstractContextMessageBody> contentMap = this
                .getChatMessageContentMap();
        contentMap.put("TITLE", titleBody);
        contentMap.put("CONTENT", contentBody);
        contentMap.put("ICON", iconBody);
        this.setChatMessageContext(oaContext);
    }
    
    /** 
     * @Title: addTpanShareContentData 
     * @Description: 添加共享信息类型
     * @param cbo
     */
    private void addTpanShareContentData(SSChatMessageTemplateBuilder.TpanShareMessageContextBO cbo){
        SSContextTextBody textContent = new SSContextTextBody();
        // The file name becomes TITLE and the file size string becomes CONTENT.
        textContent.setText(cbo.getFileName());
        
        SSContextTextBody textContentSize = new SSContextTextBody();
        textContentSize.setText(cbo.getFileSize());
        
        SSContextPictureBody pictureBody = new SSContextPictureBody();
        // The string "1" maps to icon id 1, and any other value maps to 0, including a missing one
        // because "1".equals(null) is false.
        pictureBody.setIconId("1".equals(cbo.getIconId()) ? 1 : 0);
        
        // Only the share id and owner id go into the context, which is serialised under context
        // type 2.
        SSTpanShareContext contextData = new SSTpanShareContext();
        contextData.setShareId(cbo.getShareId());
        contextData.setOwnerMstpId(cbo.getOwnerMstpId());
        
        contentData.addDisplayContent("TITLE", textContent);
        contentData.addDisplayContent("CONTENT", textContentSize);
        contentData.addDisplayContent("ICON", pictureBody);
        
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        chatMessageContext.setContextType(2);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(contextData));
        contentData.setContextData(chatMessageContext);
        
        HashMap<String, AbstractContextMessageBody> contentMap = this
                .getChatMessageContentMap();
        contentMap.put("TITLE", textContent);
        contentMap.put("CONTENT", textContentSize);
        contentMap.put("ICON", pictureBody);
        this.setChatMessageContext(contextData);
    }
    
    /** 
     * @Title: addVideoContentData 
     * @Description: 添加自定义模板中视频内容的显示体 
     * @param videoBody 
     */
    private void addVideoContentData(SSContextVideoBody videoBody){
        // Only the display body is stored; no context data is set, so any context attached earlier
        // stays in place.
        contentData.addDisplayContent("ContentVideo", videoBody);
        HashMap<String, AbstractContextMessageBody> contentMap = this.getChatMessageContentMap();
        contentMap.put("ContentVideo", videoBody);
    }
    
    /** 
     * @Title: doAddChatContextDataByJson 
     * @Description: 处理并添加正向消息json的处理
     * @param jsonString json串
     * @return 消息类型 
     * @see SSChatMessageTemplate#addChatContextDataByJson(String)
     */
    private int doAddChatContextDataByJson(String jsonString){
        // Parses the whole message envelope: the template type plus its content container.
        MessageContent.IMContextMessageContent contextMessageContent = JsonTools.json2BeanObject(jsonString, MessageContent.IMContextMessageContent.class);
        // Invalid JSON, or JSON that gives no bean, leaves the object unchanged and reports 0.
        if(contextMessageContent == null){
            return 0;
        }
        int templateType = contextMessageContent.getTemplateType();
        MessageContent.SSContextMessageContent contextData = contextMessageContent.getContentData();
        if(contextData == null){
            return 0;
        }else {
            // The parsed type and container replace the current ones, so display content added
            // earlier is dropped instead of merged.
            this.templateType = templateType;
            this.contentData = contextData;
            // The inherited addChatContextData receives the same type and container that were just
            // stored, so the superclass view follows the parsed data.
            this.addChatContextData(templateType, contextData);
            return this.templateType;
        }
    }
    
    /** 
     * @Title: getOAContext 
     * @Description: 获取OA类型封装
     * @param oaContext
     * @return SSChatMessageContext 
     */
    private SSChatMessageContext getOAContext(SSOAContext oaContext){
        // Serialises the OA context to JSON and tags it with context type 1; the OA and vote paths
        // both depend on this tag.
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        chatMessageContext.setContextType(1);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(oaContext));
        return chatMessageContext;
    }
    
    private void addWebLinkShareContentData(
            SSChatMessageTemplateBuilder.WebLinkMessageBo weblinkMsgBo) {
        // Title, description and thumbnail bodies are taken from the bean as they are and shared
        // between contentData and the inherited map.
        SSContextTextBody titleBody = weblinkMsgBo.getContextTextTitle();
        SSContextTextBody descBody = weblinkMsgBo.getDescContext();
        SSContextPictureBody thumbBody = weblinkMsgBo.getThumb();
        contentData.addDisplayContent("TITLE", titleBody);
        contentData.addDisplayContent("CONTENT", descBody);
        contentData.addDisplayContent("ICON", thumbBody);
        
        SSWebLinkShareContext linkShareContext = weblinkMsgBo.getLinkContext();
        SSChatMessageContext chatMessageContext = new SSChatMessageContext();
        // The link context is serialised and tagged with context type 5, the only path that uses
        // this tag.
        chatMessageContext.setContextType(5);
        chatMessageContext.setContextInfor(JsonTools.bean2Json(linkShareContext));
        contentData.setContextData(chatMessageContext);
        HashMap<String, AbstractContextMessageBody> contentMap = this
                .getChatMessageContentMap();
        contentMap.put("TITLE", titleBody);
        contentMap.put("CONTENT", descBody);
        contentMap.put("ICON", thumbBody);
        // The link context object itself, not its JSON, becomes the inherited chat-message
        // context, the same as in every other path that sets one.
        this.setChatMessageContext(linkShareContext);
    }
    
}
