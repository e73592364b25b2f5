/*
 * Declares the travel payment business module on top of ITBusiness. It has request methods for
 * authorizations, payment info, deduct accounts, payment passwords, criteria, permissions and
 * quick payment, each returning an int. It also has a listener pair, addCallbackResult and
 * reomoveCallbackResult, through which callers receive reply messages. In TRavel, replies come
 * back asynchronously through the message bus rather than as return values. So a caller that needs
 * a result registers an ICallbackResult or listens for the broadcast Intent.
 */
package com.melmetec.tchat.travel;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.travel.message.PayOrderRequest;
import com.melmetec.tchat.travel.message.ValidAuthorized;

import java.math.BigDecimal;
import java.util.List;

public interface ITRavel extends ITBusiness {

    /**
     * Module flag: TRavel returns it from getModelFlag and uses it as the ModelInfo name.
     */
    String PAY = "PAY";

    /**
     * 查询审批单列表
     */
    int queryAuthorizationList(String cpyid, String uaid);

    /**
     * 查询支付信息
     */
    int queryPayInfo(String myUaid, String cpyId);

    /**
     * 支付解锁
     */
    int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, String strUaid);


    /**
     * In TRavel the four-argument overload calls this with source 36, and this overload fills in
     * type 1.
     */
    int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, int source, String strUaid);


    /**
     * In TRavel this overload passes an empty currentFriend to the full version below.
     */
    int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, int source, String strUaid, int type);

    /**
     * 支持行旅通费申请和支付
     */
    int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, int source, String strUaid, int type, String currentFriend);

    /**
     * 激活授权单
     */
    int activeAuthorization(String myUaid, String cpyId, long authLetterNo);

    /**
     * 可使用的审批单列表查询
     */
    int listMyAvailableAuthLetters(String cpyId, String myUaid, BigDecimal dailyAmountBigDecimal);

    /**
     * 老板代付消息
     */
    void sendPayInfoResult(String ret, String seq);

    /**
     * 查询老板代付业务是否开通
     */
    int getBossPayOpenStatus(String cpyId);

    /**
     * 账户信息接口
     */
    int getAuthorizedInfos(String cpyId, String myUaid);

    /**
     * 查询企业扣款账户
     */
    int getCpyDeductAccount(String cpyId);

    /**
     * 查询本企业扣款账户
     */
    int getCpyDeductAccount(String cpyId, String uaid);

    /**
     * 检查是否设置支付密码
     */
    int queryWhetherSetPaymentPwd();

    /**
     * 设置密码
     */
    int setPaymentPwd(int type, String oldPaymentpwd, String paymentpwd);

    /**
     * 获取预定日期范围接口
     */
    int getReservationDateRange(String cpyId);

    /**
     * 行旅通拉取特殊权限
     */
    int getMySpecialPermission(String uaid, String cpyId);

    /**
     * 行旅通拉取预订条件
     */
    int getTravelCriterion(String uaid, String cpyId);

    /**
     * 行旅通快速支付接口
     */
    int quickPaymentOrderPay(String cpyId, String subAccountId, long factHappenAmount, String invoiceNum, String orderId);

    /**
     * 快捷支付查询订单支付结果接口
     */
    int queryOrderPayment(String shopId, String orderNo);

    /**
     * 行旅通机票退款接口
     */
    int quickPaymentRefund(String cpyId, String orderId, long refundAmount, String reason);

    /**
     * 添加回掉接口
     */
    void addCallbackResult(ICallbackResult iCallbackResult);

    /**
     * 移除回掉接口
     */
    void reomoveCallbackResult(ICallbackResult iCallbackResult);

}
