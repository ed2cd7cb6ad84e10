/*
 * Turns an integer status result into a Boolean for the wrapped callback. The result is true only
 * when the call succeeded (code 0) and the status is 3, 11 or 21. Every other status, and any
 * nonzero code, gives false, and the code is passed on unchanged.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class BooleanResultListener extends NdCallbackListener
{
    final SdkFacade owner;
    final NdCallbackListener callback;
    
    BooleanResultListener(SdkFacade facade, NdCallbackListener listener)
    {
        super();
        owner = facade;
        callback = listener;
    }
    
    /**
     * Same mapping as onResult, but takes the already-cast Integer.
     */
    private void onResultCode(int i, Integer integer)
    {
        if(i == 0)
        {
            switch(integer.intValue())
            {
            default:
                callback.onResult(i, Boolean.valueOf(false));
                return;

            case 3: // '\003'
            case 11: // '\013'
            case 21: // '\025'
                break;
            }
            callback.onResult(i, Boolean.valueOf(true));
            return;
        }
        callback.onResult(i, Boolean.valueOf(false));
    }

    @Override
    public final void onResult(int i, Object obj)
    {
        // The Integer is unboxed only when i is 0, so a failing call may carry a null payload.
        Integer integer = (Integer)obj;
        if(i == 0)
        {
            switch(integer.intValue())
            {
            default:
                callback.onResult(i, Boolean.valueOf(false));
                return;

            case 3: // '\003'
            case 11: // '\013'
            case 21: // '\025'
                break;
            }
            callback.onResult(i, Boolean.valueOf(true));
            return;
        }
        callback.onResult(i, Boolean.valueOf(false));
    }
}
