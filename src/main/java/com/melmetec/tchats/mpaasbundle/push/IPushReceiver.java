package com.melmetec.tchats.mpaasbundle.push;

/**
 * 描述:推送接收类
 */
public interface IPushReceiver {


    /**
     * @Method: processMsg
     * @Description:处理推送消息
     */
    void processMsg(String key, String data);

    /**
     * @Method: processToken
     * @Description:处理阿里推送token
     */
    void processToken(String token);

    /**
     * @Method: processThirdToken
     * @Description:处理第三方推送token
     */
    void processThirdToken(String token, int platform);

}
