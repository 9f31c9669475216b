/*
 * Shows the result of a finished game from the "score" and "game_settings" extras. On first
 * creation it compares the reached rank with the best rank stored per region, mode and question
 * type. If the new rank is higher, it stores it and pops up an achievement. The popup and the flag
 * for its fly-in animation survive recreation through the saved state, so the animation and
 * vibration run once. The buttons return to the menu or replay with the same settings.
 */
package com.galbezo.capitalquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.Region;
import com.galbezo.capitalquiz.game.Score;
import com.galbezo.capitalquiz.util.Utils;
import com.galbezo.capitalquiz.util.WorldMapCache;

public class ScoreActivity
        extends Activity
{

    /**
     * Stays null unless this result raised the stored rank, or a visible popup was restored.
     */
    private Achievement newAchievement;
    private boolean animationOver;
    private GameSettings settings;
    private Score score;

    /* ACTIONS */

    public void goToMenu(View view) {

        Utils.vibrateDefault(getApplicationContext());
        Intent myIntent = new Intent(ScoreActivity.this,
                LaunchActivity.class);
        // With CLEAR_TOP, an existing LaunchActivity in the task is brought forward and the
        // activities above it are removed.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    /**
     * Called from the popup root or from a view inside it; either way the popup root is hidden.
     */
    public void hideNewAchievement(View view) {

        if (view.getId() == R.id.template_achievement_layout_main)
            view.setVisibility(View.GONE);
        else
            findViewById(R.id.template_achievement_layout_main).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        // goToMenu does not use its view argument, so null is passed.
        goToMenu(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        score = (Score)getIntent().getExtras().getSerializable("score");
        settings = (GameSettings)getIntent().getExtras().getSerializable("game_settings");

        /* CHECK ACHIEVEMENTS */

        if (savedInstanceState == null) {
            // search for new achievement
            ScorePreferences scorePrefs = new ScorePreferences(getApplicationContext());
            Region region = settings.region;
            String key = ScorePreferences.buildKey(settings.mode, settings.questionType);
            String normalKey = ScorePreferences.buildKey(GameMode.NORMAL, settings.questionType);
            int bestRank = scorePrefs.getBestScore(region, key);
            // Example: 85% gives rank 2. A stored best of 1 is raised to 2 and an achievement is
            // made; a stored best of 2 leaves everything unchanged.
            int rank = Achievement.rankFor(score.getPercent());
            if (rank > bestRank) {
                scorePrefs.setBestScore(region, key, rank);
                // a time attack result also counts for the normal mode
                if (settings.mode == GameMode.TIME_ATTACK && rank > scorePrefs.getBestScore(region, normalKey)) {
                    scorePrefs.setBestScore(region, normalKey, rank);
                }
                // Built with the actual mode, so a time attack result gets the time attack suffix
                // in its label.
                newAchievement = new Achievement(settings.mode, settings.questionType, rank);
            }
        }
        else {
            animationOver = savedInstanceState.getBoolean("Score_AnimationIsOver", false);
            // Null when the popup was hidden at save time, so a dismissed popup stays dismissed.
            newAchievement = (Achievement)savedInstanceState.getSerializable("Score_New_Achievement");
        }


        /* INITIALIZE */

        // R.layout.activity_score
        ImageView imgBackground = (ImageView) findViewById(R.id.score_imageview_background);
        imgBackground.setImageBitmap(WorldMapCache.getWorldBitmap(ScoreActivity.this));

        if (newAchievement != null) {
            ViewGroup layoutScore = (ViewGroup) findViewById(R.id.score_layout_main);

            // inflate layout
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View newAchievementView = inflater.inflate(R.layout.template_achievement_new, null);

            // set properties
            ImageView imgV = (ImageView) newAchievementView.findViewById(R.id.template_achievement_imageview_new);
            imgV.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.achievement));
            TextView tv;
            tv = (TextView) newAchievementView.findViewById(R.id.template_achievement_textview_description_label);
            tv.setText(newAchievement.getLabel(this));
            tv = (TextView) newAchievementView.findViewById(R.id.template_achievement_textview_description);
            tv.setText(newAchievement.getDescription(this));

            // add to the layout
            layoutScore.addView(newAchievementView);

            // The fly-in and vibration run only once, not again after a rotation.
            if (!animationOver) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fly_in);
                View scrollView = layoutScore.findViewById(R.id.template_achievement_scrollview);
                scrollView.setAnimation(anim);
                anim.start();
                Utils.vibrate(1100, getApplicationContext(), true);
                animationOver = true;
            }
        }

        TextView txtView = (TextView) findViewById(R.id.score_questionsAvailable);
        txtView.setText(Integer.toString(score.totalQuestions));
        txtView = (TextView) findViewById(R.id.score_questionsAsked);
        txtView.setText(Integer.toString(score.entries.size()));
        txtView = (TextView) findViewById(R.id.score_questionsCorrect);
        txtView.setText(Integer.toString(score.countCorrect()));
        txtView = (TextView) findViewById(R.id.score_questionsWrong);
        txtView.setText(Integer.toString(score.countWrong()));
        txtView = (TextView) findViewById(R.id.score_percentage);
        txtView.setText(score.getPercent() + "%");
        // The available question count is only shown for time attack games.
        if (settings.mode != GameMode.TIME_ATTACK) {
            findViewById(R.id.score_questionsAvailable).setVisibility(View.GONE);
            findViewById(R.id.score_questionsAvailableLabel).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // remember whether the New Achievement window is open
        View newAchievementWindow = findViewById(R.id.template_achievement_layout_main);
        // Saved only while the popup is visible, which is what makes a dismissed popup stay hidden
        // after recreation.
        if (newAchievementWindow != null && newAchievementWindow.getVisibility() == View.VISIBLE)
            outState.putSerializable("Score_New_Achievement", newAchievement);
        outState.putBoolean("Score_AnimationIsOver", animationOver);
    }

    public void startOver(View view) {

        Utils.vibrateDefault(getApplicationContext());
        Intent myIntent = new Intent(ScoreActivity.this,
                GameActivity.class);
        myIntent.putExtra("game_settings", settings);
        // CLEAR_TOP removes any activities above an existing GameActivity in the task, and this
        // screen finishes as well.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
}
