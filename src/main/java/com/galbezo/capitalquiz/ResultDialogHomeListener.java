package com.galbezo.capitalquiz;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listens for click events.
 */
final class ResultDialogHomeListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final QuitDialogFragment dialog;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param dialog The dialog instance this listener belongs to.
	 */
	ResultDialogHomeListener(QuitDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Return to home screen.
		Intent launchIntent = new Intent(this.dialog.getActivity(), LaunchActivity.class);
		// CLEAR_TOP removes activities above an existing launch activity instead of stacking a new
		// one.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.dialog.startActivity(launchIntent);				
	}
}
