/*
 * Builds UI content for type "5": the base fields plus one file entry per attachment, with local
 * paths resolved.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class AnimExhibitContent extends AbstractExhibitContent {

    public AnimExhibitContent(PolicyContent content) {
        super(content);
    }

    @Override
    public UIContent createUIContent() {
        UIContent uiContent = super.createUIContent();
        fillAttachFile(uiContent);
        return uiContent;
    }
}
