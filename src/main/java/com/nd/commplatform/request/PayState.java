/*
 * Holds one flag and one message; its accessors are private, so values are set only from inside
 * the class.
 */
package com.nd.commplatform.request;

@SuppressWarnings("unused")
public class PayState {
    private boolean flag;
    private String message;
    @SuppressWarnings("unused")
	private void setMessage(String msg) {
        message = msg;
    }

    private void setFlag(boolean b) {
        flag = b;
    }

    @SuppressWarnings("unused")
	private boolean isFlag() {
        return flag;
    }

    private String getMessage() {
        return message;
    }
}
