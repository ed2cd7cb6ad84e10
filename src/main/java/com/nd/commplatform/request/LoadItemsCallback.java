/*
 * Handles the result of loading third-party platforms for ThirdAccountBindContent. It first clears
 * the owner's loading indicator on every outcome. On success it stores the returned list in
 * owner.thirdPartyPlatforms and refreshes the platform list and the account views; on failure it
 * empties that list and shows an error toast for the code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;
import java.util.Vector;

final class LoadItemsCallback extends NdCallbackListener {

    final ThirdAccountBindContent owner;

    LoadItemsCallback(ThirdAccountBindContent x) {
        super();
        owner = x;
    }

    /**
     * Same handling as onResult, taking an already-typed list.
     */
    private void onItemsLoaded(int k, List vector) {
        owner.showLoading(false);
        if (k == 0) {
            if (vector == null) {
                owner.thirdPartyPlatforms = new Vector();
            } else {
                owner.thirdPartyPlatforms = vector;
            }
            ThirdAccountBindContent.refreshThirdPartyList(owner);
            owner.refreshAccountViews();
            return;
        }
        owner.thirdPartyPlatforms = new Vector();
        ToastUtil.showError(this, owner.getContext(), k);
    }

    @Override
    public final void onResult(int k, Object obj) {
        List vector = (List) obj;
        owner.showLoading(false);
        if (k == 0) {
            // A null payload on success becomes an empty Vector, so thirdPartyPlatforms is never
            // null when the two refresh calls below run.
            if (vector == null) {
                owner.thirdPartyPlatforms = new Vector();
            } else {
                owner.thirdPartyPlatforms = vector;
            }
            ThirdAccountBindContent.refreshThirdPartyList(owner);
            owner.refreshAccountViews();
            return;
        }
        // Failure empties only thirdPartyPlatforms. boundList and resultCode keep their values.
        owner.thirdPartyPlatforms = new Vector();
        ToastUtil.showError(this, owner.getContext(), k);
    }
}
