/*
 * Holds one string key and one string value; all four accessors are private, so only this class
 * can read or set them.
 */
package com.nd.commplatform.request;

@SuppressWarnings("unused")
public class KeyValuePair {
    private String key;
    private String value;

    private String getKey() {
        return key;
    }

    private void setKey(String k) {
        key = k;
    }

    private String getValue() {
        return value;
    }

    private void setValue(String v) {
        value = v;
    }
}
