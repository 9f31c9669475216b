package com.galbezo.capitalquiz;

import android.content.DialogInterface;

/**
 * Listens for click events.
 */
final class ResultDialogCancelListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final QuitDialogFragment dialog;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param dialog The dialog instance this listener belongs to.
	 */
	ResultDialogCancelListener(QuitDialogFragment dialog) {
		// The dialog reference is not used in onClick.
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do here	
	}
}
