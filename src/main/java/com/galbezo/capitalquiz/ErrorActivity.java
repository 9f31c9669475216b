/*
 * Shows an error screen whose menu button, wired to goToMenu, vibrates and returns to
 * LaunchActivity.
 */
package com.galbezo.capitalquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galbezo.capitalquiz.util.Utils;

public class ErrorActivity extends Activity {

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		if (BuildConfig.DEBUG) Log.i (getClass().getName(), "creating " + this.getClass().getSimpleName() + "...");
		setContentView (R.layout.activity_error);
	}
	
	/** Returns to the main menu. */
	public void goToMenu(View v){
		Utils.vibrateDefault(this.getApplicationContext());
		Intent intent = new Intent(ErrorActivity.this, LaunchActivity.class);
		// CLEAR_TOP finishes any activities above an existing LaunchActivity in the task instead
		// of stacking another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}
}
