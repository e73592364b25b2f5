/*
 * Plain-text content that relies entirely on inherited base-class behaviour, with no overrides.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class TextExhibitContent extends AbstractExhibitContent {

    public TextExhibitContent(PolicyContent policyContent) {
        super(policyContent);
    }
}
