/*
 * Rich-text content that adds nothing to the base class; all of its behaviour is inherited.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class RichTextExhibitContent extends AbstractExhibitContent {

    public RichTextExhibitContent(PolicyContent policyContent) {
        super(policyContent);
    }
}
