package com.galbezo.capitalquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores application settings.
 */
public final class AppPreferences {
	/** The underlying shared preferences. */
	public SharedPreferences preferences;

	/**
	 * Constructor. Passes the activity's context parameter.
	 * @param context The activity's context parameter.
	 */
	public AppPreferences(Context context) {
	    // The application context avoids holding the passed activity; all instances share the
	    // default preference file.
	    preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}
}
