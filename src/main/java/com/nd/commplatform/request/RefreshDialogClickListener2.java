/*
 * A click calls the static SubmitPage.dismissAll, whichever view triggered it, and touches nothing
 * on the account page.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RefreshDialogClickListener2
    implements View.OnClickListener
{

    RefreshDialogClickListener2(AccountDetailPage tmp)
    {
        owner = tmp;
    }

    @Override
    public final void onClick(View view)
    {
        SubmitPage.dismissAll();
    }

    final AccountDetailPage owner;
}
