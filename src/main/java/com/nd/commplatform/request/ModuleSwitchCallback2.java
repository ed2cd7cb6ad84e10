/*
 * Applies a list of module switch entries to the account page. An entry whose state is 1 drives
 * the first switch and the first module, state 2 drives the second, and any other state is
 * skipped. Each matching entry sets the switch's checked state and then passes the same enabled
 * flag to the page's static apply method. A null list does nothing.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.Iterator;
import java.util.List;

final class ModuleSwitchCallback2 extends NdCallbackListener
{

    ModuleSwitchCallback2(AccountDetailPage tmp)
    {
        owner = tmp;
    }

    private void applySwitches(List result)
    {
        if(result == null)
            return;
        // When several entries share a state, each one is applied in order, so the last one
        // decides the final setting.
        for(Iterator iterator = result.iterator(); iterator.hasNext();)
        {
            NdModuleSwitchInfo ndmoduleswitchinfo = (NdModuleSwitchInfo)iterator.next();
            switch(ndmoduleswitchinfo.getState())
            {
            case 1:
                owner.firstSwitch.setChecked(ndmoduleswitchinfo.isEnabled());
                AccountDetailPage.applyFirstModule(owner, ndmoduleswitchinfo.isEnabled());
                break;

            case 2:
                owner.secondSwitch.setChecked(ndmoduleswitchinfo.isEnabled());
                AccountDetailPage.applySecondModule(owner, ndmoduleswitchinfo.isEnabled());
                break;
            }
        }

    }

    @Override
    public final void onResult(int error, Object result)
    {
        applySwitches((List)result);
    }

    final AccountDetailPage owner;
}
