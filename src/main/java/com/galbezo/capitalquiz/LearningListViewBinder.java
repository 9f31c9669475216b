package com.galbezo.capitalquiz;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;

/**
 * Binds values to the list view of the learning activity.
 */
final class LearningListViewBinder implements SimpleCursorAdapter.ViewBinder {
	/** The fragment instance. */
	final LearningListFragment fragment;

	/**
	 * Constructor. Passes the fragment instance.
	 * @param fragment The fragment instance.
	 */
	LearningListViewBinder(LearningListFragment fragment) {
		// Holds the fragment for the lifetime of the adapter that uses this binder.
		this.fragment = fragment;
	}

	/**
	 * Only the flag view is bound here; returning false lets the adapter bind every other column
	 * itself.
	 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean isBound = false;
		if (view.getId() == R.id.listitem_learning_flag) {
			// The flag column holds the country code, which FlagImageView turns into an image.
			String code = cursor.getString(columnIndex);
			FlagImageView imageView = (FlagImageView)view;
			imageView.setFlag(code);
			isBound = true;
		}
		
		return isBound;
	}
}
