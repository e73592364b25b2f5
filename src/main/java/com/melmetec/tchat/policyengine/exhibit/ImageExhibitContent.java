/*
 * Builds UI content for image items: the base content is created first, then its attachment files
 * are filled in by the inherited fillAttachFile.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class ImageExhibitContent extends AbstractExhibitContent {

    public ImageExhibitContent(PolicyContent policyContent) {
        super(policyContent);
    }

    @Override
    public UIContent createUIContent() {
        UIContent content = super.createUIContent();
        fillAttachFile(content);
        return content;
    }
}
