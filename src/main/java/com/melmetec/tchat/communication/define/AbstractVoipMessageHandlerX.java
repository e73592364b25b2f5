/*
 * Abstract call handler built on RtcCallListener, with the same lazy ITCommunication lookup and
 * call actions as AbstractVoipMessageHandler. Unlike that class, it keeps no MstpClient field and
 * has no setMstpClient, so a client reaches subclasses through updateClient. It adds
 * handleWiMessageSend and a second doCallRequest that also takes a Context.
 */
package com.melmetec.tchat.communication.define;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;
import com.melmetec.mstplib.rtcmodule.listener.RtcCallListener;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;

import java.util.ArrayList;

/**
 * 客户端通话消息处理抽象类
 */
public abstract class AbstractVoipMessageHandlerX implements RtcCallListener {

    protected ITCommunication itCommunication = null;

    public abstract void updateClient(MstpClient client);

    @Override
    public abstract int onOtherDeviceAccept(String callID, DeviceType deviceType, String deviceID, String terMType);

    /**
     * Resolves the manager by class name while the field is null and caches the result. A null
     * lookup is retried on the next call, and setCommunicationManager skips the lookup by setting
     * the field first.
     */
    protected ITCommunication getmITCommunication() {
        if (itCommunication == null) {
            ITBusiness business = AbstractBase
                    .getComponent("com.melmetec.tchat.communication.CommunicationManager");
            if (business != null) {
                itCommunication = (ITCommunication) business;
            }
        }
        return itCommunication;
    }

    @Override
    public abstract int onOtherDeviceReject(String callID, DeviceType deviceType, String deviceID, int reson, String terMType);

    /**
     * Takes a local socket handle and a string buffer; what is done with them is left to
     * subclasses.
     */
    public abstract void handleWiMessageSend(final int localSocketHandle, final String wiBuffer);

    /**
     * The two overloads differ only by the Context parameter, placed before the media type, so a
     * subclass must implement both.
     */
    public abstract void doCallRequest(final String callID, final CallType callType, final long groupId, final ArrayList<Long> callerList, final String extData, final Context context, final MediaType callMediaType, final String target);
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
    public abstract void releaseVoipResource();
    public abstract void doJoinCall(final String callID, final String ext);
    

    /**
     * After this, getmITCommunication returns this value without a lookup, unless the value is
     * null.
     */
    public void setCommunicationManager(final ITCommunication itcommunication) {
        itCommunication = itcommunication;
    }
}
