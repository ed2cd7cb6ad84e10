/*
 * Builds an about screen inside the platform frame: createContentView inflates the layout,
 * initFrame sets a title bar with back and home buttons, initViews looks up the icon, name,
 * version, status and hint views, and onShow fills them. Every show sets the status label from two
 * ImageLoader flags. Only when flag is true does it fill the hint texts, the app name, the version
 * and the icon from the package manager. It then starts a service-info request, whose
 * ServiceInfoViewCallback is registered with addCallback while the loading indicator is on.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class AboutPage extends NdFrameInnerContent {
    private ImageView iconView;
    private TextView nameView;
    private TextView versionView;
    TextView copyrightView;
    private TextView statusView;
    private TextView titleView;
    private TextView descView;
    private TextView tipView;

    public AboutPage(Context context) {
        super(context);
    }

    /**
     * Repeats what `onShow` does inline when `flag` is set. A change in one place must be
     * made in the other as well.
     */
    private void bindHints() {
        titleView.setText(StringRes.aboutHintTitle);
        descView.setText(getContext().getResources().getString(
                StringRes.versionFormat, ImageLoader.getInstance().getSdkVersion()));
        tipView.setText(StringRes.aboutHintTip);
    }
    
    /**
     * Repeats the inline steps of `onShow`. Keep both in step.
     */
    private void loadAppInfo() {
        nameView.setText(ImageLoader.getInstance().getAppName());
        try {
            android.content.pm.PackageInfo packageinfo = getContext()
                    .getPackageManager().getPackageInfo(
                            getContext().getPackageName(), 0);
            versionView.setText(getContext().getResources().getString(
                    StringRes.versionFormat, packageinfo.versionName));
            Drawable drawable = packageinfo.applicationInfo
                    .loadIcon(getContext().getPackageManager());
            if (drawable != null)
                iconView.setImageDrawable(drawable);
        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }
        ServiceInfoViewCallback servicecallback = new ServiceInfoViewCallback(
                this);
        showLoading(true);
        addCallback(servicecallback);
        ImageLoader.getInstance().requestServiceInfo(getContext(), servicecallback);
    }
    
    @Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		// Inflated with no parent root.
		return layoutinflater.inflate(
				LayoutRes.aboutPage, null);
	}
	
    @Override
	protected final void initFrame() {
		// Title bar with back and home buttons plus the bottom bar; there is no right button, so
		// its text and listener stay null.
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.aboutTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = true;
	}
	
    @Override
    protected final void initViews(View view) {
        // Lookups go through this page's own findViewById, not through the view argument.
        iconView = (ImageView)findViewById(IdRes.appIcon);
        nameView = (TextView)findViewById(IdRes.appName);
        versionView = (TextView)findViewById(IdRes.appVersion);
        copyrightView = (TextView)findViewById(IdRes.copyrightText);
        statusView = (TextView)findViewById(IdRes.statusLabel);
        titleView = (TextView)findViewById(IdRes.hintTitle);
        descView = (TextView)findViewById(IdRes.hintDesc);
        tipView = (TextView)findViewById(IdRes.hintTip);
    }
    
    @Override
    protected final void onShow(boolean flag, int i) {
        // The status label has three states: shown with its layout text when showsStatusLabel is
        // true, shown with the alternate text when only showsAlternateStatus is true, and hidden
        // otherwise. The first check wins when both flags are true.
        if (ImageLoader.getInstance().showsStatusLabel()) 
            statusView.setVisibility(View.VISIBLE);
        else if(ImageLoader.getInstance().showsAlternateStatus()) {
            statusView.setText(StringRes.alternateStatus);
            statusView.setVisibility(View.VISIBLE);
        }else
        	statusView.setVisibility(View.GONE);
        // Everything below is refreshed only when flag is true; with flag false the page keeps
        // whatever texts it already shows.
        if (flag) {
            titleView.setText(StringRes.aboutHintTitle);
            // versionFormat is reused with the SDK version, so the description has the same format
            // as the app version line.
            descView.setText(getContext().getResources().getString(
                    StringRes.versionFormat, ImageLoader.getInstance().getSdkVersion()));
            tipView.setText(StringRes.aboutHintTip);
            nameView.setText(ImageLoader.getInstance().getAppName());
            try {
                // Reads the host app's own package with flags 0. The version name goes into the
                // version line through versionFormat, and the icon is replaced only when loadIcon
                // returns non-null.
                android.content.pm.PackageInfo packageinfo = getContext()
                        .getPackageManager().getPackageInfo(
                                getContext().getPackageName(), 0);
                versionView.setText(getContext().getResources().getString(
                        StringRes.versionFormat, packageinfo.versionName));
                Drawable drawable = packageinfo.applicationInfo
                        .loadIcon(getContext().getPackageManager());
                if (drawable != null)
                    iconView.setImageDrawable(drawable);
            } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
                namenotfoundexception.printStackTrace();
            }
            // The loading indicator is turned on and the callback is registered with the page
            // before the request is sent; the callback gets this page to write the reply into.
            ServiceInfoViewCallback servicecallback = new ServiceInfoViewCallback(
                    this);
            showLoading(true);
            addCallback(servicecallback);
            ImageLoader.getInstance().requestServiceInfo(getContext(), servicecallback);
        }
    }
}
