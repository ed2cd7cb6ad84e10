/*
 * Keeps a message text together with the tag list that NdTag.parse derives from it; setText
 * updates both at once so they stay in step.
 */
package com.nd.commplatform.entry;

import java.util.List;

public class NdMsgContent {
    private List tags;
    private String       text;

    public final String getText() {
        return text;
    }
    public final void setText(String text) {
        this.text = text;
        this.tags = NdTag.parse(text);
    }
    public final List getTags() {
        return tags;
    }
}
