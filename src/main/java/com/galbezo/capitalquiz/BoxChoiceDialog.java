package com.galbezo.capitalquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galbezo.capitalquiz.util.ProgressListener;

/**
 * Lets the user choose the box to play; the chosen list position goes to the listener.
 */
public final class BoxChoiceDialog extends DialogFragment {
	/** The labels of the boxes to choose from. */
	String[] choices;
	/** Gets the position of the chosen label. */
	ProgressListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// choices must be set before the dialog is shown. A tap on an item is handled by a
		// BoxSelectDialogListener that gets this fragment.
		builder.setItems(choices, new BoxSelectDialogListener(this));
		return builder.create();
	}
}
