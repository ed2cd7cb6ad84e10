/*
 * Click handler that calls ActivityLauncher.finish. It reads no view state, so every click has the
 * same effect whatever the fields contain.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {  
        ActivityLauncher.finish();
    }
    
    
    // ------------------------------------------------
    // CTOR
    // ------------------------------------------------
    ClearClickListener(AccountView owner){
        super();
		this.owner = owner;
    }

	final AccountView	owner;
 
}
