/*
 * Base class for call handlers: it implements RtcListener and declares the call actions, the two
 * other-device callbacks and resource release as abstract for subclasses. It shares an
 * ITCommunication reference, found lazily through AbstractBase or injected with
 * setCommunicationManager, and an MstpClient injected with setMstpClient.
 */
package com.melmetec.tchat.communication.define;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;
import com.melmetec.mstplib.rtc.RtcListener;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;

import java.util.ArrayList;

public abstract class AbstractVoipMessageHandler implements RtcListener {
	
	protected ITCommunication itCommunication = null;
	protected MstpClient mClient;
	public abstract void updateClient(MstpClient client);
	
	/**
	 * Looks the manager up by its class name only while the field is null. A null lookup leaves
	 * the field null, so the next call tries again. A found component is cast to ITCommunication,
	 * and the cast throws ClassCastException if the component does not implement it.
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
	
	public abstract void doCallRequest(final String callID, final CallType callType, final long groupId, final ArrayList<Long> callerList, final String extData, final MediaType callMediaType, String target);
	public abstract void doCallAnswer(final Context context,final String callID, final RelativeLayout localVideoRoot,final RelativeLayout remoteVideoRoot, final int mode);
	public abstract void doInviteCall(final String callid, final ArrayList<Long> inviteUserID, final String extData);
	public abstract void doMediaTypeCall(final String callID, final MediaType mediaType);
	public abstract void doRejectRequest(final String callID, final long groupId);
	public abstract void doHangUpRequest(final String callID);
	public abstract void doSetMyVideo();
	public abstract void doSetMute(final String callID, final boolean isMute);
	public abstract void doSetDevices(final String callID, final boolean IsOip);
	public abstract void doSwitchCamera();
	/**
	 * Declared abstract again so each subclass must supply its own return value for this
	 * RtcListener callback.
	 */
	@Override
	public abstract int onOtherDeviceReject(String callID, DeviceType DeviceType, String deviceID, int reson, String terMType);
	@Override
	public abstract int onOtherDeviceAccept(String callID, DeviceType DeviceType, String deviceID, String terMType);
	public abstract void releaseVoipResource();
	public abstract void doJoinCall(String callID, String ext);

	public void setCommunicationManager(ITCommunication itcommunication){
		itCommunication  = itcommunication;
	}
	/**
	 * Only stores the client in the field; any use of a new client is up to the subclass.
	 */
	public void setMstpClient(MstpClient mClient)
	{
		this.mClient = mClient;
	}
}
