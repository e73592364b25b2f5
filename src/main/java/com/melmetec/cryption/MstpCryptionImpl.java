/*
 * Wraps outgoing messages into AppTerminalPlatformMessage envelopes and encrypts or encodes their
 * body, and reverses this for incoming chat and push payloads, using the ITCryption held by the
 * base class. On the way out, encryptionChatMessageMessage builds the envelope with
 * createAppTerminalPlatformMsgData and then encryptServerTransferData serializes the WiMessage to
 * JSON, optionally gzips it, and picks an encoder by wiType before writing body and key back into
 * the envelope. On the way in, decryptionMessage Base64-decodes the body, decrypts it only for
 * encrypt method 1 with a key present, and unzips it. Send and receive share a per-peer
 * SessionKeyInfo cache in ITCryption holding the plain session key with its received and sent
 * wrapped forms, so repeat messages can skip asymmetric work.
 */
package com.melmetec.cryption;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melmetec.tchat.communication.AppTerminalPlatformMessage;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.PlatformMessage;
import com.melmetec.tchat.communication.message.CommAppTerminalEvent;
import com.melmetec.tchat.communication.message.CommChatMessageFiredAckRequest;
import com.melmetec.tchat.communication.message.CommChatMessageForNetwork;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.SessionKeyInfo;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.tchat.util.WiZipUtil;

public class MstpCryptionImpl extends BaseCryptionImpl implements IMstpCryptionImpl {

    private final long tid ; //算法ID

    public MstpCryptionImpl(ITCryption iCryption, long tid) {
        super(iCryption);
        this.tid=tid;
    }

    /**
     * Returns null unless serverTransferE2EAlg is 2, 14 or 16 and the receiver passes isValidUaid.
     * The envelope's seq is the message creation time as a decimal string and its sender is the
     * caller's uaid.
     */
    private AppTerminalPlatformMessage createAppTerminalPlatformMsgData(int serverTransferE2EAlg, String cmd, WiMessage wiMessage,
                                                                  String uaid) {
        switch (serverTransferE2EAlg) {
            case 2:
            case 14:
            case 16:
                break;
            default:
                return null;
        }

        // getReceiver yields "0" for wiTypes it does not handle, and that value must still pass
        // isValidUaid.
        String receiver = getReceiver(wiMessage);
        if (!SCPSystemUtil.isValidUaid(receiver)) {
            return null;
        }

        AppTerminalPlatformMessage appTerminalPlatformMessage = new AppTerminalPlatformMessage();
        appTerminalPlatformMessage.setVersion(1.0F);
        appTerminalPlatformMessage.setReceiver(receiver);
        appTerminalPlatformMessage.setCmd(cmd);
        appTerminalPlatformMessage.setSeq(String.valueOf(wiMessage.getCreatedTime()));
        appTerminalPlatformMessage.setSender(uaid);
        appTerminalPlatformMessage.setEncryptInfo(getEncryptInfo(wiMessage));

        // Only wiTypes 128 and 129 are cast to CommChatMessageForNetwork for company and message
        // type fields. Every other type keeps version 1.0.
        if ((wiMessage.getWiType() == 128) || (wiMessage.getWiType() == 129)) {
            CommChatMessageForNetwork commChatMessageForNetwork = (CommChatMessageForNetwork)wiMessage;
            appTerminalPlatformMessage.setCompanyID(commChatMessageForNetwork.getCompanyID());
            appTerminalPlatformMessage.setMessageType(commChatMessageForNetwork.getMessageType());
            appTerminalPlatformMessage.setMessageContentType(commChatMessageForNetwork.getMessageContentType());
            if (appTerminalPlatformMessage.getMessageContentType() == 14) {
                // template messages carry a protocol version derived from the template type
                appTerminalPlatformMessage.setVersion(2.0F);
                String chatContentData = commChatMessageForNetwork.getChatContentData();
                if (!TextUtils.isEmpty(chatContentData)) {
                    // Example: chatContentData {"templateType":4} gives version 4.0 and
                    // templateType 100 gives 6.0. Any other templateType, or empty content, leaves
                    // 2.0.
                    int templateType = JSON.parseObject(chatContentData).getInteger("templateType");
                    if (templateType == 3) {
                        appTerminalPlatformMessage.setVersion(3.0F);
                    } else if (templateType == 4) {
                        appTerminalPlatformMessage.setVersion(4.0F);
                    } else if (templateType == 5) {
                        appTerminalPlatformMessage.setVersion(5.0F);
                    } else if (templateType == 100) {
                        appTerminalPlatformMessage.setVersion(6.0F);
                    }
                }
            }
        }
        return appTerminalPlatformMessage;
    }

    /**
     * Finds the symmetric key for a message from senderUaid and decrypts data with it. Failures in
     * unwrapping or decrypting give null.
     */
    private byte[] decryptChatData(AppTerminalPlatformMessage appTerminalPlatformMessage, byte[] data) {
        ITCryption iCryption = this.getCryption();
        if (iCryption == null) {
            return null;
        }

        SessionKeyInfo info = null;
        String key = null;
        String exEncryRecvSessionkey = null;

        boolean usedCachedKey = false;
        String senderUaid = appTerminalPlatformMessage.getSender();
        info = iCryption.getDecryptP2PChatSessionKey(senderUaid);
        if (info != null) {
            key = info.getSessionkey();
            exEncryRecvSessionkey = info.getEncryRecvSessionkey();
        }

        String encrySessionkey = appTerminalPlatformMessage.getEncryptInfo().getKey();
        // The cached key is reused only when the wrapped key in this envelope equals the one
        // cached on a previous receive. Example: if the peer sends a new wrapped key, the strings
        // differ and the key is unwrapped afresh.
        if ((TextUtils.isEmpty(key)) || (exEncryRecvSessionkey == null) || (!exEncryRecvSessionkey.equals(encrySessionkey))) {
            byte[] mmSess = WiBASE64Encoder.httpDecode(encrySessionkey);

            byte[] aesKey = iCryption.asymmetricDecryptData(2L, mmSess);
            if (aesKey == null) {
                loge(null,this.className,"decryptChatData","decrypt encrypt key fail!");
                return null;
            }

            key = new String(aesKey);
            // Also wraps the key with the sender's public key, so a later encryptP2PChatMsg to the
            // same peer with this key can reuse the cached sent form instead of wrapping again.
            // The value is null if the peer has no public key.
            String encrySendSessionkey = getEncrySendSessionkey(senderUaid, key);
            if (info == null) {
                iCryption.setP2PChatSessionKey(senderUaid, new SessionKeyInfo(key, encrySessionkey, encrySendSessionkey));
            } else {
                // An existing entry has its fields changed on the object returned by
                // getDecryptP2PChatSessionKey. setP2PChatSessionKey is not called again for it.
                info.setSessionkey(key);
                info.setEncryRecvSessionkey(encrySessionkey);
                info.setEncrySendSessionkey(encrySendSessionkey);
            }
        } else {
            usedCachedKey = true;
        }

        byte[] rBody = iCryption.symmetricDecryptData(key, data);
        if (rBody == null) {
            loge(null,this.className,"decryptChatData","decrypt encrypt data fail! ");

            // A key that fails to decrypt is dropped from the cache. Only a failure with a cached
            // key retries, which lets the retry unwrap the key carried in this envelope. A failure
            // after a fresh unwrap returns null, so there is no further recursion.
            iCryption.delP2PChatSessionKey(senderUaid);
            if (usedCachedKey == true) {
                loge(null,this.className,"decryptChatData","retry use msg key to decrypt...");
                return decryptChatData(appTerminalPlatformMessage, data);
            } else {
                return null;
            }
        }
        return rBody;
    }

    /**
     * With no encrypt info, zip defaults to 1, alg to 0 and the key to an empty string. An empty
     * or undecodable body returns null before any decryption.
     */
    private String decryptionMessage(AppTerminalPlatformMessage appTerminalPlatformMessage) {
        String message = appTerminalPlatformMessage.getData();
        String encryptKey ;

        int zip = 1;
        int alg = 0;
        if (appTerminalPlatformMessage.getEncryptInfo() != null) {
            zip = appTerminalPlatformMessage.getEncryptInfo().getZip();
            alg = appTerminalPlatformMessage.getEncryptInfo().getEncryptMethod();
            encryptKey = appTerminalPlatformMessage.getEncryptInfo().getKey();
        }else{
            encryptKey = "";
        }

        byte[] encryptByte = com.melmetec.tchat.util.WiBASE64Encoder.httpDecode(message);
        if ((encryptByte == null) || (encryptByte.length <= 0)) {
            return null;
        }

        // Example: alg 1 with key "" or alg 0 passes the decoded bytes straight to getUnZipData.
        // Only alg 1 with a non-empty key calls decryptChatData.
        byte[] rBody = alg == 1 ? ((TextUtils.isEmpty(encryptKey)) ? encryptByte : decryptChatData(appTerminalPlatformMessage, encryptByte)) : encryptByte;

        return getUnZipData(zip, rBody) ;
    }

    /**
     * Fired-ack and event messages are not encrypted. They get the same plain Base64 encoding as
     * group messages.
     */
    private Bundle encryptFiredAckData(WiMessage wiMessage, byte [] data) {
        return encryptG2GChatData(wiMessage, data);
    }

    /**
     * Base64-encodes without encryption. The empty key entry later replaces the envelope's key
     * with "".
     */
    private Bundle encryptG2GChatData(WiMessage wiMessage, byte [] data) {
        String rBody = com.melmetec.tchat.util.WiBASE64Encoder.httpEncode(data);
        if (rBody == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString(encryptKeyInfor, "");
        bundle.putString(encryptMsgInfor, rBody);

        return bundle;
    }

    /**
     * Messages whose encrypt method is not 1 are Base64-encoded like group messages. Method 1
     * encrypts with the message's own session key and sends it wrapped for the receiver.
     */
    private Bundle encryptP2PChatMsg(WiMessage wiMessage, byte [] data) {
        CommChatMessageForNetwork commChatMessageForNetwork = (CommChatMessageForNetwork)wiMessage;
        if (commChatMessageForNetwork.getEncryptMethod() != 1) {

            String rBody = com.melmetec.tchat.util.WiBASE64Encoder.httpEncode(data);
            if (rBody == null) {
                return null;
            }

            Bundle bundle = new Bundle();
            bundle.putString(encryptKeyInfor, "");
            bundle.putString(encryptMsgInfor, rBody);

            return bundle;
        }else{

            ITCryption iCryption = this.getCryption();
            if (iCryption == null) {
                return null;
            }

            String receiverID = commChatMessageForNetwork.getReceiverID();
            String key = commChatMessageForNetwork.getSessionKey();

            byte[] aesEncryptData = iCryption.symmetricEncryptData(key, data);
            if (aesEncryptData == null) {
                return null;
            }

            String rBody = com.melmetec.tchat.util.WiBASE64Encoder.httpEncode(aesEncryptData);
            if (rBody == null) {
                return null;
            }

            String encrySendSessionkey = null;
            SessionKeyInfo info = null;
            info = iCryption.getDecryptP2PChatSessionKey(receiverID);
            // The cached sent form is reused only when it was made from this exact session key.
            // Otherwise the key is wrapped with the receiver's public key and cached.
            if ((info != null) && (key.equals(info.getSessionkey())) && (info.getEncrySendSessionkey() != null)) {
                encrySendSessionkey = info.getEncrySendSessionkey();
            } else {
                encrySendSessionkey = getEncrySendSessionkey(receiverID, key);
                if (encrySendSessionkey == null) {
                    return null;
                }

                if (info == null) {
                    // A new entry has no received wrapped key. decryptChatData treats that null as
                    // a mismatch, so the first incoming message from this peer unwraps its own
                    // key.
                    iCryption.setP2PChatSessionKey(receiverID, new SessionKeyInfo(key, null, encrySendSessionkey));
                } else {
                    info.setEncrySendSessionkey(encrySendSessionkey);
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString(encryptKeyInfor, encrySendSessionkey);
            bundle.putString(encryptMsgInfor, rBody);

            return bundle;
        }
    }



    /**
     * Serializes the message to JSON and passes it through removeWiMsgData; an empty result
     * aborts. The text is gzipped when the envelope's zip flag is 1, otherwise it uses
     * String.getBytes with the platform default charset. Only wiTypes 128, 129, 136 and 139 have
     * an encoder, and any other type returns null.
     */
    private AppTerminalPlatformMessage encryptServerTransferData(AppTerminalPlatformMessage appTerminalPlatformMessage, WiMessage wiMessage) {

        String originalData = JsonTools.bean2Json(wiMessage);
        String dkStr = removeWiMsgData(originalData);
        if (TextUtils.isEmpty(dkStr)) {
            return null;
        }

        byte[] dkByte ;
        if(Integer.valueOf(appTerminalPlatformMessage.getEncryptInfo().getZip()) == 1){
            try {
                dkByte = WiZipUtil.gZip(dkStr);
            } catch (Exception e) {
                return null;
            }
        }else{
            dkByte = dkStr.getBytes();
        }

        Bundle bundle = null;
        if(dkByte == null){
            return null;
        }

        switch (wiMessage.getWiType()) {
            case 128:
                bundle = encryptP2PChatMsg(wiMessage, dkByte);
                break;
            case 129:
                bundle = encryptG2GChatData(wiMessage, dkByte);
                break;
            case 136:
            case 139:
                bundle = encryptFiredAckData(wiMessage, dkByte);
                break;
            default:
                return null;
        }

        // If an encoder returned null, getString on the null bundle throws, and the catch turns
        // that into a null result.
        try {
            String key = bundle.getString(encryptKeyInfor);
            String value = bundle.getString(encryptMsgInfor);
            appTerminalPlatformMessage.setData(value);
            // Before this call the key holds the plain session key set by getChatMsgEncryptInfor.
            // Here it becomes the wrapped key, or "" for unencrypted bodies.
            appTerminalPlatformMessage.getEncryptInfo().setKey(key);
            return appTerminalPlatformMessage;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Zip is always 1 and the encrypt method is copied from the message. A session key is set only
     * for wiType 128 with a nonzero method, so wiType 129 carries a null key.
     */
    private PlatformMessage.EncryptInfo getChatMsgEncryptInfor(WiMessage wiMessage) {


        String sessionKey = null;
        int encryptMethod  = 0;
        int zip = 1;

        CommChatMessageForNetwork commChatMessageForNetwork = (CommChatMessageForNetwork)wiMessage;
        encryptMethod = commChatMessageForNetwork.getEncryptMethod();
        if (encryptMethod != 0) {

            if (wiMessage.getWiType() == 128) {
                sessionKey = commChatMessageForNetwork.getSessionKey();
            }
            else if (wiMessage.getWiType() == 129) {
            }
        }

        return new PlatformMessage.EncryptInfo(zip, sessionKey, commChatMessageForNetwork.getEncryptMethod());
    }

    /**
     * Returns null when the key or the receiver's public key is missing, or when wrapping or
     * encoding fails. key.getBytes and new String in decryptChatData both use the platform default
     * charset.
     */
    private String getEncrySendSessionkey(String receiverID, String key) {
        ITCryption cryptionInterface = this.getCryption();

        String publicKey = cryptionInterface.getUserPublicKey(receiverID);
        if ((key == null) || (publicKey == null)) {
            return null;
        }

        byte[] eData = cryptionInterface.asymmetricEncryptData(2L, publicKey, key.getBytes());
        if (eData == null) {
            return null;
        }

        String rKey = com.melmetec.tchat.util.WiBASE64Encoder.httpEncode(eData);
        if (rKey == null) {
            return null;
        }

        return rKey;
    }

    private PlatformMessage.EncryptInfo getEncryptInfo(WiMessage wiMessage) {
        // Types 136 and 139 get zip 1, no key and method 0, which matches the unencrypted encoder
        // that encryptServerTransferData uses for them.
        if ((wiMessage.getWiType() == 136) || (wiMessage.getWiType() == 139)) {
            return new PlatformMessage.EncryptInfo(1, null, 0);
        }
        return getChatMsgEncryptInfor(wiMessage);
    }

    /**
     * Each handled wiType takes its receiver from a different field: receiver ID for chat types,
     * chat ID for 136 and event sender ID for 139.
     */
    private String getReceiver(WiMessage wiMessage) {
        String receiver = "0";
        if ((wiMessage.getWiType() == 128) || (wiMessage.getWiType() == 129) ) {
            CommChatMessageForNetwork commChatMessageForNetwork = (CommChatMessageForNetwork)wiMessage;
            receiver = commChatMessageForNetwork.getReceiverID();
        }
        else if (wiMessage.getWiType() == 136) {
            CommChatMessageFiredAckRequest commChatMessageFiredAckRequest = (CommChatMessageFiredAckRequest)wiMessage;
            receiver = commChatMessageFiredAckRequest.getChatID();
        }
        else if (wiMessage.getWiType() == 139) {
            CommAppTerminalEvent commAppTerminalEvent = (CommAppTerminalEvent)wiMessage;
            receiver = commAppTerminalEvent.getEventSenderId();
        }
        return receiver;
    }

    @Override
    public String decryptionChatMessage(AppTerminalPlatformMessage appTerminalPlatformMessage) {
        if (appTerminalPlatformMessage != null)
        {
            return decryptionMessage(appTerminalPlatformMessage);
        }
        return null;
    }

    /**
     * Fixes e2eEncryptAlgId at 18 for callers that do not supply one.
     */
    @Override
    public String decryptionPushMessage(String dpks, String data, int zip) {
        return decryptionPushMessage( dpks, data, zip, 18);
    }

    /**
     * The caller supplies an already built envelope. Only type 2 is handled, and every other type
     * returns null.
     */
    public AppTerminalPlatformMessage encryptData(int type, AppTerminalPlatformMessage appTerminalPlatformMessage, WiMessage wiMessage) {

        if (wiMessage == null) {
            return null;
        }

        AppTerminalPlatformMessage data = null ;
        if(type == 2){
            data = encryptServerTransferData(appTerminalPlatformMessage,wiMessage);
        }
        return data;
    }

    @Override
    public AppTerminalPlatformMessage encryptionChatMessageMessage(int serverTransferE2EAlg, String cmd, WiMessage wiMessage, String uaid) {
        // A null envelope means an unsupported algorithm or an invalid receiver. Encryption is
        // then skipped.
        AppTerminalPlatformMessage appTerminalPlatformMessage = createAppTerminalPlatformMsgData(serverTransferE2EAlg, cmd, wiMessage, uaid);
        if (appTerminalPlatformMessage == null) {
            return null;
        }
        return encryptServerTransferData(appTerminalPlatformMessage, wiMessage);
    }

    @Override
    public String decryptionPushMessage(String dpks, String data, int zip, int e2eEncryptAlgId) {
        if(!TextUtils.isEmpty(data)){
            byte [] decryptData = decryptHttpServerMsg( dpks, data, e2eEncryptAlgId);
            if( (decryptData != null) && (decryptData.length > 0) ){
                return getUnZipData(zip, decryptData) ;
            }else{
                loge(null,this.className,"decryptionTsMessage","decryptionTsMessage fail!");
            }
        }else{
            loge(null,this.className,"decryptionTsMessage","decryptionTsMessage fail, params error !");
        }
        return null;
    }
}
