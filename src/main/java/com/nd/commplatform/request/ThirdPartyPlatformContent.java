/*
 * Shows a titled page listing third-party platforms handed over through the ActivityLauncher
 * packet with id 4001. When onShow runs with op true, it reads the packet's "list" and inflates
 * one row per NdThirdPartyPlatform into the platform_list container. Each row's label is formatted
 * with the platform name, and its icon is requested through AccountManager using a
 * PlatformIconLoader registered with addCallback. All rows share one PlatformClickListener and
 * carry their platform as the body's tag. The packet is removed once it has been read.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class ThirdPartyPlatformContent extends NdFrameInnerContent {
    
    /**
     * Platform list taken from the packet on the last onShow that found one; it is kept after the
     * rows are built.
     */
    private List platforms;

    public ThirdPartyPlatformContent(Context context) {
        super(context);
    }

    /**
     * Shows a titled page with a back button and the bottom bar, without a right button or the
     * close button.
     */
    @Override
    protected final void initFrame() {
        showTitleBar = true;
        showBackButton = true;
        titleText = getContext().getString(StringRes.third_party_platform_title);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showHomeButton = false;
        showBottomBar = true;
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutRes.third_party_platform_content, null);
    }

    @Override
    protected final void initViews(View view) {
    }

    @Override
    protected final void onShow(boolean op, int eid) {
        // Nothing happens unless op is true.
        if (op) {
            ProtocolPacket packet = ActivityLauncher.getPacket(4001);
            if (null != packet) {
                platforms = (List) packet.getParam("list");
                if (null != platforms) { 
                    
                    // One listener instance serves every row, and each row body gets its platform
                    // as tag below.
                    final PlatformClickListener listener = new PlatformClickListener(this, (byte) 0);
                    final ViewGroup parent = (ViewGroup) findViewById(IdRes.platform_list); //parent view
                    final LayoutInflater inflater = LayoutInflater.from(getContext());
                    final int N = platforms.size();
                    View itemView = null;                   
                    for (int i = 0; i < N; i++) {                   
                        final NdThirdPartyPlatform platform = (NdThirdPartyPlatform) platforms.get(i);
                                           
                        // Inflated without a parent, so the layout params are supplied at addView
                        // instead.
                        itemView = inflater.inflate(LayoutRes.third_party_platform_item, null);
                        //本体
                        View viewBody = itemView.findViewById(IdRes.platform_item);
                        //分隔线
                        View separateLine = itemView.findViewById(IdRes.platform_divider);
                        
                        ImageView imgPlatform = (ImageView)itemView.findViewById(IdRes.platform_icon);                    
                        TextView metaView = (TextView)itemView.findViewById(IdRes.platform_label);
                        // The platform name fills the label string's format argument.
                        String metaStr = getContext().getString(StringRes.third_party_platform_label, platform.getName());                 
                        metaView.setText(metaStr);                    
                        loadPlatformIcon(imgPlatform, platform);
              
                        // The first row hides its divider, so dividers only sit between rows. For
                        // example, three platforms show two dividers.
                        separateLine.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                        
                        viewBody.setTag(platform);
                        viewBody.setOnClickListener(listener);
                        
                        // Rows are appended after whatever the container already holds, with full
                        // width and wrapped height.
                        parent.addView(itemView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
                // The packet is removed after reading, whether or not it held a list.
                ActivityLauncher.removePacket(4001);
            }
        }
    }
    
    /**
     * Builds a loader tied to this view, the row's ImageView and the platform, and registers it
     * with addCallback. It initializes ImageLoader and then asks AccountManager for the icon by
     * platform id and icon checksum, with the loader as callback.
     */
    private void loadPlatformIcon(ImageView appIcon, NdThirdPartyPlatform platform) {
        PlatformIconLoader loader = new PlatformIconLoader(this,
                appIcon, platform);
        addCallback(loader);
        ImageLoader.init();
        AccountManager.getInstance().loadPlatformIcon(platform.getPlatformId(),
                platform.getIconChecksum(), getContext(), loader);
    }

    // Adds one row per platform to the list container.
    private void addPlatformViews(List list) {
        // Builds the same rows as onShow, but from the given list rather than the packet, and
        // leaves the platforms field unchanged. A null list adds nothing.
        if (null != list) {
            final PlatformClickListener listener = new PlatformClickListener(this, (byte) 0);
            final ViewGroup parent = (ViewGroup) findViewById(IdRes.platform_list);
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            final int N = list.size();
            for (int i = 0; i < N; i++) {
                final NdThirdPartyPlatform platform = (NdThirdPartyPlatform) list.get(i);

                View itemView = inflater.inflate(LayoutRes.third_party_platform_item, null);
                View viewBody = itemView.findViewById(IdRes.platform_item);
                View separateLine = itemView.findViewById(IdRes.platform_divider);

                ImageView imgPlatform = (ImageView) itemView.findViewById(IdRes.platform_icon);
                TextView metaView = (TextView) itemView.findViewById(IdRes.platform_label);
                metaView.setText(getContext().getString(StringRes.third_party_platform_label, platform.getName()));
                loadPlatformIcon(imgPlatform, platform);

                // The first row has no divider, matching the rows built in onShow.
                separateLine.setVisibility(i == 0 ? View.GONE : View.VISIBLE);

                viewBody.setTag(platform);
                viewBody.setOnClickListener(listener);

                parent.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

}
