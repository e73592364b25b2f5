/*
 * Declares mPaaS RPC operations that each take an HttpPostReq and return the response body as a
 * String. OperationType names the gateway operation, and SignCheck marks each call for signature
 * checking. The twelve methods differ only in operation name, one per business area such as
 * meetings, apps, auth, users, notices, QR codes, SSO, payments and red packets.
 */
package com.melmetec.tchats.mpaasbundle.api.login;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.melmetec.tchats.mpaasbundle.api.login.request.HttpPostReq;

/**
 * 投产环境
 */
public interface MgsReleaseApi {

    /**
     * The same twelve operation names and signatures also appear in MgsDevelopApi and
     * MgsSandboxApi.
     */
    @SignCheck
    @OperationType("meetingAction")
    String meetingPost(HttpPostReq request);

    @SignCheck
    @OperationType("appAction")
    String appPost(HttpPostReq request);

    @SignCheck
    @OperationType("authAction")
    String authPost(HttpPostReq request);

    @SignCheck
    @OperationType("criteriaAction")
    String criteriaPost(HttpPostReq request);

    @SignCheck
    @OperationType("userAction")
    String userPost(HttpPostReq request);

    @SignCheck
    @OperationType("accountMgrAction")
    String accountMgrPost(HttpPostReq request);

    @SignCheck
    @OperationType("noticeAction")
    String noticePost(HttpPostReq request);

    @SignCheck
    @OperationType("qrCodeAction")
    String qrCodePost(HttpPostReq request);

    @SignCheck
    @OperationType("ssoAction")
    String ssoPost(HttpPostReq request);

    @SignCheck
    @OperationType("quickPaymentAction")
    String quickPaymentPost(HttpPostReq request);

    @SignCheck
    @OperationType("subAcctPaymentAction")
    String subAcctPaymentPost(HttpPostReq request);

    @SignCheck
    @OperationType("redpacketAction")
    String redpacketPost(HttpPostReq request);
}
