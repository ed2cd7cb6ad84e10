/*
 * Handles the reply to a PhoneBindContent request. It re-enables the owner's confirm button, hides
 * the loading indicator and shows PrizeInfo's tips on status 0. On any other status it shows the
 * server message as a toast when it has text, or falls back to ErrorHandler.handleError when the
 * message is null or blank.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class ResultCallback extends NdCallbackListener {
    final PhoneBindContent owner;

    ResultCallback(PhoneBindContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onResult(int statusCode, Object extra) {
        // extra must be a non-null PrizeInfo, since every branch reads it.
        PrizeInfo prizeInfo = (PrizeInfo) extra;
        // Re-enabled first, so the button works again after success and failure alike.
        this.owner.confirmButton.setEnabled(true);
        owner.showLoading(false);
        switch (statusCode) {
            case 0:
                TipsView.showTips(prizeInfo.getTips());
                return;
            default:
                // A message of spaces counts as empty: "  " trims to "" and takes the ErrorHandler
                // path.
                if (prizeInfo.getMessage() == null || prizeInfo.getMessage().trim().equals("")) {
                    ErrorHandler.handleError(this,owner.getContext(),statusCode);
                    return;
                } else {
                    ErrorHandler.showToast(owner.getContext(),prizeInfo.getMessage());
                    return;
                }
        }
    }

    /**
     * Runs the same steps as onResult, using break instead of return.
     */
    private void handleResult(int statusCode, PrizeInfo prizeInfo) {
        this.owner.confirmButton.setEnabled(true);
        owner.showLoading(false);
        switch(statusCode){
            case 0:
                TipsView.showTips(prizeInfo.getTips());
                break;
            default:
                if(prizeInfo.getMessage() == null || prizeInfo.getMessage().trim().equals("")){
                    ErrorHandler.handleError(this,owner.getContext(),statusCode);
                }else{
                    ErrorHandler.showToast(owner.getContext(),prizeInfo.getMessage());
                }
                break;
        }
    }
}
