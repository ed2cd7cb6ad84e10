/*
 * Shows a one-to-one chat with the user passed to open, listing that user's message records and
 * sending new text messages. open queues the user info in packet 3011 and launches page 113.
 * onShow reads the packet back, removes it, fills the header from the user, requests the avatar
 * and user details, then hands the list to a ListLoader with this view as its ListCallback. The
 * loader calls back into loadPage, the create and init view methods, createViewHolder and bindItem
 * to fetch and draw each page of records. Sends go through sendInputText, which disables the send
 * button and shows loading before its RequestCallbackFinish request starts.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdTinyMsgInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageRecordListItem;

public class ChatView extends NdFrameInnerContent implements ListCallback {

    private ListView messageList;
    ImageView avatarView;
    private TextView nameView;
    TextView statusView;
    EditText inputField;
    Button sendButton;
    ListLoader listHelper;
    /**
     * Paging state handed to listHelper in onShow; loadPage reads its page size.
     */
    private PageState pageState;
    private View emptyView;
    /**
     * The chat partner, taken from packet 3011 in onShow or loadData. Sending, loading and the
     * header all read it, so it must be set before any of them run.
     */
    NdBaseUserInfo userInfo;

    public ChatView(Context context) {
        super(context);
        listHelper = new ListLoader();
        pageState = new PageState();
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listHelper = new ListLoader();
        pageState = new PageState();
    }

    /**
     * Draws one message as sent when its title equals the current user id, and as received
     * otherwise. A null message, null title or null current user id leaves the holder untouched.
     * The do-while(false) block lets each check leave with break.
     */
    private static void bindMessage(ViewHolder viewHolder, NdTinyMsgInfo message) {

        ChatHolder holder = (ChatHolder) viewHolder;

        do {

            if (message == null) {
                break;
            }

            String appName = message.getTitle();
            if (appName == null) {
                break;
            }

            ImageLoader.getInstance();
            String selfName = ImageLoader.getCurrentUserId();
            if (selfName == null) {
                break;
            }

            holder.setExtra(message.getExtra());
            ImageLoader.getInstance();
            if (appName.equals(ImageLoader.getCurrentUserId())) {
                holder.showSent(message.getContent().getText());

            } else {
                holder.showReceived(message.getContent().getText());
            }
        } while (false);
    }

    /**
     * Queues userInfo under packet 3011 and launches page 113, where onShow picks it up.
     */
    public static void open(NdBaseUserInfo userInfo) {
        // The packet id 3011 and the key "ndBaseUserInfo" must match the ones read back in
        // onShow.
        ProtocolPacket packet = new ProtocolPacket(3011);

        packet.putParam(
                "ndBaseUserInfo", userInfo);

        ActivityLauncher.launch(113,
                packet);
    }

    /**
     * Sends text to userInfo without touching the input field, using the same request steps as
     * sendInputText.
     */
    private void sendMessage(String text) {
        NdMsgContent content = new NdMsgContent();
        content.setText(text);

        RequestCallbackFinish callback = new RequestCallbackFinish(this);
        addCallback(callback);
        
        // Disabling the button before the request keeps a second tap from starting another send
        // while this one runs.
        sendButton.setEnabled(false);
        showLoading(true);

        ImageLoader.getInstance();
        ImageLoader.sendMessage(userInfo.getUserId(), content, getContext(), callback);
    }

    private static void placeholder() {
    }

    /**
     * Reads the input field, rejects blank text, then clears the field and sends the text to
     * userInfo.
     */
    void sendInputText() {
        String inputText = inputField.getText().toString();
        // Rejects empty or whitespace-only input with a toast and keeps the field's text.
        // "" is "", so this is a blank check.
        if (inputText == null || inputText.trim().equals("")) {
            ErrorHandler.showToast(getContext(), StringRes.emptyMessage);
            return;
        }

        // The field is cleared before the request, so from here on the typed text lives only in
        // the request content.
        inputField.setText(null);
        NdMsgContent content = new NdMsgContent();
        content.setText(inputText);

        RequestCallbackFinish callback = new RequestCallbackFinish(this);
        addCallback(callback);

        sendButton.setEnabled(false);
        showLoading(true);

        ImageLoader.getInstance();
        // Needs userInfo set by an earlier onShow or loadData.
        ImageLoader.sendMessage(userInfo.getUserId(), content, getContext(), callback);
    }

    private static void closeChat() {
        ActivityLauncher.launch((ProtocolPacket) null);
    }

    /**
     * Takes the chat partner from packet 3011 and fills the header, like the first half of onShow
     * but without loading the list. If no packet is queued, the earlier userInfo is kept.
     */
    private void loadData() {
        ProtocolPacket packet = ActivityLauncher.getPacket(3011);
        if (packet != null) {
            userInfo = (NdBaseUserInfo) packet.getParam("ndBaseUserInfo");
        }
        // The packet is removed whether or not it was found, so each open delivers its user once.
        ActivityLauncher.removePacket(3011);

        nameView.setText(userInfo.getUserName());

        ImageLoader.getInstance();
        // Avatar request for the user; IconCallback receives the result.
        ImageLoader.loadIcon(userInfo.getUserId(), userInfo.getNickname()
                , ContextUtil.getDisplayType(getContext()), getContext(), new IconCallback(this));
        ImageLoader.getInstance();
        // Asks for the user's details with argument 4; UserInfoCallback receives them.
        ImageLoader.requestWithId(userInfo.getUserId(), 4, getContext()
                , new UserInfoCallback(this));
    }

    @Override
    protected final void initViews(View view) {
        // The status line is forced to one line. Losing focus on the input, tapping send and
        // tapping the empty view each go to listeners that hold this view.
        avatarView = (ImageView) findViewById(IdRes.avatar);
        nameView = (TextView) findViewById(IdRes.name);
        statusView = (TextView) findViewById(IdRes.status);
        statusView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        inputField = (EditText) findViewById(IdRes.input);
        inputField.setOnFocusChangeListener(new FocusLossListener(this));
        sendButton = (Button) findViewById(IdRes.sendButton);
        sendButton.setOnClickListener(new ClickListenerPrimary(this));
        messageList = (ListView) findViewById(IdRes.messageList);

        emptyView = findViewById(IdRes.emptyView);
        emptyView.setOnClickListener(new ProfileClickListener(this));
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutRes.messageChat,
                null);
    }

    @Override
    protected final void initFrame() {
        showTitleBar = true;
        showBackButton = true;
        titleText = getContext().getString(StringRes.chatTitle);
        showRightButton = false;
        showHomeButton = true;
        showBottomBar = false;
    }

    /**
     * On show, reloads the partner and restarts the list. On show and on hide alike, the input
     * loses focus.
     */
    @Override
    protected final void onShow(boolean visibility, int param) {
        if (visibility) {
            ProtocolPacket packet = ActivityLauncher.getPacket(3011);
            if (packet != null) {
                // Without a queued packet, userInfo keeps its earlier value, so returning to this
                // page shows the same chat.
                userInfo = (NdBaseUserInfo) packet.getParam("ndBaseUserInfo");
            }
            ActivityLauncher.removePacket(3011);

            nameView.setText(userInfo.getUserName());

            ImageLoader.getInstance();
            ImageLoader.loadIcon(userInfo.getUserId(), userInfo.getNickname()
                    , ContextUtil.getDisplayType(getContext()), getContext(), new IconCallback(this));
            ImageLoader.getInstance();
            ImageLoader.requestWithId(userInfo.getUserId(), 4, getContext()
                    , new UserInfoCallback(this));

            // Comes after userInfo is set; loadPage, which this loader is handed through the
            // callback, reads userInfo.
            listHelper.init(super.getContext(), messageList, this, pageState);
            listHelper.load();
        }

        // inputField is null until initViews runs.
        if (inputField != null) {
            inputField.clearFocus();
        }
    }

    /**
     * Requests one page of records for userInfo. The index is shifted by one, so page 0 is sent as
     * page 1 and page 2 as page 3, with the size from pageState. PageListCallback2 is registered
     * with the frame before the request.
     */
    @Override
    public final void loadPage(int page) {
        ImageLoader.getInstance();
        PageListCallback2 callback = new PageListCallback2(this);
        addCallback(callback);
        NdPagination pagination = new NdPagination();
        pagination.setPage(page + 1);
        pagination.setPageSize(pageState.getPageSize());
        ImageLoader.loadMessageRecords(userInfo.getUserId(), pagination, getContext(), callback);
    }

    /**
     * The blank, footer and item views are inflated from layouts and cast to the widget types that
     * the init, footer and holder methods cast them back to.
     */
    @Override
    public final View createBlankView(LayoutInflater layoutInflater) {
        return (NdListBlankView) layoutInflater.inflate(LayoutRes.listBlank, null);
    }

    @Override
    public final View createFooterView(LayoutInflater layoutInflater) {
        return (NdListViewFooter) layoutInflater.inflate(LayoutRes.listFooter, null);
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        return (NdMessageRecordListItem) layoutInflater.inflate(LayoutRes.messageRecordItem, null);
    }

    @Override
    public final void initBlankBackground(View view) {
        ((NdListBlankView) view).setBlankColor(ColorRes.listBlankBackground);
    }

    @Override
    public final void initBlankText(View view) {
        ((NdListBlankView) view).setMessage(StringRes.noMessageRecords);
    }

    @Override
    public final void setFooterLoading(View view, boolean loading) {
        ((NdListViewFooter) view).setLoading(loading);
    }

    /**
     * Chat rows need no reset, and tapping one does nothing.
     */
    @Override
    public final void clearViewHolder(ViewHolder viewHolder) {
    }

    /**
     * Same rule as bindMessage. For example, title "42" with current user id "42" shows the text
     * as sent, while title "7" shows it as received. A null message, title or current user id
     * skips the row.
     */
    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj) {
        NdTinyMsgInfo message = (NdTinyMsgInfo) obj;

        ChatHolder holder = (ChatHolder) viewHolder;

        do {

            if (message == null) {
                break;
            }

            String appName = message.getTitle();
            if (appName == null) {
                break;
            }

            ImageLoader.getInstance();
            String selfName = ImageLoader.getCurrentUserId();
            if (selfName == null) {
                break;
            }

            // Extra is set before the side is chosen, so sent and received rows both carry it.
            holder.setExtra(message.getExtra());
            ImageLoader.getInstance();
            if (appName.equals(ImageLoader.getCurrentUserId())) {
                holder.showSent(message.getContent().getText());

            } else {
                holder.showReceived(message.getContent().getText());
            }
        } while (false);
    }

    @Override
    public final void onItemClick(Object object, ViewHolder viewHolder) {
    }

    /**
     * Each item view from createItemView is wrapped in a ChatHolder, which bindItem casts back.
     */
    @Override
    public final ViewHolder createViewHolder(View view) {
        return new ChatHolder((NdMessageRecordListItem) view);
    }

}
