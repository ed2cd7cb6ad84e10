/*
 * Applies server-sent module switches to the user panel. Each entry in the result list is matched
 * by its state value: state 1 sets the achievement item's enabled flag and state 2 sets the friend
 * item's, both from the entry's isEnabled. Entries with other states are ignored.
 */
package com.nd.commplatform.internal.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.List;
import com.nd.commplatform.request.*;

/**
 * Callback listener for module switch configuration.
 * Enables or disables menu items based on server switches.
 */
public final class ModuleSwitchListener extends NdCallbackListener {
    /** The base user panel content whose menu items are toggled */
    final BaseUserContent content;

    public ModuleSwitchListener(BaseUserContent content) {
        this.content = content;
    }

    private void applySwitches(List switches) {
        if (switches == null) {
            return;
        }
        for (NdModuleSwitchInfo sw : (List<NdModuleSwitchInfo>) switches) {
            switch (sw.getState()) {
                case 1:
                    content.achievementItem.setEnabled(sw.isEnabled());
                    break;
                case 2:
                    content.friendItem.setEnabled(sw.isEnabled());
                    break;
            }
        }
    }

    @Override
    public final void onResult(int result, Object data) {
        List switches = (List) data;
        // The result code is not checked; only a null payload stops the update and leaves both
        // items as they were.
        if (switches == null) {
            return;
        }
        // Later entries win: if two entries share a state, the item ends with the last one's flag.
        for (NdModuleSwitchInfo sw : (List<NdModuleSwitchInfo>) switches) {
            switch (sw.getState()) {
                case 1:
                    content.achievementItem.setEnabled(sw.isEnabled());
                    break;
                case 2:
                    content.friendItem.setEnabled(sw.isEnabled());
                    break;
            }
        }
    }
}
