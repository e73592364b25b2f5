/*
 * Feeds policy work from the message bus into the PolicyEngine singleton. Server replies and most
 * component messages are handed to a dedicated "POLICY" HandlerThread through TPolicyHandler,
 * which sends them on to the engine's start, stop, update and feedback calls. onCreate must run
 * before onStart, because onStart posts to the handler that init builds. release quits that thread
 * and nulls the handler, and the next incoming message rebuilds both through reInit.
 * updateEventAttr reads the current user's role and gender from the contacts component and passes
 * them to the engine.
 */
package com.melmetec.tchat.policyengine;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.LogEvent;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.policyengine.bean.ChannelFeedback;
import com.melmetec.tchat.policyengine.bean.EventAttr;
import com.melmetec.tchat.policyengine.config.ControllerMessageDefine;
import com.melmetec.tchat.policyengine.message.StartPolicy;
import com.melmetec.tchat.policyengine.message.StopPolicy;
import com.melmetec.tchat.policyengine.message.UpdateActionFile;
import com.melmetec.tchat.policyengine.operation.PolicyOperation;
import com.melmetec.tchat.policyengine.utils.Constant;

import java.util.ArrayList;

/**
 * 推送策略实现
 */
public class TPolicy extends Base implements ITPolicy {

    private static final String TAG = "TPolicy";

    /**
     * Null before init and after release; reInit takes null as the signal to rebuild the thread
     * and re-init the engine.
     */
    private TPolicyHandler policyHandler;

    /**
     * Created once in init; handleWiMessage uses it to remove each handled request from its map.
     */
    private PolicyOperation policyOperation;

    /**
     * Resolved lazily by getItContactsBase and cached after the first successful lookup.
     */
    private ITContactsBase itContactsBase;

    private final ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("POLICY", "1.0");

    /**
     * One instance is created on first use and reused, so each update overwrites its fields in
     * place.
     */
    private EventAttr eventAttr;

    /**
     * 通讯录任务
     *
     * @return ITContactsBase
     */
    private ITContactsBase getItContactsBase() {
        // If the contacts component is not registered, the field stays null and the lookup is
        // tried again on the next call.
        if (itContactsBase == null) {
            ITBusiness itBusiness = getComponent("com.melmetec.tchat.contacts.TContacts");
            if (itBusiness != null) {
                itContactsBase = (ITContactsBase) itBusiness;
            }
        }
        return itContactsBase;
    }

    /**
     * 处理弹窗反馈接口
     *
     * @param msg
     */
    private void handleFeedbackPopWin(Message msg) {
        if (msg == null) {
            return;
        }
        // Only messages with what WHAT_MESSAGE_ACTION_FEEDBACK reach here, and they always carry a
        // ChannelFeedback built in handleRecvComponentMessage.
        ChannelFeedback data = (ChannelFeedback) msg.obj;
        PolicyEngine.getInstance().feedbackPopWin(data);

    }

    /**
     * 处理服务器返回的通道事件
     *
     * @param wiMessage
     */
    private void handleWiMessage(WiMessage wiMessage) {
        int wiType = wiMessage.getWiType();
        // Only a ret of exactly "0" counts as success; a null ret gives false.
        boolean isRetOK = "0".equals(wiMessage.getRet());
        // Each process method returns early on a failed ret and casts wiMessage to the class that
        // matches its wiType.
        switch (wiType) {
            case 536872705:
                processStartPolicy(wiMessage, isRetOK);
                break;
            case 536872706:
                processStopPolicy(wiMessage, isRetOK);
                break;
            case 536872707:
                processUpdateFile(wiMessage, isRetOK);
                break;
            default:
                // This type refreshes the event attributes whatever its ret value is.
                if (wiType == 268436025) {
                    updateEventAttr();
                }
                break;
        }

        // Runs after every recognised or unknown type, but is skipped if a process method throws,
        // because the exception goes up to handleMessage.
        policyOperation.removeWiMessageRequestFromMap(wiMessage);

    }

    /**
     * 处理开始推送策略
     *
     * @param wiMessage
     * @param isRetOK
     */
    private void processStartPolicy(WiMessage wiMessage, boolean isRetOK) {
        if (!isRetOK) {
            return;
        }
        StartPolicy startPolicy = (StartPolicy) wiMessage;
        PolicyEngine.getInstance().addNewPolicy(startPolicy.getCompanyId(), startPolicy.getPolicyId(), startPolicy.getExecuteTime(), startPolicy.getPolicyXmlDownloadUrl());
    }

    /**
     * 处理停止推送策略
     *
     * @param wiMessage
     * @param isRetOK
     */
    private void processStopPolicy(WiMessage wiMessage, boolean isRetOK) {
        if (!isRetOK) {
            return;
        }
        StopPolicy stopPolicy = (StopPolicy) wiMessage;
        PolicyEngine.getInstance().stopPolicy(stopPolicy.getCompanyId(), stopPolicy.getPolicyId(), stopPolicy.getExecuteTime());
    }

    /**
     * 处理更新动作策略文件
     *
     * @param wiMessage
     * @param isRetOK
     */
    private void processUpdateFile(WiMessage wiMessage, boolean isRetOK) {
        if (!isRetOK) {
            return;
        }

        UpdateActionFile updateActionFile = (UpdateActionFile) wiMessage;
        PolicyEngine.getInstance().updatePolicyActionFile(updateActionFile.getFileType(), updateActionFile.getFileDownloadUrl());
    }

    private void reInit() {
        // Runs on the caller's thread, so after a release the engine's init runs there
        // synchronously; copyXmlFileToDir is not repeated here, unlike onStart.
        if (policyHandler == null) {
            initHandler();
            PolicyEngine.getInstance().init();

        }
    }

    /**
     * 初始化处理
     */
    private void initHandler() {
        // Each call starts a new thread named "POLICY".
        HandlerThread handlerThread = new HandlerThread("POLICY");
        handlerThread.start();
        policyHandler = new TPolicyHandler(handlerThread.getLooper());
    }

    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_POLICY;
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }

    @Override
    public void handleRecvNotifyMessage(WiMessage wiMessage) {
    }

    @Override
    public void mgrHandleMessage(WiMessage wiMessage) {
        reInit();
        // The reInit call just above guarantees policyHandler is non-null before the message is
        // queued.
        Message.obtain(policyHandler, Constant.WHAT_MESSAGE_FROM_SERVER, wiMessage).sendToTarget();
    }

    @Override
    public void handleRecvComponentMessage(String action, String fromModelName, Intent data) {

        // Empty actions and null intents are dropped before reInit, so they never restart a
        // released module.
        if (TextUtils.isEmpty(action) || data == null) {
            return;
        }

        reInit();

        if ("action_feedback_pop_window".equals(action)) {
            String cpyId = data.getStringExtra("br_key_policy_cpyId");
            ChannelFeedback feedback = new ChannelFeedback();

            // Falls back to the current user's company when the broadcast carries no company id.
            feedback.setCpyId(TextUtils.isEmpty(cpyId) ? getCurrentUserCompanyId() : cpyId);
            feedback.setPolicyId(data.getStringExtra("br_key_policy_policyId"));
            feedback.setContentId(data.getStringExtra("br_key_policy_contentId"));
            feedback.setTriggerId(data.getStringExtra("br_key_policy_triggerId"));
            // Both flags default to false when the extra is absent.
            feedback.setClose(data.getBooleanExtra("br_key_feedback_pop_window_close", false));
            feedback.setInPopWin(data.getBooleanExtra("br_key_feedback_pop_window_in_pop_win", false));
            //发消息处理
            Message message = Message.obtain();
            message.obj = feedback;
            message.what = Constant.WHAT_MESSAGE_ACTION_FEEDBACK;
            policyHandler.sendMessage(message);
        } else if (String.valueOf(268436025).equals(action)) {
            // Unlike the feedback case, this update runs on the caller's thread, not on the policy
            // thread.
            updateEventAttr();
        } else if ("action_switch_company".equals(action)) {
            String cpyId = data.getStringExtra("companyId");
            // A missing "companyId" extra reaches switchCompany as null.
            PolicyEngine.getInstance().switchCompany(cpyId);
        }
    }


    @Override
    public void onCreate() {
        init();
    }

    @Override
    public void onStart() {
        // Posting moves file copying and engine init off the caller's thread; policyHandler must
        // already exist, so onCreate has to come first.
        policyHandler.post(new Runnable() {
            @Override
            public void run() {
                PolicyEngine.getInstance().copyXmlFileToDir(AbstractBase.getContext());
                PolicyEngine.getInstance().init();
            }
        });
    }

    @Override
    public int release() {
        if (policyHandler != null) {
            // Drops queued messages and posted runnables before the looper quits, which ends the
            // thread.
            policyHandler.removeCallbacksAndMessages(null);
            policyHandler.getLooper().quit();
            policyHandler = null;
        }

        // The engine is released even when the handler was already null; the result is always 0.
        PolicyEngine.getInstance().release();
        return 0;
    }

    @Override
    public void reportEvent(LogEvent logEvent) {
        PolicyEngine.getInstance().handleOperationEvent(logEvent);
    }

    @Override
    public UIContent getContent(String contentId, String triggerId) {
        return null;
    }

    /**
     * 初始化
     */
    private void init() {
        // The handler is built before the component actions are registered, so it is ready when
        // the first component message arrives.
        policyOperation = new PolicyOperation();
        addOperation(policyOperation);
        initHandler();
        initComponentActions();
    }

    private void initComponentActions() {
        // These three strings are exactly the actions that handleRecvComponentMessage compares
        // against.
        addReceiveComponentMessageAction("action_switch_company");
        addReceiveComponentMessageAction("action_feedback_pop_window");
        addReceiveComponentMessageAction(String.valueOf(268436025));
        registerComponentMessage();
    }


    @Override
    public String getModelFlag() {
        return "POLICY";
    }

    /**
     * 切换公司
     *
     * @param cpyId
     * @return
     */
    @Override
    public int switchCompany(String cpyId) {
        // Does nothing and returns 0; company switching goes through the "action_switch_company"
        // component message instead.
        return 0;
    }

    /**
     * 更新EventAttr
     */
    private void updateEventAttr() {
        if (eventAttr == null) {
            eventAttr = new EventAttr();
        }

        String companyId = getCurrentUserCompanyId();
        String uaId = getCurrentUserUaid();
        // The role labels are the Chinese words for boss and staff.
        boolean isBoss = getItContactsBase().isBossRole(companyId, uaId);
        eventAttr.setRole(isBoss ? "老板" : "员工");
        SSStaffContact user = getItContactsBase().getUser(companyId, uaId, false);
        // When the user is not found, the gender from an earlier update is kept.
        if (user != null) {
            String gender = user.getGender();
            eventAttr.setGender(gender);
        }
        eventAttr.setActiveStatus("已激活");
        PolicyEngine.getInstance().updateEventAttr(eventAttr);
    }


    private class TPolicyHandler extends Handler {
        TPolicyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Any message whose what is not one of these two constants is ignored.
                switch (msg.what) {
                    case Constant.WHAT_MESSAGE_FROM_SERVER:
                        handleWiMessage((WiMessage) msg.obj);
                        break;
                    case Constant.WHAT_MESSAGE_ACTION_FEEDBACK:
                        handleFeedbackPopWin(msg);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions are logged and not rethrown, so a bad message, such as a failed cast,
                // does not stop the policy thread.
                PLog.e(TPolicy.TAG, "handleMessage messageError: " + msg.what + " ,exception = " + e.getMessage());
            }
        }
    }
}
