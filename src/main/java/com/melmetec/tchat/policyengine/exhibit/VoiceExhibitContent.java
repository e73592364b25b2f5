/*
 * Builds UI content for voice items: the base content is created first, then its attachment files
 * are filled in by the inherited fillAttachFile.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class VoiceExhibitContent extends AbstractExhibitContent {

    public VoiceExhibitContent(PolicyContent policyContent) {
        super(policyContent);
    }

    @Override
    public UIContent createUIContent() {
        UIContent content = super.createUIContent();
        fillAttachFile(content);
        return content;
    }
}
