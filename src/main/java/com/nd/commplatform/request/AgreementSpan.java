/*
 * Clickable span for the agreement text; a tap prints a trace line and calls
 * ActivityLauncher.launch with code 1007 and no data.
 */
package com.nd.commplatform.request;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class AgreementSpan extends ClickableSpan {
    final AccountRegisterContent owner;

    private AgreementSpan(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    AgreementSpan(AccountRegisterContent content, byte marker) {
        this(content);
    }

    @Override
    public final void onClick(View view) {
        System.out.println("AgreementSpan");
        ActivityLauncher.launch(1007, null);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Skipping super drops the default link color and underline, so only this fixed ARGB color
        // is applied.
        textPaint.setColor(-16776961);
    }
}
