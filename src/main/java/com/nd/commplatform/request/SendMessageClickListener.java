/*
 * Sends the input panel's text as a message to its target user. A SendMessageCallback is
 * registered under key 102 and the panel is marked busy before ImageLoader.sendMessage runs; the
 * callback removes that entry when the send finishes.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdMsgContent;

final class SendMessageClickListener implements View.OnClickListener {

    final   MessageInputPanel owner;

    SendMessageClickListener(MessageInputPanel inputPanel) {
        owner = inputPanel;
    }

    @Override
    public final void onClick(View view) {

        // An entry under 102 means a send is still running, so repeated clicks are dropped until
        // SendMessageCallback removes it.
        if(owner.findPending(102) != null)
            return;

        String s = owner.inputEdit.getText().toString();
        if(owner.targetUser == null) {

            ErrorHandler.showToast(owner.getContext(), StringRes.noReceiver);
        } else {
            // Text that ContextUtil.checkMessage rejects stops here, before any callback is
            // registered or busy state set.
            if(ContextUtil.checkMessage(owner.getContext(), s) == false)
                return;
            SendMessageCallback sendmessagecallback = new SendMessageCallback(this);
            owner.addPending(102, sendmessagecallback);
            owner.setBusy(true);

            NdMsgContent content = new NdMsgContent();
            content.setText(s);
            ImageLoader.getInstance();
            ImageLoader.sendMessage(
                    owner.targetUser,
                    content,
                    owner.getContext(),
                    sendmessagecallback);
            return;
        }
    }
}
