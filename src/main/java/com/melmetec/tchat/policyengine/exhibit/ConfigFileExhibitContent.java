/*
 * Builds UI content for type "9": the base fields plus one file entry per attachment, which
 * ConfigFileExhibit reads to update action versions.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class ConfigFileExhibitContent extends AbstractExhibitContent {

    public ConfigFileExhibitContent(PolicyContent content) {
        super(content);
    }

    @Override
    public UIContent createUIContent() {
        UIContent uiContent = super.createUIContent();
        fillAttachFile(uiContent);
        return uiContent;
    }
}
