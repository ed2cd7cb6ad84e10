package com.nd.commplatform.request;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The kept accounts in the account drop-down of the account sign-in page (AccountView): one row
 * each; the selected one is the account picked last.
 */
final class AccountAdapter extends BaseAdapter {

	final AccountView accountView;
	final List<String> accounts;
	String selectedAccount = "";

	AccountAdapter(AccountView accountView, List<String> accounts) {
		this.accountView = accountView;
		this.accounts = new ArrayList<String>(accounts);
	}

	final Context getContext() {
		return accountView.getContext();
	}

	final String getAccountAt(int position) {
		return accounts.get(position);
	}

	/** Empties the drop-down. */
	final void clear() {
		accounts.clear();
		selectedAccount = "";
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return getAccountAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
		row.setText(getAccountAt(position));
		return row;
	}
}
