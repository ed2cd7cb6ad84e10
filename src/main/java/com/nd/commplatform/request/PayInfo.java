/*
 * Holds two boolean flags and a label and value string; every accessor is private, so only code
 * inside this class reads or writes them, and both flags start false.
 */
package com.nd.commplatform.request;

@SuppressWarnings("unused")
public class PayInfo {
    private boolean flagA;
    private boolean flagB;
    private String label;
    private String value;
    private String getLabel() {
        return label;
    }

    private void setLabel(String s) {
        label = s;
    }

    private void setFlagA(boolean b) {
        flagA = b;
    }

    private void setValue(String v) {
        value = v;
    }

    private void setFlagB(boolean b) {
        flagB = b;
    }

    private boolean isFlagA() {
        return flagA;

    }

    private boolean isFlagB() {
        return flagB;
    }

    private String getValue() {
        return value;
    }
}
