/*
 * Stores the lower age bound picked in a search form dialog, rewrites the age text from both
 * bounds, then opens the next age dialog seeded with the new lower bound.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class MinRangeClickListener implements DialogInterface.OnClickListener
{
    MinRangeClickListener(SearchFormView owner, String[] ageRange)
    {
        this.owner = owner;
        this.ageRange = ageRange;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int n)
    {
        dialog.cancel();
        // The last entry means no lower bound.
        if (n == this.ageRange.length - 1)
        {
            owner.minAge = null;
        }
        else
        {
            owner.minAge = this.ageRange[n];
        }
        
        StringBuilder newAge = new StringBuilder();
        if (owner.minAge != null)
        {
            newAge.append(owner.minAge);
            newAge.append("-");
            if (owner.maxAge != null)
            {
                // Both bounds are parsed as integers here, so any entry other than the last must
                // be numeric; min "30" with max "25" gives "30-" plus the unlimited string.
                int maxAge = Integer.parseInt(owner.maxAge);
                int minAge1 = Integer.parseInt(owner.minAge);
                if (minAge1 > maxAge)
                {
                    // A lower bound above the upper bound clears the upper bound
                    owner.maxAge = null;
                    newAge.append(owner.getContext().getString(Res.StringRes.unlimited));
                }
                else
                {
                    newAge.append(owner.maxAge);
                }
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
        // The follow-up dialog opens even when the lower bound was just cleared, in which case it
        // receives null.
        owner.showAgeRangeDialog(owner.minAge, "");
    }
    
    final SearchFormView owner;
    final String[] ageRange;
}
