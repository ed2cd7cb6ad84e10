package com.nd.commplatform.request;

import android.view.View;

final class HelpClickListener
  implements View.OnClickListener
{
  final IconViewHolder holder;
  
  HelpClickListener(IconViewHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Passes the help text, the constant 2 and the bound item's value to
    // ThirdAccountBindContent.open, the share page.
    ThirdAccountBindContent.open(this.holder.getContext().getString(ResourceIds.StringRes.helpText), 2, this.holder.item.getValue());
  }
}
