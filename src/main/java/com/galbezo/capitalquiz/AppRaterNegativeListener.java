package com.galbezo.capitalquiz;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listens for click events.
 */
final class AppRaterNegativeListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final AppRaterDialogFragment dialog;
	/** Preferences editor instance. */
	final SharedPreferences.Editor editor;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param dialog The dialog instance this listener belongs to.
	 * @param editor Preferences editor instance.
	 */
	AppRaterNegativeListener(AppRaterDialogFragment dialog, SharedPreferences.Editor editor) {
		// The dialog reference is held but not used in onClick.
		this.dialog = dialog;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sets "dontshowagain" so the rater is suppressed from now on.
		if (editor != null) {
			// Store settings
		    editor.putBoolean("dontshowagain", true);
		    editor.commit();
		}
	}
}
