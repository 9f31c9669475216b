/*
 * Only inflates the score and history layout; it keeps no state and fills no data.
 */
package com.galbezo.capitalquiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * This fragment shows the layout with the score/quiz history.
 */
public class GameScoreFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_game_score, container, false);
		return view;
	}

}
