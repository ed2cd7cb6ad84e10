/*
 * Runs a FriendCache's work on the given Looper's thread. Message 5 releases the cache when it is
 * idle or else schedules another check. Messages 1 to 4 load, refresh, remove or move data on the
 * DataSource held by the cache's holder. Their arguments arrive in msg.obj: an object array of
 * context and username for 1 and 2, a username for 3, and a two-string array for 4.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler
{
    public MessageHandler(FriendCache owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        int whatSwitch = msg.what;
        // The idle check runs even when there is no holder.
        if (5 == whatSwitch)
        {
            if (owner.isIdle())
            {
                owner.release();
            }
            else
            {
                owner.scheduleCheck();
            }
        }
        else
        {
            // Data messages are dropped while the holder is null, and what values outside 1 to 4
            // do nothing.
            if (owner.holder != null)
            {
                DataSource dataSource = owner.holder.get();
                
                switch (whatSwitch)
                {
                    case 1:
                    {
                        Object[] params = (Object[]) msg.obj;
                        Context context = (Context) params[0];
                        String username = (String) params[1];
                        dataSource.load(username, context);
                        break;
                    }
                    
                    case 2:
                    {
                        Object[] params1 = (Object[]) msg.obj;
                        Context context = (Context) params1[0];
                        String username = (String) params1[1];
                        dataSource.refresh(username, context);
                        break;
                    }
                    
                    case 3:
                    {
                        String username = (String) msg.obj;
                        dataSource.remove(username);
                        break;
                    }
                    
                    case 4:
                    {
                        String[] params2 = (String[]) msg.obj;
                        // Both strings are passed to move in array order.
                        dataSource.move(params2[0], params2[1]);
                        break;
                    }
                }
            }
        }
    }
    
    private static final int MSG_RESET_STATE = 6;
    
    private static final int MSG_TIMEOUT_CHECK = 5;
    
    private static final int MSG_MOVE = 4;
    
    private static final int MSG_REMOVE = 3;
    
    private static final int MSG_REFRESH = 2;
    
    private static final int MSG_LOAD = 1;
    
    private static final int MSG_FIRST = 1;
    
    /**
     * 60000 ms is one minute.
     */
    private static final int TIMEOUT_MS = 60000;
    
    final FriendCache owner;
}
