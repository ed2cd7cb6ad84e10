/*
 * A click calls InfoHolder.open with null and the session's user id, read when the click happens
 * rather than when the listener is built.
 */
package com.nd.commplatform.request;

import android.view.View;

final class BindClickListener2
    implements View.OnClickListener
{

    BindClickListener2(AccountDetailPage tmp)
    {
        owner = tmp;
    }

    @Override
    public final void onClick(View view)
    {
        InfoHolder.open(null,ImageLoader.getSession().getUserId());
    }

    final AccountDetailPage owner;
}
