/*
 * A click puts the current session user id, as a string, on the clipboard; nothing happens while
 * the owner's userInfo is still null.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CopyIdClickListener2
    implements View.OnClickListener
{

    CopyIdClickListener2(AccountDetailPage tmp)
    {
        owner = tmp;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.userInfo != null)
            ClipboardHelper.copyText(String.valueOf(ImageLoader.getSession().getUserId()));
    }

    final AccountDetailPage owner;
}
