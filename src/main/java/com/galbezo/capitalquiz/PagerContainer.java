package com.galbezo.capitalquiz;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the region pager, which is its first child, and lets its neighbour pages show beside it.
 */
public class PagerContainer extends FrameLayout {

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, the FrameLayout clips the neighbour pages that are drawn outside the
		// pager's bounds.
		setClipChildren(false);
	}

	public ViewPager getViewPager() {
		// The first child must be a ViewPager. Any other view throws ClassCastException. With no
		// children this returns null, and setOnPageChangeListener then fails.
		return (ViewPager) getChildAt(0);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		getViewPager().setOnPageChangeListener(listener);
	}
}
