/*
 * Form screen that sends an account string and a second input through ImageLoader.submitForm with
 * type 0, and shows service information above them. On a show with flag true it first renders an
 * empty NdAppServProInfo and then requests the real one through a ServiceInfoCallback.
 * showServiceInfo fills the title with the app name, plus the service text when present, and puts
 * the service phone, underlined, into the agreement line. Each request registers its callback with
 * addCallback and turns on the loading indicator before the call.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class RegisterPage extends NdFrameInnerContent {
    private TextView titleView;
    TextView agreementView;
    EditText accountEdit;
    EditText passwordEdit;
    
    public RegisterPage(Context context) {
        super(context);
    }

    public static void openRegister(Context context) {
    	ActivityLauncher.launch(context, -1, 602, null);
    }

    void showServiceInfo(NdAppServProInfo servproinfo) {
        // The else belongs to the inner if: a non-empty service text gives the contact format with
        // app name and text, otherwise the plain format with the app name only. Nothing happens
        // when titleView is null.
        if (titleView != null)
            if (servproinfo.getServiceText() != null && servproinfo.getServiceText().length() > 0)
            	titleView.setText(String.format(getContext()
    					.getResources().getString(StringRes.serviceInfoWithContact),
    					ImageLoader.getInstance().getAppName(),
    					servproinfo.getServiceText()));
            else
            	titleView.setText(String.format(getContext()
									.getResources().getString(StringRes.serviceInfo),
									ImageLoader.getInstance().getAppName()));
        // The agreement line is replaced only when the phone has non-blank text; a null or
        // all-space phone leaves the earlier text as it is.
        if (agreementView != null && servproinfo.getServicePhone() != null
                && !servproinfo.getServicePhone().trim().equals("")) { //$NON-NLS-1$
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(
                    servproinfo.getServicePhone());
            UnderlineSpan underlinespan = new UnderlineSpan();
            // The span covers the whole untrimmed phone, for example 0 to 8 for 8 characters; 33
            // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either edge is not underlined.
            spannablestringbuilder.setSpan(underlinespan, 0, servproinfo.getServicePhone()
                    .length(), 33);
            agreementView.setText(spannablestringbuilder);
        }
    }

    private void submitRequest(String s, String s1) {
    	DefaultCallback defaultCallback = new DefaultCallback(this);
        addCallback(defaultCallback);
        showLoading(true);
        ImageLoader.getInstance().submitForm(0, s, s1, getContext(), defaultCallback);
    }

    /**
     * Sends the same service-info request as onShow, with its own callback and with the loading
     * indicator on.
     */
    void sendVerifyCode() {
        ServiceInfoCallback servicecallback = new ServiceInfoCallback(this);
        addCallback(servicecallback);
        showLoading(true);
        ImageLoader.getInstance().requestServiceInfo(getContext(), servicecallback);
    }

    void submit() {
        String s = accountEdit.getText()
                .toString();
        String s1 = passwordEdit.getText()
                .toString();
        // Only the account is trimmed; the second input is sent as typed. An account of only
        // spaces counts as empty, so a toast is shown and nothing is sent.
        String s2 = s.trim();
        if (s2.equals("")) { //$NON-NLS-1$
        	ToastUtil.show(getContext(),
                    StringRes.inputEmpty);
            return;
        } else {
            DefaultCallback defaultCallback = new DefaultCallback(this);
            addCallback(defaultCallback);
            showLoading(true);
            ImageLoader.getInstance().submitForm(0, s2, s1, getContext(), defaultCallback);
            return;
        }
    }

    /**
     * Clears only the account field, leaving the second input, then toasts the success text.
     */
    void clearInputs() {
    	accountEdit.setText(""); //$NON-NLS-1$
        String s = getContext().getResources().getString(StringRes.submitSuccess);
        ToastUtil.showText(getContext(), s);
    }

    @Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		return layoutinflater.inflate(
				LayoutRes.registerPage, null);
	}
	
    @Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.registerTitle);
		showRightButton = true;
		rightButtonText = getContext().getString(StringRes.refresh);
		// The right button is labelled refresh and handled by a RefreshClickListener built on this
		// page.
		rightButtonListener = new RefreshClickListener(this);
		showHomeButton = false;
		showBottomBar = true;
	}
	
    @Override
    protected final void initViews(View view) {
    	titleView = (TextView) findViewById(IdRes.serviceTitle);
        agreementView = (TextView) findViewById(IdRes.agreementText);
        // A tap on the agreement line goes to CallPhoneClickListener, built on this page.
        agreementView.setOnClickListener(new CallPhoneClickListener(this));
        accountEdit = (EditText) findViewById(IdRes.accountInput);
        passwordEdit = (EditText) findViewById(IdRes.passwordInput);
        findViewById(IdRes.nd_submit).setOnClickListener(new FeedbackSubmitListener(this));
        // The second input is made visible only when hidesPasswordInput is false; otherwise it
        // keeps the layout's visibility.
        if(!ImageLoader.getInstance().hidesPasswordInput()) 
        	passwordEdit.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected final void onShow(boolean flag, int i) {
        if (flag) {
            // An empty NdAppServProInfo is shown first, so the title is set before the request's
            // reply comes back.
            showServiceInfo(new NdAppServProInfo());
            ServiceInfoCallback servicecallback = new ServiceInfoCallback(this);
            addCallback(servicecallback);
            showLoading(true);
            ImageLoader.getInstance().requestServiceInfo(getContext(), servicecallback);
        }
    }
}
