/*
 * Passes data changes from a DataSource to the cache holder's observable, marking it changed first
 * because Observable only notifies after setChanged.
 */
package com.nd.commplatform.request;

import java.util.List;

final class ObserverBridge implements DataSource.Listener
{
    ObserverBridge(FriendCache.CacheHolder owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onChanged(List data)
    {
        owner.observable.setChanged();
        owner.observable.notifyObservers(data);
    }
    
    final FriendCache.CacheHolder owner;
}
