package com.galbezo.capitalquiz;

import android.view.View;

/**
 * Listens for click events on the pager pages.
 */
final class RegionPageClickListener implements View.OnClickListener {
	/** The pager adapter instance. */
	final RegionPagerAdapter adapter;
	/** Position of the page. */
	final int position;

	/**
	 * Constructor. Passes the adapter and position.
	 * @param adapter The pager adapter instance.
	 * @param position Position of the page.
	 */
	RegionPageClickListener(RegionPagerAdapter adapter, int position) {
		this.adapter = adapter;
		// Position is fixed when the page is built and compared to the pager's current item on
		// click.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Did we click the current page (and not a neighbor page)?
		RegionSelectActivity activity = adapter.regionActivity;
		// Tapping a partly visible neighbour page does nothing; only the centred page starts the
		// game.
		if (activity.pager.getCurrentItem() == position)
			// Yes! Continue with game flow.
			activity.startButtonClicked(null);
	}
}
