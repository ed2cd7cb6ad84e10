package com.nd.commplatform.request;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  final InfoHolder infoHolder;

  ActionClickListener(InfoHolder infoHolder)
  {
    this.infoHolder = infoHolder;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Opens the ids of the picked apps together with the holder's infoType.
    Navigator.open(this.infoHolder.selectedIds(), this.infoHolder.infoType);
  }
}
