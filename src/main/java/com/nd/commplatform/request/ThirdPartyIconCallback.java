/*
 * Sets a loaded third-party platform icon into a given ImageView, but only when the result is 0
 * and both the NdIcon and its bitmap are non-null. Any other outcome leaves the view as it was.
 */
package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class ThirdPartyIconCallback extends NdCallbackListener {
    
    private void applyIcon(int result, NdIcon data){
        if(0 == result && null != data && null != data.getBitmap()){
            imageView.setImageBitmap(data.getBitmap());
        }
    }
    
    
    public ThirdPartyIconCallback(AccountView owner, ImageView imageView, NdThirdPartyPlatform thirdPartyPlatform) {
        super();
        this.owner = owner;
        this.imageView = imageView;
        this.platform = thirdPartyPlatform;
    }
    
    @Override
    public final void onResult(int result, Object response) {
        // The cast runs before the result check, so a response that is not an NdIcon throws even
        // when the request failed.
        applyIcon(result, (NdIcon) response);
    }
    
    final AccountView owner;
    private ImageView imageView;
    private NdThirdPartyPlatform platform;
}
