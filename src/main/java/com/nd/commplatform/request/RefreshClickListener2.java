/*
 * A click asks the account page to reload through its static refreshAccount method; the view that
 * was clicked makes no difference.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RefreshClickListener2
    implements View.OnClickListener
{

    RefreshClickListener2(AccountDetailPage tmp)
    {
        owner = tmp;
    }

    @Override
    public final void onClick(View view)
    {
        AccountDetailPage.refreshAccount(owner);
    }

    final AccountDetailPage owner;
}
