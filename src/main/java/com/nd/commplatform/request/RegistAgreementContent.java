/*
 * Screen content showing the registration agreement: it inflates the agreement layout, sets a
 * title bar with back button plus a bottom bar, and fills the text view with a text file unpacked
 * from a zipped raw resource.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RegistAgreementContent extends NdFrameInnerContent {

	protected TextView agreementView;

	public RegistAgreementContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.agreement_page, null);
	}

	@Override
	protected final void initFrame() {
		// Title bar, back button and bottom bar are on; the right and home buttons are off, with
		// no right-button text or listener.
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.agreement_title);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
		agreementView = (TextView) view.findViewById(IdRes.agreement_text);
		try {
			// If reading fails the exception is printed and the view keeps whatever text the
			// layout gave it.
			agreementView.setText(readAgreement());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onShow(boolean isPrimary, int kind) {
	}

	// Reads the agreement text file out of the zipped raw resource
	private String readAgreement() throws IOException {
		InputStream rawInput = getContext().getResources().openRawResource(
				RawResources.agreement_zip);
		ZipInputStream zis = new ZipInputStream(rawInput);
		// InputStreamReader without a charset decodes with the platform default; br reads through
		// zis, so it sees only the current entry's bytes.
		BufferedReader br = new BufferedReader(new InputStreamReader(zis));
		StringBuffer sb = new StringBuffer();
		ZipEntry ze = null;
		// Stops at the first entry named nd_regist_agreement.txt; if none matches, an empty string
		// is returned.
		while ((ze = zis.getNextEntry()) != null) {
			String filename = ze.getName();
			if (filename.equals("nd_regist_agreement.txt")) {
				String line;
				while ((line = br.readLine()) != null) {
					// Each line gets a trailing newline, so non-empty text always ends in '\n'.
					sb.append(line);
					sb.append('\n');
				}
				break;
			}
		}
		// Closing br also closes the InputStreamReader, zis and rawInput beneath it.
		br.close();
		zis.close();
		rawInput.close();

		return sb.toString();
	}
}
