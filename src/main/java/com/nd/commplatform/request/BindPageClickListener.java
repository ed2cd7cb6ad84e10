/*
 * Routes taps on four SettingsPage views: the auto-login checkbox, a view that launches one of two
 * screens depending on bound state, the list container, and a refresh view. Taps on any other view
 * do nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

final class BindPageClickListener implements View.OnClickListener {
    final SettingsPage host;

    private BindPageClickListener(SettingsPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View sender) {
        if (sender == this.host.enableCheckBox) {
            // The checkbox has already toggled when onClick runs, so isChecked gives the new value
            // that is saved.
            boolean enable = this.host.enableCheckBox.isChecked();
            ImageLoader.getSession();
            ImageLoader.setAutoLogin(enable, this.host.getContext());
            return;
        }
        if (sender == this.host.clearView) {
            ImageLoader.getSession();
            if (ImageLoader.isBound()) {
                ActivityLauncher.launch(1109, null);
            } else {
                ActivityLauncher.launch(1117, null);
            }
        } else if (sender == this.host.listContainer) {
            // The list screen opens only when both lists are loaded and recentList has at least
            // one entry. Otherwise the tap is ignored.
            if (this.host.allList == null || this.host.recentList == null || this.host.recentList.size() == 0) {
                return;
            }
            // Both lists travel to the launched screen as packet parameters, the recent list under
            // "list" and the full list under "binded".
            ProtocolPacket packet = new ProtocolPacket(4003);
            packet.putParam("list", this.host.recentList);
            packet.putParam("binded", this.host.allList);
            ActivityLauncher.launch(1115, packet);
        } else if (sender == this.host.refreshView) {
            // Which pending state gets cleared depends on the feature switch.
            if (FeatureSwitch.isEnabled()) {
                PhoneBindContent2.cancelRequest();
            } else {
                PhoneVerifyContent.clearVerifyState();
            }
        }
    }

    /**
     * The byte argument is ignored, and this constructor just delegates to the private one.
     */
    BindPageClickListener(SettingsPage host, byte b) {
        this(host);
    }
}
