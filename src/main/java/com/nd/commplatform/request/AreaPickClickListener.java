/*
 * Reacts to a pick in a search form's area list by writing the chosen area to the form's province,
 * city and area text.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class AreaPickClickListener implements DialogInterface.OnClickListener
{
    AreaPickClickListener(SearchFormView owner, List list)
    {
        this.owner = owner;
        this.areas = list;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int n)
    {
        dialog.cancel();
        
        // The last entry means no area: with 5 entries, index 4 clears province and city and
        // empties the text.
        if (n == this.areas.size() - 1)
        {
            owner.province = null;
            owner.city = null;
            owner.areaText.setText("");
        }
        else
        {
            // Any other index stores the name's code from AreaCsv as the province, shows the name,
            // then opens the next area picker for that name.
            AreaCsv areaCsv = AreaCsv.getInstance(owner.getContext());
            owner.province = areaCsv.getCode((String) this.areas.get(n));
            owner.areaText.setText((CharSequence) this.areas.get(n));
            owner.showAreaDialog((String) this.areas.get(n), "");
        }
    }
    
    final SearchFormView owner;
    final List areas;
}
