/*
 * Extends ChatMessage for context bubble messages, and both constructors fix the content type to
 * 14. addChatContextData dispatches on an outer context type to one parser per kind. Each parser
 * turns the display map of an SSContextMessageContent into a map of UI bodies keyed by display
 * key. Most parsers also check an inner context type and turn the context JSON into an
 * SSBaseContext subclass. Their results replace chatMessageContentMap and chatMessageContext. The
 * video kind replaces only the map, and unknown kinds change nothing. Callers read the results
 * through the getters.
 */
package com.melmetec.tchat.im.message.contextmessage;

import android.text.TextUtils;

import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent.SSContextMessageContent;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSBaseContext;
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
import java.util.Set;

/**
 * 吐泡消息体
 *
 */
public class SSChatMessage extends ChatMessage {
    //文件id, 一般是视频消息
    public static final String FILEID = "fileID";
    // 标题
    public static final String TITLE = "TITLE";
    // 内容
    public static final String CONTENT = "CONTENT";
    // 图标
    public static final String ICON = "ICON";

    //视频消息
    public static final String VIDEO_KEY = "ContentVideo";

    /**oa 消息*/
    //OA控件标题
    public static final String OA_TITLE = "OA_Title";
    //Oa图标
    public static final String OA_ICON = "OA_Icon";
    // OA内容
    public static final String OA_CONTENT = "OA_Content";

    /**
     * Null until a parser or setChatMessageContentMap fills it; readers should go through
     * getChatMessageContentMap, which swaps null for an empty map.
     */
    private HashMap<String, AbstractContextMessageBody> chatMessageContentMap = null;

    /**
     * Stays null when a context parser rejects the data (no context, wrong inner type or empty
     * JSON), and is left unchanged by the video parser.
     */
    private SSBaseContext  chatMessageContext;  //聊天上下文数据

    /**
     * Forces content type 14, the value TerminalProtocolMessage.MsgContentType.CONTEXTCHATMSG
     * gives for context bubble messages.
     */
    public SSChatMessage() {
    	super();

        // 吐泡消息内容类型
        setMessageContentType(14);
    }

    public SSChatMessage(ChatMessageForNetwork message) {
        super(message);

        // Set after super(message) so that 14 replaces whatever content type the parent
        // constructor took from the network message.
        setMessageContentType(14);

    }

    //上下文吐泡，增加数据

    public void addChatContextData(int contextType, SSContextMessageContent data) {
        // Each call replaces chatMessageContentMap and, for every kind except video,
        // chatMessageContext; nothing is merged. Calling with 5 and then with 3 therefore leaves
        // the location context next to the video display map.
        this.praseChatContextData(contextType, data);
    }

    /**
     * A null data argument throws a NullPointerException in whichever parser runs, since each
     * first calls a getter on it; with an unmatched type no parser runs and null passes silently.
     */
    private void praseChatContextData(int contextType, SSContextMessageContent data) {
        // The outer type picks the parser: 2 OA, 3 video, 4 Tpan share, 5 location, 6 vote, 7 to 9
        // notice, 100 meeting invite, 101 web link; any other value hits default and leaves both
        // fields untouched. Each parser then checks a separate inner type in the context data, so
        // the numbers differ; for example outer 5 needs inner 3.
        switch (contextType) {
            //OA
            case 2:
                praseOAChatContextData(data);
                break;
            //视频
            case 3:
                praseVideoChatContextData(data);
                break;
            case 4:
                praseTpanShareChatContextData(data);
                break;
            case 5:
                praseLocationChatContextData(data);
                break;
            case 6:
                praseVoteChatContextData(data);
                break;
            //通告
            case 7:
            case 8:
            case 9:
                praseNoticeChatContextData(data);
                break;
            case 101//网页链接
            :
                parseWebLinkChatContextData(data);
                break;
            case 100:
                parseMeetInviteChatContextData(data);
                break;
            default:
                break;
        }
    }

    //会议邀请
    private void parseMeetInviteChatContextData(SSContextMessageContent data) {
        // Display data is parsed before context data; if getDisplayData returned null, the keySet
        // call would throw before the context field is assigned, leaving the earlier context in
        // place.
        chatMessageContentMap = parseMeetInviteDisplayData(data);
        chatMessageContext = parseMeetInviteContextData(data);
    }

    private SSBaseContext parseMeetInviteContextData(SSContextMessageContent data) {
        SSChatMessageContext messageContext = data.getContextData();
        if (messageContext == null) {
            return null;
        }

        // Meeting invites require inner context type 1 and parse into SSOAContext, the same inner
        // type and class the OA parser uses.
        if (messageContext.getContextType() != 1) {
            return null;
        }

        String contextInfor = messageContext.getContextInfor();
        if (TextUtils.isEmpty(contextInfor)) {
            return null;
        }

        // Null is returned above for no context, a wrong inner type or empty JSON; otherwise the
        // result is whatever json2BeanObject produces for this class.
        return JsonTools.json2BeanObject(contextInfor, SSOAContext.class);
    }

    private HashMap<String, AbstractContextMessageBody> parseMeetInviteDisplayData(SSContextMessageContent data) {
        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        Class<? extends AbstractContextMessageBody> clazz;
        AbstractContextMessageBody body;
        HashMap<String, String> dataMap = data.getDisplayData();

        Set<String> keySet = dataMap.keySet();

        for (String key : keySet) {

            // TITLE and CONTENT map to text bodies and ICON to a picture body; any other key gets
            // a null class but is still parsed and stored, so the result has as many entries as
            // the display map.
            if (TITLE.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (CONTENT.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (ICON.equals(key)) {
                clazz = SSContextPictureBody.class;
            } else {
                clazz = null;
            }

            String ob = dataMap.get(key);

            body = (AbstractContextMessageBody) JsonTools.json2BeanObject(ob, clazz);

            // Keys are stored unchanged, so callers look up bodies by TITLE, CONTENT or ICON.
            result.put(key, body);

        }

        return result;
    }


    //网页链接
    private void parseWebLinkChatContextData(SSContextMessageContent data) {
        chatMessageContentMap = parseWebLinkDisplayData(data);
        chatMessageContext = parseWebLinkContextData(data);
    }

    private SSBaseContext parseWebLinkContextData(SSContextMessageContent data) {
        SSChatMessageContext messageContext = data.getContextData();
        if (messageContext == null) {
            return null;
        }

        // Web links require inner context type 5 and parse into SSWebLinkShareContext.
        if (messageContext.getContextType() != 5) {
            return null;
        }

        String contextInfor = messageContext.getContextInfor();
        if (TextUtils.isEmpty(contextInfor)) {
            return null;
        }

        return JsonTools.json2BeanObject(contextInfor, SSWebLinkShareContext.class);
    }

    private HashMap<String, AbstractContextMessageBody> parseWebLinkDisplayData(SSContextMessageContent data) {
        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        Class<? extends AbstractContextMessageBody> clazz;
        AbstractContextMessageBody body;
        HashMap<String, String> dataMap = data.getDisplayData();

        Set<String> keySet = dataMap.keySet();

        for (String key : keySet) {

            // Same key rules as the meeting-invite parser: TITLE and CONTENT become text, ICON a
            // picture, and other keys are kept with a null class.
            if (TITLE.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (CONTENT.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (ICON.equals(key)) {
                clazz = SSContextPictureBody.class;
            } else {
                clazz = null;
            }

            String ob = dataMap.get(key);

            body = (AbstractContextMessageBody) JsonTools.json2BeanObject(ob, clazz);

            result.put(key, body);

        }

        return result;
    }

    private void praseNoticeChatContextData(SSContextMessageContent data) {
        chatMessageContentMap = praseNoticeDisplayData(data);
        chatMessageContext = praseNoticeContextData(data);
    }

    private SSBaseContext praseNoticeContextData(SSContextMessageContent data) {
        SSChatMessageContext messageContext = data.getContextData();
        if (messageContext == null) {
            return null;
        }

        // Notices, whether the outer type is 7, 8 or 9, all require inner context type 4 and parse
        // into SSMelmetecNotify.
        if (messageContext.getContextType() != 4) {
            return null;
        }

        String contextInfor = messageContext.getContextInfor();
        if (TextUtils.isEmpty(contextInfor)) {
            return null;
        }

        return JsonTools.json2BeanObject(contextInfor, SSMelmetecNotify.class);
    }

    private HashMap<String, AbstractContextMessageBody> praseNoticeDisplayData(SSContextMessageContent data) {
        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        Class<? extends AbstractContextMessageBody> clazz;
        AbstractContextMessageBody body;
        HashMap<String, String> dataMap = data.getDisplayData();

        Set<String> keySet = dataMap.keySet();

        for (String key : keySet) {

            // Notice display keys follow the same TITLE, CONTENT and ICON rules, with unknown keys
            // still stored.
            if (TITLE.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (CONTENT.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (ICON.equals(key)) {
                clazz = SSContextPictureBody.class;
            } else {
                clazz = null;
            }

            String ob = dataMap.get(key);

            body = (AbstractContextMessageBody) JsonTools.json2BeanObject(ob, clazz);

            result.put(key, body);

        }

        return result;
    }

    private void praseLocationChatContextData(SSContextMessageContent data) {

        chatMessageContentMap = praseLocationDisplayData(data);
        chatMessageContext = praseLocationData(data);
    }

    private SSBaseContext praseLocationData(SSContextMessageContent data) {
        SSChatMessageContext messageContext = data.getContextData();
        if (messageContext == null) {
            return null;
        }

        // Location data requires inner context type 3 and parses into SSLocationContext.
        if (messageContext.getContextType() != 3) {
            return null;
        }

        String contextInfor = messageContext.getContextInfor();
        if (TextUtils.isEmpty(contextInfor)) {
            return null;
        }

        return JsonTools.json2BeanObject(contextInfor, SSLocationContext.class);
    }

    private HashMap<String, AbstractContextMessageBody> praseLocationDisplayData(SSContextMessageContent data) {
        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        Class<? extends AbstractContextMessageBody> clazz;
        AbstractContextMessageBody body;
        HashMap<String, String> dataMap = data.getDisplayData();

        Set<String> keySet = dataMap.keySet();

        for (String key : keySet) {

            // Location display uses the plain TITLE, CONTENT and ICON keys, keeping any other key
            // as well.
            if (TITLE.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (CONTENT.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (ICON.equals(key)) {
                clazz = SSContextPictureBody.class;
            } else {
                clazz = null;
            }

            String ob = dataMap.get(key);

            body = (AbstractContextMessageBody) JsonTools.json2BeanObject(ob, clazz);

            result.put(key, body);

        }
        return result;
    }

    //oa审核数据解析
    private void praseOAChatContextData(SSContextMessageContent data) {

        chatMessageContentMap = praseOADisplayData(data);
        chatMessageContext = praseOAContextData(data);
    }

    private SSBaseContext praseOAContextData(SSContextMessageContent data) {
        SSChatMessageContext messageContext = data.getContextData();
        if (messageContext == null) {
            return null;
        }

        // OA data requires inner context type 1 and parses into SSOAContext.
        if (messageContext.getContextType() != 1) {
            return null;
        }

        String contextInfor = messageContext.getContextInfor();
        if (TextUtils.isEmpty(contextInfor)) {
            return null;
        }

        return JsonTools.json2BeanObject(contextInfor, SSOAContext.class);
    }

    private HashMap<String, AbstractContextMessageBody> praseOADisplayData(SSContextMessageContent data) {
        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        Class<? extends AbstractContextMessageBody> clazz;
        AbstractContextMessageBody body;
        HashMap<String, String> dataMap = data.getDisplayData();

        Set<String> keySet = dataMap.keySet();

        for (String key : keySet) {

            // OA display uses its own keys OA_Title, OA_Content and OA_Icon rather than TITLE,
            // CONTENT and ICON.
            if (OA_TITLE.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (OA_CONTENT.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (OA_ICON.equals(key)) {
                clazz = SSContextPictureBody.class;
            } else {
                clazz = null;
            }

            // Unlike the other display parsers, this one skips unknown keys. A display map with
            // OA_Title, OA_Icon and TITLE yields two entries, because plain TITLE is not an OA
            // key.
            if (clazz == null) {
                continue;
            }

            String ob = dataMap.get(key);

            body = (AbstractContextMessageBody) JsonTools.json2BeanObject(ob, clazz);

            result.put(key, body);

        }

        return result;
    }

    private void praseTpanShareChatContextData(SSContextMessageContent data) {

        chatMessageContentMap = praseTpanShareDisplayData(data);
        chatMessageContext = praseTpanShareContextData(data);
    }

    private SSBaseContext praseTpanShareContextData(SSContextMessageContent data) {
        SSChatMessageContext messageContext = data.getContextData();
        if (messageContext == null) {
            return null;
        }

        // Tpan share data requires inner context type 2 and parses into SSTpanShareContext.
        if (messageContext.getContextType() != 2) {
            return null;
        }

        String contextInfor = messageContext.getContextInfor();
        if (TextUtils.isEmpty(contextInfor)) {
            return null;
        }

        return JsonTools.json2BeanObject(contextInfor, SSTpanShareContext.class);
    }

    private HashMap<String, AbstractContextMessageBody> praseTpanShareDisplayData(SSContextMessageContent data) {
        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        Class<? extends AbstractContextMessageBody> clazz;
        AbstractContextMessageBody body;
        HashMap<String, String> dataMap = data.getDisplayData();

        Set<String> keySet = dataMap.keySet();

        for (String key : keySet) {

            // Tpan share display keeps every key, mapping TITLE and CONTENT to text and ICON to a
            // picture.
            if (TITLE.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (CONTENT.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (ICON.equals(key)) {
                clazz = SSContextPictureBody.class;
            } else {
                clazz = null;
            }

            String ob = dataMap.get(key);

            body = (AbstractContextMessageBody) JsonTools.json2BeanObject(ob, clazz);

            result.put(key, body);

        }

        return result;
    }

    private void praseVideoChatContextData(SSContextMessageContent data) {
        // Only the display map is replaced; chatMessageContext keeps any value from an earlier
        // call or from the setter.
        chatMessageContentMap = praseVideoDisplayData(data);
    }

    private HashMap<String, AbstractContextMessageBody> praseVideoDisplayData(SSContextMessageContent data) {
        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        AbstractContextMessageBody body = null;
        HashMap<String, String> dataMap = data.getDisplayData();
        // Reads only the ContentVideo key and ignores all others; if that key is absent, get
        // returns null and that null string is what goes to the parser. When the method returns,
        // the map has exactly one entry, under VIDEO_KEY.
        String ob = dataMap.get(VIDEO_KEY);
        body = JsonTools.json2BeanObject(ob, SSContextVideoBody.class);
        result.put(VIDEO_KEY, body);
        return result;
    }

    private void praseVoteChatContextData(SSContextMessageContent data) {
        chatMessageContentMap = praseVoteDisplayData(data);
        // Vote data reuses the OA context parser, so it too requires inner type 1 and yields
        // SSOAContext, while its display keys are the plain TITLE, CONTENT and ICON.
        chatMessageContext = praseOAContextData(data);
    }


    private HashMap<String, AbstractContextMessageBody> praseVoteDisplayData(SSContextMessageContent data) {

        HashMap<String, AbstractContextMessageBody> result = new HashMap<String, AbstractContextMessageBody>(16);
        Class<? extends AbstractContextMessageBody> clazz;
        AbstractContextMessageBody body;
        HashMap<String, String> dataMap = data.getDisplayData();

        Set<String> keySet = dataMap.keySet();

        for (String key : keySet) {

            // Vote display follows the plain-key rules, storing unknown keys too, unlike the OA
            // display parser whose context logic it shares.
            if (TITLE.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (CONTENT.equals(key)) {
                clazz = SSContextTextBody.class;
            } else if (ICON.equals(key)) {
                clazz = SSContextPictureBody.class;
            } else {
                clazz = null;
            }

            String ob = dataMap.get(key);

            body = (AbstractContextMessageBody) JsonTools.json2BeanObject(ob, clazz);

            result.put(key, body);

        }

        return result;
    }

    public HashMap<String, AbstractContextMessageBody> getChatMessageContentMap() {
        // Lazily creates and stores an empty map, so the result is never null. The live map is
        // returned, so changes a caller makes to it change this message.
        if (this.chatMessageContentMap == null) {
            chatMessageContentMap = new HashMap<String, AbstractContextMessageBody>(16);
        }
        return chatMessageContentMap;
    }

    public SSBaseContext getChatMessageContext() {
        return chatMessageContext;
    }

    /**
     * Null is accepted; the next getChatMessageContentMap call replaces it with a new empty map.
     */
    public void setChatMessageContentMap(HashMap<String, AbstractContextMessageBody> chatMessageContentMap) {
        this.chatMessageContentMap = chatMessageContentMap;
    }

    public void setChatMessageContext(SSBaseContext chatMessageContext) {
        this.chatMessageContext = chatMessageContext;
    }

    @Override
    public String toString() {
        return "SSChatMessage [chatMessageContentMap=" + chatMessageContentMap + ", chatMessageContext=" + chatMessageContext + "]";
    }

    @Override
    public boolean checkVideoMsg() {
        return false;
    }
}
