/*
 * Handles the result of an account lookup for an AccountView. It hides the loading indicator
 * first. On result 0 it stores the response list, filters it through AccountFilter and hands the
 * filtered list to onAccountsLoaded. Any other result sets an empty list and passes the code to
 * ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;
import java.util.Vector;

final class AccountInfoCallback extends NdCallbackListener {
    private void handleAccounts(int result, List response){
        owner.showLoading(false); 
        switch (result) {          
        case 0:
            owner.accountList = response;
            AccountFilter filter = new AccountFilter(owner.getContext());
            owner.accountList = filter.filterAccounts(owner.getContext(), owner.accountList);
            owner.onAccountsLoaded(owner.accountList);
            break;
        default:
            // On failure any earlier list is replaced with an empty Vector, so readers of
            // accountList get an empty list rather than a stale one.
            owner.accountList = new Vector<String>();
            ErrorHandler.handleError(this, owner.getContext(), result);
            break;
        }
    }
    
	AccountInfoCallback(AccountView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(int result, Object response) {
		handleAccounts(result, (List) response);
	}

	
	final AccountView	owner;
}
