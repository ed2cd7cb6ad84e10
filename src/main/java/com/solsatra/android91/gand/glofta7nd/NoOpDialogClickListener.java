/*
 * Dialog click listener whose onClick does nothing for any button.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener { @Override public void onClick(DialogInterface dialog, int which) {} }
