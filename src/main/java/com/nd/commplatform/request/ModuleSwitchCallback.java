/*
 * Applies module switch states from a list of NdModuleSwitchInfo to the two switches of a
 * UserInfoContent. Each entry's state picks the switch, 1 for the primary and 2 for the secondary,
 * and its enabled flag becomes that switch's state. Entries with other states are skipped, and a
 * null list changes nothing. When several entries share a state, the last one wins.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.Iterator;
import java.util.List;

final class ModuleSwitchCallback extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        List modules = (List)data;
        if (modules != null)
        {
            Iterator modulesIter = modules.iterator();
            
            while (modulesIter.hasNext())
            {
                NdModuleSwitchInfo module = (NdModuleSwitchInfo) modulesIter.next();
                // An entry with state 2 and enabled true, for example, turns the secondary switch
                // on.
                switch (module.getState())
                {
                    case 1:
                    {
                        owner.primarySwitch.setSwitchState(module.isEnabled());
                        break;
                    }
                    
                    case 2:
                    {
                        owner.secondarySwitch.setSwitchState(module.isEnabled());
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Same walk as onResult for a typed list.
     */
    private void applySwitches(List data)
    {
        if (data != null)
        {
            Iterator modulesIter = data.iterator();
            
            while (modulesIter.hasNext())
            {
                NdModuleSwitchInfo module = (NdModuleSwitchInfo) modulesIter.next();
                switch (module.getState())
                {
                    case 1:
                    {
                        owner.primarySwitch.setSwitchState(module.isEnabled());
                        break;
                    }
                    
                    case 2:
                    {
                        owner.secondarySwitch.setSwitchState(module.isEnabled());
                        break;
                    }
                }
            }
        }
    }
    
    ModuleSwitchCallback(UserInfoContent owner)
    {
        this.owner = owner;
    }
    
    final UserInfoContent owner;
}
