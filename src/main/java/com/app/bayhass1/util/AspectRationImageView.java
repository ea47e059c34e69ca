package com.app.bayhass1.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width by the aspect ratio of the image it shows, so a cell
 * as wide as the column shows the whole picture.
 */
public class AspectRationImageView extends ImageView {

	public AspectRationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// Drawables with no intrinsic size, such as colours (-1), or a zero size are measured as
		// usual, which also avoids dividing by zero.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Multiplying before dividing keeps precision: width 300 with an 800x600 image gives
			// 300 * 600 / 800 = 225.
			int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
