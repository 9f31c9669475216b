/*
 * Only inflates the answer-button layout; it keeps no state and attaches no listeners.
 */
package com.galbezo.capitalquiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * This fragment shows the layout with the answer buttons.
 */
public class GameAnswersFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_game_answers, container, false);
		return view;
	}

}
