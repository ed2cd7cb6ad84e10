/*
 * Holds the state of one list row: a name, an enabled flag fixed at construction, and a checked
 * flag that BindItemViewHolder sets when the row opens or closes.
 */
package com.nd.commplatform.request;

final class BindItemInfo {
    private boolean checked;
    private boolean enabled;
    final HistoryPage host;
    private String name;

    public BindItemInfo(HistoryPage host, String name, boolean enabled) {
        this.host = host;
        this.name = name;
        this.enabled = enabled;
        // Every row starts collapsed, and BindItemViewHolder.bindItem reads this flag to decide
        // whether the detail panel shows.
        this.checked = false;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isChecked() {
        return this.checked;
    }
}
