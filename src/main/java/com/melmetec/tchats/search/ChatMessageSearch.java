/*
 * Searches stored chat messages for a keyword and groups the hits into one result bean per
 * conversation. generateSearchResult escapes the keyword, asks the IM store for matching messages,
 * and drops non-text, system-sender, status-6, burn-after-reading and app-plugin messages. Each
 * remaining message becomes a child entry of its conversation's bean. A final pass fills each
 * bean's summary from its children. Group names are cached in a map that lives as long as this
 * instance.
 */
package com.melmetec.tchats.search;

import android.text.TextUtils;

import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.App;
import com.melmetec.tchats.extension.message.bean.SearchResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageSearch extends BaseChatSearchInterface{

    /**
     * Group id to group name, filled lazily by getConversName; an empty or missing entry is looked
     * up again on the next call.
     */
    private Map<String, String> mMapCacheGroupName=new HashMap<>();
    /**
     * Group names come from the cache first, falling back to contacts and caching whatever comes
     * back. User names are queried every time without caching.
     */
    private String getConversName(boolean isGroup,String uaid){
        String groupName;
        if(isGroup) {
            groupName=mMapCacheGroupName.get(uaid);
            if(TextUtils.isEmpty(groupName) && TchatApp.getContacts()!=null){
                groupName = TchatApp.getContacts().getGroupName(TchatApp.getTUser().getCurrentCompanyId(), uaid);
                mMapCacheGroupName.put(uaid, groupName);
            }
        }else {
            groupName=TchatApp.getContacts().queryUserName(TchatApp.getTUser().getCurrentCompanyId(),uaid);
        }
        return groupName;
    }
    /**
     * True when contacts has an app plugin for this id (parsed as a long) in the given company, so
     * messages with app accounts can be skipped.
     */
    private boolean isAppChat(String uaid,String compid){
        return TchatApp.getContacts().getAppPluginByUaid(StringUtil.parseLong(uaid),compid)!=null;
    }
    /**
     * Returns the text of a text-message JSON body, or "" when it does not parse into a text
     * message, which makes the caller skip the message.
     */
    private String parseContent(String content,String searchKey){
        String tContent= "";
        MessageContent.TextMessageContent textMessageBean=MessageContent.TextMessageContent.json2BeanObject(content);
        if(null != textMessageBean){
            tContent=textMessageBean.getContent();

        }
        return tContent;
    }

    /**
     *
     * 说明： 去除系统查询的通配符
     *
     * @param value
     * @return
     */
    private String processSpecialChar(String value)
    {
        // Null or empty input yields "" instead of null.
        String afterValue = "";
        if(!TextUtils.isEmpty(value))
        {
            // "/" is the escape character, so it is doubled first; otherwise the slashes added for
            // the later characters would be doubled too. Example: "50%_a" becomes "50/%/_a".
            afterValue = value.replace("/", "//").replace("[", "/[")
                    .replace("]", "/]").replace("%", "/%")
                    .replace("&", "/&").replace("_", "/_").replace("(", "/(")
                    .replace(")", "/)");
        }
        return afterValue;
    }
    /**
     * 过滤所有群消息、单人消息
     */
    @Override
    public ArrayList<SearchResultBean> generateSearchResult(String keyWord) {
        // "-1" stands for no conversation filter, which turns off the per-conversation flag below.
        return generateSearchResult(keyWord,"-1");
    }
    /**
     *匹配某一个人或群的聊天消息内容
     */
    @Override
    public ArrayList<SearchResultBean> generateSearchResult(String keyWord, String uaid) {

        ArrayList<SearchResultBean> result=new ArrayList<>();
        String searchKey = processSpecialChar(keyWord);
        // The last-but-one argument restricts the query to the given conversation whenever uaid is
        // not "-1"; uaid must be non-null.
        List<ChatMessage> messages = App.getIM().getMessages(TchatApp.getTUser().getCurrentCompanyId(),uaid, !uaid.equals("-1"),searchKey);
        String msgContent;
        // Conversation id to its result bean; iteration order of this HashMap decides result
        // order, not message time.
        Map<String,SearchResultBean> map=new HashMap<>(21);
        for (ChatMessage message:messages){
            msgContent = parseContent(message.getMessageContent(),keyWord);
            if(TextUtils.isEmpty(msgContent))continue;
            String senderId =message.getSenderID() ;
            // Messages whose sender is "-1" are never shown as hits.
            if(senderId.equals("-1"))continue;
            String curuaid =message.getReceiverID() ;
            boolean iGroupMsg=message.isGroupMsg();
            int msgStatus = message.getMsgStatus();
            String msgId = message.getMsgId();
            // 单聊中收到的消息以发送方作为会话
            if(!iGroupMsg && !TchatApp.getTUser().getCurrentUaid().equals(senderId)){
                curuaid=senderId;
            }
            // 过滤状态为6的消息、阅后即焚消息和应用消息
            if(msgStatus==6)continue;
            if(message.isFireMsg())continue;
            if(isAppChat(curuaid,message.getCompanyID()))continue;
            // The name is only read for group messages, where it is the bean title and an empty
            // value drops the message.
            String mGroupName = getConversName(true, curuaid);
            SearchResultBean bean=map.get(curuaid);
            // The first hit of a conversation creates its bean. The title is the group name, the
            // peer's receiver name for sent messages, or the sender name for received ones. type
            // is 1 for group and 2 for single chat.
            if(bean==null){
                bean=new SearchResultBean();
                if(iGroupMsg) {
                    bean.title=mGroupName;
                }
                else if(message.isSendMsg()){
                    bean.title=message.getReceiverName();
                }else {
                    bean.title=message.getSenderName();
                }

                bean.conversId=curuaid;
                bean.type=iGroupMsg?1:2;
                bean.msgStatus=msgStatus;
                bean.msgId=msgId;
                if(!iGroupMsg){
                    bean.uaid=curuaid;
                }
                // A group with no resolvable name gets no bean in the map, and the check below
                // skips the message.
                if(iGroupMsg && TextUtils.isEmpty(mGroupName)){
                    PLog.d("no group Name filter data!");
                }else {
                    map.put(curuaid,bean);
                }

            }
            // Same condition as above, so every bean stored in the map receives at least this
            // message as a child.
            if(iGroupMsg && TextUtils.isEmpty(mGroupName)){
                PLog.d("isGroupMsg");
                continue;
            }
            SearchResultBean.SearchData da=new SearchResultBean.SearchData();
            da.content=msgContent;
            da.rowId = message.getRowId();
            da.time= message.getMsgTime();
            da.title=message.getSenderName();
            da.msgType=2;
            da.uaid=senderId;
            da.msgId=message.getMsgId();
            bean.childrens.add(da);
        }
        // Beans with several hits show a localized count as content. A bean with exactly one hit
        // copies that hit's content and time, and its time is set only in that case.
        for (Map.Entry<String,SearchResultBean> entry: map.entrySet()){
            SearchResultBean b=entry.getValue();
            if(b.childrens.size()>1){
                b.content= Base.getContext().getString(R.string.message_count,b.childrens.size());
            }else {
                b.content=b.childrens.get(0).content;
                b.time = b.childrens.get(0).time;
            }
            result.add(b);
        }
        return result;
    }
}
