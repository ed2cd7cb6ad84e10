/*
 * On click, puts the clicked view's tag under the key "platform" in a packet built with 4002, then
 * passes the packet to ActivityLauncher.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class ThirdPartyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ProtocolPacket requestPacket = new ProtocolPacket(4002);
        requestPacket.putParam("platform", view.getTag());
        // Type 1 launches with 1008 and every other type with 1012. A tag that is not an
        // NdThirdPartyPlatform throws ClassCastException here, after the packet is built.
        if(((NdThirdPartyPlatform)view.getTag()).getType() == 1){
            ActivityLauncher.launch(1008, requestPacket);
        }else{
            ActivityLauncher.launch(1012, requestPacket);
        }
    }
    
    
    
    // ------------------------------------------------
    // CTOR
    // ------------------------------------------------
    ThirdPartyClickListener(AccountView owner){
        super();
        this.owner = owner;
    }
    
	
    final AccountView	owner;
   
}
