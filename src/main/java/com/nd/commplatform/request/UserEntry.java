/*
 * Holder that pairs a member with its fetched user info and a load state of idle, loading or done,
 * starting at idle.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdUserInfo;

final class UserEntry {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;

    public ActivityMember entry;
    public int state;
    public NdUserInfo userInfo;

    private UserEntry() {
        state = STATE_IDLE;
    }

    /**
     * The byte argument only selects this constructor; it is not stored.
     */
    UserEntry(byte b) {
        this();
    }
}
