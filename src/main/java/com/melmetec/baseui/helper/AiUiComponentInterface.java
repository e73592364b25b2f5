package com.melmetec.baseui.helper;

/**
 * 人脸识别（AI）UI组件对外提供的能力（注册名 com.melmetec.tchat.ai.TAI）
 */
public interface AiUiComponentInterface extends ComponentCallInterface {

    /**
     * 人脸SDK是否已初始化
     */
    boolean checkSdkInitStatus();

    /**
     * 清除该用户的人脸数据
     */
    void clearUserData(String uaid);
}
