/*
 * A settings screen with seek bars for vibration and speed. Each label text comes from a string
 * array indexed by the bar's progress. Both values are read from the AppPreferences store with a
 * default of 2. Only the speed value is written here, in onPause; the vibrate bar's listener gets
 * the activity to call showVibrateValue.
 */
package com.galbezo.capitalquiz;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbezo.capitalquiz.util.WorldMapCache;

public class SettingsActivity extends Activity {


    AppPreferences store;

    /**
     * The progress is used directly as an array index, so the bar's maximum must stay below the
     * array length.
     */
    final void showSpeedValue(int progress)
    {
        TextView tv = (TextView) findViewById(R.id.settings_textview_speed_value);
        String[] speedChoices = getResources().getStringArray(R.array.settings_speed_choices);
        tv.setText(speedChoices[progress]);
    }

    final void showVibrateValue(int progress)
    {
        TextView tv = (TextView) findViewById(R.id.settings_textview_vibrate_value);
        String[] vibrateChoices = getResources().getStringArray(R.array.settings_vibrate_choices);
        tv.setText(vibrateChoices[progress]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ImageView imgBg = (ImageView) findViewById(R.id.settings_imageview_bg);
        imgBg.setImageBitmap(WorldMapCache.getWorldBitmap(this));

        store = new AppPreferences(getApplicationContext());

        SeekBar sb = (SeekBar) findViewById(R.id.settings_seekbar_vibrate);
        sb.setProgress(store.preferences.getInt("vibrate", 2));
        sb.setOnSeekBarChangeListener(new SettingsVibrateSeekBarListener(this));
        // The progress is set before the listener exists, so no callback fires and the label is
        // filled in here.
        showVibrateValue(sb.getProgress());

        sb = (SeekBar) findViewById(R.id.settings_seekbar_speed);
        sb.setProgress(store.preferences.getInt("speed", 2));
        sb.setOnSeekBarChangeListener(new SettingsSpeedSeekBarListener(this));
        showSpeedValue(sb.getProgress());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // the speed setting is saved when leaving the screen
        SeekBar sb = (SeekBar) findViewById(R.id.settings_seekbar_speed);
        int progress = sb.getProgress();
        SharedPreferences.Editor editor = store.preferences.edit();
        editor.putInt("speed", progress);
        editor.commit();
    }
}
