// Stand-in for the viewbadger library's BadgeView: a small round count label pinned to the top
// right corner of a target view. The target is wrapped in a FrameLayout (at its place in its
// parent) so the badge can sit on top of it; show/hide toggle the badge's visibility.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setVisibility(View.GONE);
        attachTo(target);
    }

    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            // The target already carries a badge; the new one goes into the same wrapper.
            container = (FrameLayout) parent;
        } else {
            container = new BadgeContainer(getContext());
            int index = parent.indexOfChild(target);
            // The wrapper takes the target's place and layout params; the target keeps its size
            // inside it (a 0 size, weighted or constrained, becomes the wrapper's full size).
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            int width = targetParams.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : targetParams.width;
            int height = targetParams.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : targetParams.height;
            parent.removeView(target);
            container.addView(target, new FrameLayout.LayoutParams(width, height));
            parent.addView(container, index, targetParams);
        }
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public int increment(int offset) {
        int count = currentCount() + offset;
        setText(String.valueOf(count));
        return count;
    }

    public int decrement(int offset) {
        return increment(-offset);
    }

    private int currentCount() {
        try {
            return Integer.parseInt(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
