/*
 * Routes taps on a search form's sex, age and area fields to the matching picker, seeded with the
 * current value.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ViewClickDispatcher implements View.OnClickListener
{
    private ViewClickDispatcher(SearchFormView owner)
    {
        this.owner = owner;
    }
    
    /**
     * The byte argument only selects this overload; its value is never read.
     */
    ViewClickDispatcher(SearchFormView owner, byte marker)
    {
        this(owner);
    }
    
    @Override
    public final void onClick(View v)
    {
        if (v == owner.sexText)
        {
            owner.showSexDialog(owner.sex);
        }
        else
        {
            // The age field opens the lower-bound dialog first; views other than the three fields
            // do nothing.
            if (v == owner.ageText)
            {
                owner.showMinAgeDialog(owner.minAge);
            }
            else
            {
                if (v == owner.areaText)
                {
                    owner.showProvinceDialog(owner.province);
                }
            }
        }
    }
    
    final SearchFormView owner;
}
