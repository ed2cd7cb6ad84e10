/*
 * Describes an app in a friend list: the NdBaseAppInfo, an alias, a status that starts at 0 and a
 * note. All fields have public setters, but alias has only a private getter, so it is only read
 * inside this class.
 */
package com.nd.commplatform.entry;

public class NdFriendAppInfo {
    private NdBaseAppInfo app;
    private String alias;
    private int status = 0;
    private String note;
    
    private String getAlias() {
        return alias;
    }
    
    public final NdBaseAppInfo getApp() {
        return app;
    }
    public final void setStatus(int status) {
        this.status = status;
    }
    public final void setApp(NdBaseAppInfo app) {
        this.app = app;
    }
    public final void setAlias(String alias) {
        this.alias = alias;
    }
    public final int getStatus() {
        return status;
    }
    public final void setNote(String note) {
        this.note = note;
    }
    public final String getNote() {
        return note;
    }
}
