package com.galbezo.capitalquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galbezo.capitalquiz.util.CompletionListener;

/**
 * Implements a score reset confirmation dialog.
 */
public final class ResetDialogFragment extends DialogFragment {
	/**
	 * Must be set before the yes button is pressed or onComplete dereferences null.
	 */
	CompletionListener boxSelection;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Yes resets through the completion listener; No only closes the dialog.
        builder.setTitle(R.string.boxselect_resetdialog_title)
               .setMessage(R.string.boxselect_resetdialog_message)
               .setPositiveButton(R.string.boxselect_resetdialog_yes, new ResetYesListener(this))
               .setNegativeButton(R.string.boxselect_resetdialog_no, new ResetNoListener(this));
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
