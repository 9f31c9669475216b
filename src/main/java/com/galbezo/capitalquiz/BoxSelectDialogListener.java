package com.galbezo.capitalquiz;

import android.content.DialogInterface;

/**
 * Listens for box selection events.
 */
final class BoxSelectDialogListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final BoxChoiceDialog owner;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param owner The owner of this listener.
	 */
	BoxSelectDialogListener(BoxChoiceDialog owner) {
		this.owner = owner;
	}

	/**
	 * "which" is the clicked item index, passed straight through as the selected box.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Treat the box selection event
		this.owner.listener.onProgress(which);
	}
}
