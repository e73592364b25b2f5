package com.melmetec.baseui.helper;

/**
 * 红包UI组件对外提供的能力（注册名 com.melmetec.tchat.redpacket.TRedPacket）
 */
public interface RedPacketComponentInterface extends ComponentCallInterface {

    /**
     * 抢红包
     *
     * @param luckyMoneyType 红包类型
     * @param method         红包消息内容
     */
    int snatchLuckyMoney(int luckyMoneyType, String method);
}
