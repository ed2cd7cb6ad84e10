package com.nd.commplatform.internal.request;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * ViewHolder for the rank detail panel.
 * Holds references to the root view, two buttons and two radio groups.
 */
final class DetailViewHolder {
    /**
     * All view fields start null; the constructors set only the owning content.
     */
    public View root;
    public Button confirmButton;
    public Button cancelButton;
    public RadioGroup genderGroup;
    public RadioButton maleButton;
    public RadioButton femaleButton;
    public RadioGroup typeGroup;
    public RadioButton typeOne;
    public RadioButton typeTwo;
    public RadioButton typeThree;
    /** Owning rank detail content */
    final RankDetailContent content;

    private DetailViewHolder(RankDetailContent outer) {
        content = outer;
    }

    /**
     * Forwards to the private constructor; the byte argument is ignored.
     */
    DetailViewHolder(RankDetailContent outer, byte unused) {
        this(outer);
    }
}
