/*
 * Starts a friend search from the trimmed text of the owner's input field.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SearchClickListener implements View.OnClickListener
{
    SearchClickListener(NormalSearchFriendContent owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
        String input = owner.searchInput.getText().toString();
        
        // Blank or whitespace-only input shows a toast instead of searching.
        if (input != null && !"".equals(input.trim()))
        {
            String keyword = input.trim();
            
            // Repeating the current keyword does nothing; a new one triggers the loader and then
            // becomes the stored keyword.
            if (!"".equals(keyword) && !owner.keyword.equals(keyword))
            {
                owner.loader.load();
                owner.keyword = keyword;
            }
        }
        else
        {
            ErrorHandler.showToast(owner.getContext(), Res.StringRes.searchKeywordEmpty);
        }
    }
    
    final NormalSearchFriendContent owner;
}
