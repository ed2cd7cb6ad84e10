/*
 * Holds a tag name and tag value pair, plus the string constant RESULT_SUCCESS.
 */
package com.nd.commplatform.entry;

public class NdMsgTagResp {
    public static final String RESULT_SUCCESS = "0";
    private String tagName;
    private String tagValue;
    
    public final String getTagName() {
        return tagName;
    }
    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }
    public final String getTagValue() {
        return tagValue;
    }
    public final void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }
    
}
