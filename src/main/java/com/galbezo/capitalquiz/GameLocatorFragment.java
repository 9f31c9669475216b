/*
 * Inflates the locator layout for a game screen. In dual-pane use it resizes views according to
 * the question type. Both values come from the fragment arguments "game_settings" and
 * "IsDualPane", so they must be set before the view is created. Settings is only dereferenced when
 * IsDualPane is true, because the && short-circuits.
 */
package com.galbezo.capitalquiz;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.QuestionType;

public final class GameLocatorFragment
        extends Fragment
{

    private GameSettings settings;
    private boolean isDualPane;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_locator, container, false);
        settings = (GameSettings)getArguments().getSerializable("game_settings");
        isDualPane = getArguments().getBoolean("IsDualPane", false);
        if (isDualPane && settings.questionType == QuestionType.LOCATOR_TO_COUNTRY) {
            // Portrait uses a quarter of the screen height and landscape four tenths, e.g. 1920 px
            // gives 480 and 1080 px gives 432.
            int imgHeight = getResources().getDisplayMetrics().heightPixels / 4;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                imgHeight = (int)(getResources().getDisplayMetrics().heightPixels/10.0 * 4.0);
            ImageView locatorImage = (ImageView) rootView.findViewById(R.id.game_imageview_locator);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, imgHeight);
            locatorImage.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The parent container passed in by the fragment manager is itself set to wrap its
            // content in both directions.
            container.setLayoutParams(params);

        }
        if (isDualPane && settings.questionType == QuestionType.COUNTRY_TO_CAPITAL) {
            ImageView locatorImage = (ImageView) rootView.findViewById(R.id.game_imageview_locator);
            // With adjustViewBounds off, the image no longer resizes its bounds to keep the
            // drawable's aspect ratio.
            locatorImage.setAdjustViewBounds(false);

            View locatorContainer = rootView.findViewById(R.id.game_container_locator);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)locatorContainer.getLayoutParams();
            // Mutates the existing params object in place, e.g. a left margin of 20 becomes 10 and
            // the bottom margin shrinks by 2 px. No setLayoutParams call follows; the change
            // applies at the first layout, since the view is not attached yet.
            params.setMargins(params.leftMargin/2, params.topMargin, params.rightMargin,
                    params.bottomMargin -2);
        }
        return rootView;
    }
}
