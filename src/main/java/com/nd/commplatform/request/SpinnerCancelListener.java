/*
 * Closes a search form dialog when its button is tapped, without changing any form field.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class SpinnerCancelListener implements DialogInterface.OnClickListener
{
    SpinnerCancelListener(SearchFormView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int n)
    {
        dialog.cancel();
    }
    
    final SearchFormView owner;
}
