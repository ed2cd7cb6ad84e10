/*
 * FreemiumWebViewClient attaches this to its loading dialog, and it reads that client's
 * progressDialog and activity.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Lets the volume keys adjust the music stream while the loading dialog is shown; other keys are consumed.
 */
final class VolumeKeyListener implements DialogInterface.OnKeyListener { 
	final FreemiumWebViewClient client;
	VolumeKeyListener(FreemiumWebViewClient client) {
		this.client = client;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{ if (keyCode == 24)
    { 
    // If the dialog is gone, the key is not consumed and gets default handling.
    if (client.progressDialog == null) { return false; }
    AudioManager audioManager = (AudioManager)client.activity.getSystemService("audio");
    if (event.getAction() == KeyEvent.ACTION_DOWN) { audioManager.adjustStreamVolume(3, 1, 1); }
    } 
    if (keyCode == 25)
    { 
    if (client.progressDialog == null) { return false; }
    AudioManager audioManager = (AudioManager)client.activity.getSystemService("audio");
    if (event.getAction() == KeyEvent.ACTION_DOWN) { audioManager.adjustStreamVolume(3, -1, 1); }
    } 
    // All other keys, and volume key-up events, are consumed, so Back cannot close the loading
    // dialog.
    return true; } 
	}
