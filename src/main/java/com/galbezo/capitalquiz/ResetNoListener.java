package com.galbezo.capitalquiz;

import android.content.DialogInterface;

import com.galbezo.capitalquiz.util.CompletionListener;

/**
 * Listens for click events.
 */
final class ResetNoListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final ResetDialogFragment dialog;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param dialog The dialog instance this listener belongs to.
	 */
	ResetNoListener(ResetDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reads the listener without calling it, so declining changes nothing.
		CompletionListener bs = this.dialog.boxSelection;
	}
}
