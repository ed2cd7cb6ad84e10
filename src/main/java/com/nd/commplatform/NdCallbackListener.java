/*
 * Base class for SDK callbacks. It carries a string key and a one-way cancelled flag, and
 * subclasses supply onResult.
 */
package com.nd.commplatform;

/**
 * 回调监听器基类
 */
public abstract class NdCallbackListener {
	
    private String key;
    
    /**
     * Only markCancelled writes this, and it only ever sets it to true, so a listener stays
     * cancelled for good.
     */
    private boolean cancelled=false;

    /**
     * 获得回调监听器的key值
     */
    public final String getKey() {
        return key; 
    }
    
    /**
     * 回调函数，当调用某一个SDK功能函数时，会回调这个函数。
     */
    public abstract void onResult(int code, Object data);

    /**
     * 设置回调监听器的key值
     */
    public final void setKey(String gameKey) {
        key = gameKey;
    }
    
    public final void markCancelled() {
    	cancelled=true;
    }
    
    public final boolean isCancelled() {
    	return cancelled;
    }
    
}
