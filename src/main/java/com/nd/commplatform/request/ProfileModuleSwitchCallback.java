/*
 * Turns loaded module switch states into the enabled state of the profile panel's two switch
 * views.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.List;

final class ProfileModuleSwitchCallback extends NdCallbackListener {
    final ProfilePanel owner;

	ProfileModuleSwitchCallback(ProfilePanel owner) {
        this.owner = owner;
    }

    private void applyModuleSwitches(List switches) {
        // A null result leaves both switches as they are.
        if (switches == null) {
            return;
        }
        
        for (Object obj : switches) {
            NdModuleSwitchInfo info = (NdModuleSwitchInfo) obj;
            // State 1 drives primaryModuleSwitch and state 2 secondaryModuleSwitch; other states
            // are skipped, and a later entry with the same state overrides an earlier one.
            switch (info.getState()) {  
                case 1:
                    owner.primaryModuleSwitch.setEnabled(info.isEnabled());
                    break;
                     
                case 2:
                    owner.secondaryModuleSwitch.setEnabled(info.isEnabled());
                    break;
                    
                default:
                    break;
            }
        }
    }

	@Override
	public final void onResult(int arg0, Object data) {
		// The result code is ignored, and the data must be a List of NdModuleSwitchInfo or null.
		applyModuleSwitches((List) data);
	}
}
