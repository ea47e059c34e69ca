package com.app.bayhass1.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Opens or closes a view that sits in a LinearLayout by sliding its bottom margin: a view with a
 * negative bottom margin (closed) is shown and its margin brought to 0; an open view (margin 0)
 * has its margin taken to minus its height and is then hidden.
 */
public class ExpandAnimation extends Animation {

	private View view;
	private LinearLayout.LayoutParams layoutParams;
	private int marginStart, marginEnd;
	private boolean opening;

	public ExpandAnimation(View view, int duration) {
		setDuration(duration);
		this.view = view;
		// The cast throws unless the view's parent is a LinearLayout.
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		// A GONE or INVISIBLE view counts as closed even at margin 0, so it opens.
		opening = layoutParams.bottomMargin < 0 || view.getVisibility() != View.VISIBLE;
		marginStart = layoutParams.bottomMargin;
		// Closing takes the current height, so a view not yet laid out (height 0) only hides.
		marginEnd = opening ? 0 : -view.getHeight();
		// The view must be visible for the animation to run and be seen.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// Example: start -200, end 0, time 0.25 gives -200 + (int)(200 * 0.25) = -150.
			layoutParams.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
			view.requestLayout();
		} else {
			// The last frame sets the exact end value, whatever rounding the middle frames had.
			layoutParams.bottomMargin = marginEnd;
			view.requestLayout();
			if (!opening) {
				view.setVisibility(View.GONE);
			}
		}
	}
}
