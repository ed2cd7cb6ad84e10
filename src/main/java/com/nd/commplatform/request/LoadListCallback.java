package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;
import java.util.Vector;

/**
 * Receives the bound-account list for ThirdAccountBindContent and stores it on the owner. Result
 * code 0 means success.
 */
final class LoadListCallback extends NdCallbackListener {

    final ThirdAccountBindContent owner;

    LoadListCallback(ThirdAccountBindContent x) {
        super();
        owner = x;
    }

    private void onListLoaded(int k, List vector) {
        owner.showLoading(false);
        if (k == 0) {
            if (vector == null) {
                owner.boundAccounts = new Vector();
            } else {
                owner.boundAccounts = vector;
            }
            ThirdAccountBindContent.refreshBoundList(owner);
            owner.boundCount = owner.countBoundAccounts();
            ThirdAccountBindContent.updateBoundCount(owner);
            return;
        }
        owner.boundAccounts = new Vector();
        owner.thirdPartyPlatforms = new Vector();
        owner.boundCount = 0;
        ToastUtil.showError(this, owner.getContext(), k);
    }

    /**
     * The owner's loading state is cleared on every outcome. On success a null list becomes an
     * empty Vector, so boundAccounts is never left null.
     */
    @Override
    public final void onResult(int k, Object obj) {
        List vector = (List) obj;
        owner.showLoading(false);
        if (k == 0) {
            if (vector == null) {
                owner.boundAccounts = new Vector();
            } else {
                owner.boundAccounts = vector;
            }
            ThirdAccountBindContent.refreshBoundList(owner);
            owner.boundCount = owner.countBoundAccounts();
            ThirdAccountBindContent.updateBoundCount(owner);
            return;
        }
        // Failure empties both lists and resets boundCount to 0, so no earlier accounts stay on
        // screen.
        owner.boundAccounts = new Vector();
        owner.thirdPartyPlatforms = new Vector();
        owner.boundCount = 0;
        ToastUtil.showError(this, owner.getContext(), k);
    }
}
