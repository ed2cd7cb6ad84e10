/*
 * Wraps one system message, NdSysMsgInfo, and parses its tags into a text and a list of typed
 * MessageItem objects. The constructor and updateText both run parseTags, which joins every tag's
 * content into the text and asks createItem for an item per tag. The other accessors read or write
 * fields of the message and its app info directly; markRead sets the read flag that isEnabled
 * reports.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.entry.NdTag;

import java.util.ArrayList;
import java.util.List;

public class MessageSummary {

    private Context context;
    private NdSysMsgInfo msgInfo;

    private String title;
    private List items;

    public MessageSummary(NdSysMsgInfo msgInfo, Context context) {
        this.msgInfo = msgInfo;
        this.context = context;
        parseTags();
    }

    /**
     * Maps tag types to items: 1 text, 2 system, 4 link, 102 friend, 103 notice. Type 101 picks a
     * profile item when its first value is "1" and a group item when it is "2". Invalid or other
     * types give null, as does 101 with no values or any other first value. A first value that is
     * not an integer makes parseInt throw NumberFormatException.
     */
    private static MessageItem createItem(MessageSummary summary, NdTag tag) {
        MessageItem item = null;

        if (tag.isValidType()) {
            switch (tag.getType()) {
                case 1:
                    item = new TextItem(summary, tag);
                    break;

                case 2:
                    item = new SystemItem(summary, tag);
                    break;

                case 4:
                    item = new LinkItem(summary, tag);
                    break;

                case 101:

                    List groupValues = tag.getValues();

                    // the first value selects which kind of item is built
                    if (groupValues.size() > 0) {
                        int groupComment = Integer.parseInt((String) groupValues.get(0));
                        if (groupComment == 1) {
                            item = new ProfileItem(summary, tag);
                        } else if (groupComment == 2) {
                            item = new GroupItem(summary, tag);
                        }
                    }
                    break;

                case 102:
                    item = new FriendItem(summary, tag);
                    break;

                case 103:
                    item = new NoticeItem(summary, tag);
                    break;
            }
        }
        return item;
    }

    /**
     * Runs only while title is null. For example, tags "Hi " (type 1) and "Bob" (type 99) give
     * text "Hi Bob" and one item. items stays null when no tag yields an item, and the text
     * becomes "" when the contents join to nothing.
     */
    private void parseTags() {

        if (items != null) {
            // Clearing first keeps a re-parse from duplicating items.
            items.clear();
        }

        if (title == null) {

            List msgList = msgInfo.getContent().getTags();
            StringBuilder builder = new StringBuilder();
            int msgListSize = msgList.size();

            for (int i = 0; i < msgListSize; i++) {

                NdTag tag = (NdTag) msgList.get(i);

                builder.append(tag.getContent());
                MessageItem item = createItem(this, tag);

                if (item != null) {
                    if (items == null) {
                        items = new ArrayList();
                    }
                    items.add(item);
                }

            }

            if (builder.length() > 0) {
                title = builder.toString();
            }
            if (title == null) {
                title = "";
            }
        }
    }

    /**
     * Reads the app info's sender; the parsed tag text is returned by getText.
     */
    public final String getTitle() {
        return msgInfo.getAppInfo().getSender();
    }

    public final void setTitle(String title) {
        msgInfo.getAppInfo().setSender(title);
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Nulls title so that parseTags runs again after the new text is set.
     */
    public final void updateText(String text) {
        title = null;
        msgInfo.getContent().setText(text);
        parseTags();
    }

    public final boolean isEnabled() {
        return msgInfo.isRead();
    }

    public final String getSender() {
        return msgInfo.getExtra();
    }

    public final void markRead() {
        msgInfo.setRead(true);
    }

    public final String getCountText() {
        return String.valueOf(msgInfo.getAppInfo().getAppId());
    }

    public final String getDetail() {
        return msgInfo.getAppInfo().getCheckSum();
    }

    public final void setDetail(String detail) {
        msgInfo.getAppInfo().setCheckSum(detail);
    }

    public final String getText() {
        return title;
    }

    public final List getItems() {
        return items;
    }

    public final List getTags() {
        return msgInfo.getContent().getTags();
    }

    /**
     * True only when at least one item was built.
     */
    public final boolean hasItems() {
        return items != null && items.size() > 0;
    }

}
