package com.solsatra.android91.gand.glofta7nd;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable { 
	
	final AlertDialog.Builder dialog;
	/**
	 * Builder.show creates a new dialog on each run.
	 */
	ShowDialogRunnable(AlertDialog.Builder dialog) {
		this.dialog = dialog;
	} 
	@Override
	public void run() { 
		dialog.show(); 
	}
}
