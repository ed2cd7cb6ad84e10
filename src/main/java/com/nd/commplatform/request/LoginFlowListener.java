/*
 * Decides the next login step from a list result, using the context, listener and request held in
 * a ProcessContext. On code 0, a non-empty list opens the login activity with an empty string
 * argument. A null or empty list instead calls SdkFacade.access$4200 with the request, the stored
 * session, the context and the listener. Any nonzero code ends the login process with that code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

import java.util.ArrayList;

final class LoginFlowListener extends NdCallbackListener
{
    final ProcessContext source;
    
    LoginFlowListener(ProcessContext processContext)
    {
        super();
        source = processContext;
    }
    
 
    /**
     * Same branching as onResult, but takes the already-cast list.
     */
    private void handleResult(int i, ArrayList arraylist)
    {
        if (i == 0)
        {
            if (arraylist != null && arraylist.size() > 0)
            {
                ActivityLauncher.launchLogin(source.context, source.listener, "");
            } else
            {
                SdkFacade.access$4200(source.request, SessionHelper.getSession(source.context), source.context, source.listener);
            }
        } else
        {
            NdMiscCallbackListener.finishLoginProcess((new Integer(i)).intValue());
        }
    }

    @Override
    public final void onResult(int i, Object obj)
    {
        ArrayList arraylist = (ArrayList)obj;
        if (i == 0)
        {
            if (arraylist != null && arraylist.size() > 0)
            {
                ActivityLauncher.launchLogin(source.context, source.listener, "");
            } else
            {
                SdkFacade.access$4200(source.request, SessionHelper.getSession(source.context), source.context, source.listener);
            }
        } else
        {
            // Boxing and unboxing leave i unchanged; the nonzero code itself is what ends the
            // process.
            NdMiscCallbackListener.finishLoginProcess((new Integer(i)).intValue());
        }
    }
}
