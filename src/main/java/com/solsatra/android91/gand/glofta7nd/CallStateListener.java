package com.solsatra.android91.gand.glofta7nd;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener 
{ 
		final GLGame gs;
		
		CallStateListener (GLGame gs) { this.gs = gs; } 
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{ 
		switch (state) 
		{ 
		case 1: 
		String status = "Ringing (" + incomingNumber + ")"; 
		} 
		// Every state is stored in the static GLGame.callState, which all instances share.
		GLGame.callState = state; 
		}
}
