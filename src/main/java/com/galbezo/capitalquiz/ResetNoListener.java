package com.galbezo.capitalquiz;

import android.content.DialogInterface;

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
		// Declining changes nothing.
	}
}
