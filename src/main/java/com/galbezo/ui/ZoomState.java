/*
 * Holds the shared state of one zoom: the expanded and thumbnail views, the animation duration,
 * and the running animator that the listeners set and clear.
 */
package com.galbezo.ui;

import android.animation.Animator;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

/**
 * Contains the state of thumbnail zooming.
 */
public final class ZoomState {
	public ZoomState (Resources res, ImageView imageViewExpanded, View imageViewThumb){
		this.imageView = imageViewExpanded;
		this.thumbView = imageViewThumb;
		// The platform's short animation time, in milliseconds.
		this.duration = res.getInteger(android.R.integer.config_shortAnimTime);
	}
	
	public Animator animator;
	public int duration;
	public ImageView imageView;
	public View thumbView;
}
