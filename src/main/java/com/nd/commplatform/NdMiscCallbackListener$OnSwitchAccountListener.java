package com.nd.commplatform;

/**
 * Notified through NdMiscCallbackListener.onSwitchAccount once a listener is registered.
 */
public abstract interface NdMiscCallbackListener$OnSwitchAccountListener {

    public abstract void onSwitchAccountChanged();
}
