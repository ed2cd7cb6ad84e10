/*
 * Stores the upper age bound picked in a search form dialog, then rewrites the form's age text
 * from both bounds.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class MaxRangeClickListener implements DialogInterface.OnClickListener
{
    MaxRangeClickListener(SearchFormView owner, String[] ageRange)
    {
        this.owner = owner;
        this.ageRange = ageRange;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int n)
    {
        dialog.cancel();
        // The last entry means no upper bound and sets maxAge to null.
        if (n == this.ageRange.length - 1)
        {
            owner.maxAge = null;
        }
        else
        {
            owner.maxAge = this.ageRange[n];
        }
        
        // The text is "min-max", with the unlimited string for a missing side: min "18" and no max
        // give "18-" plus unlimited, and no bounds give unlimited alone.
        StringBuilder newAge = new StringBuilder();
        if (owner.minAge != null)
        {
            newAge.append(owner.minAge);
            newAge.append("-");
            if (owner.maxAge != null)
            {
                newAge.append(owner.maxAge);
            }
            else
            {
                newAge.append(owner.getContext().getString(Res.StringRes.unlimited));
            }
        }
        else if (owner.maxAge != null)
        {
            newAge.append(owner.getContext().getString(Res.StringRes.unlimited));
            newAge.append("-");
            newAge.append(owner.maxAge);
        }
        else
        {
            newAge.append(owner.getContext().getString(Res.StringRes.unlimited));
        }
        
        owner.ageText.setText(newAge.toString());
    }
    
    final SearchFormView owner;
    final String[] ageRange;
}
