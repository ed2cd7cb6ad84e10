/*
 * Shows a promotion list view and, when the screen goes away, signals the launching component
 * through a Messenger passed in the intent extra "nd_promotion_notify". onResume calls
 * ensureLoaded on the panel and onPause calls ensureNothing. The signal is sent from onPause when
 * finishing and again from onDestroy. sendPromotionNotify removes the extra after sending, so the
 * second call finds no Messenger and sends nothing.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nd.commplatform.request.PromotionListView;

public class SNSAppPromotionActivity extends Activity {
	
    private PromotionListView promotionPanel;
    
    private void sendPromotionNotify() {
    	Intent intent = getIntent();
    	Messenger callback = intent.getParcelableExtra("nd_promotion_notify");
    	if (callback != null) {
    		try	{
    			// The empty Message.obtain() carries no data, so its arrival is the whole signal.
    			// A RemoteException is only printed, and the extra is still removed afterwards.
    			callback.send(Message.obtain());
    		} catch (RemoteException e) {
    			e.printStackTrace();
    		}
    		
    		intent.removeExtra("nd_promotion_notify");
    	}
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        promotionPanel = new PromotionListView(this);
        setContentView(promotionPanel.createView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		sendPromotionNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		promotionPanel.ensureNothing();
		
		if (isFinishing()) {
			sendPromotionNotify();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		promotionPanel.ensureLoaded();
	}

	
}
