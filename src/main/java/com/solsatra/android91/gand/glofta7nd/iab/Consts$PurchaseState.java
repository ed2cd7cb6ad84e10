/*
 * Purchase states are listed by ordinal, and valueOf(int) maps any index outside 0 to 2, for
 * example 7, to CANCELED.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

public enum Consts$PurchaseState
{
	
  PURCHASED,
  CANCELED,
  REFUNDED;
  
  public static Consts$PurchaseState valueOf(int index)
  {
      Consts$PurchaseState purchaseStates[] = values();
      if(index >= 0 && index < purchaseStates.length)
          return purchaseStates[index];
      return CANCELED;
  }
  
}
