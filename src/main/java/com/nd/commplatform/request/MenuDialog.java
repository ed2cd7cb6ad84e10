/*
 * Builds an alert dialog whose content is an empty spacer strip placed above an inflated menu
 * layout, which holds three item buttons and a close button. All four buttons send their clicks to
 * this dialog's onClick. That method forwards the clicked view to the listener set through
 * setOnItemClickListener and then cancels the dialog, so any tap, including close, shuts it.
 * Callers tell the buttons apart by the id of the view they receive.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

final class MenuDialog extends AlertDialog
    implements android.view.View.OnClickListener
{

    public MenuDialog(Context context)
    {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        container = new LinearLayout(context);
        container.setOrientation(1);
        LinearLayout linearlayout = new LinearLayout(this.context);
        // A 20-pixel-high empty layout, added first to leave a gap above the menu.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, 20);
        container.addView(linearlayout, layoutparams);
        LinearLayout viewgroup = (LinearLayout)inflater.inflate(LayoutRes.MENU_DIALOG, null);
        viewgroup.findViewById(IdRes.BUTTON_FIRST).setOnClickListener(this);
        viewgroup.findViewById(IdRes.BUTTON_SECOND).setOnClickListener(this);
        viewgroup.findViewById(IdRes.BUTTON_THIRD).setOnClickListener(this);
        View view = viewgroup.findViewById(IdRes.BUTTON_CLOSE);
        // The close button is forced visible here, whatever visibility the layout file gives it.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams1.gravity = 1;
        container.addView(viewgroup, layoutparams1);
        setView(container);
    }

    public final void setOnItemClickListener(android.view.View.OnClickListener onclicklistener)
    {
        clickListener = onclicklistener;
    }

    @Override
    public final void onClick(View view)
    {
        // With no listener set, a tap only cancels the dialog.
        if(clickListener != null)
            clickListener.onClick(view);
        cancel();
    }

    private LayoutInflater inflater;
    private Context context;
    private LinearLayout container;
    private android.view.View.OnClickListener clickListener;
}
