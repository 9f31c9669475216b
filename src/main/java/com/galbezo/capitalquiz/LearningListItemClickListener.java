package com.galbezo.capitalquiz;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listens for list item clicks.
 */
final class LearningListItemClickListener implements AdapterView.OnItemClickListener {
	/** The fragment instance. */
	final LearningListFragment fragment;

	/**
	 * Constructor. Passes the fragment instance.
	 * @param fragment The fragment instance.
	 */
	LearningListItemClickListener(LearningListFragment fragment) {
		// The fragment's listener receives the selected country.
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,	long id) {
		// Retrieve cursor
		SimpleCursorAdapter adapter = (SimpleCursorAdapter)parent.getAdapter();
		// Move to corresponding position and obtain ISO country code
		Cursor cursor = adapter.getCursor();
		// Moves the shared adapter cursor; column 2 of that cursor must hold the country code.
		cursor.moveToPosition(position);
		String isoCode = cursor.getString(2);
		// Notify the client activity
		fragment.listener.onCountrySelected(isoCode);
	}
}
