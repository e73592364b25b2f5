/*
 * Builds a fresh SystemConfig.HostInfo from two configuration sources. Public keys and most
 * business hosts come from SCPSystemUtil.getProductConfig, while the MSTP and private-server host,
 * port, mode, secret file and product name come from ExtendInterface environment config. Most
 * values are stored twice: once through a typed setter and once through put under the same key
 * string used to read it. The method also attaches the protocol version and service name maps held
 * by ServerProtocolConfig.
 */
package com.melmetec.tchat.config;

import android.text.TextUtils;

import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.constants.ChannelConstants;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 初始化配置类
 * @ClassName: ServerHostParam
 *
 */
public class ServerHostParam {

    /**
     * Reads every setting anew on each call and returns a new HostInfo. Any value not configured
     * is passed through unchanged, except httpMode.
     */
    public static SystemConfig.HostInfo loadServerConfig(){
        SystemConfig.HostInfo hostInfo = new SystemConfig.HostInfo();

        // Product config keys come from ChannelConstants. The MSTP public key below uses an inline
        // key string instead.
        String mstpserverPubkey = SCPSystemUtil.getProductConfig(ChannelConstants.SERVER_PUBLIC_KEY_KEYNAME);
        String httpserverPubkey = SCPSystemUtil.getProductConfig(ChannelConstants.HTTP_SERVER_PUBLIC_KEY_KEYNAME);
        String mstpPublickey = SCPSystemUtil.getProductConfig("Env_MSTP_PublicKey");
        // Environment keys are string literals. Those passed to put further down reuse the same
        // literals, so lookups through put match the names read here.
        String mstpSeFile = ExtendInterface.getInstance().getEnvConfig("MstpSecretFile");
        String mstpHost = ExtendInterface.getInstance().getEnvConfig("MstpHost");
        String mstpPort = ExtendInterface.getInstance().getEnvConfig("MstpPort");
        String httpHost = ExtendInterface.getInstance().getEnvConfig("PrivateServerHost");
        String httpPort = ExtendInterface.getInstance().getEnvConfig("PrivateServerPort");
        String httpMode = ExtendInterface.getInstance().getEnvConfig("PrivateServerMode");

        // An empty or null mode falls back to "http". This is the only setting with a default.
        if(TextUtils.isEmpty(httpMode)){
            httpMode = "http";
        }

        String http_oa_context = SCPSystemUtil.getProductConfig(ChannelConstants.OA_HTTP_HOST_KEYNAME);
        String http_oa_apptask = SCPSystemUtil.getProductConfig(ChannelConstants.OA_HTTP_TODOTASK_KEYNAME);
        String affairCenter_oa_host = SCPSystemUtil.getProductConfig(ChannelConstants.TPAY_MAIN_ADDR_KEYNAME);
        String affairCenter_yqt_host = SCPSystemUtil.getProductConfig(ChannelConstants.TPAY_ACCOUNT_MGR_ADDR_KEYNAME);
        // Each of these two fields is read from the key stored beside it in put below:
        // developHttpYQTHost from TPAY_BANK_NOTICE_DETAIL_ADDR_KEYNAME, and developHttpYQTPort
        // from BANK_CARD_URL_KEYNAME.
        String developHttpYQTHost = SCPSystemUtil.getProductConfig(ChannelConstants.TPAY_BANK_NOTICE_DETAIL_ADDR_KEYNAME);
        String developHttpYQTPort = SCPSystemUtil.getProductConfig(ChannelConstants.BANK_CARD_URL_KEYNAME);
        String httpYQTHost = SCPSystemUtil.getProductConfig(ChannelConstants.DEV_HTTPYQTHOST_KEYNAME);
        String httpYQTPort = SCPSystemUtil.getProductConfig(ChannelConstants.DEV_HTTPYQTPORT_KEYNAME);

        // The MSTP public key and the secret file only get setters, with no put entry, so they
        // cannot be found by key.
        hostInfo.setMstpPublicKey(mstpPublickey);//基础key
        hostInfo.setMstpSeFile(mstpSeFile);//基础key

        hostInfo.setMstpServerPublicKey(mstpserverPubkey);//基础key
        // Stored under the same ChannelConstants key it was read with.
        hostInfo.put(ChannelConstants.SERVER_PUBLIC_KEY_KEYNAME, mstpserverPubkey);//基础key

        hostInfo.setHttpServerPublicKey(httpserverPubkey);//基础key
        hostInfo.put(ChannelConstants.HTTP_SERVER_PUBLIC_KEY_KEYNAME, httpserverPubkey);

        hostInfo.setMstpHost(mstpHost);//同步服务器地址
        hostInfo.put("MstpHost", mstpHost);

        hostInfo.setMstpPort(mstpPort);//同步服务器端口
        hostInfo.put("MstpPort", mstpPort);

        hostInfo.setHttpHost(httpHost);//http通道调用地址
        hostInfo.put("PrivateServerHost", httpHost);

        hostInfo.setHttpPort(httpPort);//http通道调用端口
        hostInfo.put("PrivateServerPort", httpPort);

        hostInfo.setHttpMode(httpMode);
        // Stores the value after the default is applied, so this entry holds "http" when the
        // environment gave nothing.
        hostInfo.put("PrivateServerMode", httpMode);

        // OA 业务定制
        hostInfo.setoAHttpHost(http_oa_context);
        hostInfo.put(ChannelConstants.OA_HTTP_HOST_KEYNAME,  http_oa_context);

        hostInfo.setoAHttpTodoTask(http_oa_apptask);
        hostInfo.put(ChannelConstants.OA_HTTP_TODOTASK_KEYNAME,  http_oa_apptask);

        // T付 业务定制
        hostInfo.setAffairCenterOAHttpHost(affairCenter_oa_host);
        hostInfo.put(ChannelConstants.TPAY_MAIN_ADDR_KEYNAME,affairCenter_oa_host);

        hostInfo.setAffairCenterYQTHttpHost(affairCenter_yqt_host);
        hostInfo.put(ChannelConstants.TPAY_ACCOUNT_MGR_ADDR_KEYNAME,affairCenter_yqt_host);

        hostInfo.setDevelopHttpYQTHost(developHttpYQTHost);
        hostInfo.put(ChannelConstants.TPAY_BANK_NOTICE_DETAIL_ADDR_KEYNAME,developHttpYQTHost);

        hostInfo.setDevelopHttpYQTPort(developHttpYQTPort);
        hostInfo.put(ChannelConstants.BANK_CARD_URL_KEYNAME,developHttpYQTPort);

        hostInfo.setHttpYQTHost(httpYQTHost);
        hostInfo.put(ChannelConstants.DEV_HTTPYQTHOST_KEYNAME,httpYQTHost);

        hostInfo.setHttpYQTPort(httpYQTPort);
        hostInfo.put(ChannelConstants.DEV_HTTPYQTPORT_KEYNAME,httpYQTPort);



        /**
         * 服务器协议版本号配置，键值对，key表示请求类,value代表服务器对应的版本号
         */
        hostInfo.setProtocolVersionMap(ServerProtocolConfig.loadServerProtocolVersion());


        /**
         * 服务器消息对应的服务名,key表示请求类,value代表服务名
         */
        hostInfo.setProtocolServerNameMap(ServerProtocolConfig.loadProtocolServerName());



        /**
         * 服务器产品名
         */
        hostInfo.setProductName(ExtendInterface.getInstance().getEnvConfig("PrivateServerProduct"));

        // The two protocol maps handed to this HostInfo are the static maps of
        // ServerProtocolConfig themselves, so each HostInfo built here receives the same two map
        // objects.
        return hostInfo;
    }



}
