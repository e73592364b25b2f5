/*
 * Lazily created singleton that turns topic callbacks into listener calls. It parses the callback
 * text as a JSON object, reads from, topicId and result out of its data object, and passes them to
 * the manager's TopicListener.onReceiveInvitationReply.
 */
package com.melmetec.mstplib.topic;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.TopicManager;
import com.melmetec.mstplib.util.MstpLog;

public class TopicCmdDispatcher
{
	private static TopicCmdDispatcher instance = null ;
	private static String className = TopicCmdDispatcher.class.getName() ;

	/**
	 * 获取消息处理器的单例对象
	 */
	public static synchronized TopicCmdDispatcher getInstance ()
	{
		// getInstance is synchronized, so two threads making the first call at once still create
		// only one instance.
		if ( instance == null )
		{
			instance = new TopicCmdDispatcher () ;
		}

		return instance ;
	}

	private TopicCmdDispatcher()
	{
	}
	
	public void processTopicCmdCallback( TopicManager topicMgr , int eventType , String contentInfo )
	{
		MstpLog.error("processTopicCmdCallback eventType=%d data=%s" , eventType , contentInfo);
		// Nothing is parsed when there is no manager or the manager has no listener registered.
		if( null == topicMgr || null == topicMgr.getTopicListener() )
			return ;

		MstpLog.error("processTopicCmdCallback code=");

		// When data is missing or null, the labeled block below is exited early and the listener
		// is not called at all.
		JSONObject jsonObject = JSONObject.parseObject( contentInfo ) ;

		/*解析data*/
		from:{
			/*提取字段*/
			if( !jsonObject.containsKey( "data" ) ||
					null == jsonObject.get( "data" ) )
				break from;
			JSONObject dataObj = jsonObject.getJSONObject( "data" ) ;

			// Each field stays null when data does not carry it.
			String from = null, topicId = null, result = null;
			if( dataObj.containsKey( "from" ) && null != dataObj.get( "from" ) ){
				from = dataObj.getString( "from" );
			}

			if( dataObj.containsKey( "topicId" ) && null != dataObj.get( "topicId" ) ){
				topicId = dataObj.getString( "topicId" );
			}

			if( dataObj.containsKey( "result" ) && null != dataObj.get( "result" ) ){
				result = dataObj.getString( "result" );
			}

			topicMgr.getTopicListener().onReceiveInvitationReply( topicId , from , result );
		}
	}

}
