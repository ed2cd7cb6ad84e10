/*
 * Describes an available app version: package name, version name, download URL, file MD5, change
 * log, update type and support level. All fields are filled through setters. fileMd5 has only a
 * private getter, so it can be set but not read from outside.
 */
package com.nd.commplatform.entry;

public class NdNewAppVersionInfo {
    /**
     * Constants for updateType; setUpdateType stores any int without checking it against them.
     */
    public static final int UPDATE_NONE     = 0;
    public static final int UPDATE_OPTIONAL = 1;
    public static final int UPDATE_FORCED   = 2; 
    
    private int supportLevel;
    
    private String packageName; 
    private String versionName;
    private String downloadUrl;
    private String fileMd5;
    private String changeLog;
    private int updateType;
    
    public NdNewAppVersionInfo() {
        // Support level starts at -1 and keeps it until setSupportLevel is called, while
        // updateType starts at 0, which is UPDATE_NONE.
        supportLevel = -1;
    }
    
    private String getFileMd5() {
        return fileMd5;
    }
    public final String getPackageName() {
        return packageName;
    }
    public final void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public final String getChangeLog() {
        return changeLog;
    }
    public final void setSupportLevel(int supported) {
        this.supportLevel = supported;
    }
    public final void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }
    public final int getUpdateType() {
        return updateType;
    }
    public final void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
    public final String getVersionName() {
        return versionName;
    }
    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    public final String getDownloadUrl() {
        return downloadUrl;
    }
    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public final int getSupportLevel() {
        return supportLevel;
    }
    
}
