package com.galbezo.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Animates the expanded image back to the bounds of its thumbnail when you click on it.
 */
public final class ZoomOutListener implements View.OnClickListener {	
    /**
     * startBounds and finalScale describe the thumbnail. The rect is kept, not copied, so a later
     * change to it moves the zoom target.
     */
    public ZoomOutListener (ZoomState state, Rect startBounds, float finalScale, View imageViewThumb) {
    	this.state = state;
    	this.rect = startBounds;
    	this.scale = finalScale;
    	this.view = imageViewThumb;    	
    }
    
    final ZoomState state;
    final Rect rect;
    final float scale;
    final View view;

	@Override
	public final void onClick(View view) {
    	// Cancels any zoom still running so two animator sets never drive the same properties at
    	// once.
    	if (state.animator != null)
    		state.animator.cancel();

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        AnimatorSet set = new AnimatorSet ();
        // Moves the expanded image to the thumbnail's position and scale; rect and scale must
        // describe the thumbnail bounds.
        set.play (ObjectAnimator.ofFloat (state.imageView, View.X, rect.left))
        .with (ObjectAnimator.ofFloat (state.imageView, View.Y,rect.top))
        .with (ObjectAnimator.ofFloat(state.imageView, View.SCALE_X, scale))
        .with (ObjectAnimator.ofFloat (state.imageView, View.SCALE_Y, scale));
        // AnimatorSet takes this duration in milliseconds.
        set.setDuration (state.duration);
        set.setInterpolator (new DecelerateInterpolator ());
        // This listener hides the expanded view and restores the thumbnail's alpha when the set
        // ends, and also when a later click cancels it.
        set.addListener (new ZoomOutEndListener (this));
        set.start ();
        // Stored after start so the next click, or the end listener, can find it and clear it.
        state.animator = set;
	}
}
