package com.melmetec.tchat.im.message.communicationprotocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模板消息类型: the template of a context (template) message, as SSChatMessageTemplateBuilder
 * reads it, for example 3 video, 5 location, 6 vote and 100 meeting notice.
 */
public class ContextMessageTemplateType {

    /**
     * Source-only marker; templateType stays a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CONTEXT_MESSAGE_TEMPLATE_TYPE {}
}
