/*
 * Closes a search form dialog when its button is tapped, without changing any form field.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener
{
    DialogCancelListener2(SearchFormView owner)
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
