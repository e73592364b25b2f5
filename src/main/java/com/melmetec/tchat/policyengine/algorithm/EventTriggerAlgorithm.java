package com.melmetec.tchat.policyengine.algorithm;

public interface EventTriggerAlgorithm {

    /**
     * 获取底层的状态  根据返回值判断能否进行下一步操作
     * @param currentTimeToMs  当前拉取策略的时间戳
     * @return  0表示 继续(进行下一步逻辑判断如 服务器状态等)
     *          1表示 在间隔时间内
     *         -1表示 直接返回
     *         -2表示 未进行算法初始化
     */
    int getTriggerStatus(long currentTimeToMs);
}
