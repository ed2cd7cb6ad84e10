/*
 * Closes a search form dialog when its button is tapped, without changing any form field.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class PickerCancelListener implements DialogInterface.OnClickListener
{
    PickerCancelListener(SearchFormView owner)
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
