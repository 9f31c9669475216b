package com.galbezo.capitalquiz;

import android.widget.SeekBar;

import com.galbezo.capitalquiz.util.Utils;

/**
 * Listens for speed seekbar changes.
 */
final class SettingsSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/** The settings activity. */
	final SettingsActivity activity;

	/**
	 * Constructor. Passes the activity instance.
	 * @param activity The settings activity.
	 */
	SettingsSpeedSeekBarListener(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only displays the speed; nothing is stored here.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Show the new value.
		this.activity.showSpeedValue(progress);
		// Perform test vibration
		Utils.vibrateDefault(this.activity.getApplicationContext());
	}

	/**
	 * Touch start and stop need no action. onProgressChanged ignores fromUser, so a change set
	 * from code also updates the label and vibrates.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
