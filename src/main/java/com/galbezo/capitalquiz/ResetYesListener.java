package com.galbezo.capitalquiz;

import android.content.DialogInterface;

/**
 * Listens for click events.
 */
final class ResetYesListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final ResetDialogFragment dialog;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param dialog The dialog instance this listener belongs to.
	 */
	ResetYesListener(ResetDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Notify caller to continue with the selected option.
		// Continues the pending action only after the user confirms.
		this.dialog.boxSelection.onComplete();
	}
}
