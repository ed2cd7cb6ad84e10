package com.nd.commplatform.request;

abstract public class SelectableItemBase extends BaseAchieveAdapter {
    public abstract boolean isSelectable();
    
    public abstract boolean isDeselectable();
    
    public abstract void applyToggle();

    /** An item is fixed only where its class says so. */
    public boolean isFixed() {
        return false;
    }

    /**
     * Fixed items always report selectable and never deselectable, and toggle leaves them
     * unchanged.
     */
    public final boolean canSelect() {
        if (isFixed()) {
            return true;
        } else {
            return isSelectable();
        }
    }

    public final boolean canDeselect() {
        if (isFixed()) {
            return false;
        } else {
            return isDeselectable();
        }
    }

    public final void toggle() {
        if (!isFixed()) {
            this.applyToggle();
        }
    }

    /** The row's names for what the item shows: title, description, icon id and its checksum. */
    public final String getName() {
        return getTitle();
    }

    public final CharSequence getSubtitle() {
        return getDescription();
    }

    public final String getIconUrl() {
        return getUin();
    }

    public final String getIconTag() {
        return getIconChecksum();
    }

    public final void setIconPath(String path) {
        setIconChecksum(path);
    }
}
