/*
 * On result 0 this loads the owner's account list if it has none yet, then passes a non-null
 * response to onListLoaded. Every other result is ignored, with no error handling.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;

final class AccountListCallback extends NdCallbackListener {
    private void handleList(int result, List response){
        switch (result) {          
        case 0:
            if (owner.accountList == null)
                owner.loadAccountList();
            // A null response on success skips the view update.
            if (null != response) {
                owner.onListLoaded(response);
            }
            break;
        default:
            break;
        }        
    }
    
    AccountListCallback(AccountView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(int result, Object response) {
		handleList(result, (List) response);
	}

	
	final AccountView	owner;
}
