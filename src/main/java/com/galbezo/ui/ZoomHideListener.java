package com.galbezo.ui;

import android.view.View;

/**
 * Hides the zoomed thumbnail when you click on it.
 */
public final class ZoomHideListener implements View.OnClickListener {
    public ZoomHideListener (ZoomState state) {
    	this.state = state;
    }
    
    final ZoomState state;

	@Override
	public final void onClick(View view) {
		// Clearing the bitmap drops the reference to the full-size image once it is hidden.
		state.imageView.setVisibility (View.GONE);
    	state.imageView.setImageBitmap (null);
	}
}
