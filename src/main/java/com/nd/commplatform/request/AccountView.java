package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The account sign-in page, code 1004: the account and its password; the sign-in button signs in
 * and, once it works, the sign-in screens close and the game hears the result. The account list
 * offers the accounts this device keeps, and the other platforms one may sign in with show below.
 * Remember password keeps the sign-in so the next one goes by itself; the buttons below open the
 * register page, the account history and, for a forgotten password, the account's reset pages.
 */
public class AccountView extends NdFrameInnerContent {

	/** At most this many kept accounts are offered. */
	private static final int MAX_ACCOUNTS = 10;

	EditText accountEdit;
	EditText passwordEdit;
	Button loginButton;
	Button accountListButton;
	/** The account of the kept sign-in (LoginPrefs) with its kept sign; null when none is kept. */
	AccountInfo lastLogin;
	/** The other platforms one may sign in with; null until the server sent them. */
	List accountList;
	LinearLayout platformBar;
	Button moreButton;
	/** Remember password: the sign-in asks for an auto-login sign, kept so the next ndLogin signs in by itself. */
	CheckBox rememberCheck;
	Button registerButton;
	Button historyButton;
	Button forgotButton;

	public AccountView(Context context) {
		super(context);
	}

	/**
	 * Signs in; LoginDoneCallback takes the reply. The kept sign-in's account with its kept sign in
	 * the password field signs in with the sign.
	 */
	final void submitLogin(String account, String password) {
		LoginDoneCallback callback = new LoginDoneCallback(this);
		addCallback(callback);
		showLoading(true);
		if (lastLogin != null && account.equals(lastLogin.getAccount()) && password.equals(lastLogin.getPassword())) {
			NdLoginConfig config = new NdLoginConfig();
			config.setAccount(account);
			config.setPassword(password);
			ImageLoader.getSession().login(config, getContext(), callback, null);
			return;
		}
		ImageLoader.loginAccount(account, password, rememberCheck.isChecked(), getContext(), callback);
	}

	/** After a sign-in that works: the account is kept with its sign, to sign in by itself when remembered. */
	final void keepLogin() {
		Context context = getContext();
		LoginPrefs.saveIsSavePassword(context, rememberCheck.isChecked());
		LoginPrefs.saveAutoLogin(context, rememberCheck.isChecked());
		LoginPrefs.saveUserName(context, ClientState.userName);
		LoginPrefs.saveAutoLoginSign(context, ClientState.loginToken);
		LoginPrefs.restoreLoginState(context);
	}

	/**
	 * Offers the accounts this device keeps, the typed one first; AccountItemSelectListener takes
	 * the pick.
	 */
	final void showAccountList() {
		onAccountsLoaded(AccountStore.getAccounts(getContext(), accountEdit.getText().toString(), true, MAX_ACCOUNTS));
	}

	/** Offers account names (also the kept ones AccountInfoCallback brings); AccountItemSelectListener takes the pick. */
	final void onAccountsLoaded(List accounts) {
		Vector items = new Vector(accounts);
		new AlertDialog.Builder(getContext())
				.setTitle(StringRes.accountListTitle)
				.setItems((CharSequence[]) items.toArray(new CharSequence[items.size()]), new AccountItemSelectListener(this, items))
				.setNegativeButton(StringRes.cancel, new DialogCancelListener(this))
				.show();
	}

	/** A request of the account list worked (DialogCallback): the kept accounts are offered again. */
	final void onRequestSuccess() {
		showAccountList();
	}

	/** Asks the server for the other platforms; AccountListCallback takes the list. */
	private void requestPlatforms() {
		AccountListCallback callback = new AccountListCallback(this);
		addCallback(callback);
		AccountManager.getInstance().requestAccountState(getContext(), callback);
	}

	/** The page's platform list starts empty; the lists the server sends fill it. */
	final void loadAccountList() {
		accountList = new ArrayList();
	}

	/**
	 * Adds the platforms to the list, each with its icon in the platform bar, which opens its
	 * sign-in page; the more button then opens the page that lists them all.
	 */
	final void onListLoaded(List platforms) {
		for (Object item : platforms) {
			NdThirdPartyPlatform platform = (NdThirdPartyPlatform) item;
			accountList.add(platform);
			ImageView icon = new ImageView(getContext());
			icon.setTag(platform);
			icon.setContentDescription(platform.getName());
			icon.setOnClickListener(new ThirdPartyClickListener(this));
			platformBar.addView(icon);
			ThirdPartyIconCallback callback = new ThirdPartyIconCallback(this, icon, platform);
			addCallback(callback);
			AccountManager.getInstance().loadPlatformIcon(platform.getPlatformId(), platform.getIconChecksum(), getContext(), callback);
		}
		moreButton.setVisibility(accountList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		accountEdit = new EditText(context);
		accountEdit.setHint(StringRes.accountHint);
		accountEdit.setSingleLine(true);
		layout.addView(accountEdit);
		accountListButton = new Button(context);
		accountListButton.setText(StringRes.accountListTitle);
		layout.addView(accountListButton);
		passwordEdit = new EditText(context);
		passwordEdit.setHint(StringRes.passwordHint);
		passwordEdit.setSingleLine(true);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(passwordEdit);
		rememberCheck = new CheckBox(context);
		rememberCheck.setText(R.string.nd_login_remember_text);
		layout.addView(rememberCheck);
		loginButton = new Button(context);
		loginButton.setText(StringRes.accountLoginTitle);
		layout.addView(loginButton);
		registerButton = new Button(context);
		registerButton.setText(StringRes.registerAction);
		layout.addView(registerButton);
		historyButton = new Button(context);
		historyButton.setText(R.string.nd_account_history);
		layout.addView(historyButton);
		forgotButton = new Button(context);
		forgotButton.setText(R.string.nd_forgot_password);
		layout.addView(forgotButton);
		platformBar = new LinearLayout(context);
		layout.addView(platformBar);
		moreButton = new Button(context);
		moreButton.setText(StringRes.third_party_platform_title);
		moreButton.setVisibility(View.GONE);
		layout.addView(moreButton);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.accountLoginTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		accountEdit.setOnEditorActionListener(new FocusEditorListener(this));
		passwordEdit.setOnEditorActionListener(new SubmitEditorListener(this));
		loginButton.setOnClickListener(new AccountLoginClickListener(this));
		accountListButton.setOnClickListener(new AccountPickClickListener(this));
		moreButton.setOnClickListener(new AccountListClickListener(this));
		registerButton.setOnClickListener(v -> AccountRegisterContent.postRegisterEvent());
		historyButton.setOnClickListener(v -> HistoryPage.openHistory());
		forgotButton.setOnClickListener(new CopyButtonClickListener(this));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (shown) {
			LoginPrefs.restoreLoginState(getContext());
			lastLogin = AccountStore.forContext(getContext()).getInfo(LoginPrefs.getUserName(getContext()));
			rememberCheck.setChecked(LoginPrefs.isSavePassword(getContext()));
		}
		if (shown && accountList == null) {
			requestPlatforms();
		}
		if (shown && accountEdit.getText().length() == 0) {
			accountEdit.setText(ImageLoader.getLoginName());
		}
	}
}
