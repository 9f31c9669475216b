package com.galbezo.capitalquiz;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.galbezo.capitalquiz.util.Utils;

/**
 * Listens for seekbar changes.
 */
final class SettingsVibrateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/** The settings activity. */
	final SettingsActivity activity;

	/**
	 * Constructor. Passes the activity instance.
	 * @param activity The settings activity.
	 */
	SettingsVibrateSeekBarListener(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs for programmatic changes too, since fromUser is ignored, so each change also triggers a
	 * test vibration.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Show the new value.
		this.activity.showVibrateValue(progress);
		// Modify vibrate settings
		SeekBar seekBarVibrate = (SeekBar)this.activity.findViewById(R.id.settings_seekbar_vibrate);
		AppPreferences store = this.activity.store;
		// Reads the progress from the vibrate seek bar looked up by id rather than the callback
		// argument.
		int vibrate = seekBarVibrate.getProgress();
		SharedPreferences.Editor editor = store.preferences.edit();
		editor.putInt("vibrate", vibrate);
		// commit writes synchronously on every progress step.
		editor.commit();
		// Perform test vibration
		Utils.vibrateDefault(this.activity.getApplicationContext());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
