/*
 * Finishes the GLGame activity when the nd commplatform callback reports result code 0 with the
 * Integer 5 as data.
 */
package com.solsatra.android91.gand.glofta7nd;

import com.nd.commplatform.NdCallbackListener;

final class NdCallbackHandler extends NdCallbackListener { 
	
	final GLGame g;
	NdCallbackHandler(GLGame g) {
		this.g = g;
	}
	
	 @Override
	 public final void onResult(int resultCode, Object data)
       { 
       	// Data of any other type throws ClassCastException here. Null data throws only when
       	// resultCode is 0 and the switch unboxes it.
       	Integer result = (Integer) data;
       	
           if (resultCode == 0)
               switch (result)
               {
               case 5:
               	g.finish(); } }

         /**
          * Applies the same rule as onResult.
          */
         private void handleExitResult(int resultCode, Integer result)
          {
           if (resultCode == 0)
               switch (result)
               {
               case 5:
           	g.finish(); }
          }	
	
}
