package com.melmetec.tchat.im;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;

import java.util.List;

/**
 * IM模块基础接口: the chat component as a business component, with its conversation list.
 */
public interface ITIMBase extends ITBusiness {

    /**
     * 获取企业下的全部会话
     */
    List<ConversationViewModel> getAllConversationList(String companyId);
}
