/*
 * Groups a title with a primary and a secondary NdMsgContent for a detailed system message; values
 * come in through the public setters, while the getters are private, so the fields are only read
 * inside this class.
 */
package com.nd.commplatform.entry;

public class NdDetailSysMsgInfo {
    private NdMsgContent primaryContent;
    private NdMsgContent secondaryContent;
    private String       title;
    
    private NdMsgContent getPrimaryContent() {
        return primaryContent;
    }
    public final void setPrimaryContent(NdMsgContent primaryContent) {
        this.primaryContent = primaryContent;
    }
    private NdMsgContent getSecondaryContent() {
        return secondaryContent;
    }
    public final void setSecondaryContent(NdMsgContent secondaryContent) {
        this.secondaryContent = secondaryContent;
    }
    private String getTitle() {
        return title;
    }
    public final void setTitle(String title) {
        this.title = title;
    }
    
}
