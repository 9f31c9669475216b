package com.galbezo.capitalquiz;

import android.support.v4.view.ViewPager;

/**
 * Listens for page change events on the pager.
 */
final class RegionPageChangeListener implements ViewPager.OnPageChangeListener {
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
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// HINT I need not use this event
	}

	/**
	 * Fires once the pager settles on a new page, so the displayed region name follows the
	 * selected index.
	 */
	@Override
	public void onPageSelected(int position) {
		// The page has changed. Show the region name.
		activity.showRegionName(position);
	}
}
