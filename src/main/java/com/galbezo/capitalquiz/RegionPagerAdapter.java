/*
 * Supplies the region selector's pager with one page per region, taking the count and region
 * details from the activity's region list. Each page is a padding-free layout holding one region
 * image sampled to the activity's cell size. A per-position click listener is attached to that
 * image. The layout returned by instantiateItem is the key object that destroyItem removes and
 * isViewFromObject matches by identity.
 */
package com.galbezo.capitalquiz;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbezo.capitalquiz.util.RegionInfo;
import com.galbezo.ui.BitmapDecoder;

/**
 * Adapter for pager flipping.
 */
final class RegionPagerAdapter extends PagerAdapter {
	/** The corresponding region activity. */
	final RegionSelectActivity regionActivity;

	/**
	 * Constructor. Passes the region activity.
	 * @param activity The region activity.
	 */
	RegionPagerAdapter(RegionSelectActivity activity) {
		regionActivity = activity;
	}

	@Override
	public int getCount() {
		return regionActivity.regions.regionsByIndex.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Find corresponding region
		RegionInfo info = regionActivity.regions.getRegion(position);
		// Build view for pager page
		LinearLayout layout = new LinearLayout(regionActivity.getApplicationContext());
		layout.setPadding(0, 0, 0, 0);
		// Add region image
		ImageView imageView = new ImageView(regionActivity.getApplicationContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Decodes the region's selected icon sampled against the cell width and height, then
		// stretches it to exactly that size with FIT_XY.
		imageView.setImageBitmap(BitmapDecoder.decodeSampled(
				regionActivity.getResources(), info.selectedIconId,
				regionActivity.cellWidth, regionActivity.cellHeight));
		layout.addView(imageView,
				new ViewGroup.LayoutParams(regionActivity.cellWidth, regionActivity.cellHeight));
		// The pager requires the page to be added to the container here, before the layout is
		// returned as its key.
		container.addView(layout);
		// Add listener
		imageView.setOnClickListener(new RegionPageClickListener(this, position));
		
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key is the page view itself, so reference equality is enough to match them.
		return (view == object);
	}
}
