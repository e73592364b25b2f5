/*
 * Holds the intent action and key strings used for contact and group events. Some constants share
 * one value, so any receiver that compares strings treats them as the same action.
 */
package com.melmetec.tchat.contacts.constants;

public class ContactsActions {

	public static final String INTENT_ACTION_MAINLAUNCHER = "IntentAction_MainLauncher";
	public static final String COMMPENT_MSG_INTENT_DATA = "COMMPENT_MSG_INTENT_DATA";

	public static final String CREATE_COMPANY_ID = "createCpyId";

	public static final String ACTIONS_GROUP_UPDATE_CONVERSATION_NAME = "GroupUpdateConversationName";
	public static final String ACTIONS_CONTACT_UPDATE_DIS_GROUP_NOTIFY_CONVERS = "UpdateDisGroupNotifyConvers";
	public static final String ACTIONS_GROUP_DELETE_CONVERSATION = "GroupDeleteConversation";
	public static final String ACTIONS_GROUP_DETETE_CONVERSATION_RECORD = "DeleteConversationRecord";
	/**
	 * Same string as ACTIONS_GROUP_DETETE_CONVERSATION_RECORD. The two red-point names and the two
	 * dis-group notify names also share one value each.
	 */
	public static final String ACTIONS_CONTACT_DELETE_CONVERSATION_RECORD = "DeleteConversationRecord";
	public static final String ACTIONS_GROUP_UPDATE_CONVERT_MESSAGE_DND = "GroupUpdateConvertMessageDnd";
	public static final String ACTIONS_GROUP_SET_REDPOINT_STATUS = "SetRedPointStatus";
	public static final String ACTIONS_CONTACT_SET_RED_POINT_STATUS = "SetRedPointStatus";
	public static final String ACTIONS_UPDATE_DISGROUP_NOTIFY_CONVERS = "UpdateDisGroupNotifyConvers";

}
