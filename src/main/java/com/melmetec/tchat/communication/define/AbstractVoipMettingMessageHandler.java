/*
 * Abstract conference handler implementing RtcAgoraConferenceListener. It holds an
 * ITCommunication, looked up lazily by class name through AbstractBase or set directly, and an
 * MstpClient set through setMstpClient, and it leaves updateClient and releaseVoipResource to
 * subclasses.
 */
package com.melmetec.tchat.communication.define;

import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.rtcmodule.listener.RtcAgoraConferenceListener;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;

public abstract class AbstractVoipMettingMessageHandler implements RtcAgoraConferenceListener {
	
	protected ITCommunication itCommunication = null;
	protected MstpClient mClient;
	public abstract void updateClient(MstpClient client);
	
	/**
	 * Caches the component on the first non-null lookup; while the lookup yields null, each call
	 * repeats it.
	 */
	protected ITCommunication getmITCommunication() {
		if (itCommunication == null ) {
			ITBusiness business = AbstractBase
					.getComponent("com.melmetec.tchat.communication.CommunicationManager");
			if (business != null) {
				itCommunication = (ITCommunication) business;
			}
		}
		return itCommunication;
	}
	
	public abstract void releaseVoipResource();
	public void setCommunicationManager(ITCommunication itcommunication){
		itCommunication  = itcommunication;
	}
	public void setMstpClient(MstpClient mClient)
	{
		this.mClient = mClient;
	}
}
