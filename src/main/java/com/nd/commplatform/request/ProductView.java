package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * A product bought with the app's currency: its picture, which IconLoadListener2 shows once the
 * icon has loaded, and the progress of a purchase, which PayResultListener2 ends (taking a paid
 * quantity off the balance kept). No page or factory case opens it.
 */
public class ProductView extends NdFrameInnerContent {

	NdProductInfo product;
	int quantity;
	ImageView imageView;
	View progressView;

	public ProductView(Context context) {
		super(context);
	}

	/** The purchase is over: the page takes input again. */
	static void hideProgress(ProductView view) {
		view.showLoading(false);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		imageView = new ImageView(getContext());
		layout.addView(imageView);
		progressView = new ProgressBar(getContext());
		progressView.setVisibility(View.GONE);
		layout.addView(progressView);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean firstTime, int code) {
	}
}
