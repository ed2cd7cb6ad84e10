/*
 * Applies permission settings fetched from the server to SwitchView. The add-friend permission
 * selects one of three option views, and the pay-password flag sets permissionSwitch. After an
 * error, the error is shown and currentPermission is still overwritten with the data. After
 * success with null data, the method returns and currentPermission keeps its old value.
 * applyPermission holds the same steps for an already typed argument.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;

final class PermissionCallback extends NdCallbackListener {
    
    final SwitchView host;
    
    PermissionCallback(SwitchView view) {
        this.host = view;
    }
    
    private void applyPermission(int result,
            NdPermission permission) {
        host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    host.getContext(),
                    result);
        }
        else if (permission == null) {
            return;
        }
        else {
			NdAddFriendPermission addFriendPermission = permission.getAddFriendPermission();
			if (addFriendPermission != null) {
				View optionView = host.defaultView;
				if (addFriendPermission.getPermission() == 0) {
					optionView = host.allowAllView;
				}
				if (addFriendPermission.getPermission() == 2) {
					optionView = host.denyAllView;
				}
				host.selectOption(optionView);
			}
			if (permission.getCanPayPassword() != null) {
				boolean isEnabled = false;
				if (permission.getCanPayPassword().getValue() == 1) {
					isEnabled = true;
				}
				host.permissionSwitch.setChecked(isEnabled);
			}
        }
        host.currentPermission = permission;
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        // The cast runs before the result check; null data passes it unchanged.
        NdPermission permission = (NdPermission) data;
        host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    host.getContext(),
                    result);
        }
        else if (permission == null) {
            // Only this path leaves currentPermission untouched; the error path above falls
            // through to the assignment.
            return;
        }
        else {
			NdAddFriendPermission addFriendPermission = permission.getAddFriendPermission();
			if (addFriendPermission != null) {
				// Permission 0 picks allowAllView, 2 picks denyAllView, and any other value keeps
				// defaultView; for example, 1 selects defaultView.
				View optionView = host.defaultView;
				if (addFriendPermission.getPermission() == 0) {
					optionView = host.allowAllView;
				}
				if (addFriendPermission.getPermission() == 2) {
					optionView = host.denyAllView;
				}
				host.selectOption(optionView);
			}
			if (permission.getCanPayPassword() != null) {
				boolean isEnabled = false;
				// Only exactly 1 checks the switch, and any other value unchecks it; a null
				// getCanPayPassword leaves the switch as it is.
				if (permission.getCanPayPassword().getValue() == 1) {
					isEnabled = true;
				}
				host.permissionSwitch.setChecked(isEnabled);
			}
        }
        // Reached after both the error branch and the success branch.
        host.currentPermission = permission;
    }
}
