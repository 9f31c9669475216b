/*
 * Resumes a paused GameActivity: it hides the headline, fades the view back in, restarts the
 * countdown and clears isPaused. It then detaches itself so a second tap cannot start another
 * countdown.
 */
package com.galbezo.capitalquiz;

import android.view.View;

import com.galbezo.mycomponents.MyHeadline;

final class ResumeClickListener
        implements View.OnClickListener {

    final GameActivity activity;
    final MyHeadline headline;
    final View view;

    ResumeClickListener(GameActivity activity, MyHeadline headline, View view) {
        this.activity = activity;
        this.headline = headline;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        headline.setVisibility(View.GONE);
        activity.fadeIn(view);
        activity.startCountdown();
        activity.isPaused = false;
        v.setOnClickListener(null);
    }
}
