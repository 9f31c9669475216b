/*
 * Builds the question pane of a game screen from two fragment arguments, the serialized game
 * settings and a dual-pane flag. The question type picks which question element stays visible: the
 * flag image or the text object. In dual-pane layout the country-to-capital type also narrows the
 * question container's margins. Either hide is skipped when the layout lacks that view.
 */
package com.galbezo.capitalquiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.QuestionType;

/**
 * Handles the question views.
 */
public final class GameQuestionFragment extends Fragment {
	/** Game settings. */
	private GameSettings gameSettings;
	/** Denotes dual pane layout. */
	private boolean dualPane;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_game_question, container, false);
		gameSettings = (GameSettings)getArguments().getSerializable("game_settings");
		// A missing flag reads as false, so single-pane layout is the default.
		dualPane = getArguments().getBoolean("IsDualPane", false);
		
		// Adapt question text box sizes
		if (gameSettings.questionType == QuestionType.COUNTRY_TO_CAPITAL &&
				dualPane) {
			View v = view.findViewById(R.id.game_container_question);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
			// Halves the right margin and trims the bottom by two pixels, e.g. right 20 and bottom
			// 8 become 10 and 6.
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin / 2, params.bottomMargin - 2);
		}
		// Show correct question object
		if (gameSettings.questionType == QuestionType.CAPITAL_TO_COUNTRY) {
			// Capital-to-country hides the flag image; flag-to-country hides the text object
			// instead; any other type shows both.
			View w = view.findViewById(R.id.game_imageview_flag);
			if (w != null)
				w.setVisibility(View.GONE);
		} else if (gameSettings.questionType == QuestionType.FLAG_TO_COUNTRY) {
			View w = view.findViewById(R.id.game_textview_question_object);
			if (w != null)
				w.setVisibility(View.GONE);
		}
		
		return view;
	}
}
