/*
 * Lets the player choose a game mode and question type for a region picked earlier. onCreate
 * builds a GameSettings from the "region" index extra. The radio button callback updates the mode.
 * Each start method sets the question type and calls startGame, which hands the settings to the
 * next screen and finishes this one.
 */
package com.galbezo.capitalquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.QuestionType;
import com.galbezo.capitalquiz.util.RegionCatalog;
import com.galbezo.capitalquiz.util.Utils;
import com.galbezo.capitalquiz.util.WorldMapCache;

public class ModeSelectActivity
        extends Activity
{


    /**
     * Shared by all callbacks. The mode is only changed by onGameModeChanged; the question type is
     * only set by the start methods.
     */
    private GameSettings settings;
    private RegionCatalog catalog;

    /* ACTIONS */

    private void startGame() {

        Utils.vibrateDefault(getApplicationContext());
        // The learning mode picks its box first.
        boolean learning = ((RadioButton) findViewById(R.id.modeselect_radio_learning)).isChecked();
        // The learning radio leads to BoxSelectActivity; any other choice goes straight to
        // GameActivity.
        Intent myIntent = new Intent(ModeSelectActivity.this,
                learning ? BoxSelectActivity.class : GameActivity.class);
        myIntent.putExtra("game_settings", settings);
        startActivity(myIntent);
        // Finishing removes this screen from the back stack, so leaving the next screen does not
        // return here.
        finish();
    }

    /* EVENTLISTENERS */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_select);

        /* INITIALIZE */

        catalog = new RegionCatalog(getApplicationContext());
        settings = new GameSettings();
        // The "region" extra is required. It is an index into the catalog, turned into a region
        // value here.
        int regionIndex = getIntent().getExtras().getInt("region");
        settings.region = catalog.getRegion(regionIndex).region;

        /* BACKGROUND */

        ImageView imageBg = (ImageView) findViewById(R.id.modeselect_imageview_background);
        imageBg.setImageBitmap(WorldMapCache.getWorldBitmap(this));
    }

    /**
     * Unchecked events are ignored, so only the newly checked button sets the mode. Learning also
     * sets NORMAL; it differs only in the activity startGame picks.
     */
    public void onGameModeChanged(View v) {
        // Is the button now checked?
        boolean checked = ((RadioButton) v).isChecked();

        // Check which radio button was clicked
        switch(v.getId()) {
            case R.id.modeselect_radio_normal:
            case R.id.modeselect_radio_learning:
                if (checked)
                    settings.mode = GameMode.NORMAL;
                break;
            case R.id.modeselect_radio_timeattack:
                if (checked)
                    settings.mode = GameMode.TIME_ATTACK;
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reset to -1 every time the screen returns to the front, before any start button can be
        // pressed.
        settings.questionCount = -1;
    }

    public void startFlagToCountry(View view) {

        settings.questionType = QuestionType.FLAG_TO_COUNTRY;
        startGame();
    }

    public void startLocatorToCountry(View view) {

        settings.questionType = QuestionType.LOCATOR_TO_COUNTRY;
        startGame();
    }

    public void startReverse(View view) {

        settings.questionType = QuestionType.CAPITAL_TO_COUNTRY;
        startGame();
    }

    public void startStandard(View view) {

        settings.questionType = QuestionType.COUNTRY_TO_CAPITAL;
        startGame();
    }
}
