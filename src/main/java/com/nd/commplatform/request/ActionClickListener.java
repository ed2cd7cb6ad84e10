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
    // Opens the value returned by InfoHolder.access$4400 together with the holder's infoType.
    Navigator.open(InfoHolder.access$4400(this.infoHolder), this.infoHolder.infoType);
  }
}
