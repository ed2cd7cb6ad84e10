package com.nd.commplatform.internal.request;

import android.view.View;
import com.nd.commplatform.request.*;

/**
 * Submit click listener for the input page.
 * Validates input and submits it for the selected type and level.
 */
final class InputSubmitClickListener implements View.OnClickListener {
    /** The input content hosting the input field, type selector, and level selector */
    final InputContent content;

    InputSubmitClickListener(InputContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        String inputText = content.input.getText().toString();
        // Whitespace-only text counts as empty and stops here, before the button is disabled.
        if (inputText == null || inputText.trim().equals("")) {
            ErrorHandler.showToast(content.getContext(), StringRes.EMPTY_INPUT);
            return;
        }
        v.setEnabled(false);
        content.setLoading(true);
        content.callback = new InputCallbackListener(this, v);
        content.pushPage(0, content.callback);
        ImageLoader.getInstance();
        // The level selector's value goes through Integer.parseInt, so it must be a decimal int
        // string.
        ImageLoader.submit(
                content.typeSelector.getValue(),
                Integer.parseInt(content.levelSelector.getValue()),
                inputText,
                content.getContext(),
                content.callback);
    }
}
