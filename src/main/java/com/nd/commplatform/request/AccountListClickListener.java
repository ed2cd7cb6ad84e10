/*
 * On click, puts the owner's current accountList under the key "list" in a packet built with 4001,
 * then passes it to ActivityLauncher with 1005.
 */
package com.nd.commplatform.request;

import android.view.View;

final class AccountListClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ProtocolPacket requestPacket = new ProtocolPacket(4001);
        requestPacket.putParam("list", owner.accountList);
        ActivityLauncher.launch(1005, requestPacket);
    }
    
    
    // ------------------------------------------------
    // CTOR
    // ------------------------------------------------
    AccountListClickListener(AccountView owner){
        super();
		this.owner = owner;
    }

	final AccountView	owner;
 
}
