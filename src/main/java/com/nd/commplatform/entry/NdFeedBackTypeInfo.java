/*
 * Holds the id and name of a feedback type; every accessor is private, so the fields can only be
 * set or read inside this class.
 */
package com.nd.commplatform.entry;

public class NdFeedBackTypeInfo {
    private int    typeId;
    private String typeName;
    
    private int getTypeId() {
        return typeId;
    }
    private void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    private void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    private String getTypeName() {
        return typeName;
    }
    
}
