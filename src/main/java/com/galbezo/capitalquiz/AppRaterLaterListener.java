package com.galbezo.capitalquiz;

import android.content.DialogInterface;

/**
 * Listens for click events.
 */
final class AppRaterLaterListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final AppRaterDialogFragment dialog;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param dialog The dialog instance this listener belongs to.
	 */
	AppRaterLaterListener(AppRaterDialogFragment dialog) {
		// Kept for symmetry; this button stores nothing, so the dialog may reappear.
		this.dialog = dialog;
	}

	/**
	 * Dismissal is handled by the dialog itself.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do here	
	}
}
