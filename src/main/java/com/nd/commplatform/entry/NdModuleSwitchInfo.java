/*
 * Holds a module's state, which is closed, open or secondary open, together with an enabled switch
 * that is set on its own.
 */
package com.nd.commplatform.entry;

public class NdModuleSwitchInfo {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_OPEN_SECONDARY = 2;
    
    private int state;
    private boolean enabled;
    
    public final int getState() {
        return state;
    }
    public final void setState(int state) {
        // Any value other than STATE_OPEN or STATE_OPEN_SECONDARY is stored as STATE_CLOSED; for
        // example setState(5) stores 0.
        switch (state) {
        case STATE_OPEN:
        case STATE_OPEN_SECONDARY:
            break;
        case STATE_CLOSED:
        default:
            state = STATE_CLOSED;
            break;
        }
        this.state = state;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public final boolean isEnabled() {
        return enabled;
    }
}
