package com.galbezo.capitalquiz;

import android.support.v4.view.cq;

/**
 * Listens for page change events on the pager.
 */
final class RegionPageChangeListener implements cq {
	/** The region activity. */
	final RegionSelectActivity activity;

	/**
	 * Constructor. Passes the activity instance.
	 * @param activity The region activity.
	 */
	RegionPageChangeListener(RegionSelectActivity activity) {
		// Page changes are reported back to this activity.
		this.activity = activity;
	}

	@Override
	public void a(int state) {
	}

	@Override
	public void a(int position, float offset, int arg2) {
		// HINT I need not use this event
	}

	/**
	 * Fires once the pager settles on a new page, so the displayed region name follows the
	 * selected index.
	 */
	@Override
	public void b(int position) {
		// The page has changed. Show the region name.
		activity.showRegionName(position);
	}
}
