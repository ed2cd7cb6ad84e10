/*
 * A click passes the session's user id, read at click time, to IdDisplay.showId; the clicked view
 * and the owner play no part.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowIdClickListener2
    implements View.OnClickListener
{

    ShowIdClickListener2(AccountDetailPage tmp)
    {
        owner = tmp;
    }

    @Override
    public final void onClick(View view)
    {
        IdDisplay.showId(ImageLoader.getSession().getUserId());
    }

    final AccountDetailPage owner;
}
