/*
 * Handles a tag-message response for a ProfileItem. It clears the item's and then the content's
 * loading state and toasts the tag value when it is not null. When the code is 0 and the tag name
 * parses to 0, it sets the panel text from the first type-1 tag through profileTagFormat and
 * launches messageId. Other codes produce an error toast.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgTagResp;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

final class TaggedNameCallback extends NdCallbackListener {

    final ProfileItem item;
    final NdFrameInnerContent content;
    final int messageId;

    TaggedNameCallback(ProfileItem x, NdFrameInnerContent y, int i) {
        super();
        item = x;
        content = y;
        messageId = i;
    }

    /**
     * Mirrors onResult step for step, with typed arguments.
     */
    private void onTagResult(int i, NdMsgTagResp ndmsgtagresp) {
        item.setLoading(false);
        content.showLoading(false);
        Context context = content.getContext();
        if (i == 0) {
            String s = ndmsgtagresp.getTagName();
            String s1 = ndmsgtagresp.getTagValue();
            if (s1 != null) {
                ToastUtil.showText(context, s1);
            }
            if (s != null && Integer.parseInt(s) == 0) {
                List list = item.panel.getTags();
                s = "";
                int k = list.size();
                i = 0;
                do {
                    if (i >= k) {
                        break;
                    }
                    NdTag ndtag = (NdTag) list.get(i);
                    if (ndtag.getType() == 1) {
                        s = ndtag.getContent();
                        break;
                    }
                    i++;
                } while (true);
                s = context.getString(StringRes.profileTagFormat, new Object[]{s});
                item.panel.updateText(s);
                ActivityLauncher.launch(messageId, null);
                return;
            }
        } else {
            ToastUtil.showError(this, context, i);
        }
    }

    @Override
    public final void onResult(int i, Object obj) {
        NdMsgTagResp ndmsgtagresp = (NdMsgTagResp) obj;
        item.setLoading(false);
        content.showLoading(false);
        Context context = content.getContext();
        if (i == 0) {
            String s = ndmsgtagresp.getTagName();
            String s1 = ndmsgtagresp.getTagValue();
            if (s1 != null) {
                ToastUtil.showText(context, s1);
            }
            // Integer.parseInt throws on a non-numeric tag name. A tag name that parses to
            // something other than 0 stops after the optional toast, leaving the panel text as it
            // was and launching nothing.
            if (s != null && Integer.parseInt(s) == 0) {
                List list = item.panel.getTags();
                // Keeps the content of the first tag whose type is 1, scanning from index 0; for
                // example, types [3 "x", 1 "Lee"] give "Lee", and a list with no type-1 tag leaves
                // "".
                s = "";
                int k = list.size();
                i = 0;
                do {
                    if (i >= k) {
                        break;
                    }
                    NdTag ndtag = (NdTag) list.get(i);
                    if (ndtag.getType() == 1) {
                        s = ndtag.getContent();
                        break;
                    }
                    i++;
                } while (true);
                // Unlike the friend and group handlers, the result goes through profileTagFormat
                // before it replaces the panel text.
                s = context.getString(StringRes.profileTagFormat, new Object[]{s});
                item.panel.updateText(s);
                ActivityLauncher.launch(messageId, null);
                return;
            }
        } else {
            ToastUtil.showError(this, context, i);
        }
    }
}
