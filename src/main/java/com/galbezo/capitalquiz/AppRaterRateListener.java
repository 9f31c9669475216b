package com.galbezo.capitalquiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Listens for click events.
 */
final class AppRaterRateListener implements DialogInterface.OnClickListener {
	/** The dialog this listener belongs to. */
	final AppRaterDialogFragment dialog;
	/** Preferences editor instance. */
	final SharedPreferences.Editor editor;

	/**
	 * Constructor. Passes the dialog instance.
	 * @param dialog The dialog instance this listener belongs to.
	 * @param editor Preferences editor instance.
	 */
	AppRaterRateListener(AppRaterDialogFragment dialog, SharedPreferences.Editor editor) {
		this.dialog = dialog;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Store user input
		if (editor != null) {
		    // Rating also sets "dontshowagain" before leaving the app.
		    editor.putBoolean("dontshowagain", true);
		    editor.commit();
		}
		// Go to Google Play and open detail page for this app.			
		this.dialog.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
			    Uri.parse("market://details?id=com.galbezo.capitalquiz")));
	}
}
