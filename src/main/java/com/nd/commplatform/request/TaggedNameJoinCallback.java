/*
 * Handles a tag-message response for a NoticeItem. It clears the loading state on the content and
 * the item and toasts the tag value if one is present. On code 0 with a tag name that parses to 0,
 * it rebuilds the panel text by joining every tag in order, launches messageId, and returns. A
 * nonzero code shows an error toast.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgTagResp;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

final class TaggedNameJoinCallback extends NdCallbackListener {

    final NoticeItem item;
    final NdFrameInnerContent content;
    final int messageId;

    TaggedNameJoinCallback(NoticeItem x, NdFrameInnerContent y, int i) {
        super();
        item = x;
        content = y;
        messageId = i;
    }

    /**
     * Runs the same sequence as onResult, taking an already-typed response.
     */
    private void onTagJoinResult(int i, NdMsgTagResp ndmsgtagresp) {
        content.showLoading(false);
        item.setLoading(false);
        Context context = content.getContext();
        if (i == 0) {
            String s = ndmsgtagresp.getTagName();
            String s1 = ndmsgtagresp.getTagValue();
            if (s1 != null) {
                ToastUtil.showText(context, s1);
            }
            if (s != null && Integer.parseInt(s) == 0) {
                s = "";
                StringBuilder stringbuilder = new StringBuilder();
                List list = item.panel.getTags();
                int k = list.size();
                i = 0;
                do {
                    if (i >= k) {
                        break;
                    }
                    NdTag ndtag = (NdTag) list.get(i);
                    if (ndtag.getType() == 103) {
                        s = context.getString(StringRes.specialTagText);
                    } else {
                        s = ndtag.getContent();
                    }
                    stringbuilder.append(s);
                    i++;
                } while (true);
                s = stringbuilder.toString();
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
        content.showLoading(false);
        item.setLoading(false);
        Context context = content.getContext();
        if (i == 0) {
            String s = ndmsgtagresp.getTagName();
            String s1 = ndmsgtagresp.getTagValue();
            if (s1 != null) {
                ToastUtil.showText(context, s1);
            }
            // A non-numeric tag name makes Integer.parseInt throw, and a nonzero one ends the
            // method after the optional toast without changing the panel.
            if (s != null && Integer.parseInt(s) == 0) {
                // Unlike the other tag handlers, this one uses every tag rather than only the
                // first type-1 tag, and applies no format string.
                s = "";
                StringBuilder stringbuilder = new StringBuilder();
                List list = item.panel.getTags();
                int k = list.size();
                i = 0;
                do {
                    if (i >= k) {
                        break;
                    }
                    NdTag ndtag = (NdTag) list.get(i);
                    // A type-103 tag contributes the specialTagText string instead of its own
                    // content. For example, ["Hi ", type 103, " joined"] becomes "Hi " +
                    // specialTagText + " joined".
                    if (ndtag.getType() == 103) {
                        s = context.getString(StringRes.specialTagText);
                    } else {
                        s = ndtag.getContent();
                    }
                    stringbuilder.append(s);
                    i++;
                } while (true);
                // An empty tag list yields an empty string, which still replaces the panel text
                // before messageId is launched.
                s = stringbuilder.toString();
                item.panel.updateText(s);
                ActivityLauncher.launch(messageId, null);
                return;
            }
        } else {
            ToastUtil.showError(this, context, i);
        }
    }
}
