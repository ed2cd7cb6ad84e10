/*
 * Sends the typed message to the user whose uin is stored in the helper's params.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdMsgContent;

final class SendMessageClickListener2 implements View.OnClickListener
{
    SendMessageClickListener2(FriendAddHelper owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Slot 101 holds the callback of a send in flight, so taps are ignored until
        // SendMessageCallback2 removes it.
        if (this.owner.findPendingCallback(101) == null)
        {
            String messageText = this.owner.messageInput.getText().toString();
            // Text that fails checkMessage is not sent.
            if (ContextUtil.checkMessage(this.owner.getContext(), messageText))
            {
                this.owner.callback = new SendMessageCallback2(this);
                
                // The callback is registered before the send, so the slot is filled by the time
                // the reply comes back.
                this.owner.registerCallback(101, this.owner.callback);
                this.owner.setBusy(true);
                NdMsgContent msgContent = new NdMsgContent();
                msgContent.setText(messageText);
                ImageLoader.getInstance();
                ImageLoader.sendMessage((String) this.owner.params.getParam("uin"), msgContent, this.owner.getContext(), this.owner.callback);
            }
        }
    }
    
    final FriendAddHelper owner;
}
