/*
 * Finishes a zoom-out started by ZoomOutListener. Whether the animation ends or is cancelled, the
 * thumbnail becomes opaque again, the expanded image is hidden and its bitmap dropped, and the
 * shared animator is cleared.
 */
package com.galbezo.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the expanded image and restores the opacity of the original thumbnail.
 */
final class ZoomOutEndListener extends AnimatorListenerAdapter { 
	ZoomOutEndListener (ZoomOutListener listener){
		this.owner = listener;
	}
	
    final ZoomOutListener owner;
    
    @Override
    public final void onAnimationEnd (Animator animation) {
        owner.view.setAlpha (1f);
        owner.state.imageView.setVisibility (View.GONE);
        // Clearing the animator tells the next click that there is no running animation to cancel.
        owner.state.animator = null;
        owner.state.imageView.setImageBitmap(null);
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
        owner.view.setAlpha (1f);
        owner.state.imageView.setVisibility (View.GONE);
        owner.state.animator = null;
        owner.state.imageView.setImageBitmap(null);
    }
}
