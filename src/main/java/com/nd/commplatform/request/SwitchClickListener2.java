/*
 * A click calls DynamicListContent.openPage; neither the clicked view nor the account page affects
 * what opens.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SwitchClickListener2
    implements View.OnClickListener
{

    SwitchClickListener2(AccountDetailPage tmp)
    {
        owner = tmp;
    }

    @Override
    public final void onClick(View view)
    {
        DynamicListContent.openPage();
    }

    final AccountDetailPage owner;
}
